/*
 * Pairs an empty view interface with an empty model interface; neither adds anything beyond what
 * IView and IModel already declare.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

/**
 * @类名: AgeCalculatorContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.AgeCalculatorContract
 */
public interface AgeCalculatorContract {
    interface AgeCalculatorView extends IView{

    }
    interface AgeCalculatorModel extends IModel{

    }
}

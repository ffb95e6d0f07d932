/*
 * Pairs an empty view interface with an empty model interface; neither adds anything beyond what
 * IView and IModel declare.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

/**
 * @类名: DateCalculatorContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.DateCalculatorContract
 */
public interface DateCalculatorContract {
    interface DateCalculatorView extends IView{

    }
    interface DateCalculatorModel extends IModel{

    }
}

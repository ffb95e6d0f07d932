/*
 * Declares empty view and model interfaces; implementers owe nothing beyond what IView and IModel
 * already require for this detail screen.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

/**
 * @类名: AgeCalculatorDetailContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.AgeCalculatorDetailContract
 */
public interface AgeCalculatorDetailContract {
    interface AgeCalculatorDetailView extends IView{

    }
    interface AgeCalculatorDetailModel extends IModel{

    }
}

package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

/**
 * @类名: DrinkWaterRemindContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.DrinkWaterRemindContract
 */
public interface DrinkWaterRemindContract {
    /**
     * No methods; IView and IModel supply the whole contract.
     */
    interface DrinkWaterRemindView extends IView{

    }
    interface DrinkWaterRemindModel extends IModel{

    }
}

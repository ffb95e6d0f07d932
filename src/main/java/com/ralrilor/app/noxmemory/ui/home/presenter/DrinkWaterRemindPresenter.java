/*
 * Links the drink-water reminder view to a freshly built DrinkWaterRemindModel through the base
 * presenter, with no added methods.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.home.contract.DrinkWaterRemindContract;
import com.ralrilor.app.noxmemory.ui.home.model.DrinkWaterRemindModel;

public class DrinkWaterRemindPresenter extends BasePresenter<DrinkWaterRemindContract.DrinkWaterRemindView, DrinkWaterRemindContract.DrinkWaterRemindModel> {

    /**
     * Callers provide only the view; the model comes from here.
     */
    public DrinkWaterRemindPresenter(DrinkWaterRemindContract.DrinkWaterRemindView mView) {
        super(mView, new DrinkWaterRemindModel());
    }
}

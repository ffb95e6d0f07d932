/*
 * Connects the daily notification settings view to a new DailyNotificationSetModel through the
 * base presenter, with no extra logic.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.home.contract.DailyNotificationSetContract;
import com.ralrilor.app.noxmemory.ui.home.model.DailyNotificationSetModel;

public class DailyNotificationSetPresenter extends BasePresenter<DailyNotificationSetContract.DailyNotificationSetView, DailyNotificationSetContract.DailyNotificationSetModel> {

    /**
     * Only the view is passed in; the model is always created here.
     */
    public DailyNotificationSetPresenter(DailyNotificationSetContract.DailyNotificationSetView mView) {
        super(mView, new DailyNotificationSetModel());
    }
}

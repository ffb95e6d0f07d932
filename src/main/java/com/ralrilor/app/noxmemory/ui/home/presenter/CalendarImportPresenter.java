/*
 * Relays calendar import work synchronously: each method asks the injected model for data or for a
 * save, then hands the outcome straight to the view.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.home.bean.LocalBean;
import com.ralrilor.app.noxmemory.ui.home.contract.CalendarImportContract;

import java.util.List;

public class CalendarImportPresenter extends BasePresenter<CalendarImportContract.CalendarImportView, CalendarImportContract.CalendarImportModel> {

    public CalendarImportPresenter(CalendarImportContract.CalendarImportView mView, CalendarImportContract.CalendarImportModel mModel) {
        super(mView, mModel);
    }

    public void getDateStr(Context context) {
        String result = mModel.getDateStr(context);
        mView.displayTime(result);
    }

    public void getLocalEvents(Context context) {
        List<LocalBean> mList = mModel.getLocalEvents(context);
        mView.displayLocalEvents(mList);
    }

    /**
     * saveEventsSuccess is reported as soon as the model's saveEvents returns; if that call
     * throws, the view is never told of success.
     */
    public void saveEvents(List<LocalBean> mList) {
        mModel.saveEvents(mList);
        mView.saveEventsSuccess();
    }
}

/*
 * Shows the calendar events for a date by fetching them from the model and handing the list
 * straight to the view.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.home.contract.HomeEventContract;

/**
 * description ：日历事项
 */
public class HomeEventPresenter extends BasePresenter<HomeEventContract.HomeEventView, HomeEventContract.HomeEventModel> {

    public HomeEventPresenter(HomeEventContract.HomeEventView view, HomeEventContract.HomeEventModel model) {
        super(view, model);
    }

    /**
     * Runs synchronously with no lifecycle binding; the date string goes to the model unchanged.
     */
    public void loadData(String date) {
        mView.showEventList(mModel.getEventList(date));
    }

}

/*
 * Loads, deletes and updates daily habits through the model. Only loading calls back into the
 * view.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.presenter;

import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.DailyHabitContract;

public class DailyHabitPresenter extends BasePresenter<DailyHabitContract.DailyHabitView, DailyHabitContract.DailyHabitModel> {

    public DailyHabitPresenter(DailyHabitContract.DailyHabitView mView, DailyHabitContract.DailyHabitModel mModel) {
        super(mView, mModel);
    }

    public void getDailyHabitList() {
        // The list is read once to be checked and updated, then read again, so the view shows the
        // state after that update.
        mModel.checkAndUpdateHabits(mModel.getDailyHabitList());
        mView.showDailyHabitList(mModel.getDailyHabitList());
    }

    public void removeDailyHabit(DailyHabitBean bean) {
        // The stored copy's notification is cancelled before the habit is deleted.
        DailyHabitBean originBean = mModel.getDailyHabitBeanById(bean.getFid());
        mModel.cancelOriginNotify(originBean);
        mModel.deleteDailyHabit(bean);
    }

    /**
     * Unlike delete, an update here leaves notifications untouched.
     */
    public void updateDailyHabit(DailyHabitBean bean) {
        mModel.updateDailyHabit(bean);
    }
}

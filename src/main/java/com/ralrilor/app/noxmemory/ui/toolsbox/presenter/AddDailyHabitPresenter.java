/*
 * Saves a daily habit, inserting or updating it by id, and reschedules its notification before
 * telling the view it was saved.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.presenter;

import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.AddDailyHabitContract;

public class AddDailyHabitPresenter extends BasePresenter<AddDailyHabitContract.AddDailyHabitView, AddDailyHabitContract.AddDailyHabitModel> {

    public AddDailyHabitPresenter(AddDailyHabitContract.AddDailyHabitView mView, AddDailyHabitContract.AddDailyHabitModel mModel) {
        super(mView, mModel);
    }

    public void saveDailyHabit(DailyHabitBean bean) {
        // A null fid marks a habit not yet stored, so it is inserted.
        if (bean.getFid() == null) {
            mModel.addDailyHabit(bean);
        } else {
            // The stored copy is read before the update, so the old notification is cancelled
            // using the old values.
            DailyHabitBean originBean = mModel.getDailyHabitBeanById(bean.getFid());
            mModel.cancelOriginNotify(originBean);
            mModel.updateDailyHabit(bean);
        }
        // Both paths reach this point, so a notification is scheduled for new and edited habits
        // alike.
        mModel.addNotify(bean);
        mView.saveHabitSuccess();
    }
}

/*
 * Pairs the habit list screen, which is handed the loaded habits, with a model that reads all
 * habits, resets broken streaks, loads one by fid, updates, deletes and cancels reminders.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.contract;

import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

import java.util.List;

/**
 * The list of daily habits: check-ins, streaks and deletion.
 */
public interface DailyHabitContract {

    interface DailyHabitView extends IView {

        void showDailyHabitList(List<DailyHabitBean> list);
    }

    interface DailyHabitModel extends IModel {

        List<DailyHabitBean> getDailyHabitList();

        /**
         * In DailyHabitModel this edits the passed beans in place and saves only those it changes.
         */
        void checkAndUpdateHabits(List<DailyHabitBean> list);

        DailyHabitBean getDailyHabitBeanById(String fid);

        void cancelOriginNotify(DailyHabitBean bean);

        void deleteDailyHabit(DailyHabitBean bean);

        void updateDailyHabit(DailyHabitBean bean);
    }
}

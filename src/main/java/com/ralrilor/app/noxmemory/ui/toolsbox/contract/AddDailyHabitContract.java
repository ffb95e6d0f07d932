/*
 * Pairs the add/edit habit screen with a model that can create or update a habit, load one by fid,
 * and cancel or book its reminder alarms.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.contract;

import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

/**
 * Adding or editing one daily habit and its reminder alarms.
 */
public interface AddDailyHabitContract {

    interface AddDailyHabitView extends IView {

        /**
         * Takes no arguments, so the view learns only that saving finished.
         */
        void saveHabitSuccess();
    }

    interface AddDailyHabitModel extends IModel {

        void addDailyHabit(DailyHabitBean bean);

        DailyHabitBean getDailyHabitBeanById(String fid);

        void cancelOriginNotify(DailyHabitBean bean);

        void updateDailyHabit(DailyHabitBean bean);

        void addNotify(DailyHabitBean bean);
    }
}

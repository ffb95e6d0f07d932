/*
 * Wraps one DailyHabitBean, set in the constructor and stored by reference in a public field.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;

public class ChooseHabitFromDepotEvent {

    public DailyHabitBean mDailyHabitBean;

    public ChooseHabitFromDepotEvent(DailyHabitBean dailyHabitBean) {
        mDailyHabitBean = dailyHabitBean;
    }
}

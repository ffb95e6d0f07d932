/*
 * Holds two static reminder hooks, each taking a DailyHabitBean; both bodies are empty, so calls
 * have no effect.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox;

import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;

public class DailyHabitRemindHelper {
    public static void addReminds(DailyHabitBean bean) {
    }
    public static void cancelReminds(DailyHabitBean bean) {
    }
}

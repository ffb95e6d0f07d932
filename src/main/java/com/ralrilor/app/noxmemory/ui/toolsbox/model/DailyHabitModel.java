/*
 * Serves both habit contracts from one class: reads, lookups by fid, inserts, updates and deletes
 * go to DailyHabitDaoMgr, and reminders are cancelled or booked through CommonAlarmHolder. Since
 * reminders use the request code addDailyHabit assigns, a new habit is added before addNotify
 * books them.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.model;

import com.ralrilor.app.noxmemory.common.dao.DailyHabitDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.AddDailyHabitContract;
import com.ralrilor.app.noxmemory.ui.toolsbox.contract.DailyHabitContract;
import com.ralrilor.app.noxmemory.utils.CommonAlarmHolder;
import com.ralrilor.app.noxmemory.utils.DateUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Daily habits in the database, for the list and for the add/edit screen; a habit's reminders are
 * alarms booked by CommonAlarmHolder under the habit's own request code.
 */
public class DailyHabitModel extends BaseModel implements DailyHabitContract.DailyHabitModel, AddDailyHabitContract.AddDailyHabitModel {

    @Override
    public List<DailyHabitBean> getDailyHabitList() {
        return DailyHabitDaoMgr.queryAll();
    }

    /**
     * A streak is broken when the first scheduled weekday after the last check-in has passed
     * without a check-in; the current streak then drops to 0 (total and longest stay).
     */
    @Override
    public void checkAndUpdateHabits(List<DailyHabitBean> list) {
        Date now = new Date();
        for (DailyHabitBean bean : list) {
            // A habit with no check-in yet, a streak already at 0 or no weekdays set has nothing
            // to break, so it is skipped unchanged.
            if (bean.getLastSignInTime() == null || bean.getContinuousSignInNum() == 0 || bean.getWeekdays() == null) {
                continue;
            }
            // Weekdays are comma-separated numbers where 0 is Sunday and 6 is Saturday, matching
            // DAY_OF_WEEK minus 1 below.
            List<String> days = Arrays.asList(bean.getWeekdays().split(","));
            Calendar next = Calendar.getInstance(TimeZone.getTimeZone(bean.getTimezoneId()));
            next.setTime(bean.getLastSignInTime());
            // Walks forward a day at a time, keeping the check-in's time of day, to the first
            // scheduled weekday: a Monday check-in with weekdays "1,3,5" stops on Wednesday. With
            // no matching entry it stops seven days on.
            for (int i = 0; i < 7; i++) {
                next.add(Calendar.DAY_OF_YEAR, 1);
                if (days.contains(String.valueOf(next.get(Calendar.DAY_OF_WEEK) - 1))) {
                    break;
                }
            }
            // Continuing that example, on Thursday the Wednesday is past and on another day, so
            // the streak resets and is saved; on Wednesday itself it stays, even after that time
            // of day.
            if (next.getTime().before(now) && !DateUtils.isSameDay(next.getTimeInMillis(), now.getTime())) {
                bean.setContinuousSignInNum(0);
                DailyHabitDaoMgr.update(bean);
            }
        }
    }

    @Override
    public DailyHabitBean getDailyHabitBeanById(String fid) {
        return DailyHabitDaoMgr.listOne(fid);
    }

    @Override
    public void cancelOriginNotify(DailyHabitBean bean) {
        // A null bean is ignored, so a lookup that found nothing can be passed in directly.
        if (bean != null) {
            CommonAlarmHolder.cancelDailyHabitRemind(bean);
        }
    }

    @Override
    public void deleteDailyHabit(DailyHabitBean bean) {
        DailyHabitDaoMgr.delete(bean);
    }

    @Override
    public void updateDailyHabit(DailyHabitBean bean) {
        bean.setUpdateTime(new Date());
        DailyHabitDaoMgr.update(bean);
    }

    /**
     * A new habit gets its id, times, the device zone and a request code in the same range as
     * CommonAlarmHolder.dealWithOldData gives.
     */
    @Override
    public void addDailyHabit(DailyHabitBean bean) {
        Date now = new Date();
        // The fid is a random UUID with its dashes removed, 32 hex characters.
        bean.setFid(UUID.randomUUID().toString().replace("-", ""));
        bean.setCreateTime(now);
        bean.setUpdateTime(now);
        if (bean.getTimezoneId() == null) {
            bean.setTimezoneId(TimeZone.getDefault().getID());
        }
        // Math.random() * 1000000000 cast to int gives 0 to 999999999, so the code lies between
        // 1000000000 and 1999999999, within int range, and is stored as a string.
        bean.setRemindEventRequestCode(((int) (Math.random() * 1000000000) + 1000000000) + "");
        DailyHabitDaoMgr.insert(bean);
    }

    @Override
    public void addNotify(DailyHabitBean bean) {
        CommonAlarmHolder.addDailyHabitRemind(bean);
    }
}

/*
 * Schedules and cancels exact alarms that send reminder broadcasts to AlarmReceiver: per-habit
 * weekday reminders, a daily reminder at a stored time, one-time newcomer reminders and
 * 7/14/30-day reminders. Each kind pairs an AlarmReceiver intent with a request code (2, 4 to 9,
 * 14, or a per-habit code), built the same way when scheduling and cancelling so the two match.
 * Habit reminders decode the habit's JSON reminder times with GsonProvider and work out the next
 * eligible weekday. dealWithOldData runs once on an IO thread, moving stored habits from the fixed
 * code 14 to their own codes, gated by a preference flag.
 */
package com.ralrilor.app.noxmemory.utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.noxmemory.common.dao.DailyHabitDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.data.entity.bean.DailyHabitRemindBean;
import com.ralrilor.app.noxmemory.receiver.AlarmReceiver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 通知栏Alarm 配置规则
 */

public class CommonAlarmHolder {

    /**
     * Schedules one exact alarm per reminder time of the habit. Weekdays are compared with
     * DAY_OF_WEEK minus one, so 0 is Sunday and 6 Saturday, and must be listed in ascending order
     * because the search takes the first entry above today and otherwise wraps to the first one. A
     * blank weekdays string splits into one empty element, which Integer.valueOf rejects.
     */
    public static void addDailyHabitRemind(DailyHabitBean dailyHabitBean) {
        String[] weekDays = dailyHabitBean.getWeekdays().split(",");
        java.util.List<String> dayList = new ArrayList<>(Arrays.asList(weekDays));
        Calendar calendar = Calendar.getInstance();
        // Only the weekday is read in the habit's zone; the dates built below use the default
        // zone.
        calendar.setTimeZone(TimeZone.getTimeZone(dailyHabitBean.getTimezoneId()));
        boolean hasToday = false;
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        Date nowDate;
        currentDay = currentDay - 1;
        Date nextDate = null;
        // Today is not a reminder day. On Wednesday (3) with days "1,5" the loop stops at 5 and
        // the alarm goes 2 days ahead; with "1,2" nothing is greater, index 0 is taken and 7-(3-1)
        // gives 5 days, the next Monday.
        if (!dayList.contains(String.valueOf(currentDay))) {
            int nearestDay = -1;
            for (int i = 0; i < dayList.size(); i++) {
                if (Integer.valueOf(dayList.get(i)) > currentDay) {
                    nearestDay = i;
                    break;
                }
                if (i == dayList.size() - 1) {
                    nearestDay = 0;
                }
            }

            int nextDay = Integer.valueOf(dayList.get(nearestDay));
            int effectiveDay = 0;//与下一天相距天数
            if (nextDay < currentDay) {
                effectiveDay = 7 - (currentDay - nextDay);
            } else if (nextDay == currentDay) {
                effectiveDay = 7;
            } else if (nextDay > currentDay) {
                effectiveDay = nextDay - currentDay;
            }
            Calendar calendar1 = Calendar.getInstance();
            // Adds the days to the current moment; the time of day is overwritten per reminder
            // below.
            calendar1.add(Calendar.DAY_OF_YEAR, effectiveDay);
            nextDate = calendar1.getTime();
            nowDate = null;
        } else {
            // Today is a reminder day; nextDate still holds the following listed day, used once
            // today's reminder time has passed. With days "1,3,5" on Wednesday that is Friday, 2
            // days on.
            hasToday = true;
            nowDate = Calendar.getInstance().getTime();
            int index = dayList.indexOf(String.valueOf(currentDay));
            int nearestDay = index == dayList.size() - 1 ? 0 : (index + 1);
            int nextDay = Integer.valueOf(dayList.get(nearestDay));
            int effectiveDay = 0;
            if (nextDay < currentDay) {
                effectiveDay = 7 - (currentDay - nextDay);
            } else if (nextDay == currentDay) {
                effectiveDay = 7;
            } else if (nextDay > currentDay) {
                effectiveDay = nextDay - currentDay;
            }
            Calendar calendar1 = Calendar.getInstance();
            calendar1.add(Calendar.DAY_OF_YEAR, effectiveDay);
            nextDate = calendar1.getTime();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        List<DailyHabitRemindBean> remindTimes = GsonProvider.getGson().fromJson(dailyHabitBean.getRemindTimes(), new TypeToken<List<DailyHabitRemindBean>>() {
        }.getType());
        if (remindTimes != null) {
            for (DailyHabitRemindBean time : remindTimes) {
                // Each reminder is rendered as HH:mm in its own stored zone, and that wall-clock
                // hour and minute are then set on a Calendar in the default zone.
                sdf.setTimeZone(TimeZone.getTimeZone(time.getTimezoneId()));
                String[] temp = sdf.format(time.getTime()).split(":");
                int hour = Integer.valueOf(temp[0]);
                int minute = Integer.valueOf(temp[1]);
                PendingIntent pendingIntent = getHabitRemindIntent(dailyHabitBean.getRemindEventRequestCode(), dailyHabitBean.getFid(), time);
                Calendar calendar2 = Calendar.getInstance();
                if (hasToday) {
                    calendar2.setTime(nowDate);
                    calendar2.set(Calendar.HOUR_OF_DAY, hour);
                    calendar2.set(Calendar.MINUTE, minute);
                    calendar2.set(Calendar.SECOND, 0);
                    // Today's slot is used only while it is still ahead of now; otherwise the
                    // reminder falls to nextDate.
                    if (nowDate.before(calendar2.getTime())) {
                        AlarmCompat.setExact(calendar2.getTimeInMillis(), pendingIntent);
                    } else {
                        calendar2.setTime(nextDate);
                        calendar2.set(Calendar.HOUR_OF_DAY, hour);
                        calendar2.set(Calendar.MINUTE, minute);
                        calendar2.set(Calendar.SECOND, 0);
                        AlarmCompat.setExact(calendar2.getTimeInMillis(), pendingIntent);
                    }
                } else {
                    calendar2.setTime(nextDate);
                    calendar2.set(Calendar.HOUR_OF_DAY, hour);
                    calendar2.set(Calendar.MINUTE, minute);
                    calendar2.set(Calendar.SECOND, 0);
                    AlarmCompat.setExact(calendar2.getTimeInMillis(), pendingIntent);
                }
            }
        }
    }

    /**
     * Rebuilds the same PendingIntents as addDailyHabitRemind from the habit's request code and
     * "fid,HH:mm" text so AlarmManager can match and cancel them; this needs the remind-times JSON
     * to be the one used when scheduling.
     */
    public static void cancelDailyHabitRemind(DailyHabitBean dailyHabitBean) {
        List<DailyHabitRemindBean> remindTimes = GsonProvider.getGson().fromJson(dailyHabitBean.getRemindTimes(), new TypeToken<List<DailyHabitRemindBean>>() {
        }.getType());
        if (remindTimes != null) {
            for (DailyHabitRemindBean time : remindTimes) {
                PendingIntent pendingIntent = getHabitRemindIntent(dailyHabitBean.getRemindEventRequestCode(), dailyHabitBean.getFid(), time);
                AlarmCompat.cancel(pendingIntent);
            }
        }
    }

    /**
     * Matches alarms registered with the fixed request code 14 through getOldHabitRemindIntent
     * rather than the habit's own code.
     */
    public static void cancelOldDailyHabitRemind(DailyHabitBean dailyHabitBean) {
        List<DailyHabitRemindBean> remindTimes = GsonProvider.getGson().fromJson(dailyHabitBean.getRemindTimes(), new TypeToken<List<DailyHabitRemindBean>>() {
        }.getType());
        if (remindTimes != null) {
            for (DailyHabitRemindBean time : remindTimes) {
                PendingIntent pendingIntent = getOldHabitRemindIntent(dailyHabitBean.getFid(), time);
                AlarmCompat.cancel(pendingIntent);
            }
        }
    }


    /**
     * The broadcast carries alarm type 14 and a "fid,HH:mm" string formatted in the default zone.
     * The request code must be a decimal int or Integer.parseInt throws. FLAG_UPDATE_CURRENT
     * reuses a matching PendingIntent with refreshed extras.
     */
    public static PendingIntent getHabitRemindIntent(String remindEventRequestCode, String fid, DailyHabitRemindBean time) {
        Intent intent = AlarmReceiver.getAlarmIntentHasStr(14,
                fid + "," + new SimpleDateFormat("HH:mm").format(time.getTime()));
        return PendingIntent.getBroadcast(Utils.getApp(),
                Integer.parseInt(remindEventRequestCode), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getOldHabitRemindIntent(String fid, DailyHabitRemindBean time) {
        Intent intent = AlarmReceiver.getAlarmIntentHasStr(14,
                fid + "," + new SimpleDateFormat("HH:mm").format(time.getTime()));
        return PendingIntent.getBroadcast(Utils.getApp(),
                14, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static final int DAY7 = 7;
    public static final int DAY14 = 14;
    public static final int DAY30 = 30;

    /**
     * Sets the general daily reminder (request code 2) at the hour and minute stored in
     * preferences, 9:30 by default. If that time today has been reached or forceTomorrow is set it
     * moves a day on, so at 10:00 with the defaults it fires tomorrow at 9:30.
     */
    public static void dailyRemind(boolean forceTomorrow) {
        LogUtil.i("CommonAlarmHolder", "dailyRemind: ");
        int hour = SPUtils.getInstance().getInt("dailyHour", 9);//每日提醒时间
        int minute = SPUtils.getInstance().getInt("dailyMinute", 30);
        Intent intent = AlarmReceiver.getAlarmIntent(2);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Date nowDate = DateUtils.getCurrentData();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        LogUtil.e("sssssssssss", calendar.getTime().getTime() + "asd" + nowDate.getTime());
        if (forceTomorrow || nowDate.getTime() >= calendar.getTime().getTime()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmCompat.setExact(calendar.getTimeInMillis(), pendingIntent);

    }

    /**
     * 1小时提醒
     */
    public static void scheduleOneHourRemind() {
        Intent intent = AlarmReceiver.getAlarmIntent(4);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Date nowDate = DateUtils.getCurrentData();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        AlarmCompat.setExact(calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * 2天后提醒
     */
    public static void scheduleTwoDaysRemind() {
        Intent intent = AlarmReceiver.getAlarmIntent(5);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Date nowDate = DateUtils.getCurrentData();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.add(Calendar.DATE, 2);
        AlarmCompat.setExact(calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * 延时提醒
     */
    public static void scheduleDelayedRemind() {
        Intent intent = AlarmReceiver.getAlarmIntent(6);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Date nowDate = DateUtils.getCurrentData();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.add(Calendar.DATE, 2);
        // Two days plus 23 hours, 71 hours after now.
        calendar.add(Calendar.HOUR_OF_DAY, 23);
        AlarmCompat.setExact(calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * 首次启动时设置新手提醒
     */
    public static void newbieRemind() {
        // The first-boot flag defaults to true and is cleared before scheduling, so the 1-hour,
        // 2-day and 71-hour alarms are set only on the first call while the preference is unset.
        if (SPUtils.getInstance().getBoolean("newbie_remind_first_boot", true)) {
            SPUtils.getInstance().put("newbie_remind_first_boot", false);
            SPUtils.getInstance().put("newbie_remind", true);
            CommonAlarmHolder.scheduleOneHourRemind();
            CommonAlarmHolder.scheduleTwoDaysRemind();
            CommonAlarmHolder.scheduleDelayedRemind();
        }

    }

    /**
     * Maps 7, 14 and 30 days to request codes 7, 8 and 9; any other value leaves pendingIntent
     * null. The alarm is set that many days from now.
     */
    public static void scheduleAlarmForDays(int days) {
        PendingIntent pendingIntent = null;
        if (days == DAY7) {
            Intent intent = AlarmReceiver.getAlarmIntent(7);
            pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (days == DAY14) {
            Intent intent = AlarmReceiver.getAlarmIntent(8);
            pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 8, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (days == DAY30) {
            Intent intent = AlarmReceiver.getAlarmIntent(9);
            pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 9, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Date daedalineDate = DateUtils.getCurrentData();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(daedalineDate);
        calendar.add(Calendar.DATE, days);
        AlarmCompat.setExact(calendar.getTimeInMillis(), pendingIntent);
    }


    /**
     * 重新设置7、14、30天提醒
     */
    public static void longTimeRemind() {
        // Clearing first and rescheduling from now restarts all three countdowns on each call.
        CommonAlarmHolder.cancelLongTimeRemind();
        scheduleAlarmForDays(DAY7);
        scheduleAlarmForDays(DAY14);
        scheduleAlarmForDays(DAY30);

    }


    /**
     * 取消7、14、30天提醒
     */
    public static void cancelLongTimeRemind() {
        // Each cancel rebuilds the intent with the same type and request code used when
        // scheduling, so the alarms match.
        Intent intent7 = AlarmReceiver.getAlarmIntent(7);
        PendingIntent pendingIntent7 = PendingIntent.getBroadcast(Utils.getApp(), 7, intent7, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmCompat.cancel(pendingIntent7);

        Intent intent14 = AlarmReceiver.getAlarmIntent(8);
        PendingIntent pendingIntent14 = PendingIntent.getBroadcast(Utils.getApp(), 8, intent14, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmCompat.cancel(pendingIntent14);

        Intent intent30 = AlarmReceiver.getAlarmIntent(9);
        PendingIntent pendingIntent30 = PendingIntent.getBroadcast(Utils.getApp(), 9, intent30, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmCompat.cancel(pendingIntent30);
    }

    /**
     * 取消每日提醒
     */
    public static void cancelDailyRemind() {
        Intent intent = AlarmReceiver.getAlarmIntent(2);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmCompat.cancel(pendingIntent);
    }

    public static void dealWithOldData() {
        // Migration flag defaults to true and is cleared in onNext below.
        boolean oldData = SPUtils.getInstance().getBoolean("old_remind_habit", true);
        if (oldData) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    List<DailyHabitBean> dailyHabitBeans = DailyHabitDaoMgr.queryAll();
                    if (dailyHabitBeans != null) {
                        for (DailyHabitBean dailyHabitBean : dailyHabitBeans) {
                            if (TextUtils.isEmpty(dailyHabitBean.getRemindEventRequestCode())) {
                                // Random code from 1000000000 to 1999999999, within int range so
                                // the later parseInt succeeds.
                                dailyHabitBean.setRemindEventRequestCode(((int) (Math.random() * 1000000000) + 1000000000) + "");
                                DailyHabitDaoMgr.update(dailyHabitBean);
                            }
                            // Alarms under the fixed code 14 are cancelled before rescheduling
                            // under the habit's own code.
                            cancelOldDailyHabitRemind(dailyHabitBean);
                            addDailyHabitRemind(dailyHabitBean);
                        }
                    }
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Runs on the main thread after the IO work emits; an exception goes
                            // to the empty onError instead, leaving the flag set so a later call
                            // runs the migration again.
                            SPUtils.getInstance().put("old_remind_habit", false);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}

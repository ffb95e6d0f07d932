/*
 * Turns scheduled alarm broadcasts into notifications and, for most kinds, arms the next alarm.
 * The static intent factories put an integer "type" extra on an intent for this receiver, and
 * onReceive dispatches on it. Daily habits, drink-water and on-the-hour reminders, the daily
 * summary and user-event reminders each check a preference flag or a time window before notifying,
 * then pass to CommonAlarmHolder, RemindToolUtils or RemindEventHandler to schedule again. Three
 * static senders build the notifications. sendNotify reads its sound and channel from the static
 * eventSoundBean field, so each caller assigns that field first.
 */
package com.ralrilor.app.noxmemory.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.miralor.lib.notification.nocitation.NotifyManager;
import com.miralor.lib.notification.nocitation.builder.BaseNotifyBuilder;
import com.miralor.lib.notification.nocitation.builder.DefaultNotifyBuilder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.CommonsDicDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.DailyHabitDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.EventSoundDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.TimepieceDbBeanMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBean;
import com.ralrilor.app.noxmemory.common.dao.bean.TimepieceDbBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.EventSoundBeanImpl;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.utils.CommonAlarmHolder;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.NotificationUtil;
import com.ralrilor.app.noxmemory.utils.NotifyCompat;
import com.ralrilor.app.noxmemory.utils.PlaySound;
import com.ralrilor.app.noxmemory.utils.RemindEventHandler;
import com.ralrilor.app.noxmemory.utils.RemindToolUtils;
import com.ralrilor.app.noxmemory.utils.ResourceUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {


    /**
     * Codes carried in the "type" extra and compared in onReceive; the numbering has gaps (drink
     * water runs 10 to 12 and then 16 to 20, and 13 is not assigned), so new codes must be checked
     * against every existing value.
     */
    public static final int TYPE_FIRST_NOTIFY = 1;
    public static final int TYPE_DAILY_NOTIFY = 2;
    public static final int TYPE_REMIND = 3;
    public static final int TYPE_NEWBIE_1HOUR = 4;
    public static final int TYPE_NEWBIE_48HOUR = 5;
    public static final int TYPE_NEWBIE_71HOUR = 6;
    public static final int TYPE_LONG_TIME_REMIND_7DAYS = 7;
    public static final int TYPE_LONG_TIME_REMIND_14DAYS = 8;
    public static final int TYPE_LONG_TIME_REMIND_30DAYS = 9;
    public static final int TYPE_DRINK_WATER1 = 10;
    public static final int TYPE_DRINK_WATER2 = 11;
    public static final int TYPE_DRINK_WATER3 = 12;
    public static final int TYPE_DRINK_WATER4 = 16;
    public static final int TYPE_DRINK_WATER5 = 17;
    public static final int TYPE_DRINK_WATER6 = 18;
    public static final int TYPE_DRINK_WATER7 = 19;
    public static final int TYPE_DRINK_WATER8 = 20;
    public static final int TYPE_TIMEPIECE = 15;
    public static final int TYPE_DAILY_HABIT = 14;

    /**
     * Of the drink-water and on-time codes, onReceive only compares TYPE_DRINK_WATER1 and
     * TYPE_ON_TIME1; the hour is taken from the "interval" extra, not from the code.
     */
    public static final int TYPE_ON_TIME1 = 21;   //整点提醒
    public static final int TYPE_ON_TIME2 = 22;
    public static final int TYPE_ON_TIME3 = 23;
    public static final int TYPE_ON_TIME4 = 24;
    public static final int TYPE_ON_TIME5 = 25;


    /**
     * Builds an explicit intent for this receiver carrying only the type; onReceive reads it back
     * with -1 as the default, which matches no branch.
     */
    public static Intent getAlarmIntent(int type) {
        Intent alarmIntent = new Intent(MApp.getApplication(), AlarmReceiver.class);
        alarmIntent.putExtra("type", type);
        return alarmIntent;
    }

    /**
     * Like getAlarmIntent, plus "alarm_str_param"; for TYPE_DAILY_HABIT onReceive takes the text
     * before the first comma as the habit id.
     */
    public static Intent getAlarmIntentHasStr(int type, String param) {
        Intent alarmIntent = new Intent(MApp.getApplication(), AlarmReceiver.class);
        alarmIntent.putExtra("type", type);
        alarmIntent.putExtra("alarm_str_param", param);
        return alarmIntent;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing "type" yields -1, which matches no branch, so the broadcast does nothing.
            int type = intent.getIntExtra("type", -1);
            //每日习惯提醒
            if (type == TYPE_DAILY_HABIT) {
                // The sound bean must be set before sendNotify, which reads the sound path and
                // channel id from this static field.
                eventSoundBean = new EventSoundBeanImpl("0763d5ca041a4cafa102bb24cfa519b9", context);
                // split(",")[0] keeps the text before the first comma, e.g. "abc,xyz" gives "abc";
                // a param with no comma is used whole.
                String dailyHabitId = intent.getStringExtra("alarm_str_param").split(",")[0];
                DailyHabitBean dailyHabitBean = DailyHabitDaoMgr.listOne(dailyHabitId);
                sendNotify(dailyHabitBean.getSentence(), null, TYPE_DAILY_HABIT);
                // Re-arms the habit after notifying; if listOne or sendNotify throws, the outer
                // catch ends the method and this call is skipped.
                CommonAlarmHolder.addDailyHabitRemind(dailyHabitBean);
            }
            //新手提醒
            if (SPUtils.getInstance().getBoolean("newbie_remind")) {
                if (type == TYPE_NEWBIE_1HOUR) {
                    eventSoundBean = new EventSoundBeanImpl("0763d5ca041a4cafa102bb24cfa519b9", context);
                    sendNotify(context.getString(R.string.newbie_remind_1hour), null, TYPE_NEWBIE_1HOUR);
                }
                if (type == TYPE_NEWBIE_48HOUR) {
                    eventSoundBean = new EventSoundBeanImpl("0763d5ca041a4cafa102bb24cfa519b9", context);
                    sendNotify(context.getString(R.string.newbie_remind_48hour), null, TYPE_NEWBIE_48HOUR);
                }
                if (type == TYPE_NEWBIE_71HOUR) {
                    eventSoundBean = new EventSoundBeanImpl("0763d5ca041a4cafa102bb24cfa519b9", context);
                    sendNotify(context.getString(R.string.newbie_remind_71hour), null, TYPE_NEWBIE_71HOUR);
                }
            }

            // 老用户唤醒
            if (type == TYPE_LONG_TIME_REMIND_7DAYS) {
                eventSoundBean = new EventSoundBeanImpl("0763d5ca041a4cafa102bb24cfa519b9", context);
                sendNotify(context.getString(R.string.long_time_remind7), null, type);
            }
            if (type == TYPE_LONG_TIME_REMIND_14DAYS) {
                eventSoundBean = new EventSoundBeanImpl("0763d5ca041a4cafa102bb24cfa519b9", context);
                sendNotify(context.getString(R.string.long_time_remind14), null, type);
            }
            if (type == TYPE_LONG_TIME_REMIND_30DAYS) {
                eventSoundBean = new EventSoundBeanImpl("0763d5ca041a4cafa102bb24cfa519b9", context);
                sendNotify(context.getString(R.string.long_time_remind30), null, type);
            }

            //        饮水
            if (type == TYPE_DRINK_WATER1) {
                // Drink-water and on-time alarms share the same extras: a request code passed on
                // to RemindToolUtils and an "interval" giving the target time of day in seconds.
                String onTimeDrinkRequestCode = intent.getStringExtra("on_time_drink_request_code");
                long interval = intent.getLongExtra("interval", -1L);
                // Returning here skips handleDrinkWaterOrOnTime, so RemindToolUtils.addRemind is
                // not called and no next alarm is set for this reminder.
                if (interval == -1) {
                    return;
                }
                handleDrinkWaterOrOnTime(onTimeDrinkRequestCode, context, interval, type);
            }

            if (type == TYPE_ON_TIME1) {
                String onTimeDrinkRequestCode = intent.getStringExtra("on_time_drink_request_code");
                long interval = intent.getLongExtra("interval", -1);
                if (interval == -1) {
                    return;
                }
                handleDrinkWaterOrOnTime(onTimeDrinkRequestCode, context, interval, type);
            }

            // From here the checks form one else-if chain on the same type, whereas the blocks
            // above are independent ifs.
            if (type == TYPE_FIRST_NOTIFY) {
                eventSoundBean = new EventSoundBeanImpl("0763d5ca041a4cafa102bb24cfa519b9", context);
                sendNotify(context.getString(R.string.notify_hint_memory_event), null, type);
            } else if (type == TYPE_DAILY_NOTIFY) {// 每日一提醒

                if (SPUtils.getInstance().getBoolean("daily_notify")) {
                    eventSoundBean = new EventSoundBeanImpl("0763d5ca041a4cafa102bb24cfa519b9", context);
                    // Target time of the daily summary, defaulting to 09:30 when the preferences
                    // hold no value.
                    int dailyHour = SPUtils.getInstance().getInt("dailyHour", 9);
                    int dailyMinute = SPUtils.getInstance().getInt("dailyMinute", 30);
                    Date currentData = DateUtils.getCurrentData();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(currentData);
                    calendar.set(Calendar.HOUR_OF_DAY, dailyHour);
                    calendar.set(Calendar.MINUTE, dailyMinute);
                    calendar.set(Calendar.SECOND, 0);
                    long l = calendar.getTimeInMillis();
                    // l1 is the current time minus today's target. Example: target 09:30 and the
                    // alarm fires at 09:45, so l1 = 900000 ms and the summary is sent; firing at
                    // 09:20 gives a negative l1, so nothing is shown.
                    long l1 = currentData.getTime() - l;
                    LogUtil.i("AlarmReceiver", "距离日报的时间还有多少秒：" + l1 / 1000);

                    LogUtil.i("AlarmReceiver", buildDailyNotifyContent(context));

                    if (l1 >= 0 && l1 < 3600000) {
                        sendNotify(buildDailyNotifyContent(context), null, TYPE_DAILY_NOTIFY);
                    }

                    // Rescheduled whether or not the one-hour window let the summary through, so a
                    // late or early firing still keeps the daily chain; when "daily_notify" is off
                    // it is not called at all.
                    CommonAlarmHolder.dailyRemind(true);

                }
            } else if (type == TYPE_REMIND) {
                // With event notifications off the method returns before scheduleEventAlarm, so no
                // further alarm is armed for this reminder.
                if (!SPUtils.getInstance().getBoolean("event_notify")) {
                    return;
                }
                String id = intent.getStringExtra("id");
                // The "id" extra is the reminder record id; its user_event_id leads to the event,
                // and its dic_event_id gives the signed offset parsed below.
                UserRemindEvent userRemindEvent = UserRemindDaoMgr.listOne(id);
                if (userRemindEvent != null) {
                    UserEvent userEvent = UserEventDaoMgr.listOne(userRemindEvent.getUser_event_id());
                    // The first sound record found for the event is what sendEventNotify plays; an
                    // empty result leaves bean null.
                    List<EventSoundBean> eventSoundBeans = EventSoundDaoMgr.queryById(
                            userEvent.getSoundId());
                    EventSoundBean bean = null;
                    if (!eventSoundBeans.isEmpty()) {
                        bean = eventSoundBeans.get(0);
                    }
                    eventSoundBean = new EventSoundBeanImpl(userEvent.getSoundId(), context);

                    // Both yn and event_expire must be non-null and not 1; otherwise nothing is
                    // shown and no next alarm is scheduled.
                    if (userEvent != null && userEvent.getYn() != null
                            && userEvent.getYn() != 1 && userEvent.getEvent_expire() != null
                            && userEvent.getEvent_expire() != 1) {
                        String eventName = userEvent.getEvent_name();
                        StringBuilder tempContent = new StringBuilder();
                        try {
                            // dic_event_id is read as a signed offset: 0 picks the "equal" text, a
                            // positive value the "after" text and a negative one the "before"
                            // text, both with the magnitude formatted by formatTimeStr. If parsing
                            // fails, the empty catch leaves the content empty and the branch at
                            // the end only reschedules.
                            long time = Long.parseLong(
                                    userRemindEvent.getDic_event_id());
                            if (time == 0) {
                                tempContent.append(
                                        String.format(
                                                StringUtil.getString(
                                                        context,
                                                        R.string.distance_equal_2),
                                                eventName));
                            } else if (time > 0) {
                                tempContent.append(
                                        String.format(
                                                StringUtil.getString(
                                                        context,
                                                        R.string.distance_after_2),
                                                eventName,
                                                formatTimeStr(
                                                        context,
                                                        time)));
                            } else if (time < 0) {
                                tempContent.append(
                                        String.format(
                                                StringUtil.getString(
                                                        context,
                                                        R.string.distance_before_2),
                                                eventName, formatTimeStr(
                                                        context,
                                                        time)));
                            }
                        } catch (Exception e) {
                        }

                        String extraContent = tempContent.toString();

                        if (!TextUtils.isEmpty(extraContent)) {
                            // A missing extra gives 0, which the check below treats as on time.
                            long shouldRemindTime = intent.getLongExtra("shouldRemindTime", 0);
                            LogUtil.i("AlarmReceiver", "未进行判断，先打印应该提醒的时刻：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(shouldRemindTime));
                            Date currentTime = DateUtils.getCurrentData();
                            //距应该提醒的时刻超过一天则不再提醒，只设置下一次提醒
                            if (shouldRemindTime == 0 || currentTime.getTime() - shouldRemindTime <= 24 * 3600 * 1000) {
                                LogUtil.i("AlarmReceiver", "准备提醒");
                                LogUtil.i("AlarmReceiver", "当前时刻：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTime));
                                LogUtil.i("AlarmReceiver", "应该提醒的时刻：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(shouldRemindTime));

                                int aiRemindHour = SPUtils.getInstance().getInt("sp_ai_remind_hour", 9);
                                int aiRemindMinute = SPUtils.getInstance().getInt("sp_ai_remind_minute", 30);
                                // Converts the configured hour and minute to a delay in
                                // milliseconds; with the 09:30 defaults, (9 * 60 + 30) * 60 * 1000
                                // = 34,200,000 ms.
                                long aiRemindDelayMills = (aiRemindHour * 60 + aiRemindMinute) * 60 * 1000L;

                                // The switch defaults to true, so whole-day events are deferred
                                // unless the user turns it off or sets the delay to 00:00.
                                if (SPUtils.getInstance().getBoolean("switch_ai_remind", true) && userEvent.getEvent_whole_day() == 1 && aiRemindDelayMills != 0) {
                                    LogUtil.i("AlarmReceiver", "是全天事件，并且智能免打扰开启，而且延后提醒的时间不为0，判断是否进行提醒");
                                    // A firing within 59 seconds of shouldRemindTime is treated as
                                    // the first one and is moved to shouldRemindTime plus the
                                    // delay, without notifying. A later firing whose
                                    // shouldRemindTime lies more than 59 seconds back takes the
                                    // else branch and notifies.
                                    if (currentTime.getTime() - shouldRemindTime < 59 * 1000) {
                                        //在本次的1分钟内的话，直接不进行提醒，延时通知提醒时间
                                        LogUtil.i("AlarmReceiver", "本次不提醒，延时提醒");
                                        Date newShould = new Date(shouldRemindTime + aiRemindDelayMills);
                                        Date setDate = new Date(shouldRemindTime);
                                        LogUtil.i("AlarmReceiver", "延迟后的提醒时刻：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(newShould));
                                        // Passes the original time as setDate alongside the
                                        // deferred time, and reuses the record's request code.
                                        RemindEventHandler.setAiAlarmExact(id, newShould, setDate, userRemindEvent.getRemind_event_requestcode());
                                    } else {
                                        //超过一分钟，表示延时提醒的时刻到了，所以还是要提醒的
                                        LogUtil.i("AlarmReceiver", "延时提醒时刻到了，进行延时提醒");
                                        sendEventNotify(context, bean, extraContent, userEvent.getId(), TYPE_REMIND);
                                        // After notifying, the next occurrence is armed from the
                                        // event's date and repeat rule.
                                        scheduleEventAlarm(id, userEvent, userRemindEvent);
                                    }
                                } else {
                                    LogUtil.i("AlarmReceiver", "不是全天事件，或者智能免打扰没有开启，或者提醒延后的时间为0，直接提醒");
                                    sendEventNotify(context, bean, extraContent, userEvent.getId(), TYPE_REMIND);
                                    scheduleEventAlarm(id, userEvent, userRemindEvent);
                                }


                            } else {
                                LogUtil.i("AlarmReceiver", "应该提醒的时刻：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(shouldRemindTime));
                                scheduleEventAlarm(id, userEvent, userRemindEvent);
                            }

                        } else {
                            scheduleEventAlarm(id, userEvent, userRemindEvent);
                        }
                    }
                }
            } else if (type == TYPE_TIMEPIECE) {
                // Only the first timepiece record is used, and only for its sound; an empty or
                // null list sends nothing.
                List<TimepieceDbBean> timepieceDbBeans = TimepieceDbBeanMgr.queryAll();
                if (timepieceDbBeans != null && timepieceDbBeans.size() > 0) {
                    TimepieceDbBean timepieceDbBean = timepieceDbBeans.get(0);
                    eventSoundBean = new EventSoundBeanImpl(timepieceDbBean.getSoundId(), context);
                    sendNotify(context.getString(R.string.timer_2), null, TYPE_TIMEPIECE);

                }
            }
        } catch (Exception e) {
            // Any exception ends the broadcast after printing, so steps after the throw in that
            // branch, including rescheduling, do not run.
            e.printStackTrace();
        }
    }

    /**
     * The interval is the target time of day in seconds. The alarm notifies only within ten
     * minutes after that time today, and it always re-arms through RemindToolUtils.addRemind.
     */
    public final void handleDrinkWaterOrOnTime(String onTimeDrinkRequestCode, Context context, long interval, int type) {
        Date currentData = DateUtils.getCurrentData();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentData);
        // Example: interval 30600 gives hour 30600 / 3600 = 8 and minute (30600 - 28800) / 60 =
        // 30, i.e. 08:30.
        int hour = (int) (interval / 3600);
        int minute = (int) ((interval - hour * 60 * 60) / 60);
        LogUtil.i("AlarmReceiver", type + "dealDrinkWaterOrOnTime: " + hour);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        long l = calendar.getTimeInMillis();
        //防止存在误差 判断当前时间的10分钟内属于需要提醒的时间时，才进行提醒
        long l1 = currentData.getTime() - l;
        LogUtil.i("AlarmReceiver", "距离应该提醒的时刻还有多少秒：" + l1 / 1000);

        // A firing before the target, or ten or more minutes after it, shows nothing but still
        // reaches addRemind below.
        if (l1 >= 0 && l1 < 1000 * 60 * 10) {
            String tip;
            if (type == TYPE_ON_TIME1) {
                // The string resource is looked up by a name built from the hour passed through
                // ComnUtil.fixZero, and the same padded hour selects the sound in
                // sendOnTimeNotify.
                tip = context.getString(ResourceUtil.getStringId(context, "now_is_" + ComnUtil.fixZero(hour) + "_time"));
                sendOnTimeNotify(context, tip, type, hour);
            }
            if (type == TYPE_DRINK_WATER1) {
                eventSoundBean = new EventSoundBeanImpl("0763d5ca041a4cafa102bb24cfa519b9", context);
                tip = context.getString(R.string.it_time_for_drink);
                sendNotify(tip, null, type);
            }

        }

        // Reached on every path through this method, so the reminder chain continues even when the
        // window check suppressed the notification.
        RemindToolUtils.addRemind(onTimeDrinkRequestCode, interval, type);
    }

    /**
     * Reschedules only when the event's repeat dictionary value is not "0". The flag is true when
     * the datetime-type dictionary value is "1". The next date comes from
     * EventUtil.measureDateByDic applied to the event datetime and the reminder offset.
     */
    public final void scheduleEventAlarm(String id, UserEvent userEvent, UserRemindEvent userRemindEvent) {
        String event_repeat = CommonsDicDaoMgr.listOne(userEvent.getEvent_repeat_id()).getDic_value();
        if (!TextUtils.equals(event_repeat, "0")) {
            boolean flag = false;
            if (StringUtils.equals(String.valueOf(1),
                    CommonsDicDaoMgr.listOne(userEvent.getEvent_datetime_type()).getDic_value())) {
                flag = true;
            }
            Date date = EventUtil.measureDateByDic(userEvent.getEvent_datetime(),
                    userRemindEvent.getDic_event_id());
            RemindEventHandler.setAlarmExact(id, date, flag, event_repeat,
                    userRemindEvent.getRemind_event_requestcode(), userEvent);
        }
    }

    /**
     * Works on the absolute value, so an offset before the event reads the same as one after it.
     * Each element of ComnUtil.convertTime is paired by index with the day, hour, minute and
     * second units, and zero parts are skipped.
     */
    public String formatTimeStr(Context context, long time) {
        time = Math.abs(time);
        String[] unit = new String[]{context.getString(R.string.day_after3),
                context.getString(R.string.hour_after3), context.getString(R.string.minute_after3),
                context.getString(R.string.second_after3)};
        long[] timeArray = ComnUtil.convertTime(time);
        StringBuilder retTime = new StringBuilder();
        // Example: a timeArray of {1, 2, 0, 0} gives "1" plus the day unit, then "2" plus the hour
        // unit; all zeros give an empty string. The array must not have more than four elements,
        // since unit has four.
        for (int i = 0; i < timeArray.length; i++) {
            long value = timeArray[i];
            if (value != 0) {
                retTime.append(value).append(unit[i]);
            }
        }
        return retTime.toString();
    }

    /**
     * Shared static state read by sendNotify for the sound path and channel. Every sendNotify call
     * site in onReceive and handleDrinkWaterOrOnTime assigns it first, and the last assignment
     * wins.
     */
    public static EventSoundBeanImpl eventSoundBean;

    /**
     * 预设提醒
     */
    public static void sendEventNotify(Context context, EventSoundBean eventSoundBean, String content, String eventId, int notifyType) {

        // A tap sends a broadcast to NotificationReceiver with the type and, when given, the user
        // event id.
        final Intent clickIntent = new Intent(Utils.getApp(), NotificationReceiver.class);
        clickIntent.putExtra("type", notifyType);
        if (eventId != null) {
            clickIntent.putExtra("userEventID", eventId);
        }

        // The request code comes from the current time cast to int, so separate notifications
        // usually get separate pending intents; FLAG_UPDATE_CURRENT replaces the extras if a code
        // repeats.
        final PendingIntent clickPending =
                PendingIntent.getBroadcast(Utils.getApp(), (int) System.currentTimeMillis(), clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // The builder itself is silent; the event sound is played separately below, only when
        // notifications are enabled.
        NotificationCompat.Builder mBuilder = NotifyCompat.getNoSoundBuilder();
        mBuilder.setAutoCancel(true).setContentText(content);
        // Content over 15 characters switches to BigTextStyle so it can expand instead of being
        // cut to one line.
        if (content.length() > 15) {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        }

        // The public version is built from the same builder before being attached, so the lock
        // screen shows the same text.
        final Notification publicVersion = mBuilder.setContentIntent(clickPending).build();
        mBuilder.setPublicVersion(publicVersion);
        // A time-based id keeps reminders from replacing one another.
        NotifyCompat.notify((int) System.currentTimeMillis(), mBuilder);
        if (NotificationUtil.areNotificationsEnabled()) {
            PlaySound.playEventSound(context, eventSoundBean);
        }
    }


    /**
     * Builds the notification through the NotifyManager library. Sound on the builder is off, but
     * the sound URI and channel come from eventSoundBean, so that field must be non-null. The id
     * is the hash of eventId when given, so repeats for one event replace each other, and the
     * current time otherwise.
     */
    public static void sendNotify(String content, String eventId, int notifyType) {

        final Intent clickIntent = new Intent(Utils.getApp(), NotificationReceiver.class);
        clickIntent.putExtra("type", notifyType);
        if (eventId != null) {
            clickIntent.putExtra("userEventID", eventId);
        }

        final PendingIntent clickPending =
                PendingIntent.getBroadcast(Utils.getApp(), (int) System.currentTimeMillis(), clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // The app name is passed as the builder's first argument, next to the content.
        String ticker = MApp.getApplication().getResources().getString(R.string.app_name);


        DefaultNotifyBuilder defaultedNotifyBuilder = new DefaultNotifyBuilder(ticker, content).setContentIntent(clickPending)
                .setSound(false).setSoundUri(Uri.parse(eventSoundBean.getSoundPath())).setSmallIcon(R.mipmap.notification_icon)
                .setLargeIcon(
                        BitmapFactory.decodeResource(MApp.getApplication().getResources(), R.mipmap.notification_icon))
                .setChannelId(NotifyCompat.getChannelId(eventSoundBean.getFid()));

        // Same 15-character threshold as sendEventNotify for expanding long text.
        if (content.length() > 15) {
            defaultedNotifyBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        }

        LogUtil.i("AlarmReceiver", "sendNotify: " + notifyType + "content: " + content);

        BaseNotifyBuilder baseNotifyBuilder = new BaseNotifyBuilder(defaultedNotifyBuilder);

        NotifyManager.getInstance().notify(MApp.getApplication(), eventId != null ? eventId.hashCode() : (int) System.currentTimeMillis(), baseNotifyBuilder.builder(MApp.getApplication()));
    }

    /**
     * Builds a silent notification that always uses BigTextStyle. It plays the sound chosen by the
     * hour through PlaySound.play, only when notifications are enabled. No event id is attached to
     * the click intent.
     */
    public static void sendOnTimeNotify(Context context, String content, int notifyType, int hour) {

        final Intent clickIntent = new Intent(Utils.getApp(), NotificationReceiver.class);
        clickIntent.putExtra("type", notifyType);

        final PendingIntent clickPending =
                PendingIntent.getBroadcast(Utils.getApp(), (int) System.currentTimeMillis(), clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = NotifyCompat.getNoSoundBuilder();
        mBuilder.setAutoCancel(true);


        final NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle().bigText(content);
        mBuilder.setStyle(bigStyle);
        final Notification publicVersion = mBuilder.setContentIntent(clickPending).build();
        mBuilder.setPublicVersion(publicVersion);
        NotifyCompat.notify((int) System.currentTimeMillis(), mBuilder);
        if (NotificationUtil.areNotificationsEnabled()) {
            PlaySound.play(context, ComnUtil.fixZero(hour));
        }
    }


    /**
     * 创建准备显示的日报内容
     */
    public static String buildDailyNotifyContent(Context context) {
        // The header date uses the default locale's long date format.
        DateFormat sdfFull = DateFormat.getDateInstance(DateFormat.LONG);
        String currentDateStr = sdfFull.format(DateUtils.getCurrentData());
        // A null result is treated as an empty list, which leads to the "empty" summary text.
        List<Pair<Date, UserEvent>> result = UserEventFetcher.sortUserEvents("");

        if (result == null) {
            result = new ArrayList<>();
        }

        List<Pair<Date, UserEvent>> result1 = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            Date end = EventUtil.measureEndRemindDate(result.get(i).second);
            Date start = EventUtil.CheckEndTime(result.get(i).second);
            // times is the end date minus the gap between the start date and the event datetime,
            // minus now. Integer division by a day keeps only events with at least one full day
            // left: 36 hours gives 1 and is kept, 20 hours gives 0 and is skipped.
            long times = end.getTime() - (start.getTime() - result.get(i).second.getEvent_datetime().getTime()) - System.currentTimeMillis();
            boolean expire = times / (24 * 3600 * 1000) > 0;
            if (!expire) {
                continue;
            }
            // The first three qualifying events in sorted order are kept, and the loop stops at
            // the fourth.
            if (result1.size() < 3) {
                result1.add(result.get(i));
            } else {
                break;
            }
        }

        int count;
        count = result1.size() <= 3 ? result1.size() : 3;

        StringBuilder sb = new StringBuilder();

        if (count > 0) {
            sb.append(context.getString(R.string.curdate2, currentDateStr));
            for (int i = 0; i < count; i++) {
                UserEvent tempEvent = result1.get(i).second;
                long mills = EventUtil.measureRemindDate(tempEvent).getTime();
                // Whole days until the next reminder date, truncated by integer division and
                // clamped to zero below, so an event later today shows 0; each entry ends with
                // ";".
                int diffTime = (int) ((mills - DateUtils.getCurrentData().getTime()) / (24 * 3600 * 1000));
                sb.append(context.getString(R.string.notify_remind_event, tempEvent.getEvent_name(), Math.max(0, diffTime)) + ";");
            }
        } else {
            // With no qualifying event, the summary holds only the date and the empty-summary
            // text.
            sb.append(context.getString(R.string.daily_notify_empty, currentDateStr));
        }



        return sb.toString();
    }

}

/*
 * Schedules and cancels exact reminder alarms for user events, each delivered as a broadcast
 * PendingIntent built by createAlarmPendingIntent. setAlarm walks an event's reminder rows and
 * computes each reminder's time from the event datetime. setAlarmExact then rolls that time to the
 * next occurrence under the repeat rule before registering it with AlarmCompat. Cancelling
 * rebuilds a matching PendingIntent from the reminder's stored request code, so the request code,
 * not the extras, identifies an alarm. resetAlarm clears and rebuilds every alarm on a background
 * thread.
 */
package com.ralrilor.app.noxmemory.utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralrilor.app.noxmemory.common.dao.CommonsDicDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.receiver.AlarmReceiver;
import com.ralrilor.app.noxmemory.ui.MApp;

import java.util.Date;
import java.util.List;

public class RemindEventHandler {

    /**
     * Keyed by requestCode plus the intent from AlarmReceiver.getAlarmIntent(3). Intent matching
     * ignores extras, so with FLAG_UPDATE_CURRENT a second call with the same code replaces the id
     * and time extras of the existing PendingIntent instead of adding another.
     */
    public static PendingIntent createAlarmPendingIntent(String id, int requestCode, long remindTime) {
        Intent intent = AlarmReceiver.getAlarmIntent(3);
        intent.putExtra("id", id);
        intent.putExtra("shouldRemindTime", remindTime);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        MApp.getApplication(),
                        requestCode,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Cancels every reminder alarm of the event, then cancels the notification whose id is the
     * hash of the event id.
     */
    public static void cancleAlarm(UserEvent userEvent) {
        if (userEvent != null) {
            List<UserRemindEvent> userRemindEventList = UserRemindDaoMgr.queryList(userEvent.getId());
            if (userRemindEventList != null && userRemindEventList.size() > 0) {
                for (int i = 0; i < userRemindEventList.size(); i++) {
                    UserRemindEvent userRemindEvent = userRemindEventList.get(i);
                    cancleAlarm(userRemindEvent.getId());
                }

            }
            NotificationUtils.cancel(userEvent.getId().hashCode());
        }
    }

    /**
     * Returns at once and finishes on a new thread. All reminder alarms are cancelled first, then
     * each event is rescheduled, so reminders of expired or disabled events stay cancelled.
     */
    public static void resetAlarm() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<UserRemindEvent> userRemindEvents = UserRemindDaoMgr.queryAll();
                if (userRemindEvents != null && userRemindEvents.size() > 0) {
                    for (int i = 0; i < userRemindEvents.size(); i++) {
                        UserRemindEvent event = userRemindEvents.get(i);
                        cancleAlarm(event.getId());
                    }
                }
                List<UserEvent> userEvents = UserEventDaoMgr.queryAll();
                if (userEvents != null && userEvents.size() > 0) {
                    for (int i = 0; i < userEvents.size(); i++) {
                        UserEvent event = userEvents.get(i);
                        setAlarm(event);
                    }
                }
            }
        }.start();
    }

    /**
     * The alarm fires at occurTime while the intent carries remindTime as shouldRemindTime. No
     * repeat rule or past-time check is applied, and a non-numeric requestCodeStr throws
     * NumberFormatException.
     */
    public static void setAiAlarmExact(String id, Date occurTime, Date remindTime, String requestCodeStr) {
        PendingIntent pendingIntent = createAlarmPendingIntent(id, Integer.parseInt(requestCodeStr), remindTime.getTime());
        AlarmCompat.setExact(occurTime.getTime(), pendingIntent);
    }

    public static void setAlarm(UserEvent userEvent) {
        try {
            // Only events whose yn and event_expire are both present and not 1 are scheduled.
            if (userEvent != null && userEvent.getYn() != null && userEvent.getYn() != 1 && userEvent.getEvent_expire() != null && userEvent.getEvent_expire() != 1) {
                // Lunar when the datetime-type dictionary entry has the value "1". A missing
                // dictionary entry throws here, and the catch below then skips the whole event.
                boolean lunar = StringUtils.equals(String.valueOf(1), CommonsDicDaoMgr.listOne(userEvent.getEvent_datetime_type()).getDic_value());
                String occur_dic_id = userEvent.getEvent_repeat_id();
                String repeatDicValue = CommonsDicDaoMgr.listOne(occur_dic_id).getDic_value();
                List<UserRemindEvent> userRemindEvents = UserRemindDaoMgr.queryList(userEvent.getId());
                if (userRemindEvents != null && userRemindEvents.size() > 0) {
                    for (int i = 0; i < userRemindEvents.size(); i++) {
                        UserRemindEvent remindEvent = userRemindEvents.get(i);
                        // Only reminders whose check is "0" get an alarm; each time is derived
                        // from the event datetime through that reminder's own dictionary id.
                        if (TextUtils.equals(remindEvent.getCheck(), "0")) {
                            String dic_event_id = remindEvent.getDic_event_id();
                            Date remindTime = EventUtil.measureDateByDic(userEvent.getEvent_datetime(), dic_event_id);
                            setAlarmExact(remindEvent.getId(), remindTime, lunar, repeatDicValue, remindEvent.getRemind_event_requestcode(), userEvent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAlarmExact(String id, Date time, boolean lunar, String repeatDicValue, String remindEventRequestcode, UserEvent userEvent) {
        int repeatIndex = 0;
        try {
            // A null or non-numeric repeat value falls back to repeat index 0.
            repeatIndex = Integer.valueOf(repeatDicValue);
        } catch (Exception e) {
        }
        int customNum = 0;
        int customUnit = 0;
        if (userEvent != null) {
            customNum = userEvent.getCustomNum().intValue();
            customUnit = userEvent.getCustomUnit().intValue();
        }
        time = EventUtil.nextOccurDate(time, lunar, repeatIndex, customNum, customUnit);
        // If even the next occurrence is already past, nothing is scheduled.
        if (time.before(DateUtils.getCurrentData())) {
            return;
        }
        PendingIntent pendingIntent = createAlarmPendingIntent(id, Integer.parseInt(remindEventRequestcode), time.getTime());
        AlarmCompat.setExact(time.getTime(), pendingIntent);
    }

    public static void cancleAlarm(String userId) {

        if (!StringUtils.isEmpty(userId)) {
           try {
               // The argument is looked up as a reminder row id. The rebuilt PendingIntent matches
               // the scheduled one by request code, so the time extra of 0 has no effect; a
               // missing row or a bad code is caught and printed.
               PendingIntent pendingIntent = createAlarmPendingIntent(userId, Integer.parseInt(UserRemindDaoMgr.listOne(userId).getRemind_event_requestcode()), 0);
               AlarmCompat.cancel(pendingIntent);
           }catch (Exception e){
               e.printStackTrace();
           }

        }
    }

}

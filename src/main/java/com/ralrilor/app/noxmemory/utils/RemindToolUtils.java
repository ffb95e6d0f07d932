/*
 * Schedules and cancels daily alarms for two reminder kinds, on-time (type 1) and drink-water
 * (type 2), each stored as a RemindToolBean row whose interval is seconds after midnight.
 * dealRemind rebuilds one kind from user-picked PunctualTimeBean entries: it cancels and deletes
 * the stored rows, then createPunctualReminders builds new beans, inserts them and passes them to
 * setRemindByType, which calls addRemind for each bean. Each alarm is a broadcast PendingIntent
 * keyed by the bean's numeric request code, so cancelling must use that same code. dealWithOldData
 * is a one-time migration, guarded by the "old_remind_tools" preference, from alarms keyed by
 * fixed type numbers to per-bean codes.
 */
package com.ralrilor.app.noxmemory.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.common.dao.EventSoundDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.RemindToolBeanDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBean;
import com.ralrilor.app.noxmemory.common.dao.bean.RemindToolBean;
import com.ralrilor.app.noxmemory.data.entity.bean.PunctualTimeBean;
import com.ralrilor.app.noxmemory.receiver.AlarmReceiver;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class RemindToolUtils {

    /**
     * Stored remind type of hourly on-time reminders; getInterval maps its positions to whole
     * hours.
     */
    public final static int REMIND_TYPE_ON_TIME = 1;
    public final static int REMIND_TYPE_DRINK_WATER = 2;

    /**
     * Registers one alarm per bean with alarm type 10, the type used for drink-water lists.
     */
    public static void scheduleDrinkWaterReminders(List<RemindToolBean> remindToolList) {
        for (RemindToolBean bean : remindToolList) {
            addRemind(bean.getRemindEventRequestCode(), bean.getInterval(), 10);
        }
    }

    //启动闹钟提醒，interval为当天的秒数
    public static void addRemind(String remindEventRequestCode, long interval, int type) {
        // interval is seconds after midnight, and the request code must be a decimal string that
        // fits in an int because it is parsed below; createNullBean produces values from
        // 1000000000 to 1999999999.
        Intent alarmIntent = AlarmReceiver.getAlarmIntent(type);
        alarmIntent.putExtra("on_time_drink_request_code", remindEventRequestCode);
        alarmIntent.putExtra("interval", interval);

        // Android matches PendingIntents by request code plus intent identity, not extras, so
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same code and updates its
        // extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), Integer.parseInt(remindEventRequestCode), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Date currentData = DateUtils.getCurrentData();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentData);

        // Splits interval into hour and minute and drops leftover seconds: 23400 gives hour 6 and
        // minute (23400 - 21600) / 60 = 30, so the target is 6:30 today.
        int hour = (int) (interval / (60 * 60));
        int minute = (int) ((interval - hour * 60 * 60) / 60);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        // If the target is now or already past, the alarm moves to tomorrow. At 7:00, a 6:30
        // reminder is set for 6:30 the next day, so the trigger time is always in the future.
        if (!currentData.before(calendar.getTime())) {
            //今天的时间已经过去了
            //设置第二天的时间
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmCompat.setExact(calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Uses alarm type 21 for each on-time bean, which matches cancelOnTimeReminders.
     */
    public static void scheduleOnTimeReminders(List<RemindToolBean> remindToolList) {
        for (RemindToolBean bean : remindToolList) {
            addRemind(bean.getRemindEventRequestCode(), bean.getInterval(), 21);
        }
    }

    /**
     * Must use the same request code and alarm type 10 as scheduleDrinkWaterReminders, or the
     * PendingIntent will not match the scheduled one.
     */
    public static void cancelDrinkWaterReminders(List<RemindToolBean> remindToolList) {
        for (RemindToolBean bean : remindToolList) {
            cancelRemind(bean.getRemindEventRequestCode(), bean.getInterval(), 10);
        }
    }

    /**
     * Cancels an alarm from the earlier scheme, in which the request code was the alarm type
     * number itself rather than a per-bean code.
     */
    public static void cancelOldRemind(long interval, int remindType) {
        Intent alarmIntent = AlarmReceiver.getAlarmIntent(remindType);
        alarmIntent.putExtra("interval", interval);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils
                .getApp(), remindType, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmCompat.cancel(pendingIntent);
    }

    /**
     * The request-code extra is not set here. Cancellation still matches because extras take no
     * part in PendingIntent identity.
     */
    public static void cancelRemind(String remindEventRequestCode, long interval, int remindType) {
        Intent alarmIntent = AlarmReceiver.getAlarmIntent(remindType);
        alarmIntent.putExtra("interval", interval);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils
                .getApp(), Integer.parseInt(remindEventRequestCode), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmCompat.cancel(pendingIntent);
    }

    //取消闹钟
    public static void cancelRemindByType(Context context, List<RemindToolBean> remindToolList) {
        //取消AlarmManager
        if (remindToolList == null || remindToolList.isEmpty()) {
            return;
        }
        // The whole list is handled by the first bean's type, and any other remind type cancels
        // nothing.
        int remindType = remindToolList.get(0).getRemindType();

        if (remindType == REMIND_TYPE_DRINK_WATER) {
            cancelDrinkWaterReminders(remindToolList);
        }

        if (remindType == REMIND_TYPE_ON_TIME) {
            cancelOnTimeReminders(remindToolList);
        }
    }

    /**
     * Builds a placeholder bean with a 32-character UUID fid without dashes, zero times, type 1
     * and a random request code in 1000000000..1999999999. That range stays within int range for
     * Integer.parseInt in addRemind. Random codes are not checked for uniqueness.
     */
    public static RemindToolBean createNullBean() {
        RemindToolBean remindToolBean = new RemindToolBean();
        remindToolBean.setFid(UUID.randomUUID().toString().replace("-",""));
        remindToolBean.setInterval(0L);
        remindToolBean.setRepeatInterval(0L);
        remindToolBean.setSoundId("");
        remindToolBean.setRemindType(1);
        remindToolBean.setCreateTime(new Date());
        remindToolBean.setCreateUser("");
        remindToolBean.setUpdateTime(new Date());
        remindToolBean.setUpdateUser("");
        remindToolBean.setYn(0);
        remindToolBean.setRemindEventRequestCode("" + ((int) (Math.random() * 1000000000) + 1000000000));
        return remindToolBean;
    }

    /**
     * The list must be non-empty because index 0 is read unconditionally. Items are paired by
     * position with old alarm types 10, 11, 12 and 16 to 20, and entries past the eighth are
     * ignored.
     */
    public static void cancelOldDrinkWaterReminders(List<RemindToolBean> remindToolList) {
        cancelOldRemind(remindToolList.get(0).getInterval(), 10);
        if (remindToolList.size() > 1) {
            cancelOldRemind(remindToolList.get(1).getInterval(), 11);
        }
        if (remindToolList.size() > 2) {
            cancelOldRemind(remindToolList.get(2).getInterval(), 12);
        }
        if (remindToolList.size() > 3) {
            cancelOldRemind(remindToolList.get(3).getInterval(), 16);
        }
        if (remindToolList.size() > 4) {
            cancelOldRemind(remindToolList.get(4).getInterval(), 17);
        }
        if (remindToolList.size() > 5) {
            cancelOldRemind(remindToolList.get(5).getInterval(), 18);
        }
        if (remindToolList.size() > 6) {
            cancelOldRemind(remindToolList.get(6).getInterval(), 19);
        }
        if (remindToolList.size() > 7) {
            cancelOldRemind(remindToolList.get(7).getInterval(), 20);
        }
    }

    /**
     * Replaces every stored reminder of the given type. Existing alarms are cancelled before their
     * rows are deleted, because the request codes are kept only in those rows.
     */
    public static void dealRemind(Context context, int remindType, List<PunctualTimeBean> punctualTimeBeans) {
        //先把所有相关的提醒事项取消掉
        List<RemindToolBean> remindToolList = RemindToolBeanDaoMgr.queryListByRemindType(remindType);
        if (remindToolList == null || remindToolList.size() == 0) {
            //直接新增
            createPunctualReminders(context, remindType, punctualTimeBeans);
        } else {
            cancelRemindByType(context, remindToolList);
            //删除ToolBean相关数据
            RemindToolBeanDaoMgr.delete(remindToolList);
            //增加Tool数据,并且启动数据
            createPunctualReminders(context, remindType, punctualTimeBeans);
        }
    }

    public static void dealWithOldData(Context context) {
        // Runs only while the preference is true, which is also its default, so a fresh install
        // runs the migration once as well.
        if (SPUtils.getInstance().getBoolean("old_remind_tools", true)) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    //1、每一个都要添加remindEventRequestCode
                    List<RemindToolBean> remindToolBeans = RemindToolBeanDaoMgr.queryAll();
                    // Rows that lack a request code get a random one, which is saved so that the
                    // later queries return beans addRemind can parse.
                    if (remindToolBeans != null && !remindToolBeans.isEmpty()) {
                        for (RemindToolBean remindToolBean : remindToolBeans) {
                            if (TextUtils.isEmpty(remindToolBean.getRemindEventRequestCode())) {
                                remindToolBean.setRemindEventRequestCode("" + ((int) (Math.random() * 1000000000) + 1000000000));
                                RemindToolBeanDaoMgr.update(remindToolBean);
                            }
                        }
                    }
                    //2、先取消数据中本有的数据
                    //取消数据
                    List<RemindToolBean> hourlyBeans = RemindToolBeanDaoMgr.queryListByRemindType(1);
                    // Old-scheme alarms are cancelled before rescheduling; otherwise each reminder
                    // would fire twice, once under its type number and once under its new code.
                    if (hourlyBeans != null && !hourlyBeans.isEmpty()) {
                        cancelOldOnTimeReminders(hourlyBeans);
                    }
                    List<RemindToolBean> drinks = RemindToolBeanDaoMgr.queryListByRemindType(2);
                    if (drinks != null && !drinks.isEmpty()) {
                        cancelOldDrinkWaterReminders(drinks);
                    }

                    //3、启动数据中本有的数据
                    //启动数据
                    setRemindByType(context, hourlyBeans);
                    // setRemindByType returns early on null or empty lists, so neither list needs
                    // a check here.
                    setRemindByType(context, drinks);

                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean value) {
                    // The flag is cleared only after the migration emits success. An exception
                    // goes to onError and leaves the flag true, so the migration runs again on the
                    // next call.
                    SPUtils.getInstance().put("old_remind_tools", false);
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

    /**
     * Uses the same positional pairing as the drink-water version, with old types 21 to 25. It
     * needs a non-empty list and ignores entries past the fifth.
     */
    public static void cancelOldOnTimeReminders(List<RemindToolBean> hourlyBeans) {
        cancelOldRemind(hourlyBeans.get(0).getInterval(), 21);
        if (hourlyBeans.size() > 1) {
            cancelOldRemind(hourlyBeans.get(1).getInterval(), 22);
        }
        if (hourlyBeans.size() > 2) {
            cancelOldRemind(hourlyBeans.get(2).getInterval(), 23);
        }
        if (hourlyBeans.size() > 3) {
            cancelOldRemind(hourlyBeans.get(3).getInterval(), 24);
        }
        if (hourlyBeans.size() > 4) {
            cancelOldRemind(hourlyBeans.get(4).getInterval(), 25);
        }
    }

    public static void cancelOnTimeReminders(List<RemindToolBean> hourlyBeans) {
        for (RemindToolBean bean : hourlyBeans) {
            cancelRemind(bean.getRemindEventRequestCode(), bean.getInterval(), 21);
        }
    }

    public static void setRemindByType(Context context, List<RemindToolBean> remindToolList) {
        //启动AlarmManager
        if (remindToolList == null || remindToolList.isEmpty()) {
            return;
        }
        // Analytics are logged once per call, and then the list is scheduled by the first bean's
        // type.
        int remindType = remindToolList.get(0).getRemindType();

        if (remindType == REMIND_TYPE_DRINK_WATER) {
            DataAnalyticsUtils.useTools("tools_used_drink");
            scheduleDrinkWaterReminders(remindToolList);
        }

        if (remindType == REMIND_TYPE_ON_TIME) {
            DataAnalyticsUtils.useTools("tools_used_hourly");
            scheduleOnTimeReminders(remindToolList);
        }
    }

    /**
     * Each PunctualTimeBean tag is read as an index into the sound list for the current language,
     * with English as the fallback. If neither language has rows, the method returns before
     * inserting anything, which after dealRemind leaves that type with no reminders.
     */
    public static void createPunctualReminders(Context context, int remindType, List<PunctualTimeBean> mPunctualTimeBeanList) {
        List<EventSoundBean> mDialMessageList = EventSoundDaoMgr.queryListByLanCode(LanguageManager.getLanguageStr(context));
        if (mDialMessageList == null || mDialMessageList.size() == 0) {
            mDialMessageList = EventSoundDaoMgr.queryListByLanCode("en");
        }
        if (mDialMessageList == null || mDialMessageList.size() == 0){
            return;
        }
        List<RemindToolBean> mRemindToolBeanList = new ArrayList<>();
        for (int i = 0; i < mPunctualTimeBeanList.size(); i++) {
            RemindToolBean remindToolBean = createNullBean();
            try {
                // A non-numeric tag or an index beyond the sound list throws here, and the catch
                // below skips only that entry.
                int position = Integer.parseInt(mPunctualTimeBeanList.get(i).getTag());
                EventSoundBean dialMessage = mDialMessageList.get(position);
                if (REMIND_TYPE_ON_TIME == remindType) {
                    remindToolBean.setSoundId(dialMessage.getFid());
                } else {
                    remindToolBean.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");// 音效type都是水滴哦~
                }
                remindToolBean.setInterval(getInterval(position, remindType));
                // Evaluates to 86400 seconds, one day, because the constant equals 1.
                remindToolBean.setRepeatInterval(REMIND_TYPE_ON_TIME * 60L * 60 * 24);//按天重复哦~
                remindToolBean.setRemindType(remindType);
                mRemindToolBeanList.add(remindToolBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Rows are inserted before scheduling so that each alarm's request code is already stored
        // for later cancellation.
        RemindToolBeanDaoMgr.insertMult(mRemindToolBeanList);
        setRemindByType(context, mRemindToolBeanList);
    }

    /**
     * Converts a slot index into seconds after midnight. For type 1, position 3 gives 3 * 3600 =
     * 10800, which is 3:00. For type 2 the slots start at 23400 and step by 5400: position 2 gives
     * 23400 + 2 * 5400 = 34200, which is 9:30. Any other type returns 0, midnight.
     */
    public static int getInterval(int position, int remindType) {
        //6:00
        int firstDrinkTime = 6 * 60 * 60;
        //6:30产生第一条喝水提醒，之后每隔90分钟一条
        int secondDrinkTime = firstDrinkTime + 30 * 60;
        int interval = 3 * 30 * 60;

        switch (remindType) {
            case 1:
                return 60 * 60 * (position);
            case 2:
                return secondDrinkTime + interval * (position);
        }
        return 0;
    }
}

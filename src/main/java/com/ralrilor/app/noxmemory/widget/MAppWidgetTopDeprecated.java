/*
 * Renders a widget for one top event: its next reminder time, its name, and then either the
 * elapsed and remaining time, an in-progress label or a finished label. The chosen event is cached
 * in the static topEvent, which isEqual also reads. It is fetched from UserEventFetcher only when
 * the cache is null, when the cached event is found to be over, or after refresh clears it.
 * onUpdate and refresh both lead to updateViews, which builds one RemoteViews for all ids. A tap
 * broadcasts back to this class with the event id as an extra.
 */
package com.ralrilor.app.noxmemory.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.RemoteViews;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implementation of App Widget functionality.
 */
public class MAppWidgetTopDeprecated extends MAppWidget5Events {
    /**
     * The tap broadcast uses this action; nothing in this class acts on it.
     */
    private static final String MY_ACTION = "action_item_click";

    public static final String USER_EVENT_ID = "user_event_id";
    /**
     * first holds the reminder date to display and second holds the event. The field is static, so
     * it lasts across broadcasts while the process lives.
     */
    public static Pair<Date, UserEvent> topEvent;

    /**
     * Returns true only when an event is cached and its id equals eventID; a null eventID
     * therefore gives false.
     */
    public static boolean isEqual(String eventID) {
        if (topEvent != null && topEvent.second.getId().equals(eventID)) {
            return true;
        }
        return false;
    }

    /**
     * 时间戳转字符串
     * @return 时间格式 yyyy-MM-dd HH:mm:ss
     */
    public static String stampToDate(String stampTime) {
        //判断历史时间戳(单位毫秒级)
        if (stampTime.length() == 10) {
            // A ten-digit value is read as seconds and padded to milliseconds, for example
            // 1234567890 becomes 1234567890000. Other lengths are taken as milliseconds already.
            stampTime += "000";
        }
        // A non-numeric string throws NumberFormatException here.
        long lt = new Long(stampTime);
        // A new formatter is built on each call, using the default locale and time zone.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(lt));
    }


    public final void updateViews(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.app_widget_top);
        Intent clickIntent = new Intent(context, MAppWidgetTopDeprecated.class);
        clickIntent.setAction(MY_ACTION);
        // This first PendingIntent carries no event id; once an event is known it is replaced
        // below with one that carries the id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.ll_container, pendingIntent);

        // Check Top One Event And Get Reminder Time
        if (topEvent == null) {
            // The event is fetched only when nothing is cached, and each fetch logs a widgets_view
            // analytics event.
            topEvent = UserEventFetcher.getTopEvent();
            DataAnalytics.getInstance().sendEventLog("widgets_view", new BundleWrapper());
        }
        //Update Time Info
        if (topEvent != null) {
            //结束时间：欲倒计时事件结束时间或重复事件的结束时间
            long endTime = ComnUtil.measureCompatEndTime(topEvent.second);
            //获取当前时间
            long currentTimeMs = DateUtils.getCurrentData().getTime();
            //时间差 = 当前时间-开始时间
            long timePassed = currentTimeMs - topEvent.second.getEvent_datetime().getTime();
            //如果时间差小于=0，表示没开始
            if (timePassed <= 0) {
                // Clamping to 0 sends both a future start and an exact start into the
                // not-yet-started text below.
                timePassed = 0;
            }
            String timePassedStr = "";
            if (timePassed <= 0) {
                timePassedStr = StringUtil.getString(context, R.string.not_yet_started);
            } else {
                // For example, a start 90 minutes ago passes 5400000 ms to formatTime.
                timePassedStr = context.getString(R.string.time_passed, formatTime(context, timePassed));
            }
            Date nextReminderTime = topEvent.first;
            // If the cached reminder lies after the event end while now is still before the end,
            // the event start time is shown instead. For example, with a reminder at 10:00, an end
            // at 9:00 and now at 8:00, the start time is displayed.
            if (topEvent.first.getTime() > endTime && currentTimeMs <= endTime) {
                nextReminderTime = topEvent.second.getEvent_datetime();
            }
            //设置时间文案
            rv.setTextViewText(R.id.tv_remind_date, DateUtils.buildTimeInfo(context, nextReminderTime, topEvent.second.getTimezoneId()));
            //设置事件标题
            rv.setTextViewText(R.id.tv_event_name, topEvent.second.getEvent_name());

            //设置消逝 or 剩余时间
            if (currentTimeMs < nextReminderTime.getTime()) {//如果当前时间小于提醒时间：显示已经过去的时间和剩余时间
                // Remaining time is the reminder minus now. For example, a reminder at 12:00 and
                // now at 11:30 gives 1800000 ms.
                String timeleft = context.getString(R.string.time_left, formatTime(context, nextReminderTime.getTime() - currentTimeMs));
                rv.setTextViewText(R.id.tv_time, timePassedStr + "\n" + timeleft);
            } else if (currentTimeMs <= endTime && currentTimeMs >= nextReminderTime.getTime()) {//如果正在进行中
                // Between the reminder and the end, both inclusive, the event counts as in
                // progress.
                rv.setTextViewText(R.id.tv_time, StringUtil.getString(context, R.string.doing));
            } else {//如果时已经结束
                rv.setTextViewText(R.id.tv_time, StringUtil.getString(context, R.string.over));
                // The finished event is still drawn in this pass, but the cache is refetched at
                // once so the next update shows whatever comes next, which may be null.
                topEvent = UserEventFetcher.getTopEvent();
                DataAnalytics.getInstance().sendEventLog("widgets_view", new BundleWrapper());
            }
            // This check is needed because the refetch just above can leave topEvent null.
            if (null != topEvent) {
                clickIntent.putExtra(USER_EVENT_ID, topEvent.second.getId());
                // FLAG_UPDATE_CURRENT with the same request code replaces the extras of the
                // existing PendingIntent. The id used is the current topEvent, which is the
                // refetched one if the shown event was over.
                rv.setOnClickPendingIntent(R.id.ll_container, PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        } else {
            // With no event, all texts are cleared so that stale values do not remain on the
            // widget.
            rv.setTextViewText(R.id.tv_remind_date, "");
            rv.setTextViewText(R.id.tv_event_name, "");
            rv.setTextViewText(R.id.tv_time, "");
        }
        // 告诉AppWidgetManager来更新当前应用程序小部件
        appWidgetManager.updateAppWidget(appWidgetIds, rv);
    }

    /**
     * The first four entries of convertTime's result, each passed through fixZero, fill the four
     * placeholders of time_format in order.
     */
    public String formatTime(Context context, long timeInMS) {
        long[] days = ComnUtil.convertTime(timeInMS);
        return context.getString(R.string.time_format, ComnUtil.fixZero(days[0]), ComnUtil.fixZero(days[1]),
                ComnUtil.fixZero(days[2]), ComnUtil.fixZero(days[3]));
    }

    /**
     * The parent handles the broadcast; a tap with MY_ACTION triggers nothing more here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        updateViews(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public void refresh(Context context, boolean isAddEventFromWidget) {
        try {
            if (isAddEventFromWidget) {
                topEvent = null;
            }
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, MAppWidgetTopDeprecated.class);
            int[] appWidgetIds = mgr.getAppWidgetIds(cn);
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                updateViews(context, mgr, appWidgetIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Draws a single-event countdown widget from the first in-use widget record of type 2. The events
 * field caches that record's date/event list until refresh clears it. Both onUpdate and refresh
 * lead to onWidgetUpdate. It shows the first event's name, its paired date and weekday, and the
 * days left until the start of its last window, or 0 with today's date while the event is in
 * progress. It then applies the theme text colour and the background to every given widget id. A
 * click on the container returns here, and onReceive sends it to goToEventDetail.
 */
package com.ralrilor.app.noxmemory.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.WidgetDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBean;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;

import java.util.Date;
import java.util.List;

/**
 * 事件详情 - 倒数日
 */
public class MAppWidgetSingleEventCountdown extends MAppWidget5Events {

    /**
     * Cached date/event pairs; null means not loaded, so the next onWidgetUpdate queries again.
     * Only entry 0 is shown.
     */
    public List<Pair<Date, UserEvent>> events;


    /**
     * Binds a broadcast click on view el that returns to this provider with the event id under
     * user_event_id. With request code 0 and FLAG_UPDATE_CURRENT, each call replaces the extras of
     * the shared PendingIntent.
     */
    public final void setItemClickIntent(Context context, String action, RemoteViews remoteViews, String id, int el) {
        Intent wedgetIntent = new Intent(context, MAppWidgetSingleEventCountdown.class);
        wedgetIntent.setAction(action);
        wedgetIntent.putExtra("user_event_id", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, wedgetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(el, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The superclass sees every broadcast first. Only the container click is also routed to
        // goToEventDetail.
        if (TextUtils.equals(intent.getAction(), "single_event_countdown_action_click")) {
            goToEventDetail(context, intent);
            return;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        onWidgetUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_widget_single_event_countdown;
    }

    @Override
    public void onWidgetUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //create remoteViews and update data
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());
        /*1、事件2、倒数日3、正数日*/
        if (null == events) {
            // Type 2 records come straight from WidgetDaoMgr, and only the first is used. An empty
            // list leaves events null.
            List<WidgetBean> list = WidgetDaoMgr.queryUsingByType(2);
            if (list.size() > 0) {
                WidgetBean bean = list.get(0);
                events = WidgetUtil.getEventsByWidgetId(bean.getFid());
            }
        }
        if (null != events) {
            if (events.size() > 0) {
                Pair<Date, UserEvent> pairEvents = events.get(0);
                Date date = pairEvents.first;
                UserEvent userEvent = pairEvents.second;
                remoteViews.setTextViewText(R.id.tv_event_name, userEvent.getEvent_name());
                // Unlike the count-up widget, the date and weekday are taken from the paired
                // occurrence date.
                remoteViews.setTextViewText(R.id.tv_date, DateUtils.getDateStr(Utils.getApp(), date.getTime(), "."));
                remoteViews.setTextViewText(R.id.tv_weekday, DateUtils.getWeekday(date));
                setItemClickIntent(context, "single_event_countdown_action_click",
                        remoteViews, events.get(0).second.getId(), R.id.ll_container);
                long tillDay = EventUtil.measureEndRemindDate(userEvent).getTime();//最后时间
                long countTime = EventUtil.CheckEndTime(userEvent).getTime() - userEvent.getEvent_datetime().getTime();
                long current = DateUtils.getCurrentData().getTime();
                // countStart is tillDay minus the event's start-to-end span, i.e. the start of the
                // window ending at tillDay.
                long countStart = tillDay - countTime;
                if (current < date.getTime() && date.getTime() <= tillDay) {
                    // Upcoming case: with tillDay 10 000 ms, countTime 3 000 ms and current 5 000
                    // ms, getTimeLeftDay receives 2 000 ms.
                    String str = WidgetUtil.getTimeLeftDay(countStart - current);
                    remoteViews.setTextViewText(R.id.tv_day_left, str);
                    remoteViews.setTextViewText(R.id.tv_day_unit, StringUtil.getString(context, R.string.day_after2));
                } else if ((current < tillDay && date.getTime() > tillDay && !TextUtils.equals(userEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0"))) ||
                        (current < tillDay && current > date.getTime() && TextUtils.equals(userEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0")))) {
                    // In-progress case: this applies before tillDay when a repeating event's date
                    // lies past tillDay, or when a getRepeat("0") event has started. The widget
                    // shows 0 and today's date, but the weekday still comes from the paired date.
                    // If neither case holds, tv_day_left keeps the layout's text.
                    remoteViews.setTextViewText(R.id.tv_day_left, "0");
                    remoteViews.setTextViewText(R.id.tv_day_unit, StringUtil.getString(context, R.string.day_after2));
                    remoteViews.setTextViewText(R.id.tv_date, DateUtils.getDateStr(Utils.getApp(), DateUtils.getCurrentData().getTime(), "."));
                }
                // The sections are shown whenever one event exists, whichever branch ran.
                remoteViews.setViewVisibility(R.id.rl_day, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.rl_event, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_weekday, View.VISIBLE);
            } else {
                // An empty list hides the sections but keeps their space. A null events list skips
                // both sets of visibility calls.
                remoteViews.setViewVisibility(R.id.rl_day, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.rl_event, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.tv_weekday, View.INVISIBLE);
            }
        }
        // Theme lookup for type 2. Values other than 1 and 2 leave colorString at 0, which is
        // transparent.
        int theme = WidgetUtil.getSpecificWidgetThemeByType(Utils.getApp(), 2);
        int colorString = 0;
        if (theme == 1) {
            colorString = ContextCompat.getColor(Utils.getApp(), R.color.color_121214);
        }
        if (theme == 2) {
            colorString = ContextCompat.getColor(Utils.getApp(), R.color.white);
        }
        // tv_weekday keeps its layout colour.
        remoteViews.setTextColor(R.id.tv_date, colorString);
        remoteViews.setTextColor(R.id.tv_event_name, colorString);
        remoteViews.setTextColor(R.id.tv_day_left, colorString);
        remoteViews.setTextColor(R.id.tv_day_unit, colorString);
        setWidgetBg(remoteViews, 2);
        //update appwidget
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    @Override
    public void refresh(Context mContext, boolean initFlag) {
        try {
            // Clearing the cache forces a reload of the type-2 record's events.
            events = null;
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            ComponentName componentName = new ComponentName(mContext, MAppWidgetSingleEventCountdown.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            // The reload is skipped without placed instances. Exceptions are printed and
            // swallowed, leaving the widget unchanged.
            if (null != appWidgetIds && appWidgetIds.length > 0) {
                onWidgetUpdate(mContext, appWidgetManager, appWidgetIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

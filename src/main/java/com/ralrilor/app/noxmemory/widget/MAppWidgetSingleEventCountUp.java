/*
 * Draws a single-event count-up widget from the first in-use widget record of type 3. The events
 * field caches that record's date/event list until refresh clears it. Both onUpdate and refresh
 * reach onWidgetUpdate. It shows the first event's name, its end date and weekday, and a count
 * from getTimeCountStr. It then applies the theme text colour and the background and pushes one
 * RemoteViews to every given widget id. The whole container carries a click back to this provider,
 * and onReceive passes that click to goToEventDetail.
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
 * 事件详情 - 正数日
 */
public class MAppWidgetSingleEventCountUp extends MAppWidget5Events {

    /**
     * Cached date/event pairs; null means not loaded, so the next onWidgetUpdate queries again.
     * Only entry 0 is shown.
     */
    public List<Pair<Date, UserEvent>> events;


    /**
     * Binds a broadcast click on view el that returns here with the action and the event id under
     * user_event_id. With request code 0 and FLAG_UPDATE_CURRENT, the extras of the shared
     * PendingIntent are replaced on each call.
     */
    public final void setItemClickIntent(Context context, String action, RemoteViews remoteViews, String id, int el) {
        Intent wedgetIntent = new Intent(context, MAppWidgetSingleEventCountUp.class);
        wedgetIntent.setAction(action);
        wedgetIntent.putExtra("user_event_id", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, wedgetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(el, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Every broadcast reaches the superclass first. Only the container click is also routed to
        // goToEventDetail.
        if (TextUtils.equals(intent.getAction(), "mappwidgetsingleeventcountup_action_click")) {
            goToEventDetail(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        onWidgetUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_widget_single_event_count_up;
    }

    @Override
    public void onWidgetUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //create remoteViews and update data
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());
        /*1、事件2、倒数日3、正数日*/
        if (null == events) {
            // Records come straight from WidgetDaoMgr, and only the first is used. An empty list
            // leaves events null, so only colours and background are applied.
            List<WidgetBean> list = WidgetDaoMgr.queryUsingByType(3);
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
                // The date and weekday labels come from the event's end datetime, not from the
                // paired occurrence date.
                remoteViews.setTextViewText(R.id.tv_date, DateUtils.getDateStr(Utils.getApp(), userEvent.getEvent_end_datetime().getTime(), "."));
                remoteViews.setTextViewText(R.id.tv_weekday, DateUtils.getWeekday(userEvent.getEvent_end_datetime()));
                setItemClickIntent(context, "mappwidgetsingleeventcountup_action_click",
                        remoteViews, events.get(0).second.getId(), R.id.ll_container);
                long tillDay = EventUtil.measureEndRemindDate(userEvent).getTime();//最后时间
                long countTime = EventUtil.CheckEndTime(userEvent).getTime() - userEvent.getEvent_datetime().getTime();
                long current = DateUtils.getCurrentData().getTime();
                // Both branches write the same count and unit text. The count is therefore set
                // either when the date is ahead and within tillDay, or in the in-progress case
                // used by the other widgets. Otherwise tv_day_count and tv_day_unit keep the
                // layout's text.
                if (current < date.getTime() && date.getTime() <= tillDay) {
                    String str = WidgetUtil.getTimeCountStr(context, userEvent.getEvent_end_datetime().getTime(), true, userEvent);
                    remoteViews.setTextViewText(R.id.tv_day_count, str);
                    remoteViews.setTextViewText(R.id.tv_day_unit, StringUtil.getString(context, R.string.day_after2));
                } else if ((current < tillDay && date.getTime() > tillDay && !TextUtils.equals(userEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0"))) ||
                        (current < tillDay && current > date.getTime() && TextUtils.equals(userEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0")))) {
                    String str = WidgetUtil.getTimeCountStr(context, userEvent.getEvent_end_datetime().getTime(), true, userEvent);
                    remoteViews.setTextViewText(R.id.tv_day_count, str);
                    remoteViews.setTextViewText(R.id.tv_day_unit, StringUtil.getString(context, R.string.day_after2));
                }
                // The three sections become visible whenever at least one event exists, whichever
                // branch ran.
                remoteViews.setViewVisibility(R.id.rl_day, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.rl_event, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_weekday, View.VISIBLE);
            } else {
                // With an empty list the sections are hidden but keep their space. When events is
                // null, neither set of visibility calls runs.
                remoteViews.setViewVisibility(R.id.rl_day, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.rl_event, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.tv_weekday, View.INVISIBLE);
            }
        }
        // Theme lookup for type 3. Themes other than 1 and 2 leave colorString at 0, which is
        // fully transparent.
        int theme = WidgetUtil.getSpecificWidgetThemeByType(Utils.getApp(), 3);
        int colorString = 0;
        if (theme == 1) {
            colorString = ContextCompat.getColor(Utils.getApp(), R.color.color_121214);
        }
        if (theme == 2) {
            colorString = ContextCompat.getColor(Utils.getApp(), R.color.white);
        }
        // tv_weekday is not recoloured and keeps its layout colour.
        remoteViews.setTextColor(R.id.tv_date, colorString);
        remoteViews.setTextColor(R.id.tv_event_name, colorString);
        remoteViews.setTextColor(R.id.tv_day_count, colorString);
        remoteViews.setTextColor(R.id.tv_day_unit, colorString);
        setWidgetBg(remoteViews, 3);
        //update appwidget
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    @Override
    public void refresh(Context mContext, boolean initFlag) {
        try {
            // Clearing the cache makes onWidgetUpdate reload the type-3 record's events.
            events = null;
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            ComponentName componentName = new ComponentName(mContext, MAppWidgetSingleEventCountUp.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            // The reload is skipped when no instance is placed. Exceptions are printed and
            // swallowed, leaving the widget as it was.
            if (null != appWidgetIds && appWidgetIds.length > 0) {
                onWidgetUpdate(mContext, appWidgetManager, appWidgetIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

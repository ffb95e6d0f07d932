/*
 * Draws a widget with five event slots, each with an event name, its end date as month and day
 * text, and a count string, plus divider views whose colour follows the theme. onWidgetUpdate
 * reads the type 5 event list into events once and fills each slot through fillItem or hides it.
 * applyTheme then colours text and dividers, and the views go to every placed instance. refresh
 * drops the cached list so the next update queries it again, and each slot's tap returns as its
 * own broadcast action that onReceive routes to the event-detail launch.
 */
package com.ralrilor.app.noxmemory.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBean;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;

import java.util.Date;
import java.util.List;

/**
 * Widget showing five count-up events (widget type 5).
 */

public class MAppWidget5EventsCountUp extends MAppWidget5Events {

    /**
     * Cached list, null until loaded; only the first five pairs are shown. Pair.first is compared
     * with today in fillItem, and Pair.second is the event drawn.
     */
    public List<Pair<Date, UserEvent>> events;

    public final void applyTheme(RemoteViews views) {
        int widgetTheme = WidgetUtil.getSpecificWidgetThemeByType(Utils.getApp(), 5);
        int color = Color.TRANSPARENT;
        // color holds a resolved colour value for setTextColor, but color_divider holds a resource
        // id because it goes to setBackgroundResource. For themes other than 1 and 2 it stays 0,
        // and setBackgroundResource(0) removes the divider background.
        int color_divider = 0;
        if (widgetTheme==1){
            color = ContextCompat.getColor(Utils.getApp(),R.color.color_121214);
            color_divider = R.color.color_121214_38_percent;
        }
        if (widgetTheme==2){
            color = ContextCompat.getColor(Utils.getApp(),R.color.white);
            color_divider = R.color.white_38_percentage;
        }

        views.setTextColor(R.id.tv_event_name1,color);
        views.setTextColor(R.id.tv_month1,color);
        views.setTextColor(R.id.tv_day1,color);
        views.setTextColor(R.id.tv_date_count1,color);

        views.setTextColor(R.id.tv_event_name2,color);
        views.setTextColor(R.id.tv_month2,color);
        views.setTextColor(R.id.tv_day2,color);
        views.setTextColor(R.id.tv_date_count2,color);

        views.setTextColor(R.id.tv_event_name3,color);
        views.setTextColor(R.id.tv_month3,color);
        views.setTextColor(R.id.tv_day3,color);
        views.setTextColor(R.id.tv_date_count3,color);

        views.setTextColor(R.id.tv_event_name4,color);
        views.setTextColor(R.id.tv_month4,color);
        views.setTextColor(R.id.tv_day4,color);
        views.setTextColor(R.id.tv_date_count4,color);
        // Only dividers 4 and 5 are themed here.
        views.setInt(R.id.tv_divider4,"setBackgroundResource",color_divider);

        views.setTextColor(R.id.tv_event_name5,color);
        views.setTextColor(R.id.tv_month5,color);
        views.setTextColor(R.id.tv_day5,color);
        views.setTextColor(R.id.tv_date_count5,color);
        views.setInt(R.id.tv_divider5,"setBackgroundResource",color_divider);

        setWidgetBg(views,5);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class first handles its own item-click and refresh actions, routing a refresh
        // to this class's override.
        super.onReceive(context, intent);
        if (TextUtils.equals(intent.getAction(),"mappwidget5eventscountup_action_item_click1")
            ||TextUtils.equals(intent.getAction(),"mappwidget5eventscountup_action_item_click2")
            ||TextUtils.equals(intent.getAction(),"mappwidget5eventscountup_action_item_click3")
            ||TextUtils.equals(intent.getAction(),"mappwidget5eventscountup_action_item_click4")
            ||TextUtils.equals(intent.getAction(),"mappwidget5eventscountup_action_item_click5")){
            goToEventDetail(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Calls onWidgetUpdate directly; going through the base onUpdate as well would call it a
        // second time and draw twice.
        onWidgetUpdate(context,appWidgetManager,appWidgetIds);
    }

    @Override
    public void onWidgetUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());

        // Queried only while the cache is null. With no type 5 widget bean in use, the list stays
        // null, no slot is filled or hidden, and only theming runs.
        if (events==null){
            WidgetBean ub = WidgetUtil.getUsingWidgetBeanByType(5);
            if (ub!=null){
                events = WidgetUtil.getEventsByWidgetId(ub.getFid());
            }
        }
        if (events!=null){

            // Slot n is filled when the list has at least n entries and hidden otherwise. Three
            // events fill slots 1 to 3 and hide 4 and 5; an empty list hides all five; entries
            // past the fifth are ignored.
            if (events.size()>0){
                fillItem(context,views,0,R.id.ll_item1,R.id.tv_event_name1,R.id.tv_month1,R.id.tv_day1,R.id.tv_date_count1,"mappwidget5eventscountup_action_item_click1");
            }else {
                views.setViewVisibility(R.id.ll_item1, View.INVISIBLE);
            }

            if (events.size()>1){
                fillItem(context,views,1,R.id.ll_item2,R.id.tv_event_name2,R.id.tv_month2,R.id.tv_day2,R.id.tv_date_count2,"mappwidget5eventscountup_action_item_click2");
            }else {
                views.setViewVisibility(R.id.ll_item2, View.INVISIBLE);
            }

            if (events.size()>2){
                fillItem(context,views,2,R.id.ll_item3,R.id.tv_event_name3,R.id.tv_month3,R.id.tv_day3,R.id.tv_date_count3,"mappwidget5eventscountup_action_item_click3");
            }else {
                views.setViewVisibility(R.id.ll_item3, View.INVISIBLE);
            }

            if (events.size()>3){
                fillItem(context,views,3,R.id.ll_item4,R.id.tv_event_name4,R.id.tv_month4,R.id.tv_day4,R.id.tv_date_count4,"mappwidget5eventscountup_action_item_click4");
            }else {
                views.setViewVisibility(R.id.ll_item4, View.INVISIBLE);
            }

            if (events.size()>4){
                fillItem(context,views,4,R.id.ll_item5,R.id.tv_event_name5,R.id.tv_month5,R.id.tv_day5,R.id.tv_date_count5,"mappwidget5eventscountup_action_item_click5");
            }else {
                views.setViewVisibility(R.id.ll_item5, View.INVISIBLE);
            }

        }
        applyTheme(views);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    @Override
    public void refresh(Context context,boolean needReload) {
        try {
            // Resetting the cache makes onWidgetUpdate fetch the list again instead of redrawing
            // stale events.
            events = null;
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Only instances of this provider are updated; with none placed, nothing is redrawn.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, MAppWidget5EventsCountUp.class));
            if (appWidgetIds!=null&&appWidgetIds.length>0){
                onWidgetUpdate(context,appWidgetManager,appWidgetIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fillItem(Context context, RemoteViews views, int index,int item_id, int tv_event_name_id, int tv_month_id, int tv_day_id, int tv_date_count_id,String action_name) {
        // Shows the slot explicitly, so a filled slot is visible whatever visibility the layout
        // gives it.
        views.setViewVisibility(item_id,View.VISIBLE);

        Pair<Date, UserEvent> eventPair = events.get(index);
        Date next_show_time = eventPair.first;
        UserEvent next_event = eventPair.second;

        // The month and day texts come from the end datetime, not the start: elements 0 and 1 are
        // joined with a slash, then element 2 is the day.
        String[] event_date_time = DateUtils.getDateTimeSplit(next_event.getEvent_end_datetime().getTime());
        String tv_month_txt = event_date_time[0] + "/" + event_date_time[1];
        String tv_day_txt = event_date_time[2];

        views.setTextViewText(tv_event_name_id, next_event.getEvent_name());
        views.setTextViewText(tv_month_id, tv_month_txt);
        views.setTextViewText(tv_day_id, tv_day_txt);

        setItemClick(context,action_name,views,events.get(index).second.getId(),item_id);

        // The reminder date bounds the windows below; today and next_show_time are compared
        // against it in milliseconds.
        Date thisYearReminder = EventUtil.measureEndRemindDate(next_event);
        EventUtil.CheckEndTime(next_event).getTime();
        next_event.getEvent_datetime().getTime();

        Date today = DateUtils.getCurrentData();

        // Take a reminder at 200 and today at 100. A show time of 150 lies inside the window, so
        // the count is always written. A show time of 250 lies past the reminder, and the count is
        // written only if the repeat id differs from getRepeat("0"). A show time of 50 has already
        // passed, and the count is written only if the repeat id equals it. Today at or after the
        // reminder, or equal to the show time, matches no branch and leaves the count view
        // untouched.
        if(today.getTime() < next_show_time.getTime() && next_show_time.getTime() <= thisYearReminder.getTime()){

            String timeCountStr = WidgetUtil.getTimeCountStr(context, next_event.getEvent_end_datetime().getTime(), false, null);

            views.setTextViewText(tv_date_count_id, timeCountStr);//set days ago.
        }else if(today.getTime() < thisYearReminder.getTime() && next_show_time.getTime() > thisYearReminder.getTime()){
            if (!TextUtils.equals(next_event.getEvent_repeat_id(),CommonsDicUtil.getRepeat("0"))) {
                String timeCountStr = WidgetUtil.getTimeCountStr(context, next_event.getEvent_end_datetime().getTime(), false, null);
                views.setTextViewText(tv_date_count_id, timeCountStr);//set days ago.
            }
        }else if(today.getTime() < thisYearReminder.getTime() && today.getTime() > next_show_time.getTime()){
            if (TextUtils.equals(next_event.getEvent_repeat_id(),CommonsDicUtil.getRepeat("0"))) {
                String timeCountStr = WidgetUtil.getTimeCountStr(context, next_event.getEvent_end_datetime().getTime(), false, null);
                views.setTextViewText(tv_date_count_id, timeCountStr);//set days ago.
            }
        }
    }

    public final void setItemClick(Context context, String action, RemoteViews views,String event_id,int res_id){
        // Slot taps share request code 0, so PendingIntents are told apart only by their intent.
        // The distinct per-slot action keeps five separate ones; with one shared action,
        // FLAG_UPDATE_CURRENT would leave every slot carrying the last event id.
        Intent intentItem = new Intent(context, MAppWidget5EventsCountUp.class);
        intentItem.setAction(action);
        intentItem.putExtra(USER_EVENT_ID,event_id);
        PendingIntent pendingIntentItem = PendingIntent.getBroadcast(context, 0, intentItem,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(res_id, pendingIntentItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_widget_5_events_count_up;
    }

}

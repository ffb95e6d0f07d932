/*
 * Draws a widget with two event slots, each showing an event's name, its end date as month and day
 * text, and a count string. onWidgetUpdate loads the type 6 event list once into events, fills
 * each slot through fillItem or hides it, applies theme colours and pushes the views to every
 * placed instance. refresh clears that cache first, and slot taps come back as broadcasts that
 * onReceive turns into an event-detail launch.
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
 * Widget showing two count-up events (widget type 6).
 */

public class MAppWidget2EventsCountUp extends MAppWidget5Events {

    /**
     * Null until loaded; onWidgetUpdate fills it only while it is null, so refresh has to reset
     * it. Pair.first is the time compared against today in fillItem, and Pair.second is the event
     * drawn.
     */
    public List<Pair<Date, UserEvent>> events;

    public final void applyTheme(RemoteViews views) {
        // Theme 1 gives the dark colour and theme 2 white; any other value leaves all eight text
        // views transparent.
        int widgetTheme = WidgetUtil.getSpecificWidgetThemeByType(Utils.getApp(), 6);
        int color = Color.TRANSPARENT;
        if (widgetTheme==1){
            color = ContextCompat.getColor(Utils.getApp(),R.color.color_121214);
        }
        if (widgetTheme==2){
            color = ContextCompat.getColor(Utils.getApp(),R.color.white);
        }

        views.setTextColor(R.id.tv_event_name1,color);
        views.setTextColor(R.id.tv_month1,color);
        views.setTextColor(R.id.tv_day1,color);
        views.setTextColor(R.id.tv_date_count1,color);

        views.setTextColor(R.id.tv_event_name2,color);
        views.setTextColor(R.id.tv_month2,color);
        views.setTextColor(R.id.tv_day2,color);
        views.setTextColor(R.id.tv_date_count2,color);

        setWidgetBg(views,6);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class handles its own click and refresh actions first, and a refresh there runs
        // this class's refresh override.
        super.onReceive(context, intent);
        if (TextUtils.equals(intent.getAction(),"mappwidget2eventscountup_action_item_click1")
            ||TextUtils.equals(intent.getAction(),"mappwidget2eventscountup_action_item_click2")){
            goToEventDetail(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Does not call super.onUpdate, because the base version already calls onWidgetUpdate and
        // doing both would draw twice.
        onWidgetUpdate(context,appWidgetManager,appWidgetIds);
    }

    @Override
    public void onWidgetUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());

        // If no type 6 widget bean is in use, the list stays null, neither slot is touched and
        // only the theme is applied.
        if (events==null){
            WidgetBean ub = WidgetUtil.getUsingWidgetBeanByType(6);
            if (ub!=null){
                events = WidgetUtil.getEventsByWidgetId(ub.getFid());
            }
        }
        if (events!=null){

            // Slot 1 needs at least one entry and slot 2 at least two. With one event, slot 2 is
            // made invisible; with none, both are; further entries are ignored.
            if (events.size()>0){
                fillItem(context,views,0,R.id.ll_item1,R.id.tv_event_name1,R.id.tv_month1,R.id.tv_day1,R.id.tv_date_count1,"mappwidget2eventscountup_action_item_click1");
            }else {
                views.setViewVisibility(R.id.ll_item1, View.INVISIBLE);
            }

            if (events.size()>1){
                fillItem(context,views,1,R.id.ll_item2,R.id.tv_event_name2,R.id.tv_month2,R.id.tv_day2,R.id.tv_date_count2,"mappwidget2eventscountup_action_item_click2");
            }else {
                views.setViewVisibility(R.id.ll_item2, View.INVISIBLE);
            }

        }
        applyTheme(views);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    @Override
    public void refresh(Context context,boolean needReload) {
        try {
            // Without clearing the cache, onWidgetUpdate would redraw the list it loaded first.
            events = null;
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, MAppWidget2EventsCountUp.class));
            if (appWidgetIds!=null&&appWidgetIds.length>0){
                onWidgetUpdate(context,appWidgetManager,appWidgetIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fillItem(Context context, RemoteViews views, int index,int item_id, int tv_event_name_id, int tv_month_id, int tv_day_id, int tv_date_count_id,String action_name) {
        views.setViewVisibility(item_id,View.VISIBLE);

        Pair<Date, UserEvent> eventPair = events.get(index);
        Date next_show_time = eventPair.first;
        UserEvent next_event = eventPair.second;

        // The month text joins split elements 0 and 1 with a slash, and the day text is element 2,
        // both from the end datetime.
        String[] event_date_time = DateUtils.getDateTimeSplit(next_event.getEvent_end_datetime().getTime());
        String tv_month_txt = event_date_time[0] + "/" + event_date_time[1];
        String tv_day_txt = event_date_time[2];

        views.setTextViewText(tv_event_name_id, next_event.getEvent_name());
        views.setTextViewText(tv_month_id, tv_month_txt);
        views.setTextViewText(tv_day_id, tv_day_txt);

        setItemClick(context,action_name,views,events.get(index).second.getId(),item_id);

        Date thisYearReminder = EventUtil.measureEndRemindDate(next_event);
        EventUtil.CheckEndTime(next_event).getTime();
        next_event.getEvent_datetime().getTime();

        Date today = DateUtils.getCurrentData();

        // Worked in milliseconds with today 100 and reminder 200. A show time of 150 takes the
        // first branch and always sets the count. A show time of 250 sets it only when the repeat
        // id differs from getRepeat("0"). A show time of 50 sets it only when the repeat id equals
        // getRepeat("0"). If today is at or past the reminder, or equals the show time, no branch
        // matches and the count view keeps its layout text.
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

    /**
     * Every slot uses request code 0, so PendingIntents differ only by their intent. The distinct
     * per-slot action keeps two separate ones; with a shared action, FLAG_UPDATE_CURRENT would
     * leave both slots carrying the last event id.
     */
    public final void setItemClick(Context context, String action, RemoteViews views,String event_id,int res_id) {
        Intent intentItem = new Intent(context, MAppWidget2EventsCountUp.class);
        intentItem.setAction(action);
        intentItem.putExtra(USER_EVENT_ID,event_id);
        PendingIntent pendingIntentItem = PendingIntent.getBroadcast(context, 0, intentItem,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(res_id, pendingIntentItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_widget_2_events_count_up;
    }

}

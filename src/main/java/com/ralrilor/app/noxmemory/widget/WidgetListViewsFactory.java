/*
 * Serves the rows of a widget list from one static list of (date, event) pairs. onCreate and
 * onDataSetChanged both refill it through reloadData, and getCount and getViewAt read it. Each row
 * shows the name, a date and either the time left or the doing text, and its click carries the
 * event id.
 */
package com.ralrilor.app.noxmemory.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBean;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of the list widget (MAppWidget5Events, widget type 0): the events chosen for the widget in
 * the widget's order; reloadData() reads them again before the list is notified.
 */
public class WidgetListViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * This list is static and shared by every factory instance; reloadData swaps in a new list
     * rather than changing the old one.
     */
    public static List<Pair<Date, UserEvent>> events = new ArrayList<>();

    public Context context;

    public WidgetListViewsFactory(Context context, Intent intent) {
        this.context = context;
    }

    public static void reloadData() {
        WidgetBean bean = WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_BIG);
        // With no widget bean in use, the list becomes empty, so the widget shows no rows.
        events = bean == null ? new ArrayList<>() : WidgetUtil.getEventsByWidgetId(bean.getFid());
    }

    @Override
    public void onCreate() {
        reloadData();
    }

    @Override
    public void onDataSetChanged() {
        reloadData();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_widget_list);
        // The list can be replaced with a shorter one between getCount and this call; an
        // out-of-range position then gets the bare row layout.
        if (position >= events.size()) {
            return views;
        }
        Pair<Date, UserEvent> pair = events.get(position);
        UserEvent event = pair.second;
        long current = DateUtils.getCurrentData().getTime();
        long tillDay = EventUtil.measureEndRemindDate(event).getTime();
        // An event counts as one-time when its repeat id equals the dictionary's repeat value for
        // "0".
        boolean once = TextUtils.equals(event.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0"));
        // happening now, as MAppWidgetBlack's rows: today's date and the "doing" text
        boolean now = current < tillDay && (once ? current > pair.first.getTime() : pair.first.getTime() > tillDay);
        String[] day = DateUtils.getDateTimeSplit(now ? current : pair.first.getTime());
        views.setTextViewText(R.id.tv_event_name, event.getEvent_name());
        views.setTextViewText(R.id.tv_month, day[0] + "/" + day[1]);
        views.setTextViewText(R.id.tv_day, day[2]);
        // The time left is clamped to 0, so a date already past never yields a negative value.
        views.setTextViewText(R.id.tv_date_left, now ? StringUtil.getString(context, R.string.doing) : WidgetUtil.getTimeLeft(context, Math.max(0, pair.first.getTime() - current)));
        Intent fillIn = new Intent();
        // The fill-in intent only adds the event id under USER_EVENT_ID; the row's clicks are
        // handled by the widget's own PendingIntent.
        fillIn.putExtra(MAppWidget5Events.USER_EVENT_ID, event.getId());
        views.setOnClickFillInIntent(R.id.ll_item, fillIn);
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and hasStableIds is false, so the host does not treat a row id as
        // naming the same event after a reload.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}

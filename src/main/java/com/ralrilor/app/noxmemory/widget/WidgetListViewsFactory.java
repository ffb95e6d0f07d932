package com.ralrilor.app.noxmemory.widget;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBean;
import com.ralrilor.app.noxmemory.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of the list widget (MAppWidget5Events, widget type 0): the events chosen for the widget in
 * the widget's order; reloadData() reads them again before the list is notified.
 */
public class WidgetListViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    public static List<Pair<Date, UserEvent>> events = new ArrayList<>();

    public Context context;

    public WidgetListViewsFactory(Context context, Intent intent) {
        this.context = context;
    }

    public static void reloadData() {
        WidgetBean bean = WidgetUtil.getUsingWidgetBeanByType(WidgetUtil.TYPE_BIG);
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
        if (position >= events.size()) {
            return views;
        }
        Pair<Date, UserEvent> pair = events.get(position);
        UserEvent event = pair.second;
        String[] day = DateUtils.getDateTimeSplit(pair.first.getTime());
        views.setTextViewText(R.id.tv_event_name, event.getEvent_name());
        views.setTextViewText(R.id.tv_month, day[0] + "/" + day[1]);
        views.setTextViewText(R.id.tv_day, day[2]);
        views.setTextViewText(R.id.tv_date_left, WidgetUtil.getTimeLeft(context, Math.max(0, pair.first.getTime() - DateUtils.getCurrentData().getTime())));
        Intent fillIn = new Intent();
        fillIn.putExtra(MAppWidget5Events.USER_EVENT_ID, event.getId());
        views.setOnClickFillInIntent(R.id.ll_item, fillIn);
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}

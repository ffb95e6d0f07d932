/*
 * Draws a two-row home-screen widget from the events of the in-use widget record of type 1. The
 * events field caches that list until refresh clears it. Both onUpdate and refresh lead to
 * onWidgetUpdate. For each of the first two events it fills a row with the name, a month/day
 * label, and either a time-left string or the doing text. It then sets the text colours from the
 * theme and the background, and pushes one RemoteViews to every widget id it was given. Each row
 * has a click PendingIntent back to this provider, and onReceive sends the two row actions to
 * goToEventDetail.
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
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBean;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class MAppWidgetBlack extends MAppWidget5Events {


    /**
     * Cached date/event pairs for the rows; null means not loaded, so the next onWidgetUpdate
     * queries the widget records again. Only entries 0 and 1 are ever shown.
     */
    public List<Pair<Date, UserEvent>> events;


    /**
     * Attaches a broadcast click to view el that returns to this provider with the given action
     * and the event id under user_event_id. Request code 0 with FLAG_UPDATE_CURRENT makes intents
     * with the same action share one PendingIntent, and each call replaces its extras. Each row
     * therefore needs its own action string to keep its own id.
     */
    public final void setItemClickIntent(Context context, String action, RemoteViews remoteViews, String id, int el) {
        Intent wedgetIntent = new Intent(context, MAppWidgetBlack.class);
        wedgetIntent.setAction(action);
        wedgetIntent.putExtra("user_event_id", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, wedgetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(el, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast goes to the superclass first. Only the two row-click actions are then
        // also handed to goToEventDetail with the clicked row's event id.
        super.onReceive(context, intent);
        if (TextUtils.equals(intent.getAction(), "action_white_item_click1")
                || TextUtils.equals(intent.getAction(), "action_white_item_click2")) {
            goToEventDetail(context, intent);
            return;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A system update takes the same path as refresh but keeps any cached events instead of
        // reloading them.
        onWidgetUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_widget_white;
    }

    @Override
    public void onWidgetUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //create remoteViews and update data
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());
        /*1、事件2、倒数日3、正数日*/
        if (null == events) {
            // Type 1 follows the numbering in the comment above. If no in-use record exists,
            // events stays null, the row views keep their layout content and only colours and
            // background are applied.
            WidgetBean bean = WidgetUtil.getUsingWidgetBeanByType(1);
            if (null != bean) {
                events = WidgetUtil.getEventsByWidgetId(bean.getFid());
            }
        }
        if (null != events) {
            if (events.size() > 0) {
                remoteViews.setViewVisibility(R.id.ll_item1, View.VISIBLE);
                Pair<Date, UserEvent> pairEvents = events.get(0);
                Date date = pairEvents.first;
                UserEvent userEvent = pairEvents.second;
                // The first two split parts are joined with a slash to form the month label, and
                // the third part becomes the day label.
                String[] day = DateUtils.getDateTimeSplit(date.getTime());
                String month = day[0] + "/" + day[1];
                String nd = day[2];
                remoteViews.setTextViewText(R.id.tv_event_name1, userEvent.getEvent_name());
                remoteViews.setTextViewText(R.id.tv_month1, month);
                remoteViews.setTextViewText(R.id.tv_day1, nd);
                // Action click1 gives this row its own PendingIntent, so the second row's id
                // cannot overwrite it.
                setItemClickIntent(context, "action_white_item_click1",
                        remoteViews, events.get(0).second.getId(), R.id.ll_item1);
                long tillDay = EventUtil.measureEndRemindDate(userEvent).getTime();//最后时间
                // countTime is the event's span from its start to CheckEndTime. Subtracting it
                // from tillDay gives countStart, the start of the window that ends at tillDay.
                long countTime = EventUtil.CheckEndTime(userEvent).getTime() - userEvent.getEvent_datetime().getTime();
                long current = DateUtils.getCurrentData().getTime();
                long countStart = tillDay - countTime;
                // Upcoming case: the shown date is still ahead and not past tillDay. With tillDay
                // 10 000 ms, countTime 3 000 ms and current 5 000 ms, countStart is 7 000 and
                // getTimeLeft receives 2 000 ms.
                if (current < date.getTime() && date.getTime() <= tillDay) {
                    String str = WidgetUtil.getTimeLeft(context, countStart - current);
                    remoteViews.setTextViewText(R.id.tv_date_left1, str);
                } else if ((current < tillDay && date.getTime() > tillDay && !TextUtils.equals(userEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0"))) ||
                        (current < tillDay && current > date.getTime() && TextUtils.equals(userEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0")))) {
                    String str = StringUtil.getString(context, R.string.doing);
                    remoteViews.setTextViewText(R.id.tv_date_left1, str);

                    // In-progress case: this applies before tillDay for an event whose shown date
                    // lies past tillDay and whose repeat id differs from getRepeat("0"), or for a
                    // getRepeat("0") event whose date has passed. The clock is read again and the
                    // month and day labels switch to today. If neither case holds, tv_date_left1
                    // keeps the layout's text.
                    long current1 = DateUtils.getCurrentData().getTime();
                    String[] day1 = DateUtils.getDateTimeSplit(current1);
                    String month1 = day1[0] + "/" + day1[1];
                    String nd1 = day1[2];
                    remoteViews.setTextViewText(R.id.tv_month1, month1);
                    remoteViews.setTextViewText(R.id.tv_day1, nd1);
                }
            } else {
                // INVISIBLE keeps the row's space, so the second row stays in place when the first
                // is empty.
                remoteViews.setViewVisibility(R.id.ll_item1, View.INVISIBLE);
            }
            // The second row repeats the first row's logic on events.get(1), using the suffix-2
            // views and action click2.
            if (events.size() > 1) {
                remoteViews.setViewVisibility(R.id.ll_item2, View.VISIBLE);
                Pair<Date, UserEvent> pairEvents = events.get(1);
                Date date = pairEvents.first;
                UserEvent userEvent = pairEvents.second;
                String[] day = DateUtils.getDateTimeSplit(date.getTime());
                String month = day[0] + "/" + day[1];
                String nd = day[2];
                remoteViews.setTextViewText(R.id.tv_event_name2, userEvent.getEvent_name());
                remoteViews.setTextViewText(R.id.tv_month2, month);
                remoteViews.setTextViewText(R.id.tv_day2, nd);
                setItemClickIntent(context, "action_white_item_click2",
                        remoteViews, events.get(1).second.getId(), R.id.ll_item2);
                long tillDay = EventUtil.measureEndRemindDate(userEvent).getTime();//最后时间
                long countTime = EventUtil.CheckEndTime(userEvent).getTime() - userEvent.getEvent_datetime().getTime();
                long current = DateUtils.getCurrentData().getTime();
                long countStart = tillDay - countTime;
                if (current < date.getTime() && date.getTime() <= tillDay) {
                    String str = WidgetUtil.getTimeLeft(context, countStart - current);
                    remoteViews.setTextViewText(R.id.tv_date_left2, str);
                } else if ((current < tillDay && date.getTime() > tillDay && !TextUtils.equals(userEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0"))) ||
                        (current < tillDay && current > date.getTime() && TextUtils.equals(userEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0")))) {
                    String str = StringUtil.getString(context, R.string.doing);
                    remoteViews.setTextViewText(R.id.tv_date_left2, str);

                    long current1 = DateUtils.getCurrentData().getTime();
                    String[] day1 = DateUtils.getDateTimeSplit(current1);
                    String month1 = day1[0] + "/" + day1[1];
                    String nd1 = day1[2];
                    remoteViews.setTextViewText(R.id.tv_month2, month1);
                    remoteViews.setTextViewText(R.id.tv_day2, nd1);
                }
            } else {
                remoteViews.setViewVisibility(R.id.ll_item2, View.INVISIBLE);
            }
        }
        // Theme 1 selects color_121214 and theme 2 selects white. Any other value leaves
        // colorString at 0, which as an ARGB int is fully transparent.
        int theme = WidgetUtil.getSpecificWidgetThemeByType(Utils.getApp(), 1);
        int colorString = 0;
        if (theme == 1) {
            colorString = ContextCompat.getColor(Utils.getApp(), R.color.color_121214);
        }
        if (theme == 2) {
            colorString = ContextCompat.getColor(Utils.getApp(), R.color.white);
        }
        // All eight text views get the colour, including rows that are hidden and the case where
        // events is null.
        remoteViews.setTextColor(R.id.tv_event_name1, colorString);
        remoteViews.setTextColor(R.id.tv_month1, colorString);
        remoteViews.setTextColor(R.id.tv_day1, colorString);
        remoteViews.setTextColor(R.id.tv_date_left1, colorString);
        remoteViews.setTextColor(R.id.tv_event_name2, colorString);
        remoteViews.setTextColor(R.id.tv_month2, colorString);
        remoteViews.setTextColor(R.id.tv_day2, colorString);
        remoteViews.setTextColor(R.id.tv_date_left2, colorString);
        // Background for widget type 1, applied before the single updateAppWidget call.
        setWidgetBg(remoteViews, 1);
        //update appwidget
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    @Override
    public void refresh(Context mContext, boolean initFlag) {
        try {
            // Clearing the cache makes onWidgetUpdate reload events from the widget records.
            events = null;
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            ComponentName componentName = new ComponentName(mContext, MAppWidgetBlack.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            // With no placed instances there is nothing to draw, so the reload is skipped. Any
            // exception is printed and swallowed, which leaves the widget as it was.
            if (null != appWidgetIds && appWidgetIds.length > 0) {
                onWidgetUpdate(mContext, appWidgetManager, appWidgetIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Renders a small widget showing the weekday, battery percentage, hour, minute and date, coloured
 * by the theme stored for type TYPE_SMALL4. Taps on the widget send a broadcast back to this same
 * receiver. onUpdate and refresh both lead to onWidgetUpdate, which builds one RemoteViews and
 * applies it to all of the given widget ids. refresh looks up the placed ids itself and does
 * nothing when there are none. onReceive handles the tap action by opening either the home screen
 * or the splash screen with a tab value taken from preferences.
 */
package com.ralrilor.app.noxmemory.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.home.SplashActivity;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;

import java.util.Date;

public class MAppWidgetSystemInformation extends MAppWidget5Events {

    @Override
    public void onWidgetUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), getLayoutId());

        String weekdaySuffix = DateUtils.getWeekday(DateUtils.getCurrentData());
        String weekday = weekdaySuffix;

        rv.setTextViewText(R.id.tv_weekday, weekday);


        int baffleryLevel = ComnUtil.getBatteryLevel();
        rv.setTextViewText(R.id.tv_battery_left, baffleryLevel + "%");

        Date currentTime = DateUtils.getCurrentData();
        long timeMillis = currentTime.getTime();
        // The hour and minute are read from indexes 3 and 4 of the split, so getDateTimeSplit must
        // return at least five parts.
        String[] timeSplit = DateUtils.getDateTimeSplit(timeMillis);
        String hour = timeSplit[3];
        String minute = timeSplit[4];

        rv.setTextViewText(R.id.tv_hour, hour);
        rv.setTextViewText(R.id.tv_minute, minute);
        rv.setTextViewText(R.id.tv_date, DateUtils.getDateStr(context, timeMillis, "."));


        // The theme resolves to white when no widget of type TYPE_SMALL4 is in use, and to black
        // or white from dark mode when it is stored as same-as-system.
        int theme = WidgetUtil.getSpecificWidgetThemeByType(Utils.getApp(), WidgetUtil.TYPE_SMALL4);
        // The colour stays 0, a fully transparent colour int, if the theme turns out to be neither
        // white nor black.
        int textColor = 0;
        // This is the date background for the white theme; only the black theme swaps it for the
        // white-tinted shape.
        int bgId = R.drawable.shape_rectangle_121214_10_percent_c8dp;
        // The click is bound to the whole container, so a tap anywhere on the widget fires the
        // action that onReceive checks for.
        bindClickIntent(context, "mappwidgetsysteminformation_action_click", rv, R.id.ll_container);
        if (theme == WidgetUtil.THEME_WHITE) {
            textColor = ContextCompat.getColor(Utils.getApp(), R.color.color_121214);
        }
        if (theme == WidgetUtil.THEME_BLACK){
            textColor = ContextCompat.getColor(Utils.getApp(), R.color.white);
            bgId = R.drawable.shape_rectangle_white_10_percent_c8dp;
        }


        rv.setTextColor(R.id.tv_hour, textColor);
        rv.setTextColor(R.id.tv_minute, textColor);
        rv.setTextColor(R.id.tv_hour_unit, textColor);
        rv.setTextColor(R.id.tv_minute_unit, textColor);
        rv.setTextColor(R.id.tv_time_split, textColor);
        rv.setTextColor(R.id.tv_date, textColor);
        // RemoteViews cannot set a background directly, so it calls the view's
        // setBackgroundResource method by name with the drawable id.
        rv.setInt(R.id.tv_date, "setBackgroundResource", bgId);

        setWidgetBg(rv, WidgetUtil.TYPE_SMALL4);

        // 告诉AppWidgetManager来更新当前应用程序小部件
        appWidgetManager.updateAppWidget(appWidgetIds, rv);

    }


    /**
     * The explicit component means the broadcast comes back to this class. Request code 0 with
     * FLAG_UPDATE_CURRENT means each action string maps to one reused PendingIntent whose extras
     * are replaced.
     */
    public final void bindClickIntent(Context context, String clickIntentAction, RemoteViews rv, int targetViewId) {
        Intent clickIntent = new Intent(context, MAppWidgetSystemInformation.class);
        clickIntent.setAction(clickIntentAction);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(targetViewId, pi);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(action, "mappwidgetsysteminformation_action_click")) {
            // The stored location maps to the tab value passed on: 1 gives 13, 2 gives 4, 3 gives
            // 14, and 0 or any other value keeps 1.
            int homeTabLocation = SPUtils.getInstance().getInt("sp_home_tab_location", 0);
            int whichTab = 1;
            if (homeTabLocation == 1) {
                whichTab = 13;
            }
            if (homeTabLocation == 2) {
                whichTab = 4;
            }
            if (homeTabLocation == 3) {
                whichTab = 14;
            }
            // If an activity of the app is still alive, the home screen opens directly; otherwise
            // the launch goes through the splash screen with the same tab value.
            if (ActivityUtils.getActivityList().size() > 0) {
                HomeTabActivity.launchActivity(context, whichTab, null);
            } else {
                SplashActivity.launchActivity(context, whichTab, null);
            }
        }
    }


    /**
     * A system update request renders the same way as an in-app refresh.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        onWidgetUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_widget_system_info;
    }


    @Override
    public void refresh(Context context, boolean isAddEventFromWidget) {
        try {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, MAppWidgetSystemInformation.class);
            int[] appWidgetIds = mgr.getAppWidgetIds(cn);
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                onWidgetUpdate(context, mgr, appWidgetIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

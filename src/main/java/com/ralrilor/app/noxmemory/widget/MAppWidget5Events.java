/*
 * Base app-widget provider: it shows events in a list backed by a remote adapter, opens the event
 * detail screen when an item is tapped, and keeps the background in step with the type 0 theme.
 * Updates rebuild remoteViews through initRemoteViews, reload the list data and push to every
 * instance. refresh instead only invalidates the list, and rebuilds only when isNeedChangeBg
 * reports a theme change. Subclasses reuse goToEventDetail, setWidgetBg and the receive logic, and
 * override getLayoutId, onWidgetUpdate and refresh.
 */
package com.ralrilor.app.noxmemory.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.analytics.EventProperty;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.home.SplashActivity;


/**
 * Widget listing events in a list view (widget type 0).
 */

public class MAppWidget5Events extends AppWidgetProvider {
    public static final String ACTION_REFRESH = "action_refresh";
    public static final String ACTION_ITEM_CLICK = "action_item_click";
    public static final String USER_EVENT_ID = "user_event_id";

    /**
     * One shared static intent. Each static refresh call overwrites its need_reload extra before
     * sending, so the extra reflects the latest call.
     */
    public static Intent refreshIntent = new Intent(ACTION_REFRESH);

    public RemoteViews remoteViews;
    /**
     * Last background drawable set by setWidgetBg on this instance. The value -1 means none has
     * been set yet, which makes isNeedChangeBg return true.
     */
    public int backgroundRes = -1;

    public static void refresh(boolean needReport) {
        refreshIntent.putExtra("need_reload", needReport);
        LocalBroadcastManager.getInstance(Utils.getApp()).sendBroadcast(refreshIntent);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        DataAnalytics.getInstance().sendEventLog("widgets_used", new BundleWrapper());
    }

    public void goToEventDetail(Context context, Intent intent){
        String user_event_id = intent.getStringExtra(USER_EVENT_ID);
        // When any activity is alive, the home screen is launched directly with the event id;
        // otherwise the launch goes through the splash screen.
        if (ActivityUtils.getActivityList().size() > 0){
            HomeTabActivity.launchActivity(context, 2, new Object[]{user_event_id});
        }else {
            SplashActivity.launchActivity(context, 2, new Object[]{user_event_id});
        }
        DataAnalytics.getInstance().sendEventLog("app_open", new BundleWrapper(EventProperty.LAUNCH_MODE_WIDGET));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts, such as updates to onUpdate, before the
        // custom actions are checked.
        super.onReceive(context, intent);

        if (TextUtils.equals(intent.getAction(), ACTION_ITEM_CLICK)){
            goToEventDetail(context,intent);
        }
        if (TextUtils.equals(intent.getAction(), ACTION_REFRESH)) {
            try {
                // Failures during refresh are printed rather than propagated out of onReceive.
                refresh(context,intent.getBooleanExtra("need_reload", false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initRemoteViews(Context context){
        this.remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());

        //setRemoteAdapter
        Intent intentSvice = new Intent(context, ListWidgetServiceBlack.class);
        // List rows come from ListWidgetServiceBlack. Row clicks are merged into the pending
        // intent template set below, so they arrive at this class as ACTION_ITEM_CLICK broadcasts.
        remoteViews.setRemoteAdapter(R.id.listView, intentSvice);

        //setOnClickPendingIntent template
        Intent intentItem = new Intent(context, MAppWidget5Events.class);
        intentItem.setAction(ACTION_ITEM_CLICK);
        PendingIntent pendingIntentItem = PendingIntent.getBroadcast(context, 0, intentItem,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setPendingIntentTemplate(R.id.listView, pendingIntentItem);

        setWidgetBg(this.remoteViews, 0);

    }

    /**
     * 判断背景是否需要更换
     */
    public boolean isNeedChangeBg(){
        int i = WidgetUtil.getSpecificWidgetThemeByType(Utils.getApp(), 0);
        int newBackgroundRes = 0;
        // Maps theme 2 to the black background, theme 1 to the white one, and anything else to 0.
        // It returns true whenever that differs from backgroundRes; for example, theme 1 with
        // backgroundRes still at -1 gives true.
        if (i == 2) {
            newBackgroundRes = R.drawable.widget_black_bg;
        }
        if (i == 1) {
            newBackgroundRes = R.drawable.widget_white_bg;
        }
        if (newBackgroundRes != backgroundRes){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        onWidgetUpdate(context,appWidgetManager,appWidgetIds);
    }

    public void onWidgetUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
        initRemoteViews(context);
        WidgetListViewsFactory.reloadData();
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    public void setWidgetBg(RemoteViews rv, int type){
        int i = WidgetUtil.getSpecificWidgetThemeByType(Utils.getApp(), type);
        // backgroundRes changes only for themes 1 and 2; for any other theme it keeps its previous
        // value, which is still applied. Subclasses call this too, so they overwrite the same
        // field.
        if (i == 2) {
            backgroundRes = R.drawable.widget_black_bg;
        }
        if (i == 1) {
            backgroundRes = R.drawable.widget_white_bg;
        }
        rv.setInt(R.id.ll_container, "setBackgroundResource", backgroundRes);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    /**
     * The flag only decides whether a view event is logged; the list data is reloaded either way.
     */
    public void refresh(Context context, boolean needReport) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, MAppWidget5Events.class));
            if (appWidgetIds!=null&&appWidgetIds.length>0){
                if (needReport){
                    DataAnalytics.getInstance().sendEventLog("widgets_view", new BundleWrapper());
                }
                WidgetListViewsFactory.reloadData();
                // 刷新列表
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listView);
                // A full rebuild through onWidgetUpdate happens only when the background must
                // change; otherwise only the list contents are refreshed in place.
                if (isNeedChangeBg()){
                    onWidgetUpdate(context,appWidgetManager,appWidgetIds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getLayoutId(){
        return R.layout.app_widget_black;
    }

}

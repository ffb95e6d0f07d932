/*
 * Reacts to a system clock change by rescheduling reminder alarms, refreshing the five-event
 * widget and posting an EventListReloadEvent on the default EventBus so that open event lists
 * reload. Broadcasts with any other action, or with no action at all, are ignored.
 */
package com.ralrilor.app.noxmemory.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.utils.RemindEventHandler;
import com.ralrilor.app.noxmemory.widget.MAppWidget5Events;

import org.greenrobot.eventbus.EventBus;

public class TimeSetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = "action= " + intent.getAction();
        if (TextUtils.equals(Intent.ACTION_TIME_CHANGED, intent.getAction())) {
            RemindEventHandler.resetAlarm();
            MAppWidget5Events.refresh(true);
            EventBus.getDefault().post(new EventListReloadEvent());
        }
    }
}

/*
 * Three static helpers each build and show a non-cancelable action-sheet AlertView with one
 * confirm entry and a cancel button. Each wraps the caller's listener: the wrapper does its own
 * work, forwards the same object and position, then dismisses the sheet when the clicked object is
 * the AlertView. Only show adds a side effect, soft-deleting a stored event before the caller
 * hears about the click.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.utils.RemindEventHandler;

import org.greenrobot.eventbus.EventBus;

public class DeleteAlertViewCreater {

    public static void show(Context activity, String eventId, OnItemClickListener clickListener) {
        AlertView alertView = new AlertView(null, activity.getString(R.string.sure), activity.getString(R.string.cancel),
                new String[]{activity.getString(R.string.sure_text)}, null, activity, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the only confirm entry. Any other position, or an id with
                        // no stored event, skips deletion but still reaches the caller's listener.
                        if (position == 0) {
                            UserEvent userEvent = UserEventDaoMgr.listOne(eventId);
                            if (userEvent != null) {
                                // The record is not removed. It is marked with yn 1 and written
                                // back through insert, and its alarm is cancelled using the loaded
                                // record before that write.
                                userEvent.setYn(1L);
                                RemindEventHandler.cancleAlarm(userEvent);
                                UserEventDaoMgr.insert(userEvent);
                                // After saving, the change is announced twice: a local broadcast
                                // carrying the event id, and an EventListReloadEvent on the
                                // default EventBus.
                                Intent intent = new Intent("action_event_delete");
                                intent.putExtra("event_id", userEvent.getId());
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                EventBus.getDefault().post(new EventListReloadEvent());
                            }
                        }
                        if (clickListener != null) clickListener.onItemClick(o, position);
                        if (o instanceof AlertView) {
                            ((AlertView) o).dismiss();
                        }
                    }
                });
        // setCancelable(false) keeps outside taps from closing the sheet, so it closes through the
        // wrapper's dismiss.
        alertView.setCancelable(false);
        alertView.show();
    }

    /**
     * Shows the same sheet without side effects, using the caller's message and a fixed confirm
     * label.
     */
    public static void comnShow(Context context, String message, OnItemClickListener clickListener) {
        AlertView alertView = new AlertView(null, message, context.getString(R.string.cancel),
                new String[]{context.getString(R.string.sure_text)}, null, context, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (clickListener != null) clickListener.onItemClick(o, position);
                        if (o instanceof AlertView) {
                            ((AlertView) o).dismiss();
                        }
                    }
                });
        alertView.setCancelable(false);
        alertView.show();
    }

    //alertView with caller-supplied title, cancel and confirm texts
    public static void customShow(Context activity, String title, String cancel, String confirm, OnItemClickListener clickListener) {
        AlertView alertView = new AlertView(null, title, cancel,
                new String[]{confirm}, null, activity, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (clickListener != null) clickListener.onItemClick(o, position);
                        if (o instanceof AlertView) {
                            ((AlertView) o).dismiss();
                        }
                    }
                });
        alertView.setCancelable(false);
        alertView.show();
    }
}

/*
 * Builds its question from the event name in the arguments; Cancel only closes the sheet, and Ok
 * closes it before touching the stored event. The event is looked up by id when Ok is pressed, not
 * when the sheet opens, so it reflects the latest saved state.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.ui.base.BasePromptPager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.utils.RemindEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirmation sheet for deleting an event from the home list ("event_id", "event_name"). Ok
 * deletes softly, as the other delete paths do: the alarms are cancelled, yn is set to 1 and the
 * event is written back; then the lists reload.
 */
public class HomeEventDeletePager extends BasePromptPager {
    public String eventId;
    public String eventName;

    public HomeEventDeletePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host, args);
    }

    @Override
    public void initValue(Bundle args) {
        eventId = args.getString("event_id");
        // The name defaults to empty, so the prompt never shows "null"; the id has no default.
        eventName = args.getString("event_name", "");
    }

    @Override
    public String getDeletePromptText(Context context) {
        // The parts are joined with nothing added: the prompt string, then a name such as "Trip",
        // then "?", with no space before the name.
        return getString(R.string.sure_event) + eventName + "?";
    }

    @Override
    public String getCancelText(Context context) {
        return getString(R.string.cancel);
    }

    @Override
    public String getOkText(Context context) {
        return getString(R.string.sure_text);
    }

    @Override
    public void onCancel(Context context) {
        mHost.dismiss();
    }

    @Override
    public void onOk(Context context) {
        mHost.dismiss();
        UserEvent userEvent = UserEventDaoMgr.listOne(eventId);
        // An id with no stored event does nothing: no alarm is changed and no reload is posted.
        if (userEvent != null) {
            RemindEventHandler.cancleAlarm(userEvent);
            // Alarms are cancelled before yn changes, and insert writes the same record back
            // instead of removing it, so the row stays in the database.
            userEvent.setYn(1L);
            UserEventDaoMgr.insert(userEvent);
            EventBus.getDefault().post(new EventListReloadEvent());
        }
    }
}

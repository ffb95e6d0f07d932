/*
 * A bottom-sheet prompt that reads no arguments: it supplies three fixed texts, and each button
 * closes the host sheet and then posts an AddEventEventBusBean to the default EventBus. The editor
 * receives the answer only while it is registered on that bus.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.ui.base.BasePromptPager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks whether to leave the event editor without saving. Either answer goes back to
 * AddEventActivity as message MSG_CANCEL_EDIT; only "give up" carries cancelEdit true.
 */
public class CancelEditPager extends BasePromptPager {

    public CancelEditPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host, args);
    }

    /**
     * Nothing is read from params, because all the texts are fixed.
     */
    @Override
    public void initValue(Bundle params) {
    }

    @Override
    public String getDeletePromptText(Context context) {
        return getString(R.string.giveup_new_event);
    }

    @Override
    public String getCancelText(Context context) {
        return getString(R.string.continue_edit);
    }

    @Override
    public String getOkText(Context context) {
        return getString(R.string.giveup_modify);
    }

    @Override
    public void onCancel(Context context) {
        // The sheet is dismissed first and the answer is posted afterwards; continuing to edit
        // still sends a message, with the flag false.
        mHost.dismiss();
        postResult(false);
    }

    @Override
    public void onOk(Context context) {
        mHost.dismiss();
        postResult(true);
    }

    /**
     * Both buttons go through this method, so the message type stays the same and only the flag
     * differs; setMagType is the setter's name as it stands.
     */
    public final void postResult(boolean cancelEdit) {
        AddEventEventBusBean bean = new AddEventEventBusBean();
        bean.setMagType(AddEventActivity.MSG_CANCEL_EDIT);
        bean.setCancelEdit(cancelEdit);
        EventBus.getDefault().post(bean);
    }
}

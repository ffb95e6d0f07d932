/*
 * Confirmation prompt for deleting a reminder, built on BasePromptPager, which takes the button
 * labels and the prompt text from the overridden getters. Both buttons dismiss the host sheet and
 * then post an EventRemindDeleteEventBusBean whose ok flag is false for back and true for ok.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.EventRemindDeleteEventBusBean;
import com.ralrilor.app.noxmemory.ui.base.BasePromptPager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;

import org.greenrobot.eventbus.EventBus;

public class EventRemindDeletePager extends BasePromptPager {

    public String remindName;

    public EventRemindDeletePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host, args);
    }

    @Override
    public void onCancel(Context context) {
        mHost.dismiss();
        postResult(false);
    }

    @Override
    public void onOk(Context context) {
        mHost.dismiss();
        postResult(true);
    }

    @Override
    public String getCancelText(Context context) {
        return getString(R.string.back);
    }

    @Override
    public String getDeletePromptText(Context context) {
        // The reminder name comes from the remind_name bundle entry read in initValue. When it is
        // absent, an empty string is formatted in, so the text never shows "null".
        return String.format(getString(R.string.sure_delete_remind), remindName != null ? remindName : "");
    }

    @Override
    public String getOkText(Context context) {
        return getString(R.string.ok);
    }

    @Override
    public void initValue(Bundle bundle) {
        remindName = bundle.getString("remind_name");
    }

    public final void postResult(boolean isOk) {
        EventRemindDeleteEventBusBean bean = new EventRemindDeleteEventBusBean();
        bean.setOk(isOk);
        EventBus.getDefault().post(bean);
    }

}

/*
 * Confirmation page asking whether to clear all search history, shown inside a
 * BaseSwitchBottomSheetFragment host. OK posts a DeleteHistoryEventBusBean on the default EventBus
 * and then dismisses the host. Cancel only dismisses. The clearing itself is left to whatever
 * subscribes to that event.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.DeleteHistoryEventBusBean;
import com.ralrilor.app.noxmemory.ui.base.BasePromptPager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;

import org.greenrobot.eventbus.EventBus;

public class DiscoverSearchDeleteHistoryPager extends BasePromptPager {
    public DiscoverSearchDeleteHistoryPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host, args);
    }

    /**
     * The page reads nothing from args, since all its texts are fixed string resources.
     */
    @Override
    public void initValue(Bundle args) {

    }

    @Override
    public boolean showWarning() {
        return false;
    }

    @Override
    public String getDeletePromptText(Context context) {
        return getString(R.string.confirm_clear_all_search_history);
    }

    @Override
    public String getOkText(Context context) {
        return getString(R.string.ok);
    }

    @Override
    public String getCancelText(Context context) {
        return getString(R.string.cancel);
    }

    @Override
    public void onOk(Context context) {
        DeleteHistoryEventBusBean bean = new DeleteHistoryEventBusBean();
        // The event carries no data; its type alone signals the request to clear.
        EventBus.getDefault().post(bean);
        mHost.dismiss();
    }

    @Override
    public void onCancel(Context context) {
        mHost.dismiss();
    }
}

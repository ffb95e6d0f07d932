/*
 * Single-button dialog with the tips title, the empty-events message and an OK button. Pressing
 * the button posts a WidgetLibEmptyEvent on the default EventBus, and subscribers decide the
 * response.
 */
package com.ralrilor.app.noxmemory.ui.home;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetLibEmptyEvent;
import com.ralrilor.app.noxmemory.ui.views.commondialog.BaseSingleButtonDialog;

import org.greenrobot.eventbus.EventBus;

public class EmptyEventDialog extends BaseSingleButtonDialog {

    @Override
    public void onOperate() {
        EventBus.getDefault().post(new WidgetLibEmptyEvent());
    }

    @Override
    public int getContentRes() {
        return R.string.widget_lib_empty_events;
    }

    @Override
    public int getOperateRes() {
        return R.string.ok;
    }

    @Override
    public int getTitleRes() {
        return R.string.tips;
    }
}

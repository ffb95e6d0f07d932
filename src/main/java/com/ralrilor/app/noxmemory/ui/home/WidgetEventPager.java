/*
 * Opens with one of two options checked, chosen by whether the widget named in the bundle already
 * has its own events. Choosing either option posts its event on EventBus and closes the sheet; a
 * tap on the outer container closes it with no event.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.WidgetEventSelectEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.WidgetEventSelectFinishEvent;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.widget.WidgetUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 桌面微件事件选择弹窗: the default events, or the user's own choice (EventSelectActivity)
 */
public class WidgetEventPager extends BasePager<BaseSwitchBottomSheetFragment> {

    public WidgetEventPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle data) {
        super(context, host);
        // The bundle must carry widget_id. custom is true when WidgetUtil finds events stored for
        // that widget, and the two check views below are always set to opposite states.
        boolean custom = WidgetUtil.isWidgetHasEvents(data.getString("widget_id"));
        ((CircleWithShadedView) rootView.findViewById(R.id.cwdv_select_default)).setCheck(!custom);
        ((CircleWithShadedView) rootView.findViewById(R.id.cwdv_select_custom)).setCheck(custom);
        ((TextView) rootView.findViewById(R.id.tv_default)).setText(R.string.widget_event_default_v2);
        ((TextView) rootView.findViewById(R.id.tv_custom)).setText(R.string.widget_event_custom);
        rootView.findViewById(R.id.rl_container).setOnClickListener(v -> mHost.dismiss());
        // Default posts a finish event carrying an empty string. Custom posts a select event and
        // leaves the final choice to whoever receives it.
        rootView.findViewById(R.id.cl_default).setOnClickListener(v -> select(new WidgetEventSelectFinishEvent("")));
        rootView.findViewById(R.id.cl_custom).setOnClickListener(v -> select(new WidgetEventSelectEvent()));
    }

    /**
     * Posts before asking the host to close.
     */
    public final void select(Object event) {
        EventBus.getDefault().post(event);
        mHost.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_widget_event;
    }
}

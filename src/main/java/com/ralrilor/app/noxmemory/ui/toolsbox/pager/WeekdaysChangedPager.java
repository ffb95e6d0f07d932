/*
 * Shows a confirm or cancel prompt about updating weekdays inside a bottom-sheet host. Every
 * choice dismisses the host and posts an UpdateWeekdaysEvent on the default EventBus: true for the
 * sure button, and false for cancel or a tap on the outer container. The constructor uses the
 * @BindView fields straight after super(context, host), so the base constructor must have bound
 * them already. The theme hooks recolour the same views for dark and light modes.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.UpdateWeekdaysEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class WeekdaysChangedPager extends BasePager<BaseSwitchBottomSheetFragment> {
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.v_line1)
    public View vLine1;
    @BindView(R.id.v_line2)
    public View vLine2;

    public WeekdaysChangedPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host);
        // A tap on the outer container outside the content counts as cancel and posts false, just
        // like the cancel button.
        rlContainer.setOnClickListener(v -> {
            mHost.dismiss();
            EventBus.getDefault().post(new UpdateWeekdaysEvent(false));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This listener only reports the click to analytics. Because the inner layout now handles
        // its own clicks, taps on the content stay there and do not dismiss the sheet through
        // rlContainer.
        llClick.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        tvSure.setText(R.string.update_weekdays_sure);
        tvCancel.setText(R.string.update_weekdays_cancel);
        // The sure button is debounced with an explicit 500 ms window, so repeated fast taps
        // cannot post several true events.
        NoxClickUtils.applyGlobalDebouncing(tvSure, 500L, new OnNoxClickListener() {
            @Override
            public void onClick(View view) {
                // The host is dismissed before the event is posted, so subscribers run after the
                // sheet has been asked to close.
                mHost.dismiss();
                EventBus.getDefault().post(new UpdateWeekdaysEvent(true));
            }
        });
        // Cancel uses the overload without an interval, so its debounce window is whatever
        // NoxClickUtils uses by default.
        NoxClickUtils.applyGlobalDebouncing(tvCancel, new OnNoxClickListener() {
            @Override
            public void onClick(View view) {
                mHost.dismiss();
                EventBus.getDefault().post(new UpdateWeekdaysEvent(false));
            }
        });
        content.setText(R.string.update_weekdays_tip);
        initViewByTheme();
    }

    @Override
    public int getLayoutId() {
        // This pager reuses another pager's layout, so every id bound above must exist in
        // pager_event_sort_way.
        return R.layout.pager_event_sort_way;
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        content.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        tvSure.setBackgroundResource(R.color.color_1e1e1e);
        tvCancel.setBackgroundResource(R.color.color_1e1e1e);
        vLine1.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
        vLine2.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
        tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        content.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        content.setBackgroundResource(R.drawable.shape_bs_white_c12);
        tvSure.setBackgroundResource(R.color.white);
        tvCancel.setBackgroundResource(R.color.white);
        vLine1.setBackgroundResource(R.drawable.line_tw);
        vLine2.setBackgroundResource(R.drawable.line_tw);
        tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
        content.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
    }
}

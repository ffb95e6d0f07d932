/*
 * Bottom-sheet menu offering three actions. Each one dismisses the host sheet and then posts an
 * EventOperateEvent on the default EventBus carrying 1 for tvTheme, 2 for tvEdit or 3 for tvShare.
 * The constructor wires the listeners and then applies the theme colours; it does not read the
 * arguments bundle. Tapping the surrounding container dismisses the sheet without posting
 * anything, while taps on the card itself are consumed.
 */
package com.ralrilor.app.noxmemory.ui.events;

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
import com.ralrilor.app.noxmemory.data.entity.bean.EventOperateEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class EventOperatePager extends BasePager<BaseSwitchBottomSheetFragment> {
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.tv_theme)
    public TextView tvTheme;
    @BindView(R.id.v_line1)
    public View vLine1;
    @BindView(R.id.tv_edit)
    public TextView tvEdit;
    @BindView(R.id.v_line2)
    public View vLine2;
    @BindView(R.id.tv_share)
    public TextView tvShare;

    public EventOperatePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host);
        bindListeners();
        initViewByTheme();
    }

    @Override
    public void themeBlack() {
        // Dark palette: white text on the dark card, with the divider drawable made for that
        // background.
        super.themeBlack();
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        int color = ContextCompat.getColor(getContext(), R.color.white);
        tvTheme.setTextColor(color);
        tvEdit.setTextColor(color);
        tvShare.setTextColor(color);
        vLine1.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
        vLine2.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
    }

    @Override
    public void themeWhite() {
        // Light palette: black text on the white card with the light divider drawable.
        super.themeWhite();
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        int color = ContextCompat.getColor(getContext(), R.color.black_0);
        tvTheme.setTextColor(color);
        tvEdit.setTextColor(color);
        tvShare.setTextColor(color);
        vLine1.setBackgroundResource(R.drawable.line_tw);
        vLine2.setBackgroundResource(R.drawable.line_tw);
    }

    public final void bindListeners() {
        // A backdrop tap closes the sheet and posts no event, so subscribers hear nothing when the
        // user leaves this way.
        rlContainer.setOnClickListener(v -> {
            mHost.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This listener only tracks the click, but it makes the card consume taps so they do not
        // fall through to rlContainer.
        llClick.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        // Debounced handlers map each row to its event code, and the analytics call runs after the
        // dispatch.
        NoxClickUtils.applyGlobalDebouncing(tvTheme, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dispatchAction(EventOperatePager.this, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvEdit, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dispatchAction(EventOperatePager.this, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvShare, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dispatchAction(EventOperatePager.this, 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Static entry point used by the anonymous listeners; it only forwards to dismissAndPost.
     */
    public static void dispatchAction(EventOperatePager pager, int type) {
        pager.dismissAndPost(type);
    }

    /**
     * Dismisses the host sheet first and only then posts the event with the given code.
     */
    public final void dismissAndPost(int type) {
        mHost.dismiss();
        EventBus.getDefault().post(new EventOperateEvent(type));
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_event_operate;
    }
}

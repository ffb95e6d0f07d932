/*
 * Confirmation sheet for changing the event sort order. The constructor reads the chosen way from
 * the bundle, shows a confirm message that names it, and wires the buttons. Confirming dismisses
 * the host and posts an EventSortWayEvent with that way on EventBus; cancelling or tapping the
 * backdrop only dismisses. The view fields are used right after the super call, so they must
 * already be bound then.
 */
package com.ralrilor.app.noxmemory.ui.home;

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
import com.ralrilor.app.noxmemory.data.entity.bean.EventSortWayEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class EventSortWayPager extends BasePager<BaseSwitchBottomSheetFragment> {
    /**
     * Bundle key for the sort way; WAY_TIME and WAY_IMPORTANT are the only values the message text
     * handles.
     */
    public static final String SORT_WAY="sort_way";
    public static final int WAY_TIME=1;
    public static final int WAY_IMPORTANT=2;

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

    public EventSortWayPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(context, host);
        // bundle must not be null; a missing key reads as 0.
        int sortWay = bundle.getInt(SORT_WAY);
        // Tapping the backdrop container dismisses the sheet; each click is also reported to the
        // analytics helper.
        rlContainer.setOnClickListener(v -> {
            mHost.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // A listener on the inner block makes it take its own taps, so they do not reach the
        // backdrop and close the sheet.
        llClick.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        NoxClickUtils.applyGlobalDebouncing(tvSure, 500L, v -> {
            mHost.dismiss();
            // sortWay is captured when the constructor runs, so the posted event carries the value
            // from the bundle.
            EventSortWayEvent event = new EventSortWayEvent(sortWay);
            EventBus.getDefault().post(event);
        });

        NoxClickUtils.applyGlobalDebouncing(tvCancel, v -> {
            mHost.dismiss();
        });

        // For any value other than 1 or 2, way stays null and is passed to the format as it is.
        String way =null;
        if(sortWay==WAY_TIME){
            way= StringUtil.getString(context,R.string.time_first);
        }
        if(sortWay==WAY_IMPORTANT){
            way=StringUtil.getString(context,R.string.important_first);
        }
        content.setText(String.format(Objects.requireNonNull(getContext()).getString(R.string.sure_xx_first),way));
        // The theme is applied last, after the handlers and text are set.
        initViewByTheme();
    }

    @Override
    public int getLayoutId() {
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
        tvCancel.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        content.setTextColor(ContextCompat.getColor(getContext(),R.color.white));

    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        content.setBackgroundResource(R.drawable.shape_bs_white_c12);
        tvSure.setBackgroundResource(R.color.white);
        tvCancel.setBackgroundResource(R.color.white);
        vLine1.setBackgroundResource(R.drawable.line_tw);
        vLine2.setBackgroundResource(R.drawable.line_tw);
        tvCancel.setTextColor(ContextCompat.getColor(getContext(),R.color.color_121214));
        content.setTextColor(ContextCompat.getColor(getContext(),R.color.color_121214));

    }
}

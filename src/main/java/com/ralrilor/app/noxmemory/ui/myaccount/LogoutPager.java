/*
 * Builds the logout confirmation sheet shown inside a BaseSwitchBottomSheetFragment host. The
 * constructor picks texts and colours by whether the current user is a visitor. It then wires
 * buttons that dismiss the host and post EventBus events: LogoutSureEvent on confirm,
 * VisitorBindEvent on cancel for visitors, and UpdateWeekdaysEvent(false) when the backdrop is
 * tapped. The theme methods restyle backgrounds, dividers and text colours for dark or light mode,
 * and the constructor applies the current theme last.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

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
import com.ralrilor.app.noxmemory.data.entity.bean.LogoutSureEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.UpdateWeekdaysEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.VisitorBindEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class LogoutPager extends BasePager<BaseSwitchBottomSheetFragment> {

    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.v_line1)
    public View vLine1;
    @BindView(R.id.v_line2)
    public View vLine2;


    /**
     * The bound fields are used right after super returns, so the base constructor must already
     * have inflated getLayoutId and bound the views.
     */
    public LogoutPager(@NonNull Context context, BaseSwitchBottomSheetFragment parent, Bundle args) {
        super(context, parent);
        rlContainer.setOnClickListener(v -> {
            mHost.dismiss();
            EventBus.getDefault().post(new UpdateWeekdaysEvent(false));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The inner panel gets its own listener that only records the click, so a tap on it is
        // tracked and does not run the dismiss logic.
        llClick.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        // A visitor is told that binding is needed. The confirm button then reads as continuing
        // the logout, in a different colour, and the cancel button becomes an offer to bind a
        // social account. Other users get the plain sure/cancel pair.
        if (VipUtil.isVisitor()) {
            content.setText(R.string.must_bind);
            tvSure.setText(R.string.go_on_logout);
            tvSure.setTextColor(ContextCompat.getColor(context, R.color.color_88D076));
            tvCancel.setText(R.string.bind_social_account);
        } else {
            content.setText(R.string.logout_content);
            tvSure.setText(R.string.sure_text);
            tvSure.setTextColor(ContextCompat.getColor(context, R.color.color_ff0000));
            tvCancel.setText(R.string.cancel_text);
        }
        // Confirm is debounced with an explicit 500 ms window and posts LogoutSureEvent for
        // visitors and non-visitors alike. The sheet is dismissed before posting.
        NoxClickUtils.applyGlobalDebouncing(tvSure, 500L, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                mHost.dismiss();
                EventBus.getDefault().post(new LogoutSureEvent());
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvCancel, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                mHost.dismiss();
                // isVisitor is checked again at click time, so the bind request follows the state
                // at that moment, not the state that chose the texts.
                if (VipUtil.isVisitor()) {
                    EventBus.getDefault().post(new VisitorBindEvent(SafeCenterActivity.class.getSimpleName()));
                }
            }
        });
        // Runs last so theme styling applies after the texts and the confirm colour are set. The
        // theme methods never touch tvSure's text colour.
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
        tvSure.setBackgroundResource(R.drawable.shape_1e1e1e_no_c);
        tvCancel.setBackgroundResource(R.drawable.shape_1e1e1e_no_c);
        vLine1.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
        vLine2.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
        tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        content.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        content.setBackgroundResource(R.drawable.shape_bs_white_c12);
        tvSure.setBackgroundResource(R.drawable.shape_white_no_c);
        tvCancel.setBackgroundResource(R.drawable.shape_white_no_c);
        vLine1.setBackgroundResource(R.drawable.line_tw);
        vLine2.setBackgroundResource(R.drawable.line_tw);
        tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
        content.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
    }
}

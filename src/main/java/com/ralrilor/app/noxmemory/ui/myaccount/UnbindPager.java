/*
 * Bottom-sheet pager that shows the unbind_content text with confirm and cancel buttons. Confirm
 * dismisses the host sheet and posts an UnbindSureEvent on the default EventBus, and cancel only
 * dismisses. A tap on the outer container dismisses and posts UpdateWeekdaysEvent(false). Texts
 * are set in code, and backgrounds and colours follow the active theme through themeBlack or
 * themeWhite.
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
import com.ralrilor.app.noxmemory.data.entity.bean.UnbindSureEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.UpdateWeekdaysEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class UnbindPager extends BasePager<BaseSwitchBottomSheetFragment> {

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

    /**
     * The bound view fields are used right after super returns, so the BasePager constructor must
     * already have bound them; the bundle argument is not read.
     */
    public UnbindPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(context, host);
        rlContainer.setOnClickListener((v) -> {
            mHost.dismiss();
            // Unlike the cancel button, dismissing by tapping outside also posts
            // UpdateWeekdaysEvent(false) to subscribers.
            EventBus.getDefault().post(new UpdateWeekdaysEvent(false));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Swallows clicks on the content so they don't reach the dismissing container
        llClick.setOnClickListener((v) -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        content.setText(R.string.unbind_content);
        tvSure.setText(R.string.sure_text);
        tvSure.setTextColor(ContextCompat.getColor(context, R.color.color_ff0000));
        tvCancel.setText(R.string.cancel_text);
        // Confirm passes 500 to the debouncing helper, while cancel below uses the overload
        // without a value. The sheet is dismissed before UnbindSureEvent is posted, so subscribers
        // run after the dismissal has been requested.
        NoxClickUtils.applyGlobalDebouncing(tvSure, 500, v -> {
            mHost.dismiss();
            EventBus.getDefault().post(new UnbindSureEvent());
        });
        NoxClickUtils.applyGlobalDebouncing(tvCancel, v -> {
            mHost.dismiss();
        });
        // The theme is applied last, after the texts and the red confirm colour are set. Neither
        // theme method touches tvSure's text colour, so the red stays in both themes.
        initViewByTheme();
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

    @Override
    public int getLayoutId() {
        // The layout must contain every ID looked up in UnbindPager_ViewBinding, or construction
        // throws.
        return R.layout.pager_event_sort_way;
    }
}

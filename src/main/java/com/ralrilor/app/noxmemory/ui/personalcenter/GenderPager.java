/*
 * Bottom-sheet pager with male and female choices. Each choice dismisses the host sheet and posts
 * a GenderEvent on the default EventBus: 1 for male, 0 for female. A tap on the outer container
 * only dismisses. The theme methods recolour the card background, both labels and the divider.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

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
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.login.entity.GenderEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class GenderPager extends BasePager<BaseSwitchBottomSheetFragment> {

    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.tv_male)
    public TextView tvMale;
    @BindView(R.id.tv_female)
    public TextView tvFemale;
    @BindView(R.id.v_line)
    public View vLine;

    /**
     * The listeners are attached to bound fields right after super returns, so those fields must
     * be bound by then; the bundle is not read.
     */
    public GenderPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(context, host);
        initClickListeners();
        initViewByTheme();

    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        int color = ContextCompat.getColor(getContext(), R.color.white);
        tvMale.setTextColor(color);
        tvFemale.setTextColor(color);
        vLine.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        int color = ContextCompat.getColor(getContext(), R.color.color_121214);
        tvMale.setTextColor(color);
        tvFemale.setTextColor(color);
        vLine.setBackgroundResource(R.drawable.line_tw);
    }

    /**
     * Marked final so a subclass cannot override a method that the constructor calls before the
     * subclass is initialised.
     */
    public final void initClickListeners() {
        rlContainer.setOnClickListener(v -> {
            // Dismissing this way posts no GenderEvent, unlike the two choice labels.
            mHost.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Swallows clicks on the content so they don't reach the dismissing container
        llClick.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        NoxClickUtils.applyGlobalDebouncing(tvMale, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissal is requested first, then the event is posted, and the click is
                // reported to SensorsData last.
                mHost.dismiss();
                // Male maps to GenderEvent(1) and the female handler below uses 0, so subscribers
                // must read the value with that mapping.
                EventBus.getDefault().post(new GenderEvent(1));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvFemale, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mHost.dismiss();
                EventBus.getDefault().post(new GenderEvent(0));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_gender;
    }
}

/*
 * Bottom-sheet page for picking one of two app themes, stored under the preference key theme_type
 * as 1 for the white option and 2 for the black one. The constructor makes taps outside the inner
 * panel dismiss the sheet, styles the views through the base pager, marks the stored choice and
 * then attaches debounced listeners to both option rows. A tap on the option not yet stored writes
 * the new value, restyles and re-marks this page, and posts a ChangeAppThemeEvent on the default
 * EventBus so other subscribers can restyle as well.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.bean.ChangeAppThemeEvent;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class SettingThemePager extends BasePager<BaseSwitchBottomSheetFragment> {
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.tv_black)
    public TextView tvBlack;
    @BindView(R.id.cwdv_black)
    public CircleWithShadedView cwdvBlack;
    @BindView(R.id.v_line)
    public View vLine;
    @BindView(R.id.tv_white)
    public TextView tvWhite;
    @BindView(R.id.cwdv_white)
    public CircleWithShadedView cwdvWhite;
    @BindView(R.id.cl_black)
    public ConstraintLayout clBlack;
    @BindView(R.id.cl_white)
    public ConstraintLayout clWhite;

    /**
     * The bound fields are read right after super returns, so the base constructor must have
     * inflated and bound the layout by then. Because llClick has its own click listener, taps
     * inside the inner panel are consumed there, and only taps outside it reach rlContainer and
     * dismiss the host sheet.
     */
    public SettingThemePager(@NonNull Context context, BaseSwitchBottomSheetFragment host) {
        super(context, host);
        rlContainer.setOnClickListener((v -> {
            mHost.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
        llClick.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        initViewByTheme();
        syncThemeCheckState();
        setupThemeClickListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_setting_theme;
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        tvBlack.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvWhite.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // setUncheckColor is given the colour resource id itself, unlike setTextColor above, which
        // gets a colour int already resolved through ContextCompat.
        cwdvBlack.setUncheckColor(R.color.color_626269);
        cwdvWhite.setUncheckColor(R.color.color_626269);
        vLine.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        tvBlack.setTextColor(ContextCompat.getColor(getContext(), R.color.black_0));
        tvWhite.setTextColor(ContextCompat.getColor(getContext(), R.color.black_0));
        cwdvBlack.setUncheckColor(R.color.color_D5D5D5);
        cwdvWhite.setUncheckColor(R.color.color_D5D5D5);
        vLine.setBackgroundResource(R.drawable.line_tw);
    }

    public final void setupThemeClickListeners() {
        NoxClickUtils.applyGlobalDebouncing(clWhite, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // getInt returns -1 when nothing is stored, so the first tap on either row always
                // goes through. Tapping the option that is already stored only records the click
                // and skips the rewrite and the event.
                if (SPUtils.getInstance().getInt("theme_type", -1) == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The third argument makes SPUtils commit synchronously, so the new value is saved
                // before this page restyles and before the event reaches listeners that read it
                // back.
                SPUtils.getInstance().put("theme_type", 1, true);
                initViewByTheme();
                syncThemeCheckState();
                EventBus.getDefault().post(new ChangeAppThemeEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(clBlack, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same steps as the white branch but with value 2; both branches must keep the
                // numbers that syncThemeCheckState compares against.
                if (SPUtils.getInstance().getInt("theme_type", -1) == 2) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SPUtils.getInstance().put("theme_type", 2, true);
                initViewByTheme();
                syncThemeCheckState();
                EventBus.getDefault().post(new ChangeAppThemeEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Reads the theme through ComnUtil rather than from the preference directly. Type 1 checks the
     * white circle, type 2 checks the black one, and any other value leaves both circles as they
     * were.
     */
    public final void syncThemeCheckState() {
        if (ComnUtil.getThemeType(getContext()) == 1) {
            cwdvWhite.setCheck(true);
            cwdvBlack.setCheck(false);
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            cwdvWhite.setCheck(false);
            cwdvBlack.setCheck(true);
        }
    }
}

/*
 * Bottom sheet page for choosing a widget's theme: 0 is same as system, 1 is white, 2 is black.
 * The constructor wires the clicks, applies the current app theme's styling, sets the labels, and
 * marks the widget's saved theme from WidgetUtil. Choosing a row moves the check mark, posts a
 * WidgetThemeEvent with the index, and dismisses the host sheet; this page does not store the
 * choice. Tapping outside the panel dismisses without a change.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.WidgetThemeEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.widget.WidgetUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 桌面微件主题切换弹窗
 */

public class WidgetThemePager extends BasePager<BaseSwitchBottomSheetFragment> {
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.cl_same_as_system)
    public ConstraintLayout clSameAsSystem;
    @BindView(R.id.cl_white)
    public ConstraintLayout clWhite;
    @BindView(R.id.cl_black)
    public ConstraintLayout clBlack;
    @BindView(R.id.cwdv_select_same_as_system)
    public CircleWithShadedView cwdvSelectSameAsSystem;
    @BindView(R.id.cwdv_select_white)
    public CircleWithShadedView cwdvSelectWhite;
    @BindView(R.id.cwdv_select_black)
    public CircleWithShadedView cwdvSelectBlack;
    @BindView(R.id.v_line1)
    public View vLine1;
    @BindView(R.id.v_line2)
    public View vLine2;
    @BindView(R.id.tv_black)
    public TextView tvBlack;
    @BindView(R.id.tv_white)
    public TextView tvWhite;
    @BindView(R.id.tv_same_as_system)
    public TextView tvSameAsSystem;

    public String widgetId;

    /**
     * data must be non-null because widget_id is read from it directly; the saved theme is checked
     * from that id at construction.
     */
    public WidgetThemePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle data) {
        super(context, host);
        bindClicks();
        initViewByTheme();
        tvSameAsSystem.setText(R.string.same_as_system);
        tvWhite.setText(R.string.theme_white);
        tvBlack.setText(R.string.theme_black);
        String widget_id = data.getString("widget_id");
        this.widgetId = widget_id;
        applyWidgetTheme(widget_id);
    }

    /**
     * Each of 0, 1 and 2 leaves exactly one mark checked; any other value leaves all three marks
     * as they were.
     */
    public final void checkTheme(int theme) {
        if( theme == 0 ){
            cwdvSelectSameAsSystem.setCheck(true);
            cwdvSelectWhite.setCheck(false);
            cwdvSelectBlack.setCheck(false);
        }
        if( theme == 2 ){
            cwdvSelectSameAsSystem.setCheck(false);
            cwdvSelectWhite.setCheck(false);
            cwdvSelectBlack.setCheck(true);
        }
        if( theme == 1 ){
            cwdvSelectSameAsSystem.setCheck(false);
            cwdvSelectWhite.setCheck(true);
            cwdvSelectBlack.setCheck(false);
        }
    }

    public final void applyWidgetTheme(String widgetId) {
        int themeIndex = WidgetUtil.getWidgetTheme(widgetId);
        checkTheme(themeIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_widget_theme;
    }

    public final void bindClicks() {
        // Tapping the dimmed area around the panel closes the sheet without posting a theme.
        rlContainer.setOnClickListener(v -> {
            mHost.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Gives the panel its own click handler so taps inside it are consumed and do not reach
        // the container's dismiss listener.
        llClick.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        // Debounced, so a rapid double tap cannot post the theme twice before the sheet dismisses.
        NoxClickUtils.applyGlobalDebouncing(clSameAsSystem, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                selectTheme(0);
                mHost.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(clWhite, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                selectTheme(1);
                mHost.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(clBlack, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                selectTheme(2);
                mHost.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * The mark is updated before posting, and the WidgetThemeEvent carries only the theme index,
     * not widgetId.
     */
    public final void selectTheme(int theme) {
        checkTheme(theme);
        EventBus.getDefault().post(new WidgetThemeEvent(theme));
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        // Dark styling: light text, dark panel and divider drawables, and a gray ring for
        // unchecked marks.
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        int textColor = ContextCompat.getColor(getContext(), R.color.white);
        tvSameAsSystem.setTextColor(textColor);
        tvBlack.setTextColor(textColor);
        tvWhite.setTextColor(textColor);
        vLine1.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
        vLine2.setBackgroundResource(R.drawable.line_for_bg1e1e1e_tb);
        cwdvSelectSameAsSystem.setUncheckColor(R.color.color_626269);
        cwdvSelectWhite.setUncheckColor(R.color.color_626269);
        cwdvSelectBlack.setUncheckColor(R.color.color_626269);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        // Light styling: black text, white panel, light dividers and a pale gray ring for
        // unchecked marks.
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        int textColor = ContextCompat.getColor(getContext(), R.color.black_0);
        tvSameAsSystem.setTextColor(textColor);
        tvBlack.setTextColor(textColor);
        tvWhite.setTextColor(textColor);
        vLine1.setBackgroundResource(R.drawable.line_tw);
        vLine2.setBackgroundResource(R.drawable.line_tw);
        cwdvSelectSameAsSystem.setUncheckColor(R.color.color_D5D5D5);
        cwdvSelectWhite.setUncheckColor(R.color.color_D5D5D5);
        cwdvSelectBlack.setUncheckColor(R.color.color_D5D5D5);
    }
}

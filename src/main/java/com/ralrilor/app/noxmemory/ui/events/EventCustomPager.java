/*
 * Lets the user pick a custom reminder offset in days, hours and minutes on a three-column inline
 * picker, and choose whether the reminder fires before or after the start. The constructor fills
 * the option lists, builds the picker inside flSelector, wires the clicks and applies the theme.
 * Picker changes update the selected fields, and the two tabs flip beforeStarting. On completion
 * getTime folds these into a signed millisecond offset, which is sent with code 100 to the pager
 * one step back in the host's switch view before returning to it.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ClickUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EventCustomPager extends BasePager<BaseSwitchBottomSheetFragment> {
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.fl_selector)
    public FrameLayout flSelector;

    @BindView(R.id.tv_complete)
    public TextView tvComplete;
    @BindView(R.id.tv_before_starting)
    public TextView tvBeforeStarting;
    @BindView(R.id.tv_after_starting)
    public TextView tvAfterStarting;
    @BindView(R.id.ll_switch)
    public LinearLayout llSwitch;

    /**
     * Each options list holds labels and starts at 0 with step 1, so a picker index equals the
     * number of days, hours or minutes it shows.
     */
    public ArrayList<String> dayOptions;
    public ArrayList<Integer> dayValues;
    public ArrayList<String> hourOptions;
    public ArrayList<Integer> hourValues;
    public ArrayList<String> minuteOptions;
    public ArrayList<Integer> minuteValues;

    /**
     * These are picker indices, which equal the chosen amounts because the lists start at 0; they
     * stay 0 until the user scrolls, matching setSelectOptions(0, 0, 0).
     */
    public int selectedDay = 0;
    public int selectedHour = 0;
    public int selectedMinute = 0;
    /**
     * These are inclusive upper bounds for fillOptions, giving 1000 day, 24 hour and 60 minute
     * entries.
     */
    public int maxDay = 999;    // 天数上限
    public int maxHour = 23;    // 小时上限
    public int maxMinute = 59;  // 分钟上限
    /** 开始前还是开始后的提醒，默认开始前，false开始后 **/
    public boolean beforeStarting = true;
    public OptionsPickerView<String> picker;

    /**
     * Filled from the "remind_data" argument; it stays empty when that argument is missing, empty
     * or cannot be parsed.
     */
    public List<UserRemindEvent> remindEvents;

    public EventCustomPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host);
        // args must be non-null, since getString is called on it directly.
        String action = args.getString("remind_data");
        remindEvents = new ArrayList<>();
        if (!TextUtils.isEmpty(action)) {
            try {
                // Gson yields null for the JSON text null, and requireNonNull turns that into an
                // exception; the catch logs it and the list stays empty, as it does for malformed
                // JSON.
                remindEvents.addAll(Objects.requireNonNull(new Gson().fromJson(action, new TypeToken<ArrayList<UserRemindEvent>>() {
                }.getType())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dayOptions = new ArrayList<>();
        dayValues = new ArrayList<>();

        hourOptions = new ArrayList<>();
        hourValues = new ArrayList<>();

        minuteOptions = new ArrayList<>();
        minuteValues = new ArrayList<>();
        // updateStartingTabs reads the bound tab views, so they must already be bound when the
        // super constructor returns; fillOptions must run before initPicker, which hands the
        // filled lists to the picker.
        updateStartingTabs();
        // 填充选项
        fillOptions();
        initPicker();
        bindClickListeners();
        initViewByTheme();
    }
    /**
     * Highlights the tab that matches beforeStarting: theme type 2 gives it orange text on a
     * 1e1e1e rounded shape, type 1 gives it 121214 text on a white rounded shape, and the other
     * tab gets a transparent background.
     */
    public final void updateStartingTabs() {
        if (beforeStarting) {
            if (ComnUtil.getThemeType(getContext()) == 2 ){
                tvBeforeStarting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f3a22e));
                tvAfterStarting.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvBeforeStarting.setBackgroundResource(R.drawable.shape_1e1e1e_c13dp);
                tvAfterStarting.setBackgroundResource(R.color.color_transparent);

            }
            if (ComnUtil.getThemeType(getContext()) == 1 ){
                tvBeforeStarting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tvAfterStarting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                tvBeforeStarting.setBackgroundResource(R.drawable.shape_white_c13dp);
                tvAfterStarting.setBackgroundResource(R.color.color_transparent);

            }
        } else {
            if (ComnUtil.getThemeType(getContext()) == 2 ) {
                tvBeforeStarting.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvAfterStarting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f3a22e));
                tvBeforeStarting.setBackgroundResource(R.color.color_transparent);
                tvAfterStarting.setBackgroundResource(R.drawable.shape_1e1e1e_c13dp);
            }
            if (ComnUtil.getThemeType(getContext()) == 1 ) {
                tvBeforeStarting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                tvAfterStarting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tvBeforeStarting.setBackgroundResource(R.color.color_transparent);
                tvAfterStarting.setBackgroundResource(R.drawable.shape_white_c13dp);

            }
        }
    }

    public final void bindClickListeners() {
        // A click listener makes llClick clickable, so taps on it are handled there and only
        // tracked, instead of falling through to a clickable parent.
        llClick.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        // Tapping the outer container goes back without sending anything, so the current selection
        // is dropped.
        ClickUtils.applyGlobalDebouncing(rlContainer, v -> {
            returnToPrevious();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        NoxClickUtils.applyGlobalDebouncing(tvComplete, v -> {
            // The message is sent before showPrevious, while this pager is still displayed, so
            // getDisplayedChild() - 1 names the pager this one was opened from.
            long mills = getTime();
            mHost.sendMsg(mHost.getSwitchView().getDisplayedChild() - 1, buildMsg(100, mills));
            returnToPrevious();
        });
        NoxClickUtils.applyGlobalDebouncing(tvBeforeStarting, v -> {
            // Only a real change redraws the tabs; tapping the tab that is already active does
            // nothing.
            if (!beforeStarting) {
                beforeStarting = true;
                updateStartingTabs();
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvAfterStarting, v -> {
            if (beforeStarting) {
                beforeStarting = false;
                updateStartingTabs();
            }
        });

    }

    /**
     * Builds the picker in one of two styles by theme type; they differ only in colours, and both
     * are cyclic in every column and draw into flSelector.
     */
    public final void initPicker() {
        if (ComnUtil.getThemeType(getContext()) == 1)  {
            picker = new OptionsPickerBuilder(getContext(), null)
                    .setOptionsSelectChangeListener((options1, option2, options3) -> {
                        // 更新当前选择
                        selectedDay = options1;
                        // option2 and options3 are the hour and minute indices, which equal the
                        // values themselves.
                        selectedHour = option2;
                        selectedMinute = options3;
                    }).setCyclic(true, true, true)
                    // 自定义布局无需额外处理
                    .setLayoutRes(R.layout.view_custom_timing_selector, v -> {
                    })
                    .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_EDEDED))//设置分割线的颜色
                    .setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_121214))//设置选中项的颜色
                    .setTextColorOut(ContextCompat.getColor(getContext(), R.color.color_999999))//设置没有被选中项的颜色
                    .setBgColor(ContextCompat.getColor(getContext(), R.color.white))
                    .setTypeface(Typeface.DEFAULT)
                    .setOutSideColor(ContextCompat.getColor(getContext(), R.color.white))
                    .setContentTextSize(16)
                    .setLineSpacingMultiplier(4f)
                    .setTextXOffset(0, 0, 0)
                    .setDecorView(flSelector)
                    .setOutSideCancelable(false)
                    .build();

        }

        if (ComnUtil.getThemeType(getContext()) == 2) {
            picker = new OptionsPickerBuilder(getContext(), null)
                    .setOptionsSelectChangeListener((options1, option2, options3) -> {
                        // 更新当前选择
                        selectedDay = options1;
                        selectedHour = option2;
                        selectedMinute = options3;
                    }).setCyclic(true, true, true)
                    // 自定义布局无需额外处理
                    .setLayoutRes(R.layout.view_custom_timing_selector, v -> {
                    })
                    .setDividerColor(ContextCompat.getColor(getContext(), R.color.white_6_percentage))//设置分割线的颜色
                    .setTextColorCenter(ContextCompat.getColor(getContext(), R.color.white))//设置选中项的颜色
                    .setTextColorOut(ContextCompat.getColor(getContext(), R.color.white_30))//设置没有被选中项的颜色
                    .setBgColor(ContextCompat.getColor(getContext(), R.color.color_1e1e1e))
                    .setTypeface(Typeface.DEFAULT)
                    .setOutSideColor(ContextCompat.getColor(getContext(), R.color.color_1e1e1e))
                    .setContentTextSize(16)
                    .setLineSpacingMultiplier(4f)
                    .setTextXOffset(0, 0, 0)
                    .setDecorView(flSelector)
                    .setOutSideCancelable(false)
                    .build();
        }


        // 设置各列独立数据源
        picker.setNPicker(dayOptions, hourOptions, minuteOptions);
        // 设置默认选中项
        picker.setSelectOptions(0, 0, 0);
        // 禁止返回键关闭弹窗
        picker.setKeyBackCancelable(false);
        // Neither the back key nor an outside tap can dismiss it, so the picker stays in
        // flSelector for as long as the pager is shown.
        picker.show(false);
    }

    /**
     * Adds one label per value, made of the number and a localized suffix, and keeps the same
     * integer in the parallel values list; it must run once on empty lists, or every entry would
     * repeat.
     */
    public final void fillOptions() {
        // 天数选项
        for (int i = 0; i <= maxDay; i++) {
            dayOptions.add(i + getString(R.string.day_after));
            dayValues.add(i);
        }

        // 小时选项
        for (int i = 0; i <= maxHour; i++) {
            hourOptions.add(i + getString(R.string.hour_after));
            hourValues.add(i);
        }

        // 分钟选项
        for (int i = 0; i <= maxMinute; i++) {
            minuteOptions.add(i + getString(R.string.minute_after));
            minuteValues.add(i);
        }
    }

    /**
     * @return 返回毫秒
     */
    public long getTime() {
        // Example: 1 day, 2 hours and 30 minutes give 86,400,000 + 7,200,000 + 1,800,000 =
        // 95,400,000 ms, which is returned as -95,400,000 when beforeStarting is true.
        long result = 0;
        // selectedDay * 24 * 60 * 60 is computed as an int before the multiplication by 1000L; the
        // largest case, 999 * 86,400 = 86,313,600, still fits in an int.
        result += selectedDay * 24 * 60 * 60 * 1000L;
        result += selectedHour * 60 * 60 * 1000L;
        result += selectedMinute * 60 * 1000L;
        // A negative offset means before the start and a positive one after it; zero stays zero
        // either way.
        if (beforeStarting) {
            result = -result;
        }
        return result;
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed by returning to the previous pager, which drops the selection just as a
        // container tap does.
        returnToPrevious();
        return true;
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        llSwitch.setBackgroundResource(R.drawable.shape_color_121214_c15dp);
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        tvComplete.setBackgroundResource(R.drawable.shape_white_10_percentage_c20dp);
        tvComplete.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f3a22e));
        flSelector.setBackgroundResource(R.color.color_1e1e1e);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        llSwitch.setBackgroundResource(R.drawable.shape_color_ededed_c15dp);
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        tvComplete.setBackgroundResource(R.drawable.shape_color121214_c20dp);
        tvComplete.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        flSelector.setBackgroundResource(R.color.white);
    }

    public final void returnToPrevious() {
        // Moves the host's switch view back one child and leaves the selection fields untouched.
        mHost.getSwitchView().showPrevious();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_event_custom;
    }
}

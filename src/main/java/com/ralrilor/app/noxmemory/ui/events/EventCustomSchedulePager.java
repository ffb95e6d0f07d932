/*
 * Lets the user choose a custom repeat interval on two wheels, a number and a unit of day, week,
 * month or year. initData builds the number lists and unit labels, and initView attaches them to
 * the wheels. The unit wheel's listener swaps the number wheel between 2–999 for days and 2–50 for
 * the other units, clamping the value as needed. On completion the choice becomes an
 * EventRepeatBean with repeat level 6, sent with code 101 to the pager one step back in the host's
 * switch view before returning to it.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.ClickUtils;
import com.contrarywind.view.WheelView;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.EventRepeatBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.RemindUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class EventCustomSchedulePager extends BasePager<BaseSwitchBottomSheetFragment> {
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.ll_cover_top)
    public LinearLayout llCoverTop;
    @BindView(R.id.ll_cover_bottom)
    public LinearLayout llCoverBottom;
    @BindView(R.id.wv_num)
    public WheelView wvNum;
    @BindView(R.id.wv_unit)
    public WheelView wvUnit;
    @BindView(R.id.tv_complete)
    public TextView tvComplete;
    @BindView(R.id.tv_title)
    public TextView tvTitle;


    /**
     * These are positions in the number and unit wheels; both start at 0, which means 2 and day.
     */
    public int selectedNumIndex;
    public int selectedUnitIndex;

    /**
     * Both number lists start at "2" with step 1, so index i holds i + 2 in either list; that is
     * why dayNumOptions can decode selectedNumIndex whichever list the wheel is showing.
     */
    public List<String> limitedNumOptions;
    public List<String> dayNumOptions;

    public List<String> unitOptions;

    public EventCustomSchedulePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host);
        // initData must run first because setupWheel needs its lists; unitNameResIds is an
        // instance field initializer, so it is already set when the body runs after super.
        initData();
        initView();
        bindListeners();
        initViewByTheme();
    }

    /** unit数值以及处理该类型选项 */
    public static final int CUSTOM_DAY = 0;
    /**
     * These values are the unit wheel indices and are stored as the custom unit, so they must
     * follow the order of unitNameResIds.
     */
    public static final int CUSTOM_WEEK = 1;
    public static final int CUSTOM_MONTH = 2;
    public static final int CUSTOM_YEAR = 3;

    /**
     * Label resources are listed in CUSTOM_DAY to CUSTOM_YEAR order.
     */
    public final int[] unitNameResIds = {
            R.string.event_schedule_day,
            R.string.event_schedule_week,
            R.string.event_schedule_month,
            R.string.event_schedule_year
    };

    public final void initView() {
        setupWheel(wvNum, dayNumOptions);
        setupWheel(wvUnit, unitOptions);
    }

    /**
     * Each wheel starts at its first item and does not wrap, and its colours are set for theme
     * type 1 or 2.
     */
    public final void setupWheel(WheelView wheelView, List<String> options) {
        wheelView.setAdapter(new ArrayWheelAdapter<>(options));
        wheelView.setCurrentItem(0);
        wheelView.setLabel("");
        wheelView.setCyclic(false);

        wheelView.setDividerType(WheelView.DividerType.FILL);
        wheelView.setLineSpacingMultiplier(4f);
        if (ComnUtil.getThemeType(getContext()) == 1) {
            wheelView.setDividerColor(ContextCompat.getColor(getContext(), R.color.color_EDEDED));
            wheelView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.color_999999));
            wheelView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_121214));
        }

        if (ComnUtil.getThemeType(getContext()) == 2) {
            wheelView.setDividerColor(ContextCompat.getColor(getContext(), R.color.white_6_percentage));
            wheelView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.white_30));
            wheelView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.white));
        }
        wheelView.isCenterLabel(false);
        wheelView.setTextSize(16);
        wheelView.setGravity(Gravity.CENTER);
    }

    public final void bindListeners() {
        ClickUtils.applyGlobalDebouncing(rlContainer, v -> {
            returnToPrevious();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Only the index is kept here; the number is read from dayNumOptions when it is needed.
        wvNum.setOnItemSelectedListener(index -> selectedNumIndex = index);

        wvUnit.setOnItemSelectedListener(index ->{
            selectedUnitIndex = index;
            // The number is read before the adapter swap, using an index that is valid in both
            // lists.
            int selectedNum = Integer.parseInt(dayNumOptions.get(selectedNumIndex));
            // Example: choosing 120 and then week gives 120 > 50, so the wheel shows "50" at index
            // 48 and selectedNumIndex becomes 48, which dayNumOptions also maps to 50; at 50 or
            // below the index stays valid and only the wheel position is set.
            if (selectedUnitIndex>CUSTOM_DAY){
                wvNum.setAdapter(new ArrayWheelAdapter<>(limitedNumOptions));
                if (selectedNum > 50) {
                    int position50 = limitedNumOptions.indexOf("50");
                    wvNum.setCurrentItem(position50);
                    selectedNumIndex = position50;  // 更新数值索引
                } else {
                    int position = limitedNumOptions.indexOf(String.valueOf(selectedNum));
                    wvNum.setCurrentItem(position);
                }
            }else {
                // When switching back to days, every limited value exists in dayNumOptions at the
                // same index, so selectedNumIndex needs no update.
                wvNum.setAdapter(new ArrayWheelAdapter<>(dayNumOptions));
                wvNum.setCurrentItem(dayNumOptions.indexOf(String.valueOf(selectedNum)));
            }


        });

        NoxClickUtils.applyGlobalDebouncing(tvComplete, v -> {
            // Example: number index 5 with unit index 1 gives a custom repeat of every 7 weeks,
            // stored as customNum 7 and customUnit CUSTOM_WEEK.
            int selectedNum = Integer.parseInt(dayNumOptions.get(selectedNumIndex));
            EventRepeatBean bean = new EventRepeatBean();
            bean.setRepeatLevel(6);
            bean.setRepeatName(RemindUtils.getRepeatTypeName(6, getContext(), selectedNum, selectedUnitIndex));
            bean.setRepeatId(CommonsDicUtil.getRepeat("6"));
            bean.setSelect(true);
            bean.setCustomNum(selectedNum);
            bean.setCustomUnit(selectedUnitIndex);
            // The message is sent before returnToPrevious, while this pager is still displayed, so
            // getDisplayedChild() - 1 targets the pager that opened it.
            mHost.sendMsg(mHost.getSwitchView().getDisplayedChild() - 1, buildMsg(101, bean));
            returnToPrevious();
        });
    }

    public final void initData() {
        limitedNumOptions = new ArrayList<>();
        // This gives 49 entries, from 2 to 50.
        for (int i = 2; i < 51; i++) {
            limitedNumOptions.add(String.valueOf(i));
        }

        dayNumOptions = new ArrayList<>();
        // This gives 998 entries, from 2 to 999.
        for (int i = 2; i < 1000; i++) {
            dayNumOptions.add(String.valueOf(i));
        }

        unitOptions = new ArrayList<>();

        for (int i = 0; i < unitNameResIds.length; i++) {
            unitOptions.add(StringUtil.getString(getContext(), unitNameResIds[i]));
        }
    }

    @Override
    public boolean onBackPressed() {
        returnToPrevious();
        return true;
    }

    @Override
    public void themeBlack() {
        // On top of the base black theme, this gives the card and both wheel covers 1e1e1e
        // backgrounds, with orange complete text and a white title.
        super.themeBlack();
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        llCoverTop.setBackgroundResource(R.color.color_1e1e1e);
        llCoverBottom.setBackgroundResource(R.color.color_1e1e1e);
        tvComplete.setBackgroundResource(R.drawable.shape_white_10_percentage_c20dp);
        tvComplete.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f3a22e));
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        llCoverTop.setBackgroundResource(R.color.white);
        llCoverBottom.setBackgroundResource(R.color.white);
        tvComplete.setBackgroundResource(R.drawable.shape_color121214_c20dp);
        tvComplete.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_121214));
    }

    public final void returnToPrevious() {
        // Moves the host's switch view back one child.
        mHost.getSwitchView().showPrevious();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_event_custom_schedule;
    }
}

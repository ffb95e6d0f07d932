/*
 * Shows a bottom-sheet page with two wheel pickers for a daily notification time: hour 0 to 23 and
 * minute 0 to 59. The constructor reads the starting hour and minute from the params bundle and
 * seeds a DailyNotificationSetEventBusBean with them. It then fills the wheel lists, sets up the
 * wheels, attaches listeners and applies the theme, in that order. Scrolling a wheel writes the
 * selected index straight into the bean. Save posts that bean on the default EventBus and closes
 * the host sheet, while Cancel, a tap on the outer container or Back close it without posting.
 */
package com.ralrilor.app.noxmemory.ui.home;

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
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.DailyNotificationSetEventBusBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DailyNotificationSetPager extends BasePager<BaseSwitchBottomSheetFragment> {
    /**
     * Bundle keys for the starting hour and minute; a missing key reads as 0 through
     * Bundle.getInt.
     */
    public static final String DAILY_HOUR = "dailyHour";
    public static final String DAILY_MINUTE = "dailyMinute";

    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll)
    public LinearLayout ll;

    @BindView(R.id.wv_hour)
    public WheelView wvHour;
    @BindView(R.id.wv_minute)
    public WheelView wvMinute;

    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_save)
    public TextView tvSave;

    @BindView(R.id.ll_cover_top)
    public LinearLayout llCoverTop;

    @BindView(R.id.ll_cover_bottom)
    public LinearLayout llCoverBottom;

    /**
     * Minute labels in order from 0 to 59, so a label's position equals its minute and the wheel
     * index can be stored directly as the minute.
     */
    public List<String> minuteList;

    public List<String> hourList;


    /**
     * Starting time from the bundle, used only to seed the bean and the wheels' first positions;
     * later wheel changes update eventBean, not these fields.
     */
    public int hour;

    public int minute;

    /**
     * Holds the time that Save posts; it starts with the bundle values, so saving without
     * scrolling sends the starting time back.
     */
    public DailyNotificationSetEventBusBean eventBean;

    public DailyNotificationSetPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle paramsBundle) {
        super(context, host);
        hour = paramsBundle.getInt(DAILY_HOUR);
        minute = paramsBundle.getInt(DAILY_MINUTE);
        eventBean = new DailyNotificationSetEventBusBean();
        eventBean.setHour(hour);
        eventBean.setMinute(minute);
        // initData2 must run before initView, because setupWheel reads hourList and minuteList and
        // would fail on null lists.
        initData2();
        initView();
        bindListeners();
        initViewByTheme();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_daily_notification_set;
    }

    public final void bindListeners() {
        // A tap on the outer container closes the sheet without posting, the same as Cancel.
        ClickUtils.applyGlobalDebouncing(rlContainer, v -> {
            dismissPager();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        wvHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index is the hour itself because hourList starts at 0; for example, index 7
                // is the label for hour 7.
                eventBean.setHour(index);
            }
        });
        wvMinute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Same rule as the hour wheel: minuteList starts at 0, so index 30 stores minute
                // 30.
                eventBean.setMinute(index);
            }
        });

        NoxClickUtils.applyGlobalDebouncing(tvCancel, v -> {
            dismissPager();
        });

        NoxClickUtils.applyGlobalDebouncing(tvSave, v -> {
            // The post comes before the sheet closes, and this handler is the only path that sends
            // the chosen time out.
            EventBus.getDefault().post(eventBean);
            dismissPager();
        });
    }

    public final void initView() {
        setupWheel(wvHour, hourList, hour);
        setupWheel(wvMinute, minuteList, minute);
    }


    @Override
    public boolean onBackPressed() {
        dismissPager();
        // Returning true marks the back press as handled after the sheet has been closed.
        return true;
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        // The dark theme gives both buttons the same translucent background, highlights Save with
        // color_f3a22e and paints the cover strips to match the dark sheet.
        int normalTextColor = ContextCompat.getColor(mContext, R.color.white);
        tvCancel.setBackgroundResource(R.drawable.shape_white_10_percentage_c20dp);
        tvSave.setBackgroundResource(R.drawable.shape_white_10_percentage_c20dp);
        tvCancel.setTextColor(normalTextColor);
        tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.color_f3a22e));
        llCoverTop.setBackgroundResource(R.color.color_1e1e1e);
        llCoverBottom.setBackgroundResource(R.color.color_1e1e1e);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();

        ll.setBackgroundResource(R.drawable.shape_bs_white_c12);

        int normalTextColor = ContextCompat.getColor(mContext, R.color.color_121214);
        tvCancel.setBackgroundResource(R.drawable.shape_rr_white_boder_121214);
        tvSave.setBackgroundResource(R.drawable.shape_color121214_c20dp);
        tvCancel.setTextColor(normalTextColor);
        tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        llCoverTop.setBackgroundResource(R.color.white);
        llCoverBottom.setBackgroundResource(R.color.white);
    }

    /**
     * 滚轮控件
     *
     * @param wv        组件
     * @param str       数据
     * @param selectPos 默认数据
     */
    public final void setupWheel(WheelView wv, List<String> str, int selectPos) {
        wv.setAdapter(new ArrayWheelAdapter<>(str));
        wv.setLabel("");
        // The modulo keeps a non-negative start value inside the list; for example, hour 25 with
        // 24 entries selects index 1. The list must not be empty, or this divides by zero.
        wv.setCurrentItem(selectPos % str.size());
        wv.setCyclic(false);
        wv.setDividerType(WheelView.DividerType.FILL);
        wv.setLineSpacingMultiplier(4.0f);
        // Theme type 1 gets dark center text with light dividers and type 2 gets white tones; any
        // other type keeps the wheel's own defaults.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            wv.setDividerColor(ContextCompat.getColor(getContext(), R.color.color_EDEDED));
            wv.setTextColorOut(ContextCompat.getColor(getContext(), R.color.color_999999));
            wv.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_121214));
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            wv.setDividerColor(ContextCompat.getColor(getContext(), R.color.white_6_percentage));
            wv.setTextColorOut(ContextCompat.getColor(getContext(), R.color.white_30));
            wv.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.white));
        }

        wv.isCenterLabel(false);
        wv.setTextSize(16.0f);
        wv.setGravity(Gravity.CENTER);
    }

    /**
     * Builds both label lists from 0 upward through ComnUtil.fixZero, so list position and numeric
     * value stay equal for both wheels.
     */
    public final void initData2() {
        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();

        for (int i = 0; i <= 23; i++) {
            hourList.add(ComnUtil.fixZero(i));
        }
        for (int i = 0; i <= 59; i++) {
            minuteList.add(ComnUtil.fixZero(i));
        }
    }

    public final void dismissPager() {
        // Closing goes through the host bottom sheet, so every exit path ends the whole sheet, not
        // just this pager.
        mHost.dismiss();
    }
}

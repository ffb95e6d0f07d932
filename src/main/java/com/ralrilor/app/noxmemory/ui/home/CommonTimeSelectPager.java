/*
 * Bottom-sheet page with two wheels for choosing an hour (0-23) and a minute (0-59), prefilled
 * from the host's arguments. The chosen values live in one CommonTimeEvent, which the wheel
 * listeners update on each selection. Save posts that same object on the default EventBus and
 * dismisses the host. Cancel, a tap on the outer container and Back only dismiss it. The
 * constructor must build the label lists before initView, because setupWheel feeds them to the
 * adapters and divides by their size.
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
import com.ralrilor.app.noxmemory.data.entity.bean.CommonTimeEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonTimeSelectPager extends BasePager<BaseSwitchBottomSheetFragment> {


    @BindView(R.id.wv_hour)
    public WheelView wvHour;
    @BindView(R.id.wv_minute)
    public WheelView wvMinute;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.ll_cover_top)
    public LinearLayout llCoverTop;
    @BindView(R.id.ll_cover_bottom)
    public LinearLayout llCoverBottom;
    public static final String HOUR = "hour";
    public static final String MINUTE = "minute";
    public List<String> hourList;
    public List<String> minuteList;
    public CommonTimeEvent timeEvent;

    public CommonTimeSelectPager(@NonNull Context context,
            BaseSwitchBottomSheetFragment host, Bundle arguments) {
        super(context, host);
        timeEvent = new CommonTimeEvent();
        // Bundle.getInt yields 0 when a key is absent, so a missing hour or minute starts its
        // wheel at the first entry.
        timeEvent.setHour(arguments.getInt(HOUR));
        timeEvent.setMinute(arguments.getInt(MINUTE));
        initTimeLists();
        // initView and bindListeners read the bound view fields, so those must already be set when
        // this constructor body runs.
        initView();
        bindListeners();
        initViewByTheme();
    }

    public final void bindListeners() {
        // A tap on the outer container closes the sheet without posting anything; the click is
        // also reported to Sensors Data tracking.
        ClickUtils.applyGlobalDebouncing(rlContainer, v -> {
            closeHost();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        wvHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index is stored directly as the hour. This holds because hourList starts at
                // 0 and steps by one, so index 7 is hour 7; the minute wheel relies on the same
                // rule.
                timeEvent.setHour(index);
            }
        });
        wvMinute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                timeEvent.setMinute(index);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvCancel, v -> {
            closeHost();
        });
        NoxClickUtils.applyGlobalDebouncing(tvSave, v -> {
            // Posts the live timeEvent rather than a copy, so subscribers get the object the
            // wheels mutate; the post happens before the sheet is dismissed.
            EventBus.getDefault().post(timeEvent);
            closeHost();
        });
    }


    public final void initView() {
        setupWheel(wvHour, hourList, timeEvent.getHour());
        setupWheel(wvMinute, minuteList, timeEvent.getMinute());
    }

    @Override
    public boolean onBackPressed() {
        closeHost();
        return true;
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        int white = ContextCompat.getColor(mContext, R.color.white);
        tvCancel.setBackgroundResource(R.drawable.shape_white_10_percentage_c20dp);
        tvSave.setBackgroundResource(R.drawable.shape_white_10_percentage_c20dp);
        tvCancel.setTextColor(white);
        tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.color_f3a22e));
        llCoverTop.setBackgroundResource(R.color.color_1e1e1e);
        llCoverBottom.setBackgroundResource(R.color.color_1e1e1e);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.drawable.shape_bs_white_c12);
        int color_121214 = ContextCompat.getColor(mContext, R.color.color_121214);
        tvCancel.setBackgroundResource(R.drawable.shape_rr_white_boder_121214);
        tvSave.setBackgroundResource(R.drawable.shape_color121214_c20dp);
        tvCancel.setTextColor(color_121214);
        tvSave.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        llCoverTop.setBackgroundResource(R.color.white);
        llCoverBottom.setBackgroundResource(R.color.white);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_daily_notification_set;
    }

    public final void setupWheel(final WheelView wheel, List<String> list, int index) {
        wheel.setAdapter(new ArrayWheelAdapter<>(list));
        wheel.setLabel("");
        // The modulo keeps an out-of-range preset on the wheel. An hour of 25 with 24 entries
        // lands on index 1, and a minute of 60 with 60 entries lands on 0.
        wheel.setCurrentItem(index % list.size());
        wheel.setCyclic(false);
        wheel.setDividerType(WheelView.DividerType.FILL);
        wheel.setLineSpacingMultiplier(4f);
        // Theme types 1 and 2 each get their own divider and text colours; any other value leaves
        // the wheel's own default colours.
        if(ComnUtil.getThemeType(getContext())==1) {
            wheel.setDividerColor(ContextCompat.getColor(getContext(), R.color.color_EDEDED));
            wheel.setTextColorOut(ContextCompat.getColor(getContext(), R.color.color_999999));
            wheel.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_121214));
        }
        if(ComnUtil.getThemeType(getContext())==2) {
            wheel.setDividerColor(ContextCompat.getColor(getContext(), R.color.white_6_percentage));
            wheel.setTextColorOut(ContextCompat.getColor(getContext(), R.color.white_30));
            wheel.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.white));
        }
        wheel.isCenterLabel(false);
        wheel.setTextSize(16);
        wheel.setGravity(Gravity.CENTER);
    }

    public final void initTimeLists() {
        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();
        // The inclusive bounds give 24 hour labels and 60 minute labels, each at the index equal
        // to its number.
        for (int i = 0; i <= 23; i++) {
            hourList.add(ComnUtil.fixZero(i));
        }
        for (int i = 0; i <= 59; i++) {
            minuteList.add(ComnUtil.fixZero(i));
        }
    }

    public final void closeHost() {
        // All close paths in this pager end here; the sheet goes away by dismissing the host
        // fragment.
        mHost.dismiss();
    }

    /**
     * Static accessor for the pager's live event object; changes made through it also change what
     * Save will post.
     */
    public static CommonTimeEvent getTimeEvent(CommonTimeSelectPager commonTimeSelectPager) {
        return commonTimeSelectPager.timeEvent;
    }
}

/*
 * Bottom-sheet page for picking an event's date as year, month and day, in the Gregorian calendar
 * or a second calendar shown as lunar or Buddhist. The constructor reads the event time, zone and
 * calendar type from the arguments, styles the calendar tabs and writes the date label, then
 * builds a wheel picker inside flSelector, shows it and wires the buttons. Picker scrolls, the
 * today button and the tabs all change the one shared Date field and redraw tvTime through
 * updateTimeText. Pressing complete posts that date and the calendar type on the default EventBus
 * and dismisses the host sheet.
 */
package com.ralrilor.app.noxmemory.ui.events;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ClickUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class EventDatePager extends BasePager<BaseSwitchBottomSheetFragment> {

    /**
     * Bundle keys the constructor reads. When a key is absent it falls back to the current time,
     * the device's default zone and its short name, calendar type 0, and lunar allowed.
     */
    public final static String EVENT_TIME = "event_time";
    public final static String EVENT_TIME_ZONE_ID = "event_time_zone_id";
    public final static String EVENT_TIME_ZONE = "event_time_zone";
    public final static String EVENT_TYPE = "event_type";
    public final static String HAS_LUNAR = "has_lunar";

    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    public LinearLayout llClick;
    @BindView(R.id.tv_today)
    public TextView tvToday;
    @BindView(R.id.ll_switch)
    public LinearLayout llSwitch;
    @BindView(R.id.fl_selector)
    public FrameLayout flSelector;
    @BindView(R.id.tv_complete)
    public TextView tvComplete;
    @BindView(R.id.tv_gregorian)
    public TextView tvGregorian;
    @BindView(R.id.tv_lunar)
    public TextView tvLunar;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    /**
     * Created in configurePicker. It is null until initPicker runs, which is why
     * updateCalendarTabs checks it before use.
     */
    public TimePickerView pickerView;
    public String timeZoneId;
    public String timeZoneName;
    public boolean hasLunar;

    /**
     * The selected day. One Date object is kept for the page's life and changed in place with
     * setTime by the picker listener and the today button, then read when complete is pressed.
     */
    public Date date;

    /**
     * Picker bounds as year, zero-based month and day, first the start and then the end. So 1901,
     * 0, 1 is 1 January 1901 and 2050, 11, 31 is 31 December 2050.
     */
    public int[] dateRange = new int[]{1901, 0, 1, 2050, 11, 31};
    public AddEventEventBusBean eventBusBean;
    public long eventTime;
    /**
     * 0 is Gregorian. 1 and 2 are the second calendar, labelled lunar and Buddhist respectively in
     * updateCalendarTabs.
     */
    public int calendarType;

    public EventDatePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle args) {
        super(context, host);
        calendarType = args.getInt(EVENT_TYPE, 0);
        eventTime = args.getLong(EVENT_TIME, System.currentTimeMillis());
        timeZoneId = args.getString(EVENT_TIME_ZONE_ID, TimeZone.getDefault().getID());
        timeZoneName = args.getString(EVENT_TIME_ZONE, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        hasLunar = args.getBoolean(HAS_LUNAR, true);
        LanguageManager.getLanguageStr(getContext());
        // The bound views are used right after super, so they must already be bound when it
        // returns. The calendar tabs show only when ComnUtil reports lunar support and the
        // arguments did not turn has_lunar off; otherwise they are hidden and the type passed in
        // cannot be changed.
        if (ComnUtil.isSupportLunar(mContext)) {
            if (hasLunar) {
                llSwitch.setVisibility(View.VISIBLE);
            } else {
                llSwitch.setVisibility(View.GONE);
            }
        } else {
            llSwitch.setVisibility(View.GONE);
        }
        date = new Date(eventTime);

        eventBusBean = new AddEventEventBusBean();
        // This runs before initPicker, so pickerView is still null here and only the tab styles
        // change.
        updateCalendarTabs();
        updateTimeText(new Date(eventTime));
        initPicker();
        bindListeners();
    }

    /**
     * Finishes the builder from initPicker and shows the picker inside flSelector rather than as a
     * dialog. The setType flags keep only the year, month and day wheels, and the builder also
     * gets the current calendar type, the event's zone and the app language. Theme type 2 takes
     * the dark colours that themeBlack uses and type 1 the light ones of themeWhite; every other
     * setting is the same in both branches.
     */
    public final void configurePicker(TimePickerBuilder builder) {
        if (ComnUtil.getThemeType(getContext()) == 2) {
            pickerView = builder
                    .setDecorView(flSelector)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(false)
                    .setOutSideCancelable(false)
                    .isCyclic(true)
                    .setCalendarType(calendarType)
                    .setLineSpacingMultiplier(4)
                    .setOutSideColor(ContextCompat.getColor(getContext(), R.color.color_1e1e1e))
                    .setBgColor(ContextCompat.getColor(getContext(), R.color.color_1e1e1e))
                    .setDividerColor(ContextCompat.getColor(getContext(), R.color.white_6_percentage))
                    .setTextColorCenter(ContextCompat.getColor(getContext(), R.color.white))
                    .setTextColorOut(ContextCompat.getColor(getContext(), R.color.white_30))
                    .setTimeZone(timeZoneId)
                    .setLanguage(LanguageManager.getLanguageStr(getContext()))
                    .setContentTextSize(16)
                    .build();
        }
        if (ComnUtil.getThemeType(getContext()) == 1) {
            pickerView = builder
                    .setDecorView(flSelector)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(false)
                    .setOutSideCancelable(false)
                    .isCyclic(true)
                    .setCalendarType(calendarType)
                    .setLineSpacingMultiplier(4)
                    .setOutSideColor(ContextCompat.getColor(getContext(), R.color.white))
                    .setBgColor(ContextCompat.getColor(getContext(), R.color.white))
                    .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_EDEDED))
                    .setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_121214))
                    .setTextColorOut(ContextCompat.getColor(getContext(), R.color.color_999999))
                    .setTimeZone(timeZoneId)
                    .setLanguage(LanguageManager.getLanguageStr(getContext()))
                    .setContentTextSize(16)
                    .build();
        }
        // Back never cancels the picker itself; the page handles back in onBackPressed, which
        // closes the whole sheet.
        pickerView.setKeyBackCancelable(false);
        pickerView.show(false);
    }

    /**
     * Highlights the tab for calendarType: the active tab gets the rounded background and strong
     * text, and the other tab goes transparent with muted text. It also sets the second tab's
     * label and, once the picker exists, switches the picker to the same calendar type and calls
     * returnData.
     */
    public final void updateCalendarTabs() {
        if (calendarType == 0) {
            if (ComnUtil.getThemeType(getContext()) == 2) {
                tvGregorian.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f3a22e));
                tvLunar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvGregorian.setBackgroundResource(R.drawable.shape_1e1e1e_c13dp);
                tvLunar.setBackgroundResource(R.color.color_transparent);
            }
            if (ComnUtil.getThemeType(getContext()) == 1) {
                tvGregorian.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tvLunar.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                tvGregorian.setBackgroundResource(R.drawable.shape_white_c13dp);
                tvLunar.setBackgroundResource(R.color.color_transparent);
            }

            // In Gregorian mode this label matches what a tap will choose, because the tvLunar
            // handler picks type 2 for the language code "th" and type 1 for any other language.
            if ("th".equals(LanguageManager.getLanguageStr(getContext()))) {
                tvLunar.setText(R.string.buddhist_calendar);
            } else {
                tvLunar.setText(R.string.lunar);
            }
        } else {
            if (ComnUtil.getThemeType(getContext()) == 2) {
                tvGregorian.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvLunar.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f3a22e));
                tvGregorian.setBackgroundResource(R.color.color_transparent);
                tvLunar.setBackgroundResource(R.drawable.shape_1e1e1e_c13dp);
            }
            if (ComnUtil.getThemeType(getContext()) == 1) {
                tvGregorian.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                tvLunar.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
                tvGregorian.setBackgroundResource(R.color.color_transparent);
                tvLunar.setBackgroundResource(R.drawable.shape_white_c13dp);
            }
            // Types other than 1 and 2 leave the previous label in place.
            if (calendarType == 1) {
                tvLunar.setText(R.string.lunar);
            }
            if (calendarType == 2) {
                tvLunar.setText(R.string.buddhist_calendar);
            }
        }
        if (pickerView != null) {
            pickerView.setCalendarType(calendarType);
            pickerView.returnData();
        }
    }

    public final void bindListeners() {
        // Giving the card a click listener makes it clickable, so taps inside it are consumed
        // there and do not reach rlContainer, whose handler closes the sheet.
        llClick.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        ClickUtils.applyGlobalDebouncing(rlContainer, v -> {
            closePager();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        NoxClickUtils.applyGlobalDebouncing(tvToday, v -> {
            // Sets the shared Date in place to now and moves the wheels to today. The Calendar
            // from getInstance uses the device's default zone, not timeZoneId.
            date.setTime(System.currentTimeMillis());
            pickerView.setDate(Calendar.getInstance());
            pickerView.returnData();
            updateTimeText(date);
        });
        NoxClickUtils.applyGlobalDebouncing(tvComplete, v -> {
            // Message type 3 carries the shared Date and the current calendar type. The same bean
            // instance is reused for every post from this page.
            eventBusBean.setMagType(3);
            eventBusBean.setDate(date);
            eventBusBean.setCalendarType(calendarType);
            EventBus.getDefault().post(eventBusBean);
            ((BaseSwitchBottomSheetFragment) mHost).dismiss();
        });
        NoxClickUtils.applyGlobalDebouncing(tvGregorian, v -> {
            // A tap on the tab that is already active does nothing. Switching restyles the tabs,
            // switches the picker's calendar and redraws the label, whose format depends on
            // calendarType.
            if (calendarType != 0) {
                calendarType = 0;
                updateCalendarTabs();
                updateTimeText(date);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvLunar, v -> {
            // This acts only from Gregorian mode; while type 1 or 2 is active, a tap on this tab
            // is ignored.
            if (calendarType == 0) {
                if ("th".equals(LanguageManager.getLanguageStr(getContext()))) {
                    calendarType = 2;
                } else {
                    calendarType = 1;
                }
                updateCalendarTabs();
                updateTimeText(date);
            }
        });
    }

    /**
     * Builds the picker so its wheels start on the event's day in the event's zone and are limited
     * to dateRange. It then hands the builder to configurePicker and applies the theme colours.
     */
    public final void initPicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        String tmp = eventTime + "----" + formatter.format(new Date(eventTime));

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date(eventTime));
        String tmp1 = eventTime + "----1" + formatter.format(selectedDate.getTime());
        // After setTimeZone, reading a field makes the calendar recompute its fields for that
        // zone, so the noon settings below apply to the event's local day. For example, 23:30 on 5
        // March in the event's zone becomes 12:00:00.000 on 5 March there, even if the device zone
        // has already reached 6 March.
        selectedDate.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        selectedDate.get(Calendar.YEAR);
        selectedDate.set(Calendar.HOUR_OF_DAY, 12);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);
        String tmp2 = eventTime + "----2" + formatter.format(selectedDate.getTime());
        //开始日期
        Calendar startDate = Calendar.getInstance();
        // Same zone switch and field refresh, then the calendar is fixed to noon on the first day
        // of dateRange. endDate below does the same for the last day.
        startDate.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        startDate.get(Calendar.YEAR);
        startDate.set(
                dateRange[0], dateRange[1], dateRange[2],
                12, 0, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        //结束日期
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        endDate.get(Calendar.YEAR);
        endDate.set(
                dateRange[3], dateRange[4], dateRange[5],
                12, 0, 0);
        endDate.set(Calendar.MILLISECOND, 0);
        TimePickerBuilder builder = new TimePickerBuilder(getContext(), null)
                .setLayoutRes(R.layout.view_custom_event_date, v -> {

                })
                .setTimeSelectChangeListener(date -> {
                    // Copies the milliseconds into the existing Date instead of replacing the
                    // field, so the today and complete handlers keep working on the same object.
                    this.date.setTime(date.getTime());
                    updateTimeText(this.date);
                })
                .setDate(selectedDate);
        builder.setRangDate(startDate, endDate);
        configurePicker(builder);
        initViewByTheme();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled once the sheet is dismissed.
        closePager();
        return true;
    }

    @Override
    public void themeBlack() {
        // Dark palette whose selector background matches the picker colours chosen for theme type
        // 2 in configurePicker.
        super.themeBlack();
        llSwitch.setBackgroundResource(R.drawable.shape_color_121214_c15dp);
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        tvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white_3));
        tvToday.setBackgroundResource(R.drawable.shape_white_10_percentage_c20dp);
        tvComplete.setBackgroundResource(R.drawable.shape_white_10_percentage_c20dp);
        tvToday.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvComplete.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f3a22e));
        flSelector.setBackgroundResource(R.color.color_1e1e1e);
    }

    @Override
    public void themeWhite() {
        // Light palette whose selector background matches the picker colours chosen for theme type
        // 1.
        super.themeWhite();
        llSwitch.setBackgroundResource(R.drawable.shape_color_ededed_c15dp);
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        tvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
        tvToday.setBackgroundResource(R.drawable.shape_rr_white_boder_121214);
        tvComplete.setBackgroundResource(R.drawable.shape_color121214_c20dp);
        tvToday.setTextColor(ContextCompat.getColor(getContext(), R.color.color_121214));
        tvComplete.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        flSelector.setBackgroundResource(R.color.white);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_event_date;
    }

    public final void updateTimeText(Date date) {
        // The label is formatted for the event's zone id and zone name and for the current
        // calendarType. Callers pass the shared date, or a fresh Date from eventTime during
        // construction.
        tvTime.setText(EventUtil.dealEventDateFormat(getContext(), date, timeZoneId, timeZoneName, calendarType, false));
    }

    public final void closePager() {
        mHost.dismiss();
    }
}

/*
 * Drives one page of a date calculator screen. Depending on the calculation type read from its
 * arguments, it either shows the distance between a chosen start and end date, or shifts the start
 * date by a number of days. Tapping the upper title opens a date picker sheet. Tapping the lower
 * title opens either an end-date picker or the number pad sheet. Results come back as EventBus
 * messages, which are handled only when this page's type matches the activity's current page. They
 * are then stored in startTime, endTime or inputNumber and displayed by refreshResult.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.DateCalculatorEventBusBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.events.EventDatePager;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.utils.AgeCalculatorBeanUtils;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 时间计算器-日期计算
 */
public class DateCalculatorFragment extends BaseFragment {

    /**
     * Argument key holding the calculation type; the type minus one must equal the activity's
     * current page index for incoming events to be handled here.
     */
    public static final String PAGER_TYPE = "pagerType";
    /**
     * 间隔计算
     */
    public static final int INTERVAL_COMPUTATION = 1;
    /**
     * 后推计算
     */
    public static final int BACKWARD_CALCULATION = 2;
    /**
     * 前推计算
     */
    public static final int FORWARD_CALCULATION = 3;
    /**
     * Start of the calculation in epoch milliseconds, the base date for every mode; replaced when
     * the start picker returns a date.
     */
    private long startTime;
    /**
     * End date in epoch milliseconds, read only in interval mode; refreshHeaders moves it to one
     * month after now before the first result is computed.
     */
    private long endTime;
    /**
     * One of the three type constants; stays at interval when the fragment has no arguments.
     */
    private int calculationType = 1;
    /**
     * Which date a picker result updates: 0 for the start, 1 for the end; set just before the
     * picker opens.
     */
    private int selectedSide;
    /**
     * Signed day offset added to startTime; for BACKWARD_CALCULATION it is the pad value as
     * entered, for FORWARD_CALCULATION the negated value, and 0 leaves the date unchanged.
     */
    private int inputNumber = 0;
    @BindView(R.id.ct_up)
    ComnTitle ctUp;
    @BindView(R.id.ct_down)
    ComnTitle ctDown;
    @BindView(R.id.v_line1)
    View vLine1;
    @BindView(R.id.v_line2)
    View vLine2;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_unit)
    TextView tvUnit;

    /**
     * Asks the hosting DateCalculatorActivity for its current page; any failure, such as no
     * activity or another host class, is printed and becomes -1, which never equals
     * calculationType - 1 for the three types, so both event handlers then ignore every message.
     */
    private int getCurrentPage2() {
        try {
            return ((DateCalculatorActivity) Objects.requireNonNull(getActivity())).getCurrentPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Fills the header texts of both titles and chooses which result views are visible. In
     * interval mode the end date becomes one month after now and the numeric result views are
     * shown. In the other modes the lower title shows a day count of 0 under a backward or forward
     * label, and the formatted date view is shown instead.
     */
    private void refreshHeaders() {
        Calendar calendar = Calendar.getInstance();
        String startContent = AgeCalculatorBeanUtils.formatAgeCalculatorTime(getContext(), calendar.getTime(), TimeZone.getDefault().getID());
        int leftTextRes = R.string.end_in;
        String endContent;
        if (calculationType == INTERVAL_COMPUTATION) {
            calendar.add(Calendar.MONTH, 1);
            leftTextRes = R.string.end_in;
            endTime = calendar.getTime().getTime();
            endContent = AgeCalculatorBeanUtils.formatAgeCalculatorTime(getContext(), calendar.getTime(), TimeZone.getDefault().getID());
            tvDate.setVisibility(View.GONE);
            tvTimes.setVisibility(View.VISIBLE);
            tvUnit.setVisibility(View.VISIBLE);
        } else {
            endContent = String.format(getString(R.string.few_days), 0);
            tvDate.setVisibility(View.VISIBLE);
            tvTimes.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
            if (calculationType == BACKWARD_CALCULATION) {
                leftTextRes = R.string.backward;
            } else {
                leftTextRes = R.string.forward;
            }
        }
        ctUp.setHeadText(ctUp.getHeadLeft(), getString(R.string.began_in));
        ctUp.setHeadText(ctUp.getHeadRight(), startContent);
        ctDown.setHeadText(ctDown.getHeadLeft(), getString(leftTextRes));
        ctDown.setHeadText(ctDown.getHeadRight(), endContent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_date_calculator;
    }

    @Override
    public void initView() {

    }

    /**
     * Order matters: the type must be read before refreshHeaders picks labels, and refreshHeaders
     * must run before refreshResult because it moves endTime in interval mode; the bound title and
     * text views must already be non-null.
     */
    @Override
    public void initVariable() {
        // Registers for EventBus so both getDate handlers receive picker and number pad results.
        useEventBus(true);
        if (getArguments() != null) {
            calculationType = getArguments().getInt(PAGER_TYPE, INTERVAL_COMPUTATION);
        }
        startTime = System.currentTimeMillis();
        endTime = System.currentTimeMillis();
        ctUp.getHeadLeft().setTextSize(15);
        ctDown.getHeadLeft().setTextSize(15);
        ctUp.getHeadRight().setTextSize(15);
        ctDown.getHeadRight().setTextSize(15);
        // Converts 12 dp to pixels for the gap between each right-hand header text and its
        // compound drawable.
        ctUp.getHeadRight().setCompoundDrawablePadding(ConvertUtils.dp2px(12));
        ctDown.getHeadRight().setCompoundDrawablePadding(ConvertUtils.dp2px(12));
        refreshHeaders();
        refreshResult();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        // 设置起始点时间
        NoxClickUtils.applyGlobalDebouncing(ctUp, v -> {
            // Remembered so the picker result in getDate(AddEventEventBusBean) updates the start
            // date rather than the end.
            selectedSide = 0;
            showEventDatePager(startTime);
        });

        // 设置终点时间
        NoxClickUtils.applyGlobalDebouncing(ctDown, v -> {
            if (calculationType == INTERVAL_COMPUTATION) {
                // 当类型等于间隔计算的时候 选择的是结束日期
                // 否则 为计算器
                selectedSide = 1;
                showEventDatePager(endTime);
            } else {
                showCalculatorPager();
            }
        });
    }

    /**
     * Dark theme: white text plus the dark arrow, line and background resources; themeWhite sets
     * the same views with the light resources.
     */
    @Override
    public void themeBlack() {
        super.themeBlack();
        int textColor = getResColor(R.color.white);
        ctUp.setTextColor(ctUp.getHeadLeft(), textColor);
        ctUp.setTextColor(ctUp.getHeadRight(), textColor);
        ctUp.setHeadImage(ctUp.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);

        ctDown.setTextColor(ctDown.getHeadLeft(), textColor);
        ctDown.setTextColor(ctDown.getHeadRight(), textColor);
        ctDown.setHeadImage(ctDown.getHeadRight(), R.mipmap.icon_right_arrow_tb, 2);
        vLine1.setBackgroundResource(R.drawable.line_for_bg121214_tb);
        vLine2.setBackgroundResource(R.drawable.line_for_bg121214_tb);
        rlDate.setBackgroundResource(R.color.color_1e1e1e);
        tvDate.setTextColor(textColor);
        tvTimes.setTextColor(textColor);
        tvUnit.setTextColor(textColor);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        int textColor = getResColor(R.color.color_121214);
        ctUp.setTextColor(ctUp.getHeadLeft(), textColor);
        ctUp.setTextColor(ctUp.getHeadRight(), textColor);
        ctUp.setHeadImage(ctUp.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);

        ctDown.setTextColor(ctDown.getHeadLeft(), textColor);
        ctDown.setTextColor(ctDown.getHeadRight(), textColor);
        ctDown.setHeadImage(ctDown.getHeadRight(), R.mipmap.icon_right_arrow_tw, 2);
        vLine1.setBackgroundResource(R.drawable.line_tw);
        vLine2.setBackgroundResource(R.drawable.line_tw);
        rlDate.setBackgroundResource(R.color.color_F5F6F8);
        tvDate.setTextColor(textColor);
        tvTimes.setTextColor(textColor);
        tvUnit.setTextColor(textColor);
    }

    /**
     * Opens EventDatePager in a bottom sheet seeded with the given time; the picked date arrives
     * later through getDate(AddEventEventBusBean), not as a return value.
     */
    private void showEventDatePager(long time) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("event_type", true);
        bundle.putLong("event_time", time);
        bundle.putBoolean("has_lunar", false);
        BaseSwitchBottomSheetFragment.show(getFragmentManager(), EventDatePager.class, bundle);
    }

    /**
     * Passes the absolute value because the forward type stores inputNumber negated, while the pad
     * starts from a non-negative number.
     */
    private void showCalculatorPager() {
        Bundle bundle = new Bundle();
        bundle.putInt(DateCalculatorPager.INIT_NUMBER, Math.abs(inputNumber));
        BaseSwitchBottomSheetFragment.show(getFragmentManager(), DateCalculatorPager.class, bundle);
    }

    /**
     * Receives the pad value; the page check keeps instances for other pages from reacting, e.g.
     * with current page 2 only the fragment of type 3 proceeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDate(DateCalculatorEventBusBean eventBusBean) {
        if (getCurrentPage2() != calculationType - 1 || eventBusBean == null) {
            return;
        }
        inputNumber = eventBusBean.getInputNumber();
        if (calculationType == FORWARD_CALCULATION) {
            // Forward type turns a pad value of 10 into -10, so refreshResult moves the start date
            // ten days earlier.
            inputNumber = -inputNumber;
        }
        refreshResult();
    }

    /**
     * Recomputes the visible result and records a tool-use analytics event on every call,
     * including the first one from initVariable. Interval mode shows DateUtils.getTimeDistance of
     * the two dates. Other modes add inputNumber days to startTime, e.g. 5 days after 28 February
     * gives 5 March in a non-leap year, and show the unsigned day count in the lower title.
     */
    private void refreshResult() {
        DataAnalyticsUtils.useTools("tools_used_time_calculator");
        if (calculationType == INTERVAL_COMPUTATION) {
            tvTimes.setText(String.valueOf(DateUtils.getTimeDistance(new Date(startTime), new Date(endTime))));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(startTime));
            calendar.add(Calendar.DAY_OF_MONTH, inputNumber);
            ctDown.getHeadRight().setText(String.format(getString(R.string.few_days), Math.abs(inputNumber)));
            tvDate.setText(AgeCalculatorBeanUtils.formatAgeCalculatorTime(getContext(), calendar.getTime(), TimeZone.getDefault().getID()));
        }
    }

    /**
     * Receives a picked date; only messages whose getMagType() is 3 are handled, selectedSide
     * chooses whether it becomes the start or the end, that title's text is updated, and then the
     * result is recomputed; the date must be non-null here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDate(AddEventEventBusBean eventBusBean) {
        if (getCurrentPage2() != calculationType - 1 || eventBusBean == null) {
            return;
        }

        if (eventBusBean.getMagType() == 3) {
            if (selectedSide == 0) {
                startTime = eventBusBean.getDate().getTime();
                ctUp.getHeadRight().setText(AgeCalculatorBeanUtils.formatAgeCalculatorTime(getContext(), eventBusBean.getDate(), TimeZone.getDefault().getID()));
            } else {
                endTime = eventBusBean.getDate().getTime();
                ctDown.getHeadRight().setText(AgeCalculatorBeanUtils.formatAgeCalculatorTime(getContext(), eventBusBean.getDate(), TimeZone.getDefault().getID()));
            }
            refreshResult();
        }
    }

}

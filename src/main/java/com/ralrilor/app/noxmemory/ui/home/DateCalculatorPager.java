/*
 * Shows a bottom-sheet number pad for entering a day count up to 99999. Digit, double-zero, plus
 * and minus presses update inputValue and post one reused DateCalculatorEventBusBean on the
 * default EventBus when the new value is within range; delete always posts. DateCalculatorFragment
 * turns the posted value into a date result. Tapping the outer container or the complete button
 * dismisses the host sheet, sending nothing more.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.DateCalculatorEventBusBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.VibratorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class DateCalculatorPager extends BasePager<BaseSwitchBottomSheetFragment> {
    /**
     * Bundle key for the starting value; a missing key starts the pad at 0.
     */
    public static final String INIT_NUMBER = "init_number";
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.ll_click)
    LinearLayout llClick;
    @BindView(R.id.btn_one)
    TextView btnOne;
    @BindView(R.id.btn_two)
    TextView btnTwo;
    @BindView(R.id.btn_three)
    TextView btnThree;
    @BindView(R.id.btn_four)
    TextView btnFour;
    @BindView(R.id.btn_five)
    TextView btnFive;
    @BindView(R.id.btn_six)
    TextView btnSix;
    @BindView(R.id.btn_seven)
    TextView btnSeven;
    @BindView(R.id.btn_eight)
    TextView btnEight;
    @BindView(R.id.btn_nine)
    TextView btnNine;
    @BindView(R.id.btn_zero)
    TextView btnZero;
    @BindView(R.id.btn_double_zero)
    TextView btnDoubleZero;
    @BindView(R.id.ibtn_add)
    ImageButton ibtnAdd;
    @BindView(R.id.ibtn_minus)
    ImageButton ibtnMinus;
    @BindView(R.id.ibtn_delete)
    ImageButton ibtnDelete;
    @BindView(R.id.btn_complete)
    TextView btnFinish;
    /**
     * Current pad value; button handlers never raise it above 99999 or lower it below 0, so the
     * double-zero multiplication stays within int range.
     */
    private int inputValue;
    /**
     * Single event object whose value is overwritten and reposted on each change rather than
     * created per press.
     */
    private DateCalculatorEventBusBean eventBean;

    /**
     * Requires a non-null data bundle; bindListeners uses the view fields, which must already be
     * bound when super(context, host) returns.
     */
    public DateCalculatorPager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle data) {
        super(context, host);
        inputValue = data.getInt(INIT_NUMBER, 0);
        eventBean = new DateCalculatorEventBusBean();
        bindListeners();
        initViewByTheme();
    }

    private void bindListeners() {
        // The panel gets its own listener that only reports the click to analytics, unlike the
        // container's listener, which dismisses the sheet.
        llClick.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ClickUtils.applyGlobalDebouncing(rlContainer, v -> {
            dismissPager();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        NoxClickUtils.setOnClickListener(btnOne, v -> {
            appendDigit(1);
        });
        NoxClickUtils.setOnClickListener(btnTwo, v -> {
            appendDigit(2);
        });
        NoxClickUtils.setOnClickListener(btnThree, v -> {
            appendDigit(3);
        });
        NoxClickUtils.setOnClickListener(btnFour, v -> {
            appendDigit(4);
        });
        NoxClickUtils.setOnClickListener(btnFive, v -> {
            appendDigit(5);
        });
        NoxClickUtils.setOnClickListener(btnSix, v -> {
            appendDigit(6);
        });
        NoxClickUtils.setOnClickListener(btnSeven, v -> {
            appendDigit(7);
        });
        NoxClickUtils.setOnClickListener(btnEight, v -> {
            appendDigit(8);
        });
        NoxClickUtils.setOnClickListener(btnNine, v -> {
            appendDigit(9);
        });
        NoxClickUtils.setOnClickListener(btnZero, v -> {
            appendDigit(0);
        });
        // -1 is a marker, not a digit: appendDigit treats it as the double-zero key.
        NoxClickUtils.setOnClickListener(btnDoubleZero, v -> {
            appendDigit(-1);
        });
        NoxClickUtils.setOnClickListener(ibtnAdd, v -> {
            VibratorUtils.getInstance().startVibrator(getContext());
            // Plus stops at the 99999 ceiling and then posts nothing.
            if (inputValue < 99999) {
                inputValue++;
                postResult();
            }
        });
        NoxClickUtils.setOnClickListener(ibtnMinus, v -> {
            VibratorUtils.getInstance().startVibrator(getContext());
            // Minus stops at 0 and then posts nothing.
            if (inputValue > 0) {
                inputValue--;
                postResult();
            }
        });
        NoxClickUtils.setOnClickListener(ibtnDelete, v -> {
            VibratorUtils.getInstance().startVibrator(getContext());
            // Delete drops the last digit by integer division, e.g. 1234 becomes 123; at 0 it
            // stays 0 but still posts.
            inputValue /= 10;
            postResult();
        });
        // Complete only closes the sheet; the value was already posted on each change.
        NoxClickUtils.applyGlobalDebouncing(btnFinish, v -> {
            VibratorUtils.getInstance().startVibrator(getContext());
            dismissPager();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_date_calculator;
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        llClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        btnOne.setBackgroundResource(R.drawable.selector_circle_calculator_number_tb);
        btnTwo.setBackgroundResource(R.drawable.selector_circle_calculator_number_tb);
        btnThree.setBackgroundResource(R.drawable.selector_circle_calculator_number_tb);
        btnFour.setBackgroundResource(R.drawable.selector_circle_calculator_number_tb);
        btnFive.setBackgroundResource(R.drawable.selector_circle_calculator_number_tb);
        btnSix.setBackgroundResource(R.drawable.selector_circle_calculator_number_tb);
        btnSeven.setBackgroundResource(R.drawable.selector_circle_calculator_number_tb);
        btnEight.setBackgroundResource(R.drawable.selector_circle_calculator_number_tb);
        btnNine.setBackgroundResource(R.drawable.selector_circle_calculator_number_tb);
        btnZero.setBackgroundResource(R.drawable.selector_circle_calculator_number_tb);
        btnDoubleZero.setBackgroundResource(R.drawable.selector_circle_calculator_number_tb);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        llClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        btnOne.setBackgroundResource(R.drawable.selector_circle_calculator_number_tw);
        btnTwo.setBackgroundResource(R.drawable.selector_circle_calculator_number_tw);
        btnThree.setBackgroundResource(R.drawable.selector_circle_calculator_number_tw);
        btnFour.setBackgroundResource(R.drawable.selector_circle_calculator_number_tw);
        btnFive.setBackgroundResource(R.drawable.selector_circle_calculator_number_tw);
        btnSix.setBackgroundResource(R.drawable.selector_circle_calculator_number_tw);
        btnSeven.setBackgroundResource(R.drawable.selector_circle_calculator_number_tw);
        btnEight.setBackgroundResource(R.drawable.selector_circle_calculator_number_tw);
        btnNine.setBackgroundResource(R.drawable.selector_circle_calculator_number_tw);
        btnZero.setBackgroundResource(R.drawable.selector_circle_calculator_number_tw);
        btnDoubleZero.setBackgroundResource(R.drawable.selector_circle_calculator_number_tw);
    }

    /**
     * Appends one digit, or two zeros for -1, under the 99999 cap. Example: 1234 with double zero
     * gives 123400, too large, so it falls back to 12340 as if one zero were typed. With 12345 the
     * fallback 123450 is still too large, so the value stays unchanged. A digit that would exceed
     * the cap, such as 9 after 99999, is dropped without posting.
     */
    private void appendDigit(int value) {
        VibratorUtils.getInstance().startVibrator(getContext());
        int next;
        if (value == -1) {
            next = inputValue * 100;
        } else {
            next = (inputValue * 10) + value;
        }
        if (next <= 99999) {
            inputValue = next;
            postResult();
        } else if (value == -1) {
            next /= 10;
            if (next <= 99999) {
                inputValue = next;
                postResult();
            }
        }
    }

    /**
     * Copies the value into the shared bean and posts it; the fragment's subscriber receives it on
     * the main thread.
     */
    private void postResult() {
        eventBean.setInputNumber(inputValue);
        EventBus.getDefault().post(eventBean);
    }

    private void dismissPager() {
        mHost.dismiss();
    }
}

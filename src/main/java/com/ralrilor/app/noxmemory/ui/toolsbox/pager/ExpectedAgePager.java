/*
 * Bottom-sheet page with a wheel for choosing an expected age between 30 and 120 years. The
 * constructor reads the starting age from the bundle and builds one localized label per whole
 * year. It then styles the wheel by theme, preselects the starting age, wires the outside tap and
 * applies the theme. Every wheel selection is posted at once as an ExpectedAgeEvent on the default
 * EventBus, so no confirm step is needed. Closing by an outside tap or by back only dismisses the
 * host sheet.
 */
package com.ralrilor.app.noxmemory.ui.toolsbox.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.ClickUtils;
import com.contrarywind.view.WheelView;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.bean.ExpectedAgeEvent;
import com.ralrilor.app.noxmemory.ui.base.BasePager;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExpectedAgePager extends BasePager<BaseSwitchBottomSheetFragment> {
    public static final String EXPECTED_AGE = "expectedAge";

    @BindView(R.id.wv)
    public WheelView wv;
    @BindView(R.id.fl_click)
    public FrameLayout flClick;
    @BindView(R.id.ll_cover_top)
    public LinearLayout llCoverTop;
    @BindView(R.id.ll_cover_bottom)
    public LinearLayout llCoverBottom;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;

    /**
     * Both bounds are inclusive: loadAges adds minAge through maxAge, which is 91 labels, so list
     * index i stands for age minAge + i.
     */
    public int minAge = 30;
    public int maxAge = 120;
    public int expectedAge;

    public List<String> ages;

    public ExpectedAgePager(@NonNull Context context, BaseSwitchBottomSheetFragment host, Bundle bundle) {
        super(context, host);
        // The order matters. expectedAge must be set before initView preselects it, ages must
        // exist before initView builds the adapter, and the bound views must already be set when
        // super returns, because initView uses wv.
        expectedAge = bundle.getInt(EXPECTED_AGE);
        loadAges();
        initView();
        initClickListener();
        initViewByTheme();
    }

    public final void initClickListener() {
        // Tapping the container closes the sheet. Global debouncing drops taps that follow quickly
        // after one another, and the tracking call reports the click to the analytics SDK.
        ClickUtils.applyGlobalDebouncing(rlContainer, v -> {
            closePager();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    public final void loadAges() {
        ages = new ArrayList<>();
        for (int i = minAge; i < maxAge + 1; i++) {
            // Each label is the localized years_old pattern with the number inserted. initView
            // rebuilds the same string to find the preselected index, so both places must format
            // with the same pattern.
            ages.add(String.format(StringUtil.getString(getContext(), R.string.years_old), String.valueOf(i)));
        }
    }

    public final void initView() {
        wv.setAdapter(new ArrayWheelAdapter(ages));//设置显示数据
        wv.setLabel("");//添加文字
        // The starting age is found by its label text. For example, expectedAge 65 yields the
        // label for 65, which sits at index 35. An age outside 30 to 120 matches no label, and
        // indexOf returns -1.
        wv.setCurrentItem(ages.indexOf(String.format(StringUtil.getString(getContext(), R.string.years_old), String.valueOf(expectedAge))));
        wv.setCyclic(false);//循环滚动
        wv.setDividerType(WheelView.DividerType.FILL);//分割线类型
        wv.setLineSpacingMultiplier(4);//设置间距倍数
        // Theme type 1 gets dark text colours and type 2 gets white-based ones. Any other value
        // leaves the wheel's default colours in place.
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
        wv.setTextSize(16);
        wv.setGravity(Gravity.CENTER);
        wv.setOnItemSelectedListener(index -> {
            // The index maps back to an age by offset: index 0 gives 30, index 35 gives 65 and
            // index 90 gives 120.
            EventBus.getDefault().post(new ExpectedAgeEvent(minAge + index));
        });
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        // The background and both cover strips are set together so the wheel's surroundings match
        // the sheet colour in each theme.
        flClick.setBackgroundResource(R.drawable.shape_bs_1e1e1e_c12);
        llCoverTop.setBackgroundResource(R.color.color_1e1e1e);
        llCoverBottom.setBackgroundResource(R.color.color_1e1e1e);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        flClick.setBackgroundResource(R.drawable.shape_bs_white_c12);
        llCoverTop.setBackgroundResource(R.color.white);
        llCoverBottom.setBackgroundResource(R.color.white);
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the sheet and returns true to report the key as handled.
        closePager();
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_expected_age;
    }


    public final void closePager() {
        mHost.dismiss();
    }
}

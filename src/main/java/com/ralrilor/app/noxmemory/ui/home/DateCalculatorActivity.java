/*
 * Hosts the date calculator screen: a ViewPager with three DateCalculatorFragment pages and three
 * text tabs, each with an underline view. initVariable builds the tab arrays, creates the pages
 * with pagerType 1, 2 and 3, and starts on page 0. initListener keeps currentPage, the pager and
 * the tab colors in step whether the user swipes or taps a tab. setTabStyle recolors every tab
 * from the selected page and the theme type, while themeBlack and themeWhite restyle the header
 * and background.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.adapter.DateCalculatorPagerAdapter;
import com.ralrilor.app.noxmemory.ui.home.presenter.DateCalculatorPresenter;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class DateCalculatorActivity extends BaseActivity<DateCalculatorPresenter> {
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.tv_left)
    public TextView tvLeft;
    @BindView(R.id.tv_middle)
    public TextView tvMiddle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.v_left)
    public View vLeft;
    @BindView(R.id.v_middle)
    public View vMiddle;
    @BindView(R.id.v_right)
    public View vRight;

    public DateCalculatorPagerAdapter pagerAdapter;
    public List<Fragment> fragments;

    /**
     * Parallel arrays: tabTexts[i] and tabViews[i] belong to page i, and setTabStyle relies on
     * that order.
     */
    public TextView[] tabTexts;
    public View[] tabViews;

    /**
     * Index of the selected page, 0 to 2; both swipes and tab taps update it.
     */
    public int currentPage;

    public static void launcherAty(Context context) {
        Intent intent = new Intent(context, DateCalculatorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_date_calculator;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> {
            onBackPressed();
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach here without going through selectTab, so currentPage is also kept
                // up to date here.
                currentPage = position;
                setTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        NoxClickUtils.applyGlobalDebouncing(tvLeft, v -> {
            // selectTab moves the pager only when the tapped tab differs; the following
            // setTabStyle repaints from currentPage either way.
            selectTab(0);
            setTabStyle(currentPage);
        });
        NoxClickUtils.applyGlobalDebouncing(tvMiddle, v -> {
            selectTab(1);
            setTabStyle(currentPage);
        });
        NoxClickUtils.applyGlobalDebouncing(tvRight, v -> {
            selectTab(2);
            setTabStyle(currentPage);
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initVariable() {
        // Records that this tool was opened, under the event name tools_click_time_calculator.
        DataAnalyticsUtils.openTools("tools_click_time_calculator");
        tabTexts = new TextView[]{tvLeft, tvMiddle, tvRight};
        tabViews = new View[]{vLeft, vMiddle, vRight};

        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0)
                .setHeadText(getHeadMiddle(), getString(R.string.date_calculator));

        fragments = new ArrayList<>();
        // pagerType is the page index plus one; for example, the middle tab's page gets 2.
        fragments.add(createFragment(1));
        fragments.add(createFragment(2));
        fragments.add(createFragment(3));

        // With this behavior only the visible page is resumed, and the other pages stay at most
        // started.
        pagerAdapter = new DateCalculatorPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit of 2 keeps both neighbors of any page alive, so none of the three pages is torn
        // down while switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Page 0 is both the pager's first page and the tab painted as selected, so state and
        // looks agree before any input.
        currentPage = 0;
        setTabStyle(0);
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        int textColor = getResColor(R.color.white);
        getHeadMiddle().setTextColor(textColor);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.white);
        int textColor = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(textColor);
        // The light theme uses the tw back icon and the dark theme the tb icon.
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
    }

    public final DateCalculatorFragment createFragment(int id) {
        DateCalculatorFragment fragment = new DateCalculatorFragment();
        Bundle bd = new Bundle();
        bd.putInt("pagerType", id);
        fragment.setArguments(bd);
        return fragment;
    }

    /**
     * The guard skips a redundant move when the tab is already current. Setting currentPage first
     * means onPageSelected finds the same value when it fires.
     */
    public final void selectTab(int page) {
        if (currentPage != page) {
            currentPage = page;
            viewPager.setCurrentItem(currentPage);
            setTabStyle(currentPage);
        }
    }

    public void setTabStyle(int page) {
        for (int i = 0; i < tabTexts.length; i++) {
            // The base text color comes from the theme: color_121214 for type 1, and white for
            // type 2 or any other type.
            int txt_color = ContextCompat.getColor(this, R.color.white);
            if (ComnUtil.getThemeType(this) == 1) {
                txt_color = ContextCompat.getColor(this, R.color.color_121214);

            }
            if (ComnUtil.getThemeType(this) == 2) {
                txt_color = ContextCompat.getColor(this, R.color.white);
            }

            int v_color = ContextCompat.getColor(this, R.color.color_transparent);
            // The selected tab overrides both its text and underline with color_D64D2F, while the
            // others keep the theme color and a transparent underline; for example, page 1
            // highlights only tvMiddle and vMiddle.
            if (page == i) {
                txt_color = ContextCompat.getColor(this, R.color.color_D64D2F);
                v_color = ContextCompat.getColor(this, R.color.color_D64D2F);
            }

            tabTexts[i].setTextColor(txt_color);
            tabViews[i].setBackgroundColor(v_color);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }
}

/*
 * Shows a three-page pager of widget lists, one WidgetLibraryContentFragment per size group, with
 * tab labels and indicator bars recolored to mark the current page. The base-class hooks run in
 * this order: initVariable builds the fragments and adapter, initView attaches the adapter and
 * fills the tab arrays, and loadData selects the first tab. Tab clicks and swipes both reach
 * updateTabColors, so the highlight follows the pager either way. Each resume posts a check that
 * shows EmptyEventDialog when UserEventFetcher reports no events, and a WidgetLibEmptyEvent from
 * the event bus closes the screen.
 */
package com.ralrilor.app.noxmemory.ui.home.appwidget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.base.CommonPagerAdapter;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.home.EmptyEventDialog;
import com.ralrilor.app.noxmemory.ui.home.GuideVideoListActivity;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.ui.home.bean.WidgetLibEmptyEvent;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.NewFunctionUtil;
import com.ralrilor.app.noxmemory.widget.MAppWidget5Events;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WidgetLibraryActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.v_left)
    View vLeft;
    @BindView(R.id.v_middle)
    View vMiddle;
    @BindView(R.id.v_right)
    View vRight;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.tv_widget_description)
    TextView tvWidgetDescription;

    /**
     * Parallel to tabIndicatorViews and to the fragments list: index 0, 1 and 2 mean big, middle
     * and small. It stays null until initView, so updateTabColors must not run before that.
     */
    private TextView[] tabTextViews;
    private View[] tabIndicatorViews;
    private List<BaseFragment> fragments;
    private CommonPagerAdapter pagerAdapter;
    private WidgetLibraryContentFragment bigWidgetFragment, middleWidgetFragment, smallWidgetFragment;
    private EmptyEventDialog emptyEventDialog;
    private Handler handler;
    /**
     * Posted from onResume, so it runs after the current main-thread message. It creates the
     * dialog if initVariable has not, and shows it only when the event count is zero or below.
     */
    private Runnable showEmptyDialogTask = new Runnable() {
        @Override
        public void run() {
            if (emptyEventDialog == null) {
                emptyEventDialog = new EmptyEventDialog();
            }
            if (UserEventFetcher.getEventCount("") <= 0) {
                emptyEventDialog.show(WidgetLibraryActivity.this);
            }
        }
    };

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, WidgetLibraryActivity.class);
        context.startActivity(intent);
    }

    /**
     * List order is pager order, and each fragment's SEARCH_TYPE equals its index (TYPE_BIG 0,
     * TYPE_MIDDLE 1, TYPE_SMALL 2). That is why selectTab can take a type constant as a page
     * index.
     */
    private void initFragments() {
        fragments = new ArrayList();
        bigWidgetFragment = new WidgetLibraryContentFragment();
        middleWidgetFragment = new WidgetLibraryContentFragment();
        smallWidgetFragment = new WidgetLibraryContentFragment();

        bigWidgetFragment.setArguments(ComnUtil.getBundleWithInteger(WidgetLibraryContentFragment.SEARCH_TYPE, WidgetLibraryContentFragment.TYPE_BIG));
        middleWidgetFragment.setArguments(ComnUtil.getBundleWithInteger(WidgetLibraryContentFragment.SEARCH_TYPE, WidgetLibraryContentFragment.TYPE_MIDDLE));
        smallWidgetFragment.setArguments(ComnUtil.getBundleWithInteger(WidgetLibraryContentFragment.SEARCH_TYPE, WidgetLibraryContentFragment.TYPE_SMALL));

        fragments.add(bigWidgetFragment);
        fragments.add(middleWidgetFragment);
        fragments.add(smallWidgetFragment);
    }

    /**
     * Delivered on the main thread, and only because initVariable registers with
     * useEventBus(true).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWidgetLibEmptyEvent(WidgetLibEmptyEvent widgetLibEmptyEvent) {
        finish();
    }

    @Override
    public void initListener() {
        OnNoxClickListener onNoxClickListener = new OnNoxClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_guide:
                        // Marks the guide key as seen before updateGuideVisibility checks the same
                        // key and value again, so the tip can hide before the video list opens.
                        NewFunctionUtil.setFunctionOld("widget_library_guide_video", "0");
                        updateGuideVisibility();
                        GuideVideoListActivity.launchActivity(WidgetLibraryActivity.this, "桌面创建组件");
                        break;
                    case R.id.tv_left:
                        selectTab(WidgetLibraryContentFragment.TYPE_BIG);
                        break;
                    case R.id.tv_middle:
                        selectTab(WidgetLibraryContentFragment.TYPE_MIDDLE);
                        break;
                    case R.id.tv_right:
                        selectTab(WidgetLibraryContentFragment.TYPE_SMALL);
                        break;
                    default:
                        break;
                }

                // Runs for every click, including ids that fall to the default branch.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        // The back arrow is debounced like the tabs but bypasses the shared listener and its
        // tracking call.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> onBackPressed());
        NoxClickUtils.applyGlobalDebouncing(tvGuide, onNoxClickListener);
        NoxClickUtils.applyGlobalDebouncing(tvLeft, onNoxClickListener);
        NoxClickUtils.applyGlobalDebouncing(tvMiddle, onNoxClickListener);
        NoxClickUtils.applyGlobalDebouncing(tvRight, onNoxClickListener);
        // Keeps the tab colors in step when the user swipes instead of tapping a tab.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_widget_library;
    }

    @Override
    public void initVariable() {
        useEventBus(true);
        DataAnalytics.getInstance().sendEventLog("load_widgets", new BundleWrapper());
        initFragments();
        if (emptyEventDialog == null) {
            emptyEventDialog = new EmptyEventDialog();
        }
        // Needs the list from initFragments, so the adapter must be built after that call.
        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
    }

    @Override
    public void initView() {
        setHeadText(getHeadMiddle(), R.string.tab_widget);
        // Reads "time_first" with a default of true and writes the same value back. On a first run
        // this stores true, and MAppWidget5Events is refreshed on every launch.
        saveTimeFirst(SPUtils.getInstance().getBoolean("time_first", true));
        vp.setAdapter(pagerAdapter);

        tabTextViews = new TextView[]{
                tvLeft, tvMiddle, tvRight
        };

        tabIndicatorViews = new View[]{
                vLeft, vMiddle, vRight
        };

        // Must run after the layout is bound, because it sets the visibility of rlTip.
        updateGuideVisibility();
    }

    @Override
    public void loadData() {
        // TYPE_BIG is page 0. This relies on the tab arrays that initView filled.
        selectTab(WidgetLibraryContentFragment.TYPE_BIG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is created once, on the main looper. Each resume posts the check again, for
        // example after returning from GuideVideoListActivity.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(showEmptyDialogTask);
    }

    private void saveTimeFirst(boolean isTimeFirst) {
        SPUtils.getInstance().put("time_first", isTimeFirst, true);
        MAppWidget5Events.refresh(true);
    }

    private void updateGuideVisibility() {
        // INVISIBLE keeps the tip's layout space, so the views around it do not move when it
        // hides.
        if (NewFunctionUtil.isNewFunction("widget_library_guide_video", "0")) {
            rlTip.setVisibility(View.VISIBLE);
        } else {
            rlTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Colors are set before the page change. If the page actually changes, setCurrentItem also
     * fires onPageSelected, which applies the same colors a second time.
     */
    private void selectTab(int position) {
        updateTabColors(position);
        vp.setCurrentItem(position);
    }

    /**
     * Example: theme type 1 with position 1. Tabs 0 and 2 get the 42 percent text color and a
     * transparent bar, and tab 1 gets color_121214 for both its text and its bar. For any other
     * theme value besides 1 and 2, every tab keeps white text and a transparent bar, so no tab is
     * marked.
     */
    private void updateTabColors(int position) {
        for (int i = 0; i < tabTextViews.length; i++) {
            int color = ContextCompat.getColor(this, R.color.white);
            if (ComnUtil.getThemeType(this) == 1) {
                color = ContextCompat.getColor(this, R.color.color_121214_42_percent);
            }
            if (ComnUtil.getThemeType(this) == 2) {
                color = ContextCompat.getColor(this, R.color.white_42);
            }
            int bgColor = ContextCompat.getColor(this, R.color.color_transparent);
            if (position == i) {
                if (ComnUtil.getThemeType(this) == 1) {
                    color = ContextCompat.getColor(this, R.color.color_121214);
                    bgColor = ContextCompat.getColor(this, R.color.color_121214);
                }
                if (ComnUtil.getThemeType(this) == 2) {
                    color = ContextCompat.getColor(this, R.color.white);
                    bgColor = ContextCompat.getColor(this, R.color.white);
                }
            }
            tabTextViews[i].setTextColor(color);
            tabIndicatorViews[i].setBackgroundColor(bgColor);
        }
    }

    @Override
    public void themeBlack() {
        super.themeBlack();

        // Two arguments are color ints already resolved with getResColor. The others are resource
        // ids.
        applyThemeColors(
                R.color.color_121214,
                getResColor(R.color.white),
                R.mipmap.icon_back_3_tb,
                R.drawable.shape_1e1e1f_c3dp,
                getResColor(R.color.white),
                R.drawable.shape_rectangle_f3a22e_corner4,
                R.mipmap.icon_trangle_tb);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();

        applyThemeColors(
                R.color.color_F5F6F8,
                getResColor(R.color.color_121214),
                R.mipmap.icon_back_3_tw,
                R.drawable.shape_white_c3dp,
                getResColor(R.color.color_121214),
                R.drawable.shape_rectangle_121214_corner4,
                R.mipmap.icon_trangle_tw);
    }

    /**
     * headMiddleTextColor and descriptionTextColor must be color values, while every other
     * parameter is a resource id. Passing an id where a color is expected would give the wrong
     * color.
     */
    private void applyThemeColors(
            int backgroundRes,
            int headMiddleTextColor,
            int backIconRes,
            int viewPagerBgRes,
            int descriptionTextColor,
            int tipBgRes,
            int trangleRes) {
        rl.setBackgroundResource(backgroundRes);
        getHeadMiddle().setTextColor(headMiddleTextColor);
        setHeadImage(getHeadLeft(), backIconRes, 0);
        tvWidgetDescription.setTextColor(descriptionTextColor);
        vp.setBackgroundResource(viewPagerBgRes);
        tvTip.setBackgroundResource(tipBgRes);
        ivTip.setImageResource(trangleRes);
    }
}

/*
 * Shows a two-page theme picker, with dynamic themes on pager page 0 and static themes on page 1,
 * and routes the user's actions on it. initVariable reads the launch extras and builds the
 * presenter, fragments and dialogs that initView, setAll and the tab handlers use, so it must run
 * before them. The presenter loads both lists, and showData passes each result on as a
 * ThemeLoadEvent posted to EventBus. getThemeListSuccess records the VIP flag and reloads both
 * lists with it. Most other actions arrive as EventBus events handled on the main thread, which
 * open import sheets, dialogs, the camera, album, detail or VIP screens, or close the screen.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.base.CommonPagerAdapter;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.CameraActivity;
import com.ralrilor.app.noxmemory.ui.home.bean.HomeWallpaperEvent;
import com.ralrilor.app.noxmemory.ui.views.PopupWindowCompat;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.PopWindowUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ThemeUtil;
import com.ralrilor.app.noxmemory.utils.permission.PermissionDescriptionDialogAlbum;
import com.ralrilor.app.noxmemory.utils.permission.PermissionDescriptionDialogCamera;
import com.ralrilor.app.noxmemory.utils.permission.PermissionEvent;
import com.ralrilor.app.noxmemory.utils.permission.PermissionUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeListActivity extends BaseActivity<ThemeListPresenter> implements ThemeListContract.ThemeListView {
    /**
     * Extra key for the user event id, which is kept in userEventIdValue and passed unchanged to
     * ThemeDetailActivity.
     */
    public final static String USER_EVENT_ID = "userEventId";
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.top_view)
    public View topView;

    /**
     * Page order matters: index 0 is dynamicFragment and index 1 is staticFragment, and
     * isStaticTabSelected, the tab handlers and updateTabColors all rely on it.
     */
    public List<BaseFragment> fragments;
    /**
     * Values for filterType; setFilterType maps FILTER_ALL to setAll(true) and FILTER_HAD to
     * setAll(false).
     */
    public static final int FILTER_ALL = 1;
    public static final int FILTER_HAD = 2;
    public BaseThemeListFragment staticFragment;
    public BaseThemeListFragment dynamicFragment;
    /**
     * Passed to every loadStatic and loadDynamic call, so the current filter also applies when a
     * tab is reselected or the list is refetched.
     */
    public boolean showAll = true;
    public CommonPagerAdapter pagerAdapter;

    @BindView(R.id.tv_static)
    public TextView tvStatic;
    @BindView(R.id.v_static)
    public View vStatic;
    @BindView(R.id.ll_static)
    public LinearLayout llStatic;
    @BindView(R.id.tv_dynamic)
    public TextView tvDynamic;
    @BindView(R.id.v_dynamic)
    public View vDynamic;
    @BindView(R.id.ll_dynamic)
    public LinearLayout llDynamic;
    @BindView(R.id.vp)
    public ViewPager vp;
    @BindView(R.id.v_line)
    public View vLine;

    /**
     * Replaced on each filter-button click and closed later by dismissPopupRunnable; null until
     * the filter button is first clicked.
     */
    public PopupWindowCompat filterPopup;

    public VipTipsDialog staticVipTipsDialog;
    public VipTipsDialog dynamicVipTipsDialog;
    public PermissionDescriptionDialogAlbum albumPermissionDialog;
    public PermissionDescriptionDialogCamera cameraPermissionDialog;
    /**
     * This field and the next two hold launch extras read in initVariable and forwarded as they
     * are to ThemeDetailActivity when a theme is opened.
     */
    public boolean needUpdateDb;

    public String userEventIdValue;

    public boolean isHomeWallpaper = false;
    /**
     * VIP status from the last getThemeListSuccess; it stays false until then, so loads started
     * earlier, such as the one in initView, pass false.
     */
    public boolean vipFlag = false;

    /**
     * Short form that passes an empty user event id and false for isHomeWallpaper.
     */
    public static void launchActivity(Context context, boolean needUpdateDb) {
        launchActivity(context,needUpdateDb,"",false);
    }

    /**
     * The extra keys written here must match the ones read back in initVariable, or the values
     * fall back to the defaults there.
     */
    public static void launchActivity(Context context, boolean needUpdateDb, String userEventId, boolean isHomeWallpaper) {
        Intent intent = new Intent(context, ThemeListActivity.class);
        intent.putExtra("needToUpdateDb", needUpdateDb);
        intent.putExtra(USER_EVENT_ID, userEventId);
        intent.putExtra("is_home_wallpaper", isHomeWallpaper);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_list;
    }


    @Override
    public void initVariable() {
        DataAnalytics.getInstance().sendEventLog("open_theme_list", new BundleWrapper());
        useEventBus(true);
        needUpdateDb = getIntent().getBooleanExtra("needToUpdateDb", false);
        userEventIdValue = getIntent().getStringExtra(USER_EVENT_ID);
        isHomeWallpaper = getIntent().getBooleanExtra("is_home_wallpaper", false);
        mPresenter = new ThemeListPresenter(this, new ThemeListModel());
        fragments = new ArrayList<>();
        dynamicFragment = new DynamicThemeListFragment();
        staticFragment = new StaticThemeListFragment();
        // The order of these two adds fixes the pager indexes: dynamic becomes page 0 and static
        // page 1.
        fragments.add(dynamicFragment);
        fragments.add(staticFragment);
        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        // Both VIP dialogs carry this class's simple name as enter_name, which getVipTipsEvent
        // compares against to decide whether to open VipActivity; the static dialog takes its
        // limits from argument 2 and the dynamic one from argument 5.
        staticVipTipsDialog = new VipTipsDialog();
        Bundle bundleStatic = new Bundle();
        bundleStatic.putString("enter_name", ThemeListActivity.class.getSimpleName());
        bundleStatic.putString("text_more_function_content", StringUtil.getString(this, R.string.static_theme_vip_tip));
        bundleStatic.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(2)));
        bundleStatic.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(2)));
        staticVipTipsDialog.setArguments(bundleStatic);
        dynamicVipTipsDialog = new VipTipsDialog();
        Bundle bundleDynamic = new Bundle();
        bundleDynamic.putString("enter_name", ThemeListActivity.class.getSimpleName());
        bundleDynamic.putString("text_more_function_content", StringUtil.getString(this, R.string.dynamic_theme_vip_tip));
        bundleDynamic.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(5)));
        bundleDynamic.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(5)));
        dynamicVipTipsDialog.setArguments(bundleDynamic);
        albumPermissionDialog = new PermissionDescriptionDialogAlbum();
        cameraPermissionDialog = new PermissionDescriptionDialogCamera();
    }

    @Override
    public void initView() {
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        // Starts loading both lists with showAll true; it calls into mPresenter, so initVariable
        // must already have created it.
        setAll(true);
        getHeadMiddle().setTextColor(ContextCompat.getColor(this, R.color.white));
        setHeadText(getHeadMiddle(), R.string.theme);
        getHeadMiddle().setTextSize(16f);
        getHeadRight().setTextSize(14f);
        vp.setAdapter(pagerAdapter);
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(),(view)->{
            onBackPressed();
        });
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(),(view)->{
            // Opens the filter popup with the current filter type marked, wiring in the five
            // listeners defined below, and keeps the popup so it can be dismissed later.
            filterPopup = PopWindowUtils.showThemeFilterPopupWindow(this, getFilterType(), topView, showAllFilterListener, showHadFilterListener, popupDismissListener, popupCancelListener, popupOutsideListener);
        });

        NoxClickUtils.applyGlobalDebouncing(llStatic,(view)->{
            // Taps on the tab already showing are ignored, so the page is not reselected and its
            // list is not reloaded again.
            if (isStaticTabSelected()) return;
            selectStaticTab();
        });
        NoxClickUtils.applyGlobalDebouncing(llDynamic,(view)->{
            if (!isStaticTabSelected()) return;
            selectDynamicTab();
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recolors the tabs for both swipes and tab taps, since setCurrentItem in the
                // select methods also lands here when the page changes.
                updateTabColors();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Run through uiHandler 100 ms after a popup choice; the null check covers the time before the
     * filter button has created a popup.
     */
    public Runnable dismissPopupRunnable = new Runnable() {
        @Override
        public void run() {
            if (filterPopup != null) filterPopup.dismiss();
        }
    };

    public final void postDismissPopup() {
        uiHandler.postDelayed(dismissPopupRunnable, 100);
    }

    /**
     * The dismiss, cancel and outside listeners only play the sound and schedule the dismissal;
     * the two filter listeners below also change the filter.
     */
    public View.OnClickListener popupDismissListener = (v) -> {
        startSound(4);
        postDismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    public View.OnClickListener popupCancelListener = (v) -> {
        startSound(4);
        postDismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    public View.OnClickListener popupOutsideListener = (v) -> {
        startSound(4);
        postDismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * Choosing a filter reloads both lists right away, while the popup itself closes after the 100
     * ms delay.
     */
    public View.OnClickListener showAllFilterListener = (v) -> {
        startSound(4);
        postDismissPopup();
        setFilterType(FILTER_ALL);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    public View.OnClickListener showHadFilterListener = (v) -> {
        startSound(4);
        postDismissPopup();
        setFilterType(FILTER_HAD);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    @Override
    public void loadData() {
        mPresenter.getThemeList(this);
    }

    public int getFilterType() {
        return filterType;
    }

    /**
     * Defaults to FILTER_ALL, which matches showAll starting as true.
     */
    public int filterType = FILTER_ALL;
    /**
     * A value other than the two constants is stored but triggers no reload.
     */
    public void setFilterType(int type) {
        filterType = type;
        if (type == FILTER_ALL) {
            setAll(true);
        }
        if (type == FILTER_HAD) {
            setAll(false);
        }
    }

    /**
     * Reloads both lists, not just the visible page, with the new filter and the last known VIP
     * flag.
     */
    public void setAll(boolean flag) {
        showAll = flag;
        mPresenter.loadStatic(this, showAll,vipFlag);
        mPresenter.loadDynamic(this, showAll,vipFlag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThemeItemClickEvent(ThemeItemClickEvent event) {
        if (null == event) return;
        startSound(4);
        // Position 0 opens the BgImportPager bottom sheet; any other position opens the detail
        // screen for the event's theme with this screen's launch extras.
        if (event.getPosition() == 0) {
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), BgImportPager.class, new Bundle());
        } else {
            ThemeDetailActivity.launchActivity(this, event.getThemeBean(), needUpdateDb, userEventIdValue, isHomeWallpaper);
        }
    }

    @Override
    public void getThemeListSuccess(boolean isVip) {
        // Stored before the reload so both lists, and later tab switches, use the new VIP status.
        vipFlag = isVip;
        if (null != mPresenter) {
            mPresenter.loadStatic(this, showAll, vipFlag);
            mPresenter.loadDynamic(this, showAll, vipFlag);
        }
        updateTabColors();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOpenAlbumEvent(OpenAlbumEvent event) {
        CameraUtils.openPhotoAlbum(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOpenCameraEvent(OpenCameraEvent event) {
        CameraActivity.launchActivity(this, ThemeListActivity.class.getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdateThemeListEvent(UpdateThemeListEvent event) {
        // Refetches the theme list only once the presenter exists; before that the event is
        // dropped.
        if (null != mPresenter) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddEventEventBusBean(AddEventEventBusBean addEventEventBusBean) {
        if (addEventEventBusBean == null) return;
        // Message type 6 closes the screen unless the bean marks a theme deletion, type 9 always
        // closes it, and other types are ignored.
        if(addEventEventBusBean.getMagType() == 6){
            if (!addEventEventBusBean.isDeleteTheme()) finish();
        }else if(addEventEventBusBean.getMagType() == 9){
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOpenDynamicImportPagerEvent(OpenDynamicImportPagerEvent event) {
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), DynamicBgImportPaper.class, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVideoEditEvent(VideoEditEvent event) {
        selectDynamicTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCreateDynamicBgEvent(CreateDynamicBgEvent event) {
        if (null == event) return;
        // When checkVideo returns true, non-VIP users get the dynamic VIP tips dialog and VIP
        // users get no response; otherwise storage permission decides between opening the dynamic
        // import sheet and posting a PermissionEvent.
        if (ThemeUtil.checkVideo(this)) {
            if (!VipUtil.isVip()) {
                dynamicVipTipsDialog.show(this);
            }
        } else {
            if (PermissionUtil.check("android.permission-group.STORAGE")) {
                // Goes through EventBus, so getOpenDynamicImportPagerEvent opens the sheet.
                EventBus.getDefault().post(new OpenDynamicImportPagerEvent());
            } else {
                // The three events differ only in their middle argument, chosen by whether storage
                // was denied forever, denied before, or neither; all have type 1, so
                // getPermissionEvent shows the album dialog.
                if (PermissionUtil.isPermissionHasDeniedForever("android.permission-group.STORAGE")) {
                    EventBus.getDefault().post(new PermissionEvent(1, 2, 2));
                } else if (PermissionUtil.isPermissionHasDenied("android.permission-group.STORAGE")) {
                    EventBus.getDefault().post(new PermissionEvent(1, 1, 2));
                } else {
                    EventBus.getDefault().post(new PermissionEvent(1, 0, 2));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCreateStaticBgEvent(CreateStaticBgEvent event) {
        if (null == event) return;
        // Same VIP gate as the dynamic case but using checkImage and the static dialog; otherwise
        // the static import sheet opens with no permission check.
        if (ThemeUtil.checkImage(this)) {
            if (!VipUtil.isVip()) {
                staticVipTipsDialog.show(this);
            }
        } else {
            BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), StaticBgImportPager.class, new Bundle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent event) {
        if (null == event) return;
        // Only events whose enterName is this class's simple name, as set in both VIP dialogs,
        // open VipActivity.
        if (event.enterName.equals(ThemeListActivity.class.getSimpleName())) {
            VipActivity.launchActivity(this, event.enterName, event.getObjects());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPermissionEvent(PermissionEvent event) {
        if (null == event) return;
        // Type 1 shows the album dialog with both state and enter type, type 2 shows the camera
        // dialog with state only, and other types show nothing; each dialog instance is reused, so
        // its arguments are replaced on every event.
        if (event.getType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("permission_state", event.getState());
            bundle.putInt("enter_type", event.getEnterType());
            albumPermissionDialog.setArguments(bundle);
            albumPermissionDialog.show(this);
        }
        if (event.getType() == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("permission_state", event.getState());
            cameraPermissionDialog.setArguments(bundle);
            cameraPermissionDialog.show(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHomeWallpaperEvent(HomeWallpaperEvent event){
        if (null == event)return;
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored for both request codes.
        if (data == null) return;
        if (requestCode == 1001) {
            try {
                // uiHandler is passed along; a message with what 1 sent to it switches to the
                // static tab, and any exception here is only printed.
                CameraUtils.handleImageOnKitKat(this, data, uiHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1000) {
            selectStaticTab();
        }
    }


    @Override
    public void showData(List<ThemeBean> beanList, boolean update) {
        // The list is posted on EventBus instead of handed to a fragment directly, and the update
        // flag is passed through unchanged.
        EventBus.getDefault().post(new ThemeLoadEvent(update, beanList));
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        ll.setBackgroundResource(R.color.color_121214);
        vLine.setBackgroundResource(R.drawable.line_for_bg121214_tb);
        // Both header icons are set again here and in themeWhite, so a theme change swaps the back
        // and filter icons together.
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
        int color = getResColor(R.color.white);
        getHeadMiddle().setTextColor(color);
        setHeadImage(getHeadRight(), R.mipmap.icon_filter_tb, 0);
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        ll.setBackgroundResource(R.color.color_F5F6F8);
        vLine.setBackgroundResource(R.drawable.line_tw);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
        int color = getResColor(R.color.color_121214);
        getHeadMiddle().setTextColor(color);
        setHeadImage(getHeadRight(), R.mipmap.icon_filter_tw, 0);
    }

    /**
     * With page 1, the static page, current, the static tab gets the highlight and the dynamic tab
     * the dimmed look, and the reverse otherwise; theme types 1 and 2 each have their own colors,
     * and any other type leaves the colors unchanged.
     */
    public final void updateTabColors() {
        if (vp.getCurrentItem() == 1) {
            if (ComnUtil.getThemeType(this) == 1) {
                tvDynamic.setTextColor(ContextCompat.getColor(this, R.color.color_121214_42_percent));
                vDynamic.setBackgroundResource(R.color.color_F5F6F8);
                tvStatic.setTextColor(ContextCompat.getColor(this, R.color.color_121214));
                vStatic.setBackgroundResource(R.color.color_121214);
            }
            if (ComnUtil.getThemeType(this) == 2) {
                tvDynamic.setTextColor(ContextCompat.getColor(this, R.color.white_42));
                vDynamic.setBackgroundResource(R.color.color_121214);
                tvStatic.setTextColor(ContextCompat.getColor(this, R.color.color_f3a22e));
                vStatic.setBackgroundResource(R.color.color_f3a22e);
            }
        } else {
            if (ComnUtil.getThemeType(this) == 1) {
                tvDynamic.setTextColor(ContextCompat.getColor(this, R.color.color_121214));
                vDynamic.setBackgroundResource(R.color.color_121214);
                tvStatic.setTextColor(ContextCompat.getColor(this, R.color.color_121214_42_percent));
                vStatic.setBackgroundResource(R.color.color_F5F6F8);
            }
            if (ComnUtil.getThemeType(this) == 2) {
                tvDynamic.setTextColor(ContextCompat.getColor(this, R.color.color_f3a22e));
                vDynamic.setBackgroundResource(R.color.color_f3a22e);
                tvStatic.setTextColor(ContextCompat.getColor(this, R.color.white_42));
                vStatic.setBackgroundResource(R.color.color_121214);
            }
        }
    }

    public final void selectStaticTab() {
        try {
            // setCurrentItem triggers onPageSelected, which recolors the tabs; the reload then
            // uses the current filter and VIP flag, and any exception is logged, not thrown.
            vp.setCurrentItem(1);
            mPresenter.loadStatic(this, showAll, vipFlag);
        }catch (Exception e){
            LogUtil.e(TAG, "selectStatic: ", e);
        }
    }

    public final void selectDynamicTab() {
        try {
            // Same as selectStaticTab but for page 0 and the dynamic list.
            vp.setCurrentItem(0);
            mPresenter.loadDynamic(this, showAll, vipFlag);
        }catch (Exception e){
            LogUtil.e(TAG, "selectDynamic: ", e);
        }
    }

    /**
     * Returns false if reading the pager throws, so taps then behave as if the dynamic tab were
     * showing.
     */
    public final boolean isStaticTabSelected() {
        try {
            return vp.getCurrentItem() == 1;
        }catch (Exception e){
            LogUtil.e(TAG, "isSelectStatic: ", e);
        }
        return false;
    }

    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                selectStaticTab();
            }
        }
    };
}

/*
 * Hosts the four tab fragments in one ViewPager and keeps the tab strip, the toolbar of each tab
 * and the saved tab position in step through the pager's page listener. Loading starts background
 * work through MainPresenter, rebuilds alarms and reminders, and then routes the launch code;
 * onNewIntent routes again each time the existing screen is started anew. The chosen catalog
 * filter lives in eventCatalogId, is passed to the add-event screen and exposed through
 * getEventCatalogId, and changing it posts a list reload. Most actions from other screens arrive
 * as EventBus events on the main thread that switch tabs, open screens or redraw the wallpaper.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.data.entity.bean.GoBackupEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.UpdateBgEvent;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.adapter.HomePagerAdapter;
import com.ralrilor.app.noxmemory.ui.classify.EditClassificationActivity;
import com.ralrilor.app.noxmemory.ui.classify.NewClassificationActivity;
import com.ralrilor.app.noxmemory.ui.events.AddEventActivity;
import com.ralrilor.app.noxmemory.ui.home.appwidget.WidgetLibraryActivity;
import com.ralrilor.app.noxmemory.widget.WidgetUtil;
import com.ralrilor.app.noxmemory.ui.home.bean.BannerClickEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.ChangeAppThemeEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.DeleteHomeWallpaperEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.EventListReloadEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.GoToVipCenterEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.HomeSwitchEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.HomeWallpaperEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.IpInfoEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.MainEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.ReselectEvent;
import com.ralrilor.app.noxmemory.ui.home.contract.MainContract;
import com.ralrilor.app.noxmemory.ui.home.contract.ShareUserEventContract;
import com.ralrilor.app.noxmemory.ui.home.model.MainModel;
import com.ralrilor.app.noxmemory.ui.home.presenter.MainPresenter;
import com.ralrilor.app.noxmemory.ui.home.presenter.ShareUserEventPresenter;
import com.ralrilor.app.noxmemory.ui.myaccount.DeleteAccountSuccessActivity;
import com.ralrilor.app.noxmemory.ui.personalcenter.PersonalCenterFragmentV2;
import com.ralrilor.app.noxmemory.ui.personalcenter.VipCenterActivity;
import com.ralrilor.app.noxmemory.ui.share.ImportShareActivity;
import com.ralrilor.app.noxmemory.ui.toolsbox.DailyHabitActivity;
import com.ralrilor.app.noxmemory.ui.toolsbox.ToolsBoxFragment;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.ui.views.PopupWindowCompat;
import com.ralrilor.app.noxmemory.ui.views.commontoolbar.CommonToolbar;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.WallpaperUtil;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.WallpaperView;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.utils.CommonAlarmHolder;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataHolder;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.PopWindowUtils;
import com.ralrilor.app.noxmemory.utils.RemindEventHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen: four tabs (events, tools, discover, mine) in a ViewPager under a CommonTabLayout,
 * over the home wallpaper. Launch codes come from the guide, notifications, widgets and the
 * splash screen: 1 events tab, 13 tools tab, 4 discover tab, 14 mine tab, 2 an event's detail
 * (args[0] = event id), 6 holiday recommendations, 7 calendar import, 8 drink water, 9 punctual
 * time, 10 daily habits; any other code just shows the home screen.
 */
public class HomeTabActivity extends BaseActivity<MainPresenter> implements MainContract.MainView, ShareUserEventContract.ShareUserEventIView {

    public static final String LAUNCH_CODE = "launch_code";
    public static final String LAUNCH_ARGS = "launch_args";
    /**
     * These keys are compared with HomeSwitchEvent.homeSwitch, and any other value leaves the tab
     * unchanged.
     */
    public static final String HOME_SWITCH_EVENT_LIST = "home_switch_event_list";
    public static final String HOME_SWITCH_DISCOVER = "home_switch_discover";
    /**
     * A fixed id that eventCatalogId and refreshCatalogTitle treat as the important filter;
     * refreshCatalogTitle does not look it up in CatalogDaoMgr.
     */
    public static final String IMPORTANT_CATALOG_ID = "407c2ee010f648a5a29f6925e79a9352";
    /**
     * The dataId of a received share link (SplashActivity keeps it, also across the guide) that
     * the home screen fetches and offers to import.
     */
    public static final String SHARE_DATA_ID = "share_data_id";

    public WallpaperView wv;
    public ViewPager vp;
    public View vHeaderBg;
    public CommonTabLayout ctl;
    public View vDivider;
    public FrameLayout flAdd;
    public LinearLayout llHeader;
    public View vToolbarTop;
    public RelativeLayout rlToolbarContainer;
    public ConstraintLayout clToolbarEventList;
    public ComnTitle ctEvent;
    public ImageView ivWidgetLib;
    public CircleWithShadedView cwsvWidgetLib;
    public ImageView ivVipCenter;
    public CircleWithShadedView cwsvVipCenter;
    public CommonToolbar ctTools;
    public CommonToolbar ctDiscover;
    public CommonToolbar ctMine;

    /**
     * List order is tab order, with index 0 events, 1 tools, 2 discover and 3 mine; the tab
     * titles, showToolbar and every setCurrentItem number depend on it.
     */
    public List<BaseFragment> fragments;
    /**
     * "" shows every catalog, "-1" the completed events, IMPORTANT_CATALOG_ID the important ones;
     * any other value is a catalog id.
     */
    public String eventCatalogId = "";
    /**
     * Kept in a field so the item and button callbacks can close the window that showCatalogWindow
     * opened; it is replaced each time the window opens.
     */
    public PopupWindowCompat catalogWindow;
    /**
     * A second presenter used only to fetch shares; its results come back to getShareData.
     */
    public ShareUserEventPresenter sharePresenter;
    /**
     * DataHolder keeps the fetched share only weakly; this holds it for ImportShareActivity.
     */
    public GetShareResponse shareResponse;

    /**
     * From a context that is not an Activity (receiver, widget) the screen starts in a new task;
     * an existing home screen is brought forward and gets the code in onNewIntent.
     */
    public static void launchActivity(Context context, int code, Object[] args) {
        Intent intent = new Intent(context, HomeTabActivity.class);
        intent.putExtra(LAUNCH_CODE, code);
        // The array travels as a Serializable, so its elements must be serializable too;
        // handleLaunch casts it back to Object[].
        intent.putExtra(LAUNCH_ARGS, (Serializable) args);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public String getEventCatalogId() {
        return eventCatalogId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_tab;
    }

    @Override
    public void initVariable() {
        // Turns on bus use for this screen, which the Subscribe methods below depend on.
        useEventBus(true);
        // MainPresenter gets this screen as its view, so callbacks such as getInfoByIpSuccess and
        // appThemeGetCompleteDownSuccess come back here.
        mPresenter = new MainPresenter(this, new MainModel());
        sharePresenter = new ShareUserEventPresenter(this, this);
        fragments = new ArrayList<>();
        fragments.add(new HomeEventFragment());
        fragments.add(new ToolsBoxFragment());
        fragments.add(new NewDiscoverPageFragment());
        fragments.add(new PersonalCenterFragmentV2());
    }

    @Override
    public void initView() {
        // One text-only TabEntity is built per title, and the order of titles must match the order
        // of fragments.
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        int[] titles = {R.string.home_tab_events, R.string.home_tab_tools, R.string.home_tab_discover, R.string.home_tab_mine};
        for (int title : titles) {
            tabs.add(new TabEntity(getString(title)));
        }
        ctl.setTabData(tabs);
        // A limit of size minus one, here 3, keeps all four fragments alive while the user
        // switches tabs.
        vp.setOffscreenPageLimit(fragments.size() - 1);
        vp.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments));
        // The toolbars of tabs 1 to 3 get their titles here, while tab 0's title comes from
        // refreshCatalogTitle.
        ctTools.getStyle1().getTvMiddle().setText(R.string.home_tab_tools);
        ctDiscover.getStyle1().getTvMiddle().setText(R.string.home_tab_discover);
        ctMine.getStyle1().getTvMiddle().setText(R.string.home_tab_mine);
        refreshCatalogTitle();
        // Starts with tab 0's bar; handleLaunch may move the pager later, and onPageSelected then
        // swaps the bar.
        showToolbar(0);
        showHomeWallpaper();
    }

    @Override
    public void initListener() {
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                startSound(4);
                // false switches without a slide animation, and onPageSelected then updates the
                // strip and toolbar when the page actually changes.
                vp.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
                // Each tab page reloads and scrolls to its top on the event with its own number.
                EventBus.getDefault().post(new ReselectEvent(position));
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and every setCurrentItem call land here, so the strip, the toolbar and
                // the saved position under sp_home_tab_location follow the page.
                ctl.setCurrentTab(position);
                showToolbar(position);
                SPUtils.getInstance().put("sp_home_tab_location", position);
            }
        });
        // Debounced so a fast double tap opens only one add screen; the current catalog id is
        // passed along.
        NoxClickUtils.applyGlobalDebouncing(flAdd, v -> {
            startSound(5);
            AddEventActivity.launcherAty(this, null, eventCatalogId);
        });
        NoxClickUtils.applyGlobalDebouncing(ivWidgetLib, v -> WidgetLibraryActivity.launchActivity(this));
        NoxClickUtils.applyGlobalDebouncing(ivVipCenter, v -> VipActivity.launchActivity(this, HomeTabActivity.class.getSimpleName()));
        NoxClickUtils.applyGlobalDebouncing(ctEvent.getHeadMiddle(), v -> showCatalogWindow());
    }

    @Override
    public void loadData() {
        // Network and data upkeep run through the presenter, and getUserInfo runs only for a
        // logged-in user.
        mPresenter.getListVersion(this);
        mPresenter.memberCenter(this);
        if (LoginUtil.checkLoginState()) {
            mPresenter.getUserInfo(this);
        }
        mPresenter.updateDefaultEventName(this);
        mPresenter.dealWithOldData(this);
        mPresenter.getIpLocation(this);
        // Alarms and reminder schedules are rebuilt each time the home screen loads its data.
        RemindEventHandler.resetAlarm();
        CommonAlarmHolder.newbieRemind();
        CommonAlarmHolder.longTimeRemind();
        CommonAlarmHolder.dailyRemind(false);
        CommonAlarmHolder.dealWithOldData();
        // the widget rows the gallery lists and the placed widgets read
        WidgetUtil.initWidgetLibrary();
        // Launch routing comes last, after all setup, so a detail or tool screen opens over a home
        // screen that is ready.
        handleLaunch(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest launch.
        setIntent(intent);
        handleLaunch(intent);
    }

    public final void handleLaunch(Intent intent) {
        // A missing code defaults to 1, so a plain start lands on tab 0.
        int code = intent.getIntExtra(LAUNCH_CODE, 1);
        Object[] args = (Object[]) intent.getSerializableExtra(LAUNCH_ARGS);
        // A pending share id is handled for every code, and it is removed from preferences before
        // the fetch so a repeated intent does not fetch the same share twice.
        String shareId = SPUtils.getInstance().getString(SHARE_DATA_ID);
        if (!TextUtils.isEmpty(shareId)) {
            SPUtils.getInstance().remove(SHARE_DATA_ID);
            sharePresenter.getShareData(shareId, false);
        }
        switch (code) {
            case 1:
                vp.setCurrentItem(0, false);
                break;
            case 13:
                vp.setCurrentItem(1, false);
                break;
            case 4:
                vp.setCurrentItem(2, false);
                break;
            case 14:
                vp.setCurrentItem(3, false);
                break;
            case 2:
                vp.setCurrentItem(0, false);
                // The detail screen opens only for a non-empty String in args[0]; otherwise the
                // events tab shows alone.
                if (args != null && args.length > 0 && args[0] instanceof String && !TextUtils.isEmpty((String) args[0])) {
                    NewDetailActivity.startMe(this, (String) args[0]);
                }
                break;
            // Codes 6 and 7 share one import screen, which receives the code to tell them apart.
            case 6:
            case 7:
                BatchImportActivity.launchActivity(this, code);
                break;
            case 8:
                DrinkWaterRemindActivity.launcherAty(this);
                break;
            case 9:
                PunctualTimeActivity.launcherAty(this);
                break;
            case 10:
                DailyHabitActivity.launchActivity(this);
                break;
            // Unknown codes, such as 3 or 5, keep the current tab.
            default:
                break;
        }
    }

    /**
     * Only the current tab's bar shows; the add button belongs to the events tab.
     */
    public final void showToolbar(int position) {
        // Positions 0 to 3 show exactly one bar; any other value would hide all of them.
        clToolbarEventList.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        ctTools.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        ctDiscover.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        ctMine.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        flAdd.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    public final void refreshCatalogTitle() {
        // An empty id shows All, the important id shows Important, another id shows that catalog's
        // name, and an id that listOne cannot find falls back to All.
        String title = getString(R.string.all);
        if (IMPORTANT_CATALOG_ID.equals(eventCatalogId)) {
            title = getString(R.string.important);
        } else if (!TextUtils.isEmpty(eventCatalogId)) {
            CatalogEvent catalog = CatalogDaoMgr.listOne(eventCatalogId);
            if (catalog != null) {
                title = catalog.getEvent_catalog_name(this);
            }
        }
        ctEvent.setHeadText(ctEvent.getHeadMiddle(), title);
    }

    public final void showCatalogWindow() {
        startSound(4);
        View.OnClickListener dismiss = v -> catalogWindow.dismiss();
        catalogWindow = PopWindowUtils.showClassifyPopupWindow(this, eventCatalogId, llHeader,
                (id, adapter) -> {
                    // The id is stored before the title is redrawn and the reload posted, so
                    // anything reloading reads the new value through getEventCatalogId.
                    eventCatalogId = id;
                    catalogWindow.dismiss();
                    refreshCatalogTitle();
                    vp.setCurrentItem(0, false);
                    EventBus.getDefault().post(new EventListReloadEvent());
                },
                v -> {
                    catalogWindow.dismiss();
                    // Both catalog screens are started with request code 10.
                    NewClassificationActivity.launcherAty(this, 10, "");
                },
                v -> {
                    catalogWindow.dismiss();
                    EditClassificationActivity.launcherAty(this, 10);
                }, dismiss, dismiss);
    }

    /**
     * The wallpaper chosen for home is kept as a theme in "home_wallpaper_json"; without one, or
     * with a default colour, the theme's plain colour shows.
     */
    public final void showHomeWallpaper() {
        ThemeBean theme = GsonProvider.getGson().fromJson(SPUtils.getInstance().getString("home_wallpaper_json"), ThemeBean.class);
        // The default check, not the parsed theme, decides between the plain theme colour and the
        // saved picture or video.
        boolean isDefault = ComnUtil.isDefaultWallpaper();
        if (isDefault) {
            wv.showColorDrawable(new ColorDrawable(Color.parseColor(ComnUtil.getDefaultThemeColor(this))), 0, null);
        } else {
            WallpaperUtil.showWallpaper(theme.getBg(), false, wv, null);
        }
        // Pages that follow the background are told whether the default colour is in use.
        EventBus.getDefault().post(new UpdateBgEvent(isDefault));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a moving wallpaper is started; onPause and onDestroy pause and release it in step
        // with the lifecycle.
        if (!wv.isStatic()) {
            wv.startVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        wv.pauseVideo();
    }

    @Override
    public void onDestroy() {
        // The video is released before super.onDestroy, while the view is still in place.
        wv.releaseVideo();
        super.onDestroy();
    }

    /**
     * MAIN delivery runs these handlers on the UI thread even when the post came from a background
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHomeSwitchEvent(HomeSwitchEvent event) {
        if (HOME_SWITCH_EVENT_LIST.equals(event.homeSwitch)) {
            vp.setCurrentItem(0, false);
        } else if (HOME_SWITCH_DISCOVER.equals(event.homeSwitch)) {
            vp.setCurrentItem(2, false);
        }
    }

    /**
     * Every import that adds events (calendar, holidays, interest lists, a share) brings the
     * events tab forward and shows the success page with the count it carries; leaving that page
     * goes back to discover for the interest lists (started there). A deleted account shows the
     * deletion page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainEvent(MainEvent event) {
        // Every type except account deletion is treated as an import success, and String.valueOf
        // turns its args into the count text, so 12 becomes "12".
        if (event.getEventType() != MainEvent.DELETE_ACCOUNT_SUCCESS) {
            vp.setCurrentItem(0, false);
            CalendarImportSuccessActivity.launchActivity(this, String.valueOf(event.getArgs()),
                    event.getEventType() == MainEvent.FIND_SPECIFIC_LIST_SUCCESS ? HOME_SWITCH_DISCOVER : HOME_SWITCH_EVENT_LIST);
        } else {
            DeleteAccountSuccessActivity.launchActivity(this);
        }
        // The reload is posted after both kinds of event.
        EventBus.getDefault().post(new EventListReloadEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBannerClickEvent(BannerClickEvent event) {
        // Banner function types with no match do nothing.
        if (BannerClickHelper.ADD_EVENT.equals(event.functionType)) {
            AddEventActivity.launcherAty(this, null, eventCatalogId);
        } else if (BannerClickHelper.PERSONAL_CENTER.equals(event.functionType)) {
            vp.setCurrentItem(3, false);
        } else if (BannerClickHelper.BACKUP.equals(event.functionType)) {
            // The mine tab is shown first, then GoBackupEvent is posted for the page there to act
            // on.
            vp.setCurrentItem(3, false);
            EventBus.getDefault().post(new GoBackupEvent());
        } else if (BannerClickHelper.MEMBER_CENTER.equals(event.functionType)) {
            VipCenterActivity.launchActivity(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGoToVipCenterEvent(GoToVipCenterEvent event) {
        VipCenterActivity.launchActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHomeWallpaperEvent(HomeWallpaperEvent event) {
        showHomeWallpaper();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeleteHomeWallpaperEvent(DeleteHomeWallpaperEvent event) {
        showHomeWallpaper();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChangeAppThemeEvent(ChangeAppThemeEvent event) {
        // recreate rebuilds the whole screen so the new theme colours apply from the start.
        recreate();
    }

    @Override
    public void themeWhite() {
        super.themeWhite();
        // The white theme uses dark text on a white strip together with the icons of the white
        // variant.
        setTabTheme(R.color.color_121214, R.color.white);
        ctEvent.setHeadImage(ctEvent.getHeadMiddle(), R.mipmap.icon_down_tw, 2);
        ivWidgetLib.setImageResource(R.mipmap.icon_tools_widget_tw);
    }

    @Override
    public void themeBlack() {
        super.themeBlack();
        setTabTheme(R.color.white, R.color.color_121214);
        ctEvent.setHeadImage(ctEvent.getHeadMiddle(), R.mipmap.icon_down_tb, 2);
        ivWidgetLib.setImageResource(R.mipmap.icon_tools_widget_tb);
    }

    public final void setTabTheme(int textColor, int bgColor) {
        int text = getResColor(textColor);
        ctl.setTextSelectColor(text);
        // Unselected tabs use the same colour at alpha 128 of 255, about half opacity; white text,
        // for example, becomes argb(128, 255, 255, 255).
        ctl.setTextUnselectColor(Color.argb(128, Color.red(text), Color.green(text), Color.blue(text)));
        ctl.setBackgroundResource(bgColor);
        vHeaderBg.setBackgroundResource(bgColor);
        ctEvent.setTextColor(ctEvent.getHeadMiddle(), text);
        // The three plain toolbars share the text colour, while tab 0's title colour is set
        // through ctEvent just above.
        for (CommonToolbar toolbar : new CommonToolbar[]{ctTools, ctDiscover, ctMine}) {
            toolbar.getStyle1().getTvMiddle().setTextColor(text);
        }
    }

    /**
     * The gps, city and code values are not used here.
     */
    @Override
    public void getInfoByIpSuccess(String gps, String city, String code) {
        // the discover page asks again with the region now saved
        EventBus.getDefault().post(new IpInfoEvent());
    }

    /**
     * A received share: ImportShareActivity reads it from DataHolder, imports the picked events
     * and posts IMPORT_SHARE_SUCCESS.
     */
    @Override
    public void getShareData(GetShareResponse response, boolean isRefreshList) {
        // The response is stored under the key share_more before the import screen starts, so it
        // is there when that screen reads it.
        shareResponse = response;
        DataHolder.getInstance().setData("share_more", response);
        ImportShareActivity.launchActivity(this);
    }

    /**
     * Only getShareData is requested from this screen, so the upload and failure callbacks stay
     * empty and a failed fetch shows nothing.
     */
    @Override
    public void uploadShareEventSet(UploadShareEventSetResponse response, String eventIds) {
    }

    @Override
    public void shareFail() {
    }

    /**
     * The weather, icon and list-switch callbacks of the view contract need no action on this
     * screen.
     */
    @Override
    public void getWeatherSuccess(String high, int code) {
    }

    @Override
    public void refreshWeatherIcon(int resId) {
    }

    @Override
    public void listSwitchOver(boolean needShow) {
    }

    /**
     * Themes withdrawn by the server were removed and events using them reset, so the lists and
     * the wallpaper are shown again.
     */
    @Override
    public void appThemeGetCompleteDownSuccess() {
        // The wallpaper is redrawn before the reload is posted, so both reflect the reset themes.
        showHomeWallpaper();
        EventBus.getDefault().post(new EventListReloadEvent());
    }

    /**
     * A tab with a title and no icon.
     */
    public static class TabEntity implements CustomTabEntity {
        public String title;

        public TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            // Both icon getters return 0, which is not a resource id, so the strip has no icon to
            // load.
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}

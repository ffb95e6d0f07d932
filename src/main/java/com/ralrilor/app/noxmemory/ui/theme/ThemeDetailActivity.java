/*
 * Shows a preview of one wallpaper theme on a two-page ViewPager and lets the user either apply it
 * or first download its image or video. A ThemeBean arrives through the intent built by
 * launchActivity. refreshButtons derives three flags from the bean's mode and from files on disk:
 * whether the theme is usable, whether it is dynamic and whether its video is ready. The download
 * button's handler uses those flags to route to save, a VIP tip dialog, a rewarded ad or the
 * download chain. That chain runs startDownloadTransaction, the presenter's getThemeById,
 * getThemeByIdSuccess and downloadTheme, with the downloading flag held true throughout. Results
 * leave through EventBus posts, followed by finish.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.data.entity.bean.AddEventEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.SetEventThemeEventBusBean;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.data.entity.response.GetThemeByIdResponse;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.thirdpart.ads.AdCenter;
import com.ralrilor.app.noxmemory.thirdpart.ads.SimpleCallback;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.bean.HomeWallpaperEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.MultiUserEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.ShowAdsEvent;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.views.DownloadProgress;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.WallpaperView;
import com.ralrilor.app.noxmemory.ui.vip.VipActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipTipsDialog;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.BitmapUtils;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.ThemeUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view half of ThemeDetailContract: the presenter reports the theme lookup back
 * through getThemeByIdSuccess or getThemeByIdFailed, and the two preview fragments read the bean
 * back through getThemeBeanSelection and getVpIndex.
 */
public class ThemeDetailActivity extends BaseActivity<ThemeDetailPresenter> implements ThemeDetailContract.ThemeDetailView {

    public static final String TAG = "ThemeDetailActivity";
    /**
     * Intent extra key under which launchActivity stores the parcelable ThemeBean and initVariable
     * reads it back.
     */
    public static final String THEME_BEAN_SELECTION = "themeBeanSelection";

    @BindView(R.id.download_progress)
    public DownloadProgress downloadProgress;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.iv_download)
    public ImageView ivDownload;
    @BindView(R.id.iv_voice)
    public ImageView ivVoice;
    /**
     * Holds listFragment and detailFragment in that order; the pager adapter shows them and
     * setMuted loops over them.
     */
    public List<ThemeDetailFragment> fragments;
    public ThemeDetailListFragment listFragment;
    public ThemeDetailDetailFragment detailFragment;
    public ThemeDetailPagerAdapter pagerAdapter;
    /**
     * Theme being previewed. downloadTheme later rewrites its bg to the downloaded file's path, so
     * save passes on the local file.
     */
    public ThemeBean themeBean;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.rl_download)
    public RelativeLayout rlDownload;
    /**
     * Read from the intent and only passed through to AddEventEventBusBean in save.
     */
    public boolean needToUpdateDb;
    @BindView(R.id.tv_bg)
    public TextView tvBg;
    @BindView(R.id.tv_download)
    public TextView tvDownload;
    @BindView(R.id.tv_download_frame)
    public TextView tvFrame;
    @BindView(R.id.v_line)
    public View vLine;
    @BindView(R.id.vp)
    public ViewPager vp;
    /**
     * A non-empty value makes save post magType 9 and a SetEventThemeEventBusBean; an empty or
     * null value makes it post magType 6.
     */
    public String userEventId;
    @BindView(R.id.wv)
    public WallpaperView wv;
    /**
     * Two dialogs are built once in initVariable: this one for the static limit check,
     * dynamicVipDialog for the video limit check.
     */
    public VipTipsDialog staticVipDialog;
    public VipTipsDialog dynamicVipDialog;

    /**
     * Starts true and is overwritten in initVariable by the stored muted value when the theme has
     * a database row; the voice button flips it before calling setMuted.
     */
    public boolean muted = true;

    /**
     * True when save can run right away; set only by refreshButtons and by a successful download.
     */
    public boolean usable = false;
    /**
     * Guards the download chain: startDownloadTransaction sets it, and while it is true the
     * download tap and back presses do nothing.
     */
    public boolean downloading = false;
    // true when a video theme is available locally and its previews can play
    public boolean dynamicReady = false;
    /**
     * True for modes 2 and 4; the click handler uses it to pick checkVideo and dynamicVipDialog
     * instead of checkImage and staticVipDialog.
     */
    public boolean dynamic = false;

    /**
     * When true, save stores the theme as the home wallpaper instead of posting it to an event
     * screen.
     */
    public boolean homeWallpaper = false;

    /**
     * Every extra key written here must match the key initVariable reads, or the value silently
     * falls back to its default there.
     */
    public static void launchActivity(Context context, ThemeBean themeBean,
                                      boolean needToUpdateDb, String userEventId, boolean isHomeWallpaper) {
        Intent intent = new Intent(context, ThemeDetailActivity.class);
        intent.putExtra(THEME_BEAN_SELECTION, themeBean);
        intent.putExtra("needToUpdateDb", needToUpdateDb);
        intent.putExtra("userEventId", userEventId);
        intent.putExtra("is_home_wallpaper", isHomeWallpaper);
        context.startActivity(intent);
    }

    /**
     * Presenter callback when the theme lookup fails; clearing the flag is the only recovery, so
     * the user can tap download again.
     */
    @Override
    public void getThemeByIdFailed() {
        setDownloading(false);
    }

    /**
     * Starts the file download when the response carries a material URL; with none, only the flag
     * is cleared and the button stays on "download to use".
     */
    @Override
    public void getThemeByIdSuccess(GetThemeByIdResponse getThemeByIdResponse) {
        final String themeFullMaterial = getThemeByIdResponse.getThemeFullMaterial();
        if (themeFullMaterial != null)
            downloadTheme(themeFullMaterial);
        else
            setDownloading(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_detail;
    }

    public ThemeBean getThemeBeanSelection() {
        return themeBean;
    }

    /**
     * Only reacts to events whose enterName equals this class's simple name, the same value both
     * VIP dialogs receive as enter_name, so events meant for other screens are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipTipsEvent(VipTipsEvent event) {
        if (event != null && event.enterName.equals(ThemeDetailActivity.class.getSimpleName())) {
            VipActivity.launchActivity(this, event.enterName, event.getObjects());
        }
    }

    public int getVpIndex() {
        return vp.getCurrentItem();
    }

    @Override
    public void initListener() {

        // Back in the header goes through onBackPressed, so it is also blocked during a download.
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), view -> onBackPressed());

        // The single action button decides between applying and downloading from the flags that
        // refreshButtons set.
        NoxClickUtils.applyGlobalDebouncing(rlDownload, view -> {
            // A usable theme is applied at once; no download, VIP or ad checks run.
            if (isUsable())
                save(themeBean);
            else {
                if (isDownloading()) {
                    LogUtil.i(TAG, "The theme is downloading, return.");
                    return;
                }

                // For a static theme, checkImage decides whether the VIP limit blocks the
                // download. Only non-VIP users see the dialog, but the return happens for everyone
                // once the check is true.
                if (!dynamic) {
                    if (ThemeUtil.checkImage(this)) {
                        if (!VipUtil.isVip()) {
                            staticVipDialog.show(this);
                        }
                        return;
                    }
                } else {
                    // Same limit rule for video themes, using checkVideo and the dynamic dialog.
                    if (ThemeUtil.checkVideo(this)) {
                        if (!VipUtil.isVip()) {
                            dynamicVipDialog.show(this);
                        }
                        return;
                    }
                }

                // Reached only when the theme is not usable, not downloading and not blocked by
                // the limit check.
                checkAdAndDownload();
            }
        });

        NoxClickUtils.applyGlobalDebouncing(ivDelete, view -> showDeleteDialog(themeBean));

        // The assignment flips the field first, so setMuted receives and persists the new state.
        NoxClickUtils.applyGlobalDebouncing(ivVoice, view -> setMuted(muted = !muted));

        // The transformer animates pages on scroll; this listener restarts video playback on each
        // page change.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Only video themes that are present locally have something to play; for others
                // both fragments are left alone.
                if (dynamicReady) {
                    detailFragment.changeVideoState();
                    listFragment.changeVideoState();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    @Override
    public void initVariable() {
        // Registers the activity with EventBus so the @Subscribe method receives VipTipsEvent.
        useEventBus(true);

        mPresenter = new ThemeDetailPresenter(this, new ThemeDetailModel());
        needToUpdateDb = getIntent().getBooleanExtra("needToUpdateDb", false);
        homeWallpaper = getIntent().getBooleanExtra("is_home_wallpaper", false);
        // The rest of setup dereferences this bean, so the activity expects launchActivity to have
        // supplied it.
        themeBean = getIntent().getParcelableExtra(THEME_BEAN_SELECTION);
        userEventId = getIntent().getStringExtra("userEventId");

        List<ThemeDbBean> list = null;

        // A failed query is logged and leaves list null, so muted keeps its default of true.
        try {
            list = ThemeDbDaoMgr.queryById(themeBean.getId());
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

        if (list != null && !list.isEmpty()) {
            muted = list.get(0).getMuted();
        }

        listFragment = new ThemeDetailListFragment();
        detailFragment = new ThemeDetailDetailFragment();

        fragments = new ArrayList<>();
        fragments.add(listFragment);
        fragments.add(detailFragment);

        // Both fragments are created here before initView attaches the adapter, so onPause and
        // onResume can call them without null checks.
        pagerAdapter = new ThemeDetailPagerAdapter(getSupportFragmentManager(), fragments);

        staticVipDialog = new VipTipsDialog();
        Bundle staticArguments = new Bundle();
        staticArguments.putString("enter_name", ThemeDetailActivity.class.getSimpleName());
        staticArguments.putString("text_more_function_content", StringUtil.getString(this, R.string.static_theme_vip_tip));
        // The counts 2 and 5 passed to getNormalMaxNum and getVipMaxNum differ between the static
        // and dynamic dialogs; they are shown as the normal and VIP limits in the tip.
        staticArguments.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(2)));
        staticArguments.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(2)));
        staticVipDialog.setArguments(staticArguments);

        dynamicVipDialog = new VipTipsDialog();
        Bundle dynamicArguments = new Bundle();
        dynamicArguments.putString("enter_name", ThemeDetailActivity.class.getSimpleName());
        dynamicArguments.putString("text_more_function_content", StringUtil.getString(this, R.string.dynamic_theme_vip_tip));
        dynamicArguments.putString("num_normal", String.valueOf(ComnUtil.getNormalMaxNum(5)));
        dynamicArguments.putString("num_vip", String.valueOf(ComnUtil.getVipMaxNum(5)));
        dynamicVipDialog.setArguments(dynamicArguments);
    }

    @Override
    public void initView() {

        // Any failure during setup is printed and the rest of initView is skipped, leaving later
        // widgets unconfigured.
        try {
            setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
            getHeadMiddle().setTextColor(ContextCompat.getColor(this, R.color.white));
            setHeadText(getHeadMiddle(), String.format(getString(R.string.preview), themeBean.getTitle()));

            ivVoice.setImageResource(muted ? R.mipmap.icon_voice_close2 : R.mipmap.icon_voice_open2);

            vp.setPageTransformer(true, new ZoomOutPageTransformer());
            vp.setAdapter(pagerAdapter);
            // A limit equal to the page count keeps both fragments alive, so both can play and be
            // muted together.
            vp.setOffscreenPageLimit(pagerAdapter.getCount());

            downloadProgress.setTvFrame(tvFrame);
            downloadProgress.setTvState(tvDownload);

            // Sets the button text, icons and usable, dynamic and dynamicReady flags before the
            // first page is shown.
            refreshButtons(themeBean);

            vp.setCurrentItem(0);

            ComnUtil.setStatusBarTextColorMode(this, false);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isUsable() {
        return usable;
    }

    /**
     * setStaticBg reads usable for mode 4, so it reflects whatever refreshButtons has set by the
     * time this runs.
     */
    @Override
    public void loadData() {
        setStaticBg();
    }

    /**
     * Leaving during a download is refused so the FileCallback updates an activity that is still
     * open.
     */
    @Override
    public void onBackPressed() {

        if (isDownloading())
            return;

        super.onBackPressed();
    }

    /**
     * Both fragments are paused whatever the theme type, since either may be playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        listFragment.pauseVideo();
        detailFragment.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Playback resumes only when a local video exists, matching the page-change listener.
        if (dynamicReady) {
            detailFragment.changeVideoState();
            listFragment.changeVideoState();
        }
    }

    /**
     * Logs an analytics event, then either stores the theme as the home wallpaper or hands it to
     * the event screen, and finishes in both cases.
     */
    public void save(ThemeBean themeBean) {

        // Analytics failures are swallowed so the theme is still applied.
        try {
            BundleWrapper bundle = new BundleWrapper();
            bundle.put("operation_mode", themeBean.getTitle());

            // Modes 2 and 4 count as dynamic, the same split refreshButtons uses for the dynamic
            // flag.
            if (themeBean.getMode() == 2 || themeBean.getMode() == 4) {
                DataAnalytics.getInstance().sendEventLog("wallpaper_ok_edit_dynamic", bundle);
            } else {
                DataAnalytics.getInstance().sendEventLog("wallpaper_ok_edit_static", bundle);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (homeWallpaper) {
            // The bean is stored as Gson JSON; the third argument true makes SPUtils commit rather
            // than apply, so the value is written before the event is posted.
            String jsonWallpaper = GsonProvider.getGson().toJson(themeBean);
            SPUtils.getInstance().put("home_wallpaper_json", jsonWallpaper, true);
            EventBus.getDefault().post(new HomeWallpaperEvent());
            finish();
        } else {
            AddEventEventBusBean addEventEventBusBean = new AddEventEventBusBean();
            // This uses the field rather than the parameter; both are the same bean when called
            // from the click handler.
            addEventEventBusBean.setThemeBean(this.themeBean);
            // With a user event id, a finishing SetEventThemeEventBusBean is also posted and the
            // bean is tagged 9; otherwise it is tagged 6.
            if (!TextUtils.isEmpty(userEventId)) {
                addEventEventBusBean.setMagType(9);
                SetEventThemeEventBusBean setEventThemeEventBusBean = new SetEventThemeEventBusBean();
                setEventThemeEventBusBean.setFinish(true);
                EventBus.getDefault().post(setEventThemeEventBusBean);
                DataAnalytics.getInstance().sendEventLog("wallpaper_success_used", new BundleWrapper());
            } else {
                addEventEventBusBean.setMagType(6);
            }
            addEventEventBusBean.setNeedToUpdateDb(needToUpdateDb);
            addEventEventBusBean.setUserEventId(userEventId);
            EventBus.getDefault().post(addEventEventBusBean);
            finish();
        }
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /**
     * Paints the WallpaperView behind the pager from the bean's bg, which is a color string for
     * mode 0 and an image source for the other modes.
     */
    public void setStaticBg() {

        if (wv != null && getThemeBeanSelection() != null) {

            String bg = getThemeBeanSelection().getBg();
            int mode = getThemeBeanSelection().getMode();

            switch (mode) {

                case 0:
                    // A white color background is replaced by a fixed dark color; any other string
                    // is parsed by Color.parseColor, which throws on a malformed value.
                    if ("#FFFFFF".equals(bg))
                        wv.showColorDrawable(BitmapUtils.getShape(Color.parseColor("#121214")), 1, true, null);
                    else
                        wv.showColorDrawable(BitmapUtils.getShape(Color.parseColor(bg)), 1, true, null);
                    break;
                case 1:
                    wv.showStaticDrawableBlur(bg, false, false, null);
                    break;
                case 2:
                    wv.showStaticDrawableBlur(bg, false, true, null);
                    break;
                case 3:
                    wv.showStaticDrawableBlur(bg, true, false, null);
                    break;
                // Mode 4 passes true as the third argument only once the video is usable; before
                // that it uses the same arguments as mode 3. Unknown modes draw nothing.
                case 4:
                    if (isUsable())
                        wv.showStaticDrawableBlur(bg, true, true, null);
                    else
                        wv.showStaticDrawableBlur(bg, true, false, null);
                    break;
            }
        }
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    @Override
    public void showEventDetail(MultiUserEvent event) {

    }

    @Override
    public void showEventList(List<MultiUserEvent> events) {

    }

    /**
     * The theme switch recolors the root layout and swaps the stroke drawable on tvBg so its
     * outline contrasts with the background.
     */
    @Override
    public void themeBlack() {

        super.themeBlack();

        rl.setBackgroundResource(R.color.color_121214);
        tvBg.setBackgroundResource(R.drawable.shape_rectangle_stroke_white_corner24);
    }

    @Override
    public void themeWhite() {

        super.themeWhite();

        rl.setBackgroundResource(R.color.white);
        tvBg.setBackgroundResource(R.drawable.shape_rectangle_stroke_121214_corner24);
    }

    /**
     * A rewarded ad is required only when all three hold: the theme's isFree is "2", fee_theme is
     * not "0", and the user is not a VIP. For example, a theme with no database row reads "1" from
     * queryIsFree and downloads straight away.
     */
    public final void checkAdAndDownload() {

        final String themeId = themeBean.getId();
        final String themeName = themeBean.getTitle();

        if (!TextUtils.equals(queryIsFree(themeBean.getId()), "2") || "0".equals(SPUtils.getInstance().getString("fee_theme")) || VipUtil.isVip()) {
            startDownloadTransaction(themeId, themeName);
        } else {
            DataAnalytics.getInstance().sendEventLog("ad_wallpaper_look", new BundleWrapper());
            // Both buttons play the same sound. Only sure opens the rewarded ad, and cancel leaves
            // the theme locked.
            new AdsDialog(new AdsDialog.HandleEventListener() {
                @Override
                public void cancel() {
                    startSound(4);
                }

                @Override
                public void sure() {
                    DataAnalyticsUtils.rewardBtnClick();
                    startSound(4);
                    DataAnalytics.getInstance().sendEventLog("ad_click_wallpaper_look", new BundleWrapper());
                    AdCenter.sdkShowRewardedAd(new SimpleCallback() {
                        @Override
                        public void loadError(int code, String message) {
                            // An error code of -9 shows the ad-load message; every other code
                            // shows the network error message.
                            if (code == -9) {
                                ToastUtil.showShort(ThemeDetailActivity.this, ThemeDetailActivity.this.getString(R.string.load_ad_error));
                            } else {
                                ToastUtil.showShort(ThemeDetailActivity.this, ThemeDetailActivity.this.getString(R.string.network_error));
                            }
                        }

                        @Override
                        public void onRewardVerify(String rewardItemName) {
                            DataAnalyticsUtils.rewardAddComplete();
                            unlockTheme();
                        }
                    });
                }
            }).show(this);
            DataAnalyticsUtils.rewardBtnShow();
        }
    }

    /**
     * Reapplies the locale, reports the unlock to the presenter and marks the theme free locally.
     * A presenter failure is printed and does not stop markThemeFree.
     */
    public final void unlockTheme() {

        resetLanguage();

        DataAnalytics.getInstance().sendEventLog("wallpaper_success_unlock", new BundleWrapper());

        if (mPresenter != null) {

            try {
                ((ThemeDetailPresenter) mPresenter).themeUnlock(this, themeBean.getId(), themeBean.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        markThemeFree();
    }

    /**
     * Writes isFree "1" on the io thread, then on the main thread hides the paid badge and posts
     * UpdateThemeListEvent so theme lists refresh. The next download tap then passes
     * checkAdAndDownload without an ad.
     */
    public final void markThemeFree() {

        try {
            Observable.<Boolean>create(e -> {
                ThemeDbDaoMgr.setFreeById(themeBean.getId(), "1");
                e.onNext(true);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean result) {
                            ivDownload.setVisibility(View.GONE);
                            EventBus.getDefault().post(new UpdateThemeListEvent());
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes every button and flag from the mode. dynamicReady is cleared first, so only modes
     * 2 and 4 with a playable video set it again, whatever a caller set before.
     */
    public final void refreshButtons(ThemeBean themeBean) {
        dynamicReady = false;
        dynamic = (themeBean.getMode() == 2 || themeBean.getMode() == 4);

        switch (themeBean.getMode()) {
            // Mode 0 is a color background: nothing to delete, play or download.
            case 0:
                ivDelete.setVisibility(View.GONE);
                ivVoice.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
                downloadProgress.setProgress(1);
                tvDownload.setText(R.string.use_now);

                setUsable(true);
                break;

            case 1:
                // System themes hide the delete icon; user themes of modes 1 and 2 can be deleted.
                ivDelete.setVisibility(themeBean.isSysTheme() ? View.GONE : View.VISIBLE);
                ivVoice.setVisibility(View.GONE);
                downloadProgress.setProgress(1);
                tvDownload.setText(R.string.use_now);
                ivDownload.setVisibility(View.GONE);

                setUsable(true);
                break;

            case 2:

                dynamicReady = true;
                ivDelete.setVisibility(themeBean.isSysTheme() ? View.GONE : View.VISIBLE);
                ivVoice.setVisibility(View.VISIBLE);
                downloadProgress.setProgress(1);
                tvDownload.setText(R.string.use_now);
                ivDownload.setVisibility(View.GONE);

                setUsable(true);
                break;

            case 3:
                ivVoice.setVisibility(View.GONE);

                // Mode 3 is usable only if its downloaded image exists, at the same directory and
                // file name that downloadTheme writes for theme type "1".
                if (new File(MApp.getApplication().getDir(CameraUtils.crop_network_picture_path, Context.MODE_APPEND) + File.separator + themeBean.getId()
                        + CameraUtils.crop_network_theme_name + ".jpg").exists()) {

                    ivDelete.setVisibility(View.VISIBLE);
                    downloadProgress.setProgress(1);
                    tvDownload.setText(R.string.use_now);
                    ivDownload.setVisibility(View.GONE);

                    setUsable(true);
                } else {

                    ivDelete.setVisibility(View.GONE);
                    downloadProgress.setProgress(0);
                    tvDownload.setText(R.string.download_to_use);

                    List<ThemeDbBean> list = ThemeDbDaoMgr.queryById(themeBean.getId());

                    // The paid badge shows only for a database row with isFree "2" and a fee_theme
                    // value other than "0", the same rule checkAdAndDownload uses apart from the
                    // VIP check.
                    if (list != null && !list.isEmpty() && TextUtils.equals(list.get(0).getIsFree(), "2") && !"0".equals(SPUtils.getInstance().getString("fee_theme")))
                        ivDownload.setVisibility(View.VISIBLE);
                    else
                        ivDownload.setVisibility(View.GONE);

                    setUsable(false);
                }
                break;

            case 4:
                // Mode 4 mirrors mode 3 using the video directory and an .mp4 name, and a present
                // file also makes the previews playable.
                if (new File(MApp.getApplication().getDir(CameraUtils.crop_network_video_path, Context.MODE_APPEND) + File.separator + themeBean.getId()
                        + CameraUtils.crop_network_theme_name + ".mp4").exists()) {
                    dynamicReady = true;

                    ivDelete.setVisibility(View.VISIBLE);
                    ivVoice.setVisibility(View.VISIBLE);
                    downloadProgress.setProgress(1);
                    tvDownload.setText(R.string.use_now);
                    ivDownload.setVisibility(View.GONE);

                    setUsable(true);
                } else {
                    ivDelete.setVisibility(View.GONE);
                    ivVoice.setVisibility(View.GONE);
                    downloadProgress.setProgress(0);
                    tvDownload.setText(R.string.download_to_use);

                    List<ThemeDbBean> list = ThemeDbDaoMgr.queryById(themeBean.getId());

                    if (list != null && !list.isEmpty() && TextUtils.equals(list.get(0).getIsFree(), "2") && !"0".equals(SPUtils.getInstance().getString("fee_theme")))
                        ivDownload.setVisibility(View.VISIBLE);
                    else
                        ivDownload.setVisibility(View.GONE);

                    setUsable(false);
                }
                break;
        }
    }

    /**
     * Opens ThemeDeletePager as a bottom sheet with the bean under the key "themeBean"; the
     * deletion itself happens there.
     */
    public final void showDeleteDialog(ThemeBean themeBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("themeBean", themeBean);
        BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), ThemeDeletePager.class, bundle);
    }

    /**
     * Switches to the locale returned by LanguageManager.getLocale and posts ShowAdsEvent for
     * other screens.
     */
    public final void resetLanguage() {
        LanguageManager.switchLanguage(this, LanguageManager.getLocale(this));
        EventBus.getDefault().post(new ShowAdsEvent());
    }

    /**
     * Returns the stored isFree of the first database row, or "1" when the theme has no row, which
     * checkAdAndDownload treats as free.
     */
    public final String queryIsFree(String id) {
        List<ThemeDbBean> themeDbBeans = ThemeDbDaoMgr.queryById(id);
        if (themeDbBeans != null && !themeDbBeans.isEmpty()) {
            return themeDbBeans.get(0).getIsFree();
        } else {
            return "1";
        }
    }

    /**
     * Sets the downloading flag before asking the presenter, so a second tap arriving before the
     * response is dropped.
     */
    public final void startDownloadTransaction(String themeId, String themeName) {
        if (isDownloading()) {
            LogUtil.i(TAG, "startDownloadTransaction: downloading return.");
            return ;
        }

        LogUtil.i(TAG, "startDownloadTransaction: start download transaction.");
        setDownloading(true);
        mPresenter.getThemeById(this, themeId, themeName);
    }

    public final void setMuted(boolean muted) {

        // The new state is persisted through insertExceptIsFree, so the stored isFree set by an
        // unlock is left untouched.
        final List<ThemeDbBean> list = ThemeDbDaoMgr.queryById(themeBean.getId());

        if (!list.isEmpty()) {
            ThemeDbBean themeDbBean = list.get(0);
            themeDbBean.setMuted(muted);
            ThemeDbDaoMgr.insertExceptIsFree(themeDbBean);

            String volumeMessage = "setVolum: " + themeDbBean.getThemeName() + "--- muted: " + themeDbBean.getMuted();
        }

        // Both branches push the same value to every fragment; only the icon differs.
        if (muted) {

            ivVoice.setImageResource(R.mipmap.icon_voice_close2);

            for (ThemeDetailFragment mapWeatherFragment : fragments) {
                mapWeatherFragment.setMuted(muted);
            }
        } else {
            ivVoice.setImageResource(R.mipmap.icon_voice_open2);
            for (ThemeDetailFragment mapWeatherFragment : fragments) {
                mapWeatherFragment.setMuted(muted);
            }
        }
    }

    /**
     * Downloads the theme file into the app-private picture or video directory under a name
     * derived from the id, the same path that refreshButtons checks afterwards.
     */
    public final void downloadTheme(String downloadUrl) {

        final String id = themeBean.getId();
        ivDownload.setVisibility(View.GONE);
        tvDownload.setText(R.string.downloading);
        downloadProgress.setProgress(0);

        final String dirPath1, fileName;

        // The folder and extension depend on themeType "1" (image, .jpg), with any other type
        // saved as .mp4. For id "42" the file is "42" followed by crop_network_theme_name and
        // ".jpg".
        if ("1".equals(themeBean.getThemeType())) {
            dirPath1 = MApp.getApplication().getDir(CameraUtils.crop_network_picture_path, Context.MODE_APPEND).toString();
            fileName = id + CameraUtils.crop_network_theme_name + ".jpg";
        } else {
            dirPath1 = MApp.getApplication().getDir(CameraUtils.crop_network_video_path, Context.MODE_APPEND).toString();
            fileName = id + CameraUtils.crop_network_theme_name + ".mp4";
        }

        String dirMessage = "downloadTheme0000: " + dirPath1;
        String fileMessage = "downloadTheme0000: " + fileName;

        final String dirPath = dirPath1;

        OkGo.<File>get(downloadUrl).execute(new FileCallback(dirPath, fileName) {

            @Override
            public void downloadProgress(Progress progress) {
                try {
                    super.downloadProgress(progress);
                    // The fraction runs from 0 to 1; for example, 512 of 2048 bytes gives 0.25 for
                    // the progress bar.
                    float percent = progress.currentSize * 1.0f / progress.totalSize;
                    ivDownload.setVisibility(View.GONE);
                    tvDownload.setText(R.string.downloading);
                    ThemeDetailActivity.this.downloadProgress.setProgress(percent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure the flag is cleared and the button resets to "download to use". The
            // partial file is then deleted on the io thread so refreshButtons will not take it for
            // a finished download.
            @Override
            public void onError(Response<File> response) {
                try {
                    super.onError(response);
                    setDownloading(false);
                    ThemeDetailActivity.this.downloadProgress.setProgress(0);
                    tvDownload.setText(R.string.download_to_use);
                    DataAnalytics.getInstance().sendEventLog("wallpaper_fail_down", new BundleWrapper());
                    final String filePath = dirPath + File.separator + fileName;
                    LogUtil.i(TAG, "onError: downloadTheme " + filePath);

                    // remove the partially downloaded file
                    Observable.<Boolean>create(e ->
                            e.onNext(FileUtils.delete(filePath))
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Response<File> response) {
                try {
                    // refreshButtons, called below, resets dynamicReady from the mode and the file
                    // on disk, so the value set here only lasts until that call.
                    if ("1".equals(themeBean.getThemeType()))
                        dynamicReady = false;
                    else
                        dynamicReady = true;

                    ivDownload.setVisibility(View.GONE);
                    tvDownload.setText(R.string.use_now);
                    ThemeDetailActivity.this.downloadProgress.setProgress(1);

                    // Pointing bg at the local file lets the fragments' applyTheme and a later
                    // save use the downloaded media.
                    themeBean.setBg(response.body().getAbsolutePath());

                    refreshButtons(themeBean);
                    setUsable(true);

                    detailFragment.applyTheme();
                    listFragment.applyTheme();

                    EventBus.getDefault().post(new UpdateThemeListEvent());
                    // The downloading flag is cleared here, in onError, in getThemeByIdFailed and
                    // in getThemeByIdSuccess when no material is returned.
                    // Until then, back presses and repeated download taps are ignored.
                    setDownloading(false);
                    DataAnalytics.getInstance().sendEventLog("wallpaper_success_down",new BundleWrapper());
                    LogUtil.i(TAG, "onSuccess: downloadTheme " + response.body().getAbsolutePath());

                    // A completed download is also recorded as free, so the paid badge stays
                    // hidden and lists refresh again.
                    markThemeFree();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Lets the user either follow the system appearance or pick one of two app themes by hand, and
 * opens ThemeListActivity from the wallpaper row. The "same_as_system" preference decides whether
 * the manual picker row is shown. Each click handler writes the theme state through ComnUtil or
 * SPUtils, calls initViewByTheme and posts ChangeAppThemeEvent on the global EventBus so other
 * subscribers can react. themeBlack and themeWhite recolour the fixed views, then refresh the
 * switch icon and the two circles, which depend on both the theme type and that preference. The
 * screen closes itself when a HomeWallpaperEvent is posted.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.home.bean.ChangeAppThemeEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.HomeWallpaperEvent;
import com.ralrilor.app.noxmemory.ui.theme.ThemeListActivity;
import com.ralrilor.app.noxmemory.ui.views.CircleWithShadedView;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppThemeSettingActivity extends BaseActivity {

    @BindView(R.id.tv_system)
    public TextView tvSystem;
    @BindView(R.id.ll_system)
    public LinearLayout llSystem;
    @BindView(R.id.iv_system)
    public ImageView ivSystem;
    @BindView(R.id.tv_theme1)
    public TextView tvTheme1;
    @BindView(R.id.cwdv_theme1)
    public CircleWithShadedView cwdvTheme1;
    @BindView(R.id.ll_theme1)
    public LinearLayout llTheme1;
    @BindView(R.id.tv_theme2)
    public TextView tvTheme2;
    @BindView(R.id.cwdv_theme2)
    public CircleWithShadedView cwdvTheme2;
    @BindView(R.id.ll_theme2)
    public LinearLayout llTheme2;
    @BindView(R.id.ll_theme_bg)
    public LinearLayout llThemeBg;
    @BindView(R.id.tv_wallpaper)
    public TextView tvWallpaper;
    @BindView(R.id.iv_wallpaper)
    public ImageView ivWallpaper;
    @BindView(R.id.ll_wallpaper)
    public LinearLayout llWallpaper;
    @BindView(R.id.ll)
    public LinearLayout ll;

    /**
     * Starts the screen with a plain intent and no extras; the activity reads nothing from its
     * intent.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, AppThemeSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Marks the circle matching the current theme type as checked and the other as unchecked. Type
     * 1 uses the color_D5D5D5 unchecked colour and type 2 a 38 percent white one; any other type
     * value leaves both circles as they were.
     */
    public final void updateThemeCircles() {
        if (ComnUtil.getThemeType(this) == 1) {
            cwdvTheme1.setUncheckColor(R.color.color_D5D5D5);
            cwdvTheme2.setUncheckColor(R.color.color_D5D5D5);
            cwdvTheme1.setCheck(true);
            cwdvTheme2.setCheck(false);
        }

        if (ComnUtil.getThemeType(this) == 2) {
            cwdvTheme1.setUncheckColor(R.color.white_38_percentage);
            cwdvTheme2.setUncheckColor(R.color.white_38_percentage);
            cwdvTheme1.setCheck(false);
            cwdvTheme2.setCheck(true);
        }
    }

    /**
     * Shows the open or closed switch image according to "same_as_system", which is false when
     * unset. The _tw or _tb image set is chosen by theme type 1 or 2, and other type values leave
     * the icon unchanged.
     */
    public final void updateSystemSwitchIcon() {
        if (ComnUtil.getThemeType(this) == 1) {
            ivSystem.setImageResource(SPUtils.getInstance().getBoolean("same_as_system", false) ? R.mipmap.icon_switch_open1_tw : R.mipmap.icon_switch_close1_tw);
        }

        if (ComnUtil.getThemeType(this) == 2) {
            ivSystem.setImageResource(SPUtils.getInstance().getBoolean("same_as_system", false) ? R.mipmap.icon_switch_open1_tb : R.mipmap.icon_switch_close1_tb);
        }
    }

    /**
     * Runs on the main thread and only while this activity is registered, which initVariable
     * requests with useEventBus(true); any non-null HomeWallpaperEvent closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHomeWallpaperEvent(HomeWallpaperEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_theme_setting;
    }

    @Override
    public void initView() {
        setHeadText(getHeadMiddle(), R.string.app_theme_setting_title);

        // When the app follows the system appearance, the manual two-theme picker is hidden, so
        // only the switch and wallpaper rows remain.
        boolean same = SPUtils.getInstance().getBoolean("same_as_system", false);
        if (same) {
            llThemeBg.setVisibility(View.GONE);
        } else {
            llThemeBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {

        NoxClickUtils.applyGlobalDebouncing(ivSystem, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                boolean darkTheme = ComnUtil.isDarkTheme(AppThemeSettingActivity.this);
                boolean currentIsSystemTheme = ComnUtil.isThemeSameAsSystem();
                // Toggles the stored flag and writes it with commit set to true, so the new value
                // is saved before the theme is changed below; the dark state above was read before
                // this flip.
                currentIsSystemTheme = !currentIsSystemTheme;
                SPUtils.getInstance().put("same_as_system", currentIsSystemTheme, true);
                // Turning the flag on applies type 2 with status bar mode false when isDarkTheme
                // reported true, else type 1 with mode true, the same pairs the two picker rows
                // use. Turning it off only shows the picker again and keeps the current type.
                if (currentIsSystemTheme) {
                    llThemeBg.setVisibility(View.GONE);
                    if (darkTheme) {
                        ComnUtil.changeThemeType(2);
                        ComnUtil.setStatusBarTextColorMode(AppThemeSettingActivity.this, false);
                    } else {
                        ComnUtil.changeThemeType(1);
                        ComnUtil.setStatusBarTextColorMode(AppThemeSettingActivity.this, true);
                    }

                } else {
                    llThemeBg.setVisibility(View.VISIBLE);
                }
                // The view refresh and the ChangeAppThemeEvent post happen in both branches, so
                // listeners are told even when the flag is only switched off.
                initViewByTheme();

                EventBus.getDefault().post(new ChangeAppThemeEvent());
            }
        });

        NoxClickUtils.applyGlobalDebouncing(llTheme1, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the raw "theme_type" preference, -1 when unset, and returns when it is
                // already 1, so repeated taps neither repost the change event nor log
                // "appearance_light" again.
                int themeType = SPUtils.getInstance().getInt("theme_type", -1);
                if (themeType == 1) {
                    return;
                }

                ComnUtil.changeThemeType(1);
                ComnUtil.setStatusBarTextColorMode(AppThemeSettingActivity.this, true);
                initViewByTheme();

                EventBus.getDefault().post(new ChangeAppThemeEvent());
                DataAnalytics.getInstance().sendEventLog("appearance_light", new BundleWrapper());
            }
        });

        NoxClickUtils.applyGlobalDebouncing(llTheme2, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the first row: a tap while "theme_type" is already 2 does nothing;
                // otherwise it applies type 2 with status bar mode false and logs
                // "appearance_dark".
                int themeType = SPUtils.getInstance().getInt("theme_type", -1);
                if (themeType == 2) {
                    return;
                }

                ComnUtil.changeThemeType(2);
                ComnUtil.setStatusBarTextColorMode(AppThemeSettingActivity.this, false);
                initViewByTheme();

                EventBus.getDefault().post(new ChangeAppThemeEvent());
                DataAnalytics.getInstance().sendEventLog("appearance_dark", new BundleWrapper());
            }
        });


        NoxClickUtils.applyGlobalDebouncing(llWallpaper, new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the theme list with the same arguments BannerClickHelper uses for its
                // theme list banner.
                ThemeListActivity.launchActivity(AppThemeSettingActivity.this,false, "",true);
            }
        });

        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), new OnNoxClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initVariable() {
        // Logs the screen opening and registers for EventBus delivery, which getHomeWallpaperEvent
        // needs.
        DataAnalytics.getInstance().sendEventLog("open_appearance", new BundleWrapper());
        useEventBus(true);
    }


    @Override
    public void themeBlack() {
        // Calls the base implementation first, then repaints this screen's views in the dark
        // palette.
        super.themeBlack();
        int white = getResColor(R.color.white);
        ll.setBackgroundResource(R.color.color_121214);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back1_tb, 0);
        getHeadMiddle().setTextColor(white);
        llSystem.setBackgroundResource(R.color.c010);
        llThemeBg.setBackgroundResource(R.color.c010);
        llWallpaper.setBackgroundResource(R.drawable.shape_c010_no_c);
        tvSystem.setTextColor(white);
        tvWallpaper.setTextColor(white);
        ivWallpaper.setImageResource(R.mipmap.icon_right_arrow_tb);
        tvTheme1.setTextColor(white);
        tvTheme2.setTextColor(white);

        // The switch icon and circles are refreshed last because their images depend on the theme
        // type and the "same_as_system" flag, not only on which palette is being applied.
        updateSystemSwitchIcon();
        updateThemeCircles();
    }

    @Override
    public void themeWhite() {
        // Light counterpart of themeBlack: same views, light backgrounds, color_121214 text and
        // _tw images, with the same final refresh.
        super.themeWhite();
        int color121214 = getResColor(R.color.color_121214);
        ll.setBackgroundResource(R.color.color_F5F6F8);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back1_tw, 0);
        getHeadMiddle().setTextColor(color121214);
        llSystem.setBackgroundResource(R.color.white);
        llThemeBg.setBackgroundResource(R.color.white);
        llWallpaper.setBackgroundResource(R.drawable.shape_white_no_c);
        tvSystem.setTextColor(color121214);
        tvWallpaper.setTextColor(color121214);
        ivWallpaper.setImageResource(R.mipmap.icon_right_arrow_tw);
        tvTheme1.setTextColor(color121214);
        tvTheme2.setTextColor(color121214);

        updateSystemSwitchIcon();
        updateThemeCircles();
    }
}

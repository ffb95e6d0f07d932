/*
 * Base for the theme detail pager pages: draws the selected theme's background into a
 * WallpaperView and controls video playback and sound. Theme, pager index, mute and usability
 * state are all read by casting getContext() to ThemeDetailActivity, so a page must be hosted by
 * that activity. A null context is treated as not current, not usable and muted. applyTheme
 * announces whether the theme is the default one, then uses setBg when the activity reports the
 * theme usable and showStaticWallpaper otherwise.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.graphics.Color;

import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.network.BaseFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.UpdatePreBgEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.MultiUserEvent;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.WallpaperUtil;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.WallpaperView;
import com.ralrilor.app.noxmemory.utils.BitmapUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class ThemeDetailFragment extends BaseFragment<ThemeDetailPresenter> implements ThemeDetailContract.ThemeDetailView {
    public static final String THEME_BEAN = "themeBean";
    public static final String MUTED = "muted";
    public WallpaperView wallpaperView;
    public boolean isLoading;

    public static final String TAG = ThemeDetailFragment.class.getSimpleName();

    public ThemeDetailFragment() {
        isLoading = false;
    }



    /**
     * A detached fragment does nothing. UpdatePreBgEvent is posted only when a theme bean exists,
     * with isDefaultTheme worked out from the bean's bg string.
     */
    public void applyTheme() {
        if (getContext() == null) {
            return;
        }
        ThemeBean themeBean = getThemeBean();
        if (themeBean != null) {
            boolean isDefaultTheme = ComnUtil.isDefaultTheme(themeBean.getBg());
            EventBus.getDefault().post(new UpdatePreBgEvent(isDefaultTheme));
        }
        // 判断是否可用
        if (isUsable2()) {
            setBg();
        } else {
            showStaticWallpaper();
        }
    }

    /**
     * Null while detached; callers such as setBg and applyTheme check for that.
     */
    public final ThemeBean getThemeBean() {
        if (getContext() != null) {
            return ((ThemeDetailActivity) getContext()).getThemeBeanSelection();
        }
        return null;
    }


    /**
     * Video plays only on the current page and only for a non-static wallpaper; any other page
     * pauses its video. setBg calls this right after loading a video.
     */
    public void changeVideoState() {
        if (wallpaperView == null) {
            return;
        }
        if (isCurrentPage()) {
            if (!wallpaperView.isStatic()) {
                wallpaperView.setVideoStyle();
                wallpaperView.startVideo();
            }
        } else {
            wallpaperView.pauseVideo();
        }
    }

    /**
     * With the pager on index 1 and a getFlag of 1 this returns true; a detached fragment always
     * returns false.
     */
    public final boolean isCurrentPage() {
        return getContext() != null && ((ThemeDetailActivity) getContext()).getVpIndex() == getFlag();
    }

    public abstract int getFlag();

    public final boolean isMuted2() {
        // A null context counts as muted, so a detached page's video is silenced.
        return getContext() == null || ((ThemeDetailActivity) getContext()).isMuted();
    }

    public final boolean isUsable2() {
        return getContext() != null && ((ThemeDetailActivity) getContext()).isUsable();
    }

    public final void showStaticWallpaper() {
        WallpaperUtil.showStaticWallpaper(getThemeBean(), wallpaperView, null);
    }

    @Override
    public void initVariable() {
        mPresenter = new ThemeDetailPresenter(this,
                new ThemeDetailModel());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the wallpaper's video player once the view hierarchy is gone.
        wallpaperView.releaseVideo();
        LogUtil.i(getClass().getSimpleName(), "onDestroyView: ");
    }

    @Override
    public void initView() {

    }


    @Override
    public void showEventList(List<MultiUserEvent> list) {

    }

    @Override
    public void showEventDetail(MultiUserEvent multiUserEvent) {

    }



    public void pauseVideo() {
        if (wallpaperView != null) {
            wallpaperView.pauseVideo();
        }
    }

    /**
     * Chooses how to draw from the theme's mode. Mode 0 draws a colour, 1 and 3 a static image
     * (true flag for 3), 2 and 4 a video (true flag for 4). Other modes leave the wallpaper
     * unchanged. Any exception, such as an unparseable colour string, falls through to the catch,
     * which draws the default theme colour.
     */
    public void setBg() {
        try {
            ThemeBean themeBean = getThemeBean();
            // With no theme or no view, the default theme colour is drawn when a view exists.
            if (wallpaperView == null || themeBean == null) {
                String color = ComnUtil.getDefaultThemeColor(getContext());
                // When wallpaperView is null there is nothing to draw on, so the color is skipped.
                if (wallpaperView != null) {
                    wallpaperView.showColorDrawable(BitmapUtils.getShape(Color.parseColor(color)), 6, null);
                }
                return;
            }
            String bgStr = themeBean.getBg();
            int type = themeBean.getMode();
            switch (type) {
                case 0:
                    String color = bgStr;
                    // bg is parsed as a colour string, but the default-theme bg is first swapped
                    // for the app's default theme colour.
                    if (ComnUtil.isDefaultTheme(bgStr)) {
                        color = ComnUtil.getDefaultThemeColor(getContext());
                    }
                    wallpaperView.showColorDrawable(BitmapUtils.getShape(Color.parseColor(color)), 6, null);
                    break;
                case 3:
                    wallpaperView.showStaticDrawable(bgStr, true, false, 6, null);
                    break;
                case 1:
                    wallpaperView.showStaticDrawable(bgStr, false, false, 6, null);
                    break;
                case 4:
                    wallpaperView.showVideo(bgStr, true, 6, false, new WallpaperView.LoadWallpaperListener() {
                        @Override
                        public void success() {
                            // Once the video has loaded, its sound follows the activity's current
                            // mute state.
                            wallpaperView.changeMuted(isFragmentMuted(ThemeDetailFragment.this));
                        }

                        @Override
                        public void failed(Throwable e) {

                        }
                    });
                    // Starts or pauses the new video depending on whether this page is the one
                    // showing.
                    changeVideoState();
                    break;
                case 2:
                    wallpaperView.showVideo(bgStr, false, 6, false, new WallpaperView.LoadWallpaperListener() {
                        @Override
                        public void success() {
                            try {
                                wallpaperView.changeMuted(isFragmentMuted(ThemeDetailFragment.this));
                            } catch (Exception e) {
                                LogUtil.e(TAG, e.getMessage(), e);
                            }
                        }

                        @Override
                        public void failed(Throwable e) {

                        }
                    });
                    changeVideoState();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Fallback for any failure above: draws the default theme colour if there is a view to
            // draw on.
            String color = ComnUtil.getDefaultThemeColor(getContext());
            if (wallpaperView != null) {
                wallpaperView.showColorDrawable(BitmapUtils.getShape(Color.parseColor(color)), 6, null);
            }
        }
    }

    public void setMuted(boolean isMuted) {
        wallpaperView.changeMuted(isMuted);
    }

    /**
     * Static helper used by the load listeners; it returns the same value as isMuted2, including
     * true when detached.
     */
    public static boolean isFragmentMuted(ThemeDetailFragment themeFragment) {
        return themeFragment.isMuted2();
    }

    public static String getLogTag(){
        return TAG;
    }

}

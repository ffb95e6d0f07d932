/*
 * Static helpers that drive a WallpaperView. They show or hide the view, and they choose a solid
 * color, a static image or a video based on either a theme mode or the form of a file path. Both
 * loading helpers pass the caller's LoadWallpaperListener on to the view.
 */
package com.ralrilor.app.noxmemory.ui.views.wallpaper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.utils.BitmapUtils;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.LogUtil;

import java.io.File;

public class WallpaperUtil {

    /**
     * 显示设置背景
     */
    public static void displayWallpaper(int type, WallpaperView ws_view) {
        try {
            if (ws_view.getVisibility() != View.VISIBLE) {
                ws_view.setVisibility(View.VISIBLE);
            }
            // Only types 2 and 4 start playback and apply the video style; any other type just
            // makes the view visible. Exceptions are printed.
            if (type == 2 || type == 4) {
                ws_view.startVideo();
                ws_view.setVideoStyle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏背景
     */
    public static void hideWallpaper(WallpaperView ws_view) {
        try {
            // Playback is paused before the view is hidden. INVISIBLE keeps the view's layout
            // space.
            ws_view.pauseVideo();
            ws_view.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示theme背景
     */
    public static void showStaticWallpaper(ThemeBean theme, WallpaperView ws_view, WallpaperView.LoadWallpaperListener listener) {
        if (ws_view == null || theme == null) {
            return;
        }
        int type = theme.getMode();
        String url = theme.getBg();

        // Mode 0 parses the background as a color, using the app's default theme color for the
        // default theme. Modes 1 to 3 differ only in the two boolean flags passed to
        // showStaticDrawable, and unknown modes show nothing.
        switch (type) {
            case 0:
                int backgroundColor = Color.parseColor(ComnUtil.isDefaultTheme(url) ? ComnUtil.getDefaultThemeColor(Utils.getApp()) : url);
                ws_view.showColorDrawable(BitmapUtils.getShape(backgroundColor),6,listener);
                break;
            case 1:
                ws_view.showStaticDrawable(url, false, false, 6, listener);
                break;
            case 2:
                ws_view.showStaticDrawable(url, false, true, 6, listener);
                break;
            case 3:
                ws_view.showStaticDrawable(url, true, false, 6, listener);
                break;
            case 4:
                // The file name is made from the private directory, the theme id,
                // crop_network_theme_name and .mp4. If that file exists, only the second boolean
                // flag becomes true.
                String fileName = MApp.getApplication().getDir(CameraUtils.crop_network_video_path, Context.MODE_APPEND)
                        + File.separator + theme.getId() + CameraUtils.crop_network_theme_name + ".mp4";
                File file = new File(fileName);
                if (file.exists()) {
                    ws_view.showStaticDrawable(url, true, true, 6, listener);
                }else{
                    ws_view.showStaticDrawable(url, true, false, 6, listener);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 按路径类型加载显示背景
     */
    public static void showWallpaper(String path, boolean isStop, WallpaperView ws_view, WallpaperView.LoadWallpaperListener listener) {
        if (TextUtils.isEmpty(path) || ws_view == null) {
            return;
        }
        LogUtil.i("WallpaperUtil", "loadData: " + path);
        if (path.startsWith("#")) {
            ws_view.showColorDrawable(BitmapUtils.getShape(Color.parseColor(path)),0,listener);
        } else if (path.endsWith(".jpg") && new File(path).exists()) {
            ws_view.showStaticDrawable(path, isStop, false, 0,listener);
        } else if ((path.endsWith(".mp4") && new File(path).exists()) || path.startsWith("android.resource://")) {
            ws_view.showVideo(path, isStop, listener);
        }
    }
}

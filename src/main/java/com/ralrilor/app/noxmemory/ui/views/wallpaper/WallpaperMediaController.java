/*
 * A video controller for the wallpaper view that inflates view_wallpaper_controller through
 * getLayoutId and ignores orientation changes. The two shorter constructors pass null attributes
 * and a default style of zero to the full constructor.
 */
package com.ralrilor.app.noxmemory.ui.views.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.common.videoplayer.controller.BaseVideoController;

public class WallpaperMediaController extends BaseVideoController {


    public WallpaperMediaController(@NonNull Context context) {
        this(context, null);
    }

    public WallpaperMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperMediaController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_wallpaper_controller;
    }

    /**
     * Left empty, so orientation changes leave the controller as it is.
     */
    @Override
    public void onOrientationChanged(int orientation) {

    }
}

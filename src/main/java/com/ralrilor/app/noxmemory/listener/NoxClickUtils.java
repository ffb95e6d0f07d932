/*
 * Attaches click handling to views: first a button sound is played through the hosting
 * BaseActivity, then the OnNoxClickListener is called. The applyGlobalDebouncing overloads go
 * through NoxDebouncingClickListener, which drops clicks within 500 ms of the last accepted one.
 * The setOnClickListener overloads fire on every click and report each click to
 * SensorsDataAutoTrackHelper themselves. Overloads without a sound id use id 4.
 */
package com.ralrilor.app.noxmemory.listener;

import android.view.View;

import androidx.annotation.IntRange;

import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NoxClickUtils {

    public static void invokeClick(View view, int soundId, OnNoxClickListener listener) {
        playSoundAndClick(view, soundId, listener);
    }

    /**
     * 给 View 设置带有防抖和按钮音效的 Click Listener
     */
    public static void applyGlobalDebouncing(View view, int soundId, OnNoxClickListener listener) {
        // Each call installs a fresh listener with its own lastClickTime, so the debounce window
        // belongs to one view and is not shared across views.
        view.setOnClickListener(new NoxDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                NoxClickUtils.invokeClick(v, soundId, listener);
            }
        });
    }

    /**
     * 播放按钮音效，然后执行业务回调
     */
    public static void playSoundAndClick(View view, int soundId, OnNoxClickListener listener) {
        // 1. 处理音效
        if (view.getContext() instanceof BaseActivity) {
            // The sound plays only when the view's context is a BaseActivity; in any other context
            // the callback runs with no sound.
            BaseActivity activity = (BaseActivity) view.getContext();
            if (activity != null) {
                activity.startSound(soundId);
            }
        }

        // 2. 执行业务逻辑
        if (listener != null) {
            // A null listener is allowed; the click then only plays the sound.
            listener.onClick(view);
        }
    }

    /**
     * 给 View 设置带有按钮音效的 Click Listener（不防抖）
     */
    public static void setOnClickListener(View view, int soundId, OnNoxClickListener listener) {
        view.setOnClickListener(v -> {
            playSoundAndClick(v, soundId, listener);
            // Tracking is done here because this path does not use NoxDebouncingClickListener,
            // which tracks clicks itself.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 给 View 设置带有防抖和按钮音效的 Click Listener (使用默认音效 ID=4)
     */
    public static void applyGlobalDebouncing(View view, OnNoxClickListener listener) {
        view.setOnClickListener(new NoxDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                NoxClickUtils.invokeClick(v, 4, listener);
            }
        });
    }

    /**
     * 给 View 设置带有按钮音效的 Click Listener (使用默认音效 ID=4)
     */
    public static void setOnClickListener(View view, OnNoxClickListener listener) {
        setOnClickListener(view, 4, listener);
    }

    /**
     * 使用默认音效 ID=4；duration 参数未被使用
     */
    public static void applyGlobalDebouncing(View view, @IntRange(from = 0L) long duration, OnNoxClickListener listener) {
        view.setOnClickListener(new NoxDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                NoxClickUtils.invokeClick(v, 4, listener);
            }
        });
    }
}

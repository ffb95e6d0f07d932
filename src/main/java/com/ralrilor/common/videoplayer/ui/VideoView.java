/*
 * The player view placed in layouts. It owns mPlayerContainer, which holds the render view and the
 * controller; full screen and the tiny window work by moving that container out of this view into
 * the activity's decor view or content frame, and back again. mIsFullScreen and mIsTinyScreen
 * record where the container is, and each enter or exit returns early when it would not change
 * that, so repeated calls do nothing. Each move is reported to the controller as a screen state,
 * and ValueBridge.fullScreen follows the full-screen flag.
 */
package com.ralrilor.common.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.common.videoplayer.bridge.ValueBridge;
import com.ralrilor.common.videoplayer.controller.BaseVideoController;
import com.ralrilor.common.videoplayer.controller.MediaPlayerControl3;
import com.ralrilor.common.videoplayer.controller.VideoPlayerOptions;
import com.ralrilor.common.videoplayer.player.AbstractPlayer;
import com.ralrilor.common.videoplayer.player.AbstractVideoView2;
import com.ralrilor.common.videoplayer.utils.PlayerCommonUtils;

/**
 * The video view to put in layouts: takes a controller, and moves its player container into the
 * activity's window for full screen or a small floating window.
 */
public class VideoView extends AbstractVideoView2<AbstractPlayer> implements MediaPlayerControl3 {
    public boolean mIsFullScreen;
    public boolean mIsTinyScreen;

    public VideoView(@NonNull Context context) {
        super(context);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lays the controller over the video, replacing the previous one.
     */
    @SuppressWarnings("unchecked")
    public void setVideoController(@Nullable BaseVideoController controller) {
        // The previous controller is taken out of the container before the new one is added.
        if (mVideoController != null) {
            mPlayerContainer.removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            // Added after the render view, which sits at index 0, so the controller is drawn over
            // the video.
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Nullable
    public ViewGroup getDecorView() {
        Activity activity = PlayerCommonUtils.scanForActivity(getContext());
        // Null when the context leads to no activity; the screen switches then do nothing.
        return activity == null ? null : (ViewGroup) activity.getWindow().getDecorView();
    }

    public final void moveContainer(ViewGroup parent, LayoutParams params) {
        ((ViewGroup) mPlayerContainer.getParent()).removeView(mPlayerContainer);
        parent.addView(mPlayerContainer, params);
    }

    public void onUpdatePlayerState(int playerState) {
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
    }

    @Override
    public void enterFullScreen() {
        ViewGroup decorView = getDecorView();
        if (mIsFullScreen || decorView == null) {
            return;
        }
        // Leaves the tiny window first, which puts the container back here before it moves to the
        // decor view.
        quiteTinyScreen(false);
        mIsFullScreen = true;
        ValueBridge.fullScreen = true;
        // Hides the status and navigation bars; with sticky immersive mode a swipe shows them only
        // for a moment.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        moveContainer(decorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onUpdatePlayerState(VideoPlayerOptions.PLAY_SCREEN_FULL_SCREEN);
    }

    @Override
    public void quiteFullScreen() {
        ViewGroup decorView = getDecorView();
        if (!mIsFullScreen || decorView == null) {
            return;
        }
        mIsFullScreen = false;
        ValueBridge.fullScreen = false;
        // VISIBLE clears every UI flag, including those set on entering full screen.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        moveContainer(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onUpdatePlayerState(VideoPlayerOptions.PLAY_SCREEN_NORMAL);
    }

    /**
     * A 16:9 window half the screen wide, at the bottom end of the activity's content.
     */
    @Override
    public void enterTinyScreen(boolean withAnim) {
        ViewGroup decorView = getDecorView();
        // Refused during full screen, so the two modes are never on at once.
        if (mIsTinyScreen || mIsFullScreen || decorView == null) {
            return;
        }
        mIsTinyScreen = true;
        // On a screen 1080 wide this gives 540 by 540*9/16 = 303.
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        moveContainer(decorView.findViewById(android.R.id.content),
                new LayoutParams(width, width * 9 / 16, Gravity.BOTTOM | Gravity.END));
        fadeIn(withAnim);
        onUpdatePlayerState(VideoPlayerOptions.PLAY_SCREEN_TINY_SCREEN);
    }

    @Override
    public void quiteTinyScreen(boolean withAnim) {
        if (!mIsTinyScreen) {
            return;
        }
        mIsTinyScreen = false;
        // Needs no decor view, because the container returns to this view.
        moveContainer(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fadeIn(withAnim);
        onUpdatePlayerState(VideoPlayerOptions.PLAY_SCREEN_NORMAL);
    }

    public final void fadeIn(boolean withAnim) {
        if (withAnim) {
            // Alpha is reset to 0 and animated back to 1 over 300 ms; without animation the alpha
            // is left unchanged.
            mPlayerContainer.setAlpha(0f);
            mPlayerContainer.animate().alpha(1f).setDuration(300);
        }
    }

    @Override
    public boolean isInFullScreen() {
        return mIsFullScreen;
    }

    @Override
    public boolean isInTinyScreen() {
        return mIsTinyScreen;
    }
}

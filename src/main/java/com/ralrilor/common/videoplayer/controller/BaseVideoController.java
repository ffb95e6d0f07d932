/*
 * Base class for controller views laid over a video view. On construction it inflates the
 * subclass's layout and attaches an OrientationHelper that reports to onOrientationChanged. The
 * video view pushes state in through setMediaPlayer, setPlayState and setPlayerState, and these
 * decide when the orientation sensor is on. The mFadeOut and mShowProgress runnables delegate to
 * hide and setProgress, whose base versions do nothing or only read the position, so subclasses
 * supply the visible behaviour. copyTo passes the lock and states to a replacement controller.
 */
package com.ralrilor.common.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the views laid over a video view: inflates the layout of getLayoutId, receives the play
 * state (PLAY_STATE_*) and the screen state (PLAY_SCREEN_*), refreshes the progress each second
 * while playing and hides itself after mDefaultTimeout.
 */
public abstract class BaseVideoController<T extends MediaPlayerControl> extends FrameLayout
        implements OrientationHelper.OnOrientationChangeListener, Copyable {

    public View mControllerView;
    public T mMediaPlayerControl;
    /**
     * Whether the controls are currently visible.
     */
    public boolean mShowing;
    public boolean mIsLocked;
    /**
     * This is the hide delay in milliseconds.
     */
    public int mDefaultTimeout = 4000;
    /**
     * A new controller starts idle and in normal screen mode until the video view reports
     * otherwise.
     */
    public int mCurrentPlayState = VideoPlayerOptions.PLAY_STATE_IDLE;
    public int mCurrentPlayerState = VideoPlayerOptions.PLAY_SCREEN_NORMAL;
    public OrientationHelper mOrientationHelper;
    /**
     * Whether the sensor may turn the screen outside full screen.
     */
    public boolean mEnableOrientation;
    /**
     * The last orientation change came from the user, not from the sensor.
     */
    public boolean mFromUser;

    public final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // Each run refreshes the progress, then schedules the next run at the next whole
            // second of playback. For example, at position 3400 ms it posts again after 600 ms. It
            // stops re-posting once playback stops or there is no player.
            int position = setProgress();
            if (mMediaPlayerControl != null && mMediaPlayerControl.isPlaying()) {
                postDelayed(this, 1000 - position % 1000);
            }
        }
    };

    public BaseVideoController(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs from the constructor, before subclass fields are initialised, so
        // getLayoutId must not depend on subclass instance fields.
        initView();
    }

    public void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        // The helper is given the application context rather than the view's context.
        mOrientationHelper = new OrientationHelper(getContext().getApplicationContext());
        mOrientationHelper.setOnOrientationChangeListener(this);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void setMediaPlayer(T mediaPlayer) {
        mMediaPlayerControl = mediaPlayer;
    }

    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (playState == VideoPlayerOptions.PLAY_STATE_IDLE) {
            // Going idle always turns the sensor off, whatever the screen state.
            mOrientationHelper.disable();
        }
    }

    /**
     * The sensor is listened to in full screen, or always when orientation is enabled.
     */
    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mEnableOrientation || playerState == VideoPlayerOptions.PLAY_SCREEN_FULL_SCREEN) {
            mOrientationHelper.enable();
        } else {
            mOrientationHelper.disable();
        }
    }

    public void show() {
    }

    public void hide() {
    }

    /**
     * Refreshes the shown progress; returns the position in ms.
     */
    public int setProgress() {
        // This is 0 when no player is attached; the position is cast down to int.
        return mMediaPlayerControl == null ? 0 : (int) mMediaPlayerControl.getCurrentPosition();
    }

    /**
     * Pauses while playing; otherwise starts, from the beginning after completion.
     */
    public void doPauseResume() {
        // A player must be attached with setMediaPlayer before this is called.
        if (mMediaPlayerControl.isPlaying()) {
            mMediaPlayerControl.pause();
        } else {
            if (mCurrentPlayState == VideoPlayerOptions.PLAY_STATE_PLAYBACK_COMPLETED) {
                // After completion, rePlayCurrent runs before start so playback begins from the
                // beginning instead of staying at the end.
                mMediaPlayerControl.rePlayCurrent();
            }
            mMediaPlayerControl.start();
        }
    }

    public boolean isInFullScreen() {
        return false;
    }

    public boolean isInLoadingState() {
        // The loading state covers both preparing and buffering.
        return mCurrentPlayState == VideoPlayerOptions.PLAY_STATE_PREPARING
                || mCurrentPlayState == VideoPlayerOptions.PLAY_STATE_BUFFERING;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
    }

    /**
     * This controller shows no mobile-network warning; one that does hides it here.
     */
    public void hideNetWarning() {
    }

    public float getBottomContainerHeight() {
        return 0;
    }

    /**
     * Formats ms as mm:ss, or h:mm:ss from one hour on.
     */
    public String stringForTime(long timeMs) {
        // For example, 3,725,000 ms gives 1:02:05 and 65,000 ms gives 01:05; fractions of a second
        // are dropped.
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public String getCurrentSystemTime() {
        // This formats the local time in 24-hour form with a new formatter on each call.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * Hands the lock and the states on to another controller taking this one's place.
     */
    @Override
    public void copyTo(Copyable target) {
        if (target instanceof BaseVideoController) {
            BaseVideoController controller = (BaseVideoController) target;
            // The order matters: setPlayerState may turn the sensor on, and the setPlayState that
            // follows turns it off again if the state is idle. The target's own mEnableOrientation
            // is used, because that field is not copied.
            controller.mIsLocked = mIsLocked;
            controller.setPlayerState(mCurrentPlayerState);
            controller.setPlayState(mCurrentPlayState);
        }
    }
}

/*
 * Drives the on-screen controls of a video player. It reacts to the player-state and play-state
 * codes passed to setPlayerState and setPlayState by showing or hiding the top bar, bottom bar,
 * lock icon and center state button with 300 ms fades, and it keeps the seek bar, the thin bottom
 * progress bar and the time labels in step with the player. Every visibility change and animation
 * goes through setViewVisibility and startAni, which filter requests while isSmallWindow is set.
 * initView must run first, because it binds the views and creates the animations and pop toasts
 * the other methods use. Gesture callbacks feed the volume, brightness and progress pop toasts,
 * and orientation changes re-pad the bars for a display cutout.
 */
package com.ralrilor.common.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.common.videoplayer.controller.Copyable;
import com.ralrilor.common.videoplayer.controller.GestureVideoController;
import com.ralrilor.common.videoplayer.controller.MediaPlayerControl3;
import com.ralrilor.common.videoplayer.player.AbstractVideoView;
import com.ralrilor.common.videoplayer.utils.CutoutUtil;
import com.ralrilor.common.videoplayer.utils.Logger;
import com.ralrilor.common.videoplayer.utils.PlayerCommonUtils;
import com.ralrilor.common.videoplayer.weidget.BrightnessPopToast;
import com.ralrilor.common.videoplayer.weidget.PlayerStateBtn;
import com.ralrilor.common.videoplayer.weidget.ProgressPopToast;
import com.ralrilor.common.videoplayer.weidget.VideoThumbView;
import com.ralrilor.common.videoplayer.weidget.VolumePopToast;
import com.ralrilor.videoplayerlib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Standard controller with top and bottom bars, a lock button, a center state button
 * and pop toasts for volume, brightness and seek progress.
 */
public class FloatingStandardVideoController<T extends MediaPlayerControl3> extends GestureVideoController<T>
        implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, GestureVideoController.GestureListener, PlayerStateBtn.CustomClickListener {
    public static final String TAG = FloatingStandardVideoController.class.getSimpleName();
    /**
     * Last requested orientation that adjustView acted on; adjustView returns early while the
     * activity still requests this value. Starting at 1, the value of
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, means the first portrait check changes no padding.
     */
    public int mCurrentOrientation = 0x1;
    /**
     * Set by checkCutout on every attach; mPadding is only refreshed when this is true, so
     * otherwise it keeps its earlier value, which is 0 until a cutout has been allowed once.
     */
    public boolean mNeedAdaptCutout;
    public int mPadding;
    public TextView mTvSystemTime;
    public ImageView mIvLock;
    public ImageView mIvRefresh;
    public View mTopContainer;
    public View mBottomContainer;
    public ProgressBar mBottomProgress;
    public PlayerStateBtn mStatePlayBtn;
    public ImageView mIvBack;
    public TextView mTvTitle;
    public ImageView mIvPlayBottom;

    public TextView mTvCurrentTime;
    public SeekBar mVideoSeekBar;
    public TextView mTotalTime;
    public TextView mTvResolution;
    public ImageView mIvFullScreen;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; while set, setProgress returns
     * without touching the views so the periodic update cannot pull the thumb away from the user's
     * finger.
     */
    public boolean mIsDragging;
    /**
     * When true, the thin bottom progress bar is never brought back, setProgress skips updating,
     * and horizontal slide seeking is turned off in slideToChangePosition.
     */
    public boolean mIsLive;

    public VideoThumbView mIvVideoThumb;
    public VolumePopToast volumePopToast;
    public BrightnessPopToast britnessPopToast;
    public ProgressPopToast progressPopToast;
    public Animation mHideAnim;
    public Animation mShowAnim;
    public int bottomControllerPadding;
    /**
     * Last non-zero duration seen in play state 6004; state 6006 uses it to reset the seek bar to
     * 0 against a real total time even if the player reports 0 by then.
     */
    public long currentDuration;
    /**
     * Set in state 6004 and cleared in state 6001; states 6007 and 6009 read it to decide whether
     * the thumbnail must cover the video again.
     */
    public boolean isStartPlayed;
    /**
     * These two work together: onStopSlide stores where a slide ended, onPositionChange sets the
     * flag, and the next setProgress call shows at least slideEndPos once, so the bar does not
     * jump back while the seek is still taking effect.
     */
    public boolean isSlideRightNow;
    public long slideEndPos;
    /**
     * Field default is both icons, but initView overwrites it with SHOW_PLAYER_ICON_BOTTOM; only
     * setPlayIconShowType changes it after that.
     */
    public int playIconShowType = SHOW_PLAYER_ICON_BOTH;
    /**
     * Set by player state 7003 or setInTinyScreen; while true, show and hide leave the top and
     * bottom bars alone, and hide does not bring back the thin progress bar.
     */
    public boolean inTinyScreen;

    /**
     * Source-only IntDef so lint restricts setPlayIconShowType to the three constants below; it
     * has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SHOW_PLAYER_ICON_CENTER, SHOW_PLAYER_ICON_BOTTOM, SHOW_PLAYER_ICON_BOTH})
    public @interface PlayIconShowType {

    }

    /**
     * center
     */
    public static final int SHOW_PLAYER_ICON_CENTER = 0x01;
    /***
     * bottom
     */
    public static final int SHOW_PLAYER_ICON_BOTTOM = 0x02;
    /***
     * both center and bottom show
     */
    public static final int SHOW_PLAYER_ICON_BOTH = 0x03;

    public FloatingStandardVideoController(@NonNull Context context) {
        super(context);
    }

    public FloatingStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-evaluated on each attach so mPadding reflects the current context before adjustView
        // applies it as side padding.
        checkCutout();
    }

    public void checkCutout() {
        boolean allowCutout = CutoutUtil.allowDisplayToCutout(getContext());
        mNeedAdaptCutout = allowCutout;
        if (allowCutout) {
            mPadding = (int) PlayerCommonUtils.getStatusBarHeight(getContext());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Re-pads only if the requested orientation differs from mCurrentOrientation.
        adjustView();
    }

    @Override
    public void setPlayerState(int playerState) {
        // The parent handles the code first; the switch then adjusts this controller's views, and
        // codes other than the three below get no extra handling.
        super.setPlayerState(playerState);
        switch (playerState) {
            // State 7001 drops the tiny-screen flag, hides the lock icon, deselects the fullscreen
            // icon and releases any lock, so gestures come back even though the lock icon is gone.
            case 7001:
                setViewVisibility(mIvLock, View.GONE);
                inTinyScreen = false;
                if (mIvFullScreen != null) {
                    mIvFullScreen.setSelected(false);

                }
                if (mStatePlayBtn != null) {
                    mStatePlayBtn.onOrientationChanged();
                }
                if (mIsLocked) {
                    reCoverUnLock();
                }
                break;
            case 7002:
                inTinyScreen = false;
                if (mIvFullScreen != null) {
                    mIvFullScreen.setSelected(true);
                }
                if (mStatePlayBtn != null) {
                    mStatePlayBtn.onOrientationChanged();
                }
                break;
            // State 7003 marks tiny-screen mode and hides both bars at once, since show and hide
            // will skip them from now on.
            case 7003:
                inTinyScreen = true;
                hideTopAndBottomController();
                if (mStatePlayBtn != null) {
                    mStatePlayBtn.onOrientationChanged();
                }
                break;

        }

    }

    /**
     * The center state button joins the bars only when the icon type includes the center and the
     * button reports notInLoading, so a loading display is left as it is.
     */
    public void showTopAndBottomController() {
        setViewVisibility(mBottomContainer, View.VISIBLE);
        startAni(mBottomContainer, mShowAnim);
        setViewVisibility(mTopContainer, View.VISIBLE);
        startAni(mTopContainer, mShowAnim);
        if (isShowPlayCenter() && mStatePlayBtn.notInLoading()) {
            setViewVisibility(mStatePlayBtn, View.VISIBLE);
            startAni(mStatePlayBtn, mShowAnim);
        }
    }

    public void hideTopAndBottomController() {
        setViewVisibility(mTopContainer, View.GONE);
        startAni(mTopContainer, mHideAnim);
        setViewVisibility(mBottomContainer, View.GONE);
        startAni(mBottomContainer, mHideAnim);
        if (isShowPlayCenter() && mStatePlayBtn.notInLoading()) {
            setViewVisibility(mStatePlayBtn, View.GONE);
            startAni(mStatePlayBtn, mHideAnim);
        }
    }

    /**
     * With the default SHOW_PLAYER_ICON_BOTH both checks are true; after initView sets
     * SHOW_PLAYER_ICON_BOTTOM this one is false and only the bottom button is used.
     */
    public boolean isShowPlayCenter() {
        return playIconShowType == SHOW_PLAYER_ICON_CENTER || playIconShowType == SHOW_PLAYER_ICON_BOTH;
    }

    public boolean isShowPlayBottom() {
        return playIconShowType == SHOW_PLAYER_ICON_BOTTOM || playIconShowType == SHOW_PLAYER_ICON_BOTH;
    }

    @Override
    public float getBottomContainerHeight() {
        return getResources().getDimension(R.dimen.noxplayer_bottom_controller_height);
    }


    @Override
    public void setPlayState(int playState) {
        // Each case below sets the views for one play-state code after the parent has recorded it
        // in mCurrentPlayState, which setPlayButtonState and hideStateBtnTask read later.
        super.setPlayState(playState);
        Logger.i(TAG, "setPlayState: \tplayState\t" + playState + "\tActivity\t" + getContext());
        switch (playState) {
            // State 6001 returns everything to the starting look: controls hidden, lock released,
            // both bars and their buffer layers zeroed, thumbnail shown, and isStartPlayed cleared
            // so later states show the thumbnail again.
            case 6001:
                hide();
                isStartPlayed = false;
                reCoverUnLock();
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mVideoSeekBar.setProgress(0);
                mVideoSeekBar.setSecondaryProgress(0);
                setViewVisibility(mBottomProgress, View.GONE);
                setViewVisibility(mIvVideoThumb, View.VISIBLE);
                mStatePlayBtn.refreshState(202);
                break;
            case 6002:
                mStatePlayBtn.refreshState(203);
                setViewVisibility(mStatePlayBtn, View.VISIBLE);
                resetProgress();
                break;
            // State 6003 brings back the thin bar unless live, hides the state button only when it
            // reports that it is loading, and restores any position the player already has.
            case 6003:
                if (!mIsLive) {
                    setViewVisibility(mBottomProgress, View.VISIBLE);
                }
                if (!mStatePlayBtn.notInLoading()) {
                    setViewVisibility(mStatePlayBtn, View.GONE);
                }
                mStatePlayBtn.refreshState(202);
                preparedLocateTime();
                break;
            // State 6004 restarts the periodic progress task, removing it first so only one copy
            // is ever queued, hides the thumbnail and caches a non-zero duration for state 6006.
            case 6004:
                isStartPlayed = true;
                removeCallbacks(mShowProgress);
                post(mShowProgress);
                setPlayBtnSelect(true);
                setViewVisibility(mIvVideoThumb, View.GONE);
                mStatePlayBtn.refreshState(202);
                // The task clears enableDelayedHide only if it runs while still in 6004, so the
                // center button is hidden at most once by this path; if the state has changed
                // after 500 ms, the next 6004 schedules it again.
                if (enableDelayedHide) {
                    postDelayed(hideStateBtnTask, 500);

                }
                setPlayButtonState(((MediaPlayerControl3) mMediaPlayerControl).isPlaying());
                if (((MediaPlayerControl3) mMediaPlayerControl).getDuration() != 0) {
                    currentDuration = ((MediaPlayerControl3) mMediaPlayerControl).getDuration();
                }
                break;
            // States 6005 and 6010 share handling: both play buttons are deselected and the state
            // button is set with 202.
            case 6005:
            case 6010:
                setPlayBtnSelect(false);
                mStatePlayBtn.refreshState(202);
                setPlayButtonState(false);
                break;
            // State 6006 stops the periodic progress task, shows the thumbnail, shows the back
            // button only in fullscreen, empties the thin bar and releases the lock; the seek bar
            // reset uses the cached currentDuration and is skipped while it is still 0.
            case 6006:
                hide();
                if (currentDuration != 0) {
                    setProgressAndTime(0, currentDuration);
                }
                removeCallbacks(mShowProgress);//去掉循环任务
                setViewVisibility(mIvVideoThumb, View.VISIBLE);
                setViewVisibility(mIvBack, ((MediaPlayerControl3) mMediaPlayerControl).isInFullScreen() ? View.VISIBLE : View.GONE);
                setViewVisibility(mBottomProgress, View.GONE);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mStatePlayBtn.refreshState(202);
                reCoverUnLock();
                setPlayBtnSelect(false);
                break;
            // State 6009 cancels the pending auto-hide before hiding so mFadeOut cannot fire
            // later, then shows the state button with 201 and covers the video with the thumbnail
            // only if playback never started.
            case 6009:
                removeCallbacks(mFadeOut);
                hide();
                removeCallbacks(mShowProgress);
                setViewVisibility(mIvVideoThumb, isStartPlayed ? View.GONE : View.VISIBLE);
                setViewVisibility(mBottomProgress, View.GONE);
                setViewVisibility(mTopContainer, View.GONE);
                mStatePlayBtn.refreshState(201);
                setViewVisibility(mStatePlayBtn, View.VISIBLE);
                setPlayBtnSelect(false);
                break;
            // States 6007 and 6008 differ in the thumbnail and the state button: 6007 shows the
            // thumbnail only before first playback and makes the state button visible with 203,
            // while 6008 always hides the thumbnail; both take the play buttons' selection from
            // isPlaying.
            case 6007:
                setViewVisibility(mIvVideoThumb, isStartPlayed ? View.GONE : View.VISIBLE);
                setPlayBtnSelect(((MediaPlayerControl3) mMediaPlayerControl).isPlaying());
                mStatePlayBtn.refreshState(203);
                setViewVisibility(mStatePlayBtn, View.VISIBLE);
                break;
            case 6008:
                setViewVisibility(mIvVideoThumb, View.GONE);
                setPlayBtnSelect(((MediaPlayerControl3) mMediaPlayerControl).isPlaying());
                mStatePlayBtn.refreshState(202);
                break;

        }
    }

    /**
     * Restores the bars when the player already has a position; for example 30000 ms of 120000 ms
     * on a seek bar with max 1000 gives progress 250. A zero position or duration leaves the bars
     * untouched.
     */
    public void preparedLocateTime() {
        if (((MediaPlayerControl3) mMediaPlayerControl).getCurrentPosition() != 0 && (int) ((MediaPlayerControl3) mMediaPlayerControl).getDuration() != 0) {
            setProgressAndTime(((MediaPlayerControl3) mMediaPlayerControl).getCurrentPosition(), (int) ((MediaPlayerControl3) mMediaPlayerControl).getDuration());
        }
    }

    /**
     * resets the progress to the start
     */
    public void resetProgress() {
        // The duration is cast to int before being passed on, so a value above Integer.MAX_VALUE
        // milliseconds would not survive.
        setProgressAndTime(0, (int) ((MediaPlayerControl3) mMediaPlayerControl).getDuration());
    }

    /**
     * hides the state button once, shortly after playback has started
     */
    public boolean enableDelayedHide = true;
    /**
     * Checked again when it runs because the play state may have changed during the 500 ms delay;
     * it calls the button directly rather than going through setViewVisibility.
     */
    public Runnable hideStateBtnTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentPlayState == 6004 && enableDelayedHide) {
                enableDelayedHide = false;
                mStatePlayBtn.setVisibility(View.GONE);
                mStatePlayBtn.startAnimation(mHideAnim);
            }
        }
    };


    /***
     * unLocked state
     */
    public void reCoverUnLock() {
        // Restores the gesture setting saved when locking, but unlike doLockUnlock it does not
        // call show(), so the bars stay as they are.
        mIsLocked = false;
        mIsGestureEnabled = mIsGestureEnabledBeforeLock;
        mIvLock.setSelected(false);
    }

    /**
     * Keeps the center state button and the bottom play icon in the same selected state; both must
     * have been bound by initView.
     */
    public void setPlayBtnSelect(boolean select) {
        mStatePlayBtn.setPlayBtnSelect(select);
        mIvPlayBottom.setSelected(select);
    }

    public ImageView getIvVideoThumb() {
        return mIvVideoThumb;
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.layout_video_standard;
    }

    @Override
    public void initView() {
        // Parent setup runs first so mControllerView, inflated from getLayoutId, is available for
        // the lookups below; views missing from the layout stay null and most later calls check
        // for that.
        super.initView();
        // Overrides the field default, so a caller who wants the center icon must call
        // setPlayIconShowType after this runs.
        playIconShowType = SHOW_PLAYER_ICON_BOTTOM;
        mIvVideoThumb = mControllerView.findViewById(R.id.noxplayer_iv_video_thumb);
        mTopContainer = mControllerView.findViewById(R.id.noxplayer_top_container);
        mBottomContainer = mControllerView.findViewById(R.id.noxplayer_ll_bottom_container);
        mIvLock = mControllerView.findViewById(R.id.noxplayer_lock);
        mBottomProgress = mControllerView.findViewById(R.id.noxplayer_bottom_progress);
        mStatePlayBtn = mControllerView.findViewById(R.id.noxplayer_player_state_btn);
        if (mStatePlayBtn != null) {
            mStatePlayBtn.setPlayBtnSelect(false);
            // The center button reports clicks through onClickPlayBtn and onClickError rather than
            // onClick.
            mStatePlayBtn.setListener(this);

        }

        mIvBack = mControllerView.findViewById(R.id.noxplayer_iv_video_back);
        mTvTitle = mControllerView.findViewById(R.id.noxplayer_tv_video_title);
        mTvSystemTime = mControllerView.findViewById(R.id.noxplayer_tv_sys_time);
        mIvPlayBottom = mControllerView.findViewById(R.id.noxplayer_iv_video_play);
        if (mIvPlayBottom != null) {
            mIvPlayBottom.setSelected(false);

        }
        mIvRefresh = mControllerView.findViewById(R.id.noxplayer_iv_video_refresh);
        mTvCurrentTime = mControllerView.findViewById(R.id.noxplayer_tv_curr_time);
        mVideoSeekBar = mControllerView.findViewById(R.id.noxplayer_video_seekBar);
        mTotalTime = mControllerView.findViewById(R.id.noxplayer_tv_total_time);
        mTvResolution = mControllerView.findViewById(R.id.noxplayer_tv_multi_rate);
        mIvFullScreen = mControllerView.findViewById(R.id.noxplayer_iv_video_fullscreen);
        if (mIvFullScreen != null) {
            mIvFullScreen.setSelected(false);
        }
        if (mIvLock != null) {
            mIvLock.setOnClickListener(this);
        }
        if (mIvBack != null) {
            mIvBack.setOnClickListener(this);

        }
        if (mIvPlayBottom != null) {
            mIvPlayBottom.setOnClickListener(this);
        }
        if (mIvRefresh != null) {
            mIvRefresh.setOnClickListener(this);
        }
        if (mVideoSeekBar != null) {
            mVideoSeekBar.setOnSeekBarChangeListener(this);
        }
        if (mTvResolution != null) {
            mTvResolution.setOnClickListener(this);
        }
        if (mIvFullScreen != null) {
            mIvFullScreen.setOnClickListener(this);
        }
        // With the type just set to bottom this makes the bottom play icon visible, unless
        // small-window mode blocks it.
        setViewVisibility(mIvPlayBottom, isShowPlayBottom() ? View.VISIBLE : View.GONE);

        mHideAnim = new AlphaAnimation(1f, 0f);
        mHideAnim.setDuration(300);
        mShowAnim = new AlphaAnimation(0f, 1f);
        mShowAnim.setDuration(300);
        // This controller receives its own gesture callbacks (onPositionChange, onVolumeChange,
        // onBrightnessChange and the slide events).
        setGestureListener(this);
        // The toasts are built with PlayerCommonUtils.getContext() rather than this view's context
        // and attach to mControllerView; the gesture callbacks recreate them if they are null.
        volumePopToast = new VolumePopToast(PlayerCommonUtils.getContext(), (ViewGroup) mControllerView);
        britnessPopToast = new BrightnessPopToast(PlayerCommonUtils.getContext(), (ViewGroup) mControllerView);
        progressPopToast = new ProgressPopToast(PlayerCommonUtils.getContext(), (ViewGroup) mControllerView);
        bottomControllerPadding = (int) getResources().getDimension(R.dimen.noxplayer_bottom_controller_padding);
        // The thumbnail view receives player events directly only when the player is an
        // AbstractVideoView.
        if (mMediaPlayerControl instanceof AbstractVideoView) {
            ((AbstractVideoView) mMediaPlayerControl).addPlayerEventListener(mIvVideoThumb);
        }

    }


    /**
     * Varargs form with the arguments swapped; each view still passes through the small-window
     * filter below.
     */
    public void setViewVisibility(int viewConstants, View... views) {
        for (View view : views) {
            setViewVisibility(view, viewConstants);
        }

    }

    /**
     * 设置view的可见性，屏蔽小屏模式下top 和 bottom 底部和顶部的导航
     */
    public void setViewVisibility(View view, int viewConstants) {
        // In small-window mode only the thin progress bar may become visible, and it may not be
        // hidden; for example VISIBLE on mBottomContainer or GONE on mBottomProgress is dropped,
        // while GONE on mBottomContainer goes through.
        if (null != view) {
            if (isSmallWindow() && viewConstants == View.VISIBLE && view != mBottomProgress) {
                return;
            }
            if (isSmallWindow() && view == mBottomProgress && viewConstants == View.GONE) {
                return;
            }
            view.setVisibility(viewConstants);
        }

    }

    public void startAni(View view, Animation ani) {
        if (null != view) {
            // In small-window mode the only animation allowed is the show animation on the thin
            // progress bar, so no hidden bar fades in over the small window.
            if (isSmallWindow() && (view != mBottomProgress || ani != mShowAnim)) {
                return;
            }
            view.startAnimation(ani);
        }
    }

    public boolean isSmallWindow = false;

    public boolean isSmallWindow() {
        return isSmallWindow;
    }

    public void setSmallWindow(boolean smallWindow) {
        // The flag is set before the calls below so the filter already applies. Entering clears
        // mShowing so the next show() after leaving runs its full path, hides the bars, lock and
        // state button, and forces the thin bar on. Leaving only restores the state button while
        // loading; the bars return on the next show().
        isSmallWindow = smallWindow;
        if (isSmallWindow) {
            mShowing = false;
            setViewVisibility(View.GONE, mBottomContainer, mTopContainer, mStatePlayBtn, mIvLock);
            setViewVisibility(mBottomProgress, View.VISIBLE);
        } else {
            if (isInLoadingState()) {
                setViewVisibility(mStatePlayBtn, View.VISIBLE);
            }
        }
    }

    @Override
    public void show() {
        // Parent show runs first, then the bars appear with the default timeout.
        super.show();
        show(mDefaultTimeout);
    }

    public void show(int timeout) {
        if (mTvSystemTime != null) {
            // The clock text refreshes on every call, even when the controls are already showing.
            mTvSystemTime.setText(getCurrentSystemTime());
        }
        // Visibility changes happen only on the hidden-to-shown transition; later calls just
        // restart the auto-hide timer below.
        if (!mShowing) {
            if (((MediaPlayerControl3) mMediaPlayerControl).isInFullScreen()) {
                // In fullscreen the lock icon appears even when locked, so the user can still
                // reach it to unlock; the bars stay hidden while locked or in tiny screen.
                if (mIvLock != null && mIvLock.getVisibility() != View.VISIBLE) {
                    setViewVisibility(mIvLock, View.VISIBLE);
                    startAni(mIvLock, mShowAnim);
                }
                if (!mIsLocked && !inTinyScreen) {// only when not locked and not in tiny screen
                    showTopAndBottomController();
                }
            } else {
                if (!inTinyScreen) {
                    if (isNormalStateShowTopContanier()) {
                        showTopAndBottomController();
                    } else {
                        setViewVisibility(mBottomContainer, View.VISIBLE);
                        startAni(mBottomContainer, mShowAnim);
                        if (isShowPlayCenter() && mStatePlayBtn.notInLoading()) {
                            setViewVisibility(mStatePlayBtn, View.VISIBLE);
                            startAni(mStatePlayBtn, mShowAnim);
                        }
                    }
                }
            }

            // The thin bar gives way to the full bottom bar, except for live streams or while
            // locked, when it is not touched here.
            if (!mIsLocked && !mIsLive) {
                setViewVisibility(mBottomProgress, View.GONE);
                startAni(mBottomProgress, mHideAnim);
            }
            mShowing = true;
        }
        // Any earlier auto-hide is dropped so each call starts a fresh countdown; a timeout of 0
        // keeps the controls up until hide() is called.
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);

        }

    }

    /**
     * Returns false here, so outside fullscreen show and hide move only the bottom bar and center
     * button; overriding it to return true brings the top bar in too.
     */
    public boolean isNormalStateShowTopContanier() {
        return false;
    }


    @Override
    public void hide() {
        super.hide();
        // Mirrors show(): it acts only on the shown-to-hidden transition.
        if (mShowing) {
            if (((MediaPlayerControl3) mMediaPlayerControl).isInFullScreen()) {
                setViewVisibility(mIvLock, View.GONE);
                startAni(mIvLock, mHideAnim);
                if (!mIsLocked && !inTinyScreen) {// only when not locked and not in tiny screen
                    hideTopAndBottomController();
                }

            } else {
                if (!inTinyScreen) {
                    if (isNormalStateShowTopContanier()) {
                        hideTopAndBottomController();
                    } else {
                        setViewVisibility(mBottomContainer, View.GONE);
                        startAni(mBottomContainer, mHideAnim);
                        if (isShowPlayCenter() && mStatePlayBtn.notInLoading()) {
                            setViewVisibility(mStatePlayBtn, View.GONE);
                            startAni(mStatePlayBtn, mHideAnim);

                        }
                    }
                }
            }

            // The thin bar comes back in place of the bottom bar unless live, locked or in tiny
            // screen.
            if (!mIsLive && !mIsLocked && !inTinyScreen) {
                setViewVisibility(mBottomProgress, View.VISIBLE);
                startAni(mBottomProgress, mShowAnim);
            }

            mShowing = false;

        }

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every branch reads the view id; the play toggles flip the buttons using the center
        // button's current selection before asking the player to pause or resume.
        if (view.getId() == R.id.noxplayer_lock) {
            doLockUnlock();
        } else if (view.getId() == R.id.noxplayer_iv_video_play_center) {
            setPlayButtonState(!mStatePlayBtn.getPlayBtnSelect());
            doPauseResume();
        } else if (view.getId() == R.id.noxplayer_iv_video_back) {
            // The back button acts only in fullscreen, where it leaves fullscreen; elsewhere the
            // click does nothing.
            if (isInFullScreen()) {
                stopFullScreenFromUser();
            }

        } else if (view.getId() == R.id.noxplayer_iv_video_play) {
            setPlayButtonState(!mStatePlayBtn.getPlayBtnSelect());
            doPauseResume();
        } else if (view.getId() == R.id.noxplayer_iv_video_refresh) {
            ((MediaPlayerControl3) mMediaPlayerControl).rePlay(2001);
        } else if (view.getId() != R.id.noxplayer_tv_multi_rate && view.getId() == R.id.noxplayer_iv_video_fullscreen) {
            //切换全屏
            doStartStopFullScreen();

        }
        // The analytics helper records every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time label here; the actual seek waits for
        // onStopTrackingTouch.
        if (!fromUser) {
            return;
        }
        long duration = ((MediaPlayerControl3) mMediaPlayerControl).getDuration();
        // Multiplying in long keeps large values; for example 200000 ms at progress 500 of max
        // 1000 gives 100000 ms for the label.
        long newPosition = (duration * progress) / mVideoSeekBar.getMax();
        if (mTvCurrentTime != null) {
            mTvCurrentTime.setText(stringForTime((int) newPosition));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses the periodic progress update and the auto-hide so neither acts during the drag.
        mIsDragging = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);

    }


    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = ((MediaPlayerControl3) mMediaPlayerControl).getDuration();
        // The product is computed in long because 7200000 ms × 1000 exceeds the int range; the
        // result is then cast to int for seekTo.
        long newPosition = (duration * seekBar.getProgress()) / mVideoSeekBar.getMax();
        ((MediaPlayerControl3) mMediaPlayerControl).seekTo((int) newPosition);
        mIsDragging = false;
        post(mShowProgress);
        // show() restarts the auto-hide countdown that onStartTrackingTouch cancelled.
        show();
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @Override
    public void slideToChangePosition(float deltaX) {
        // For live streams slide seeking is turned off by clearing the parent's mNeedSeek instead
        // of delegating.
        if (mIsLive) {
            mNeedSeek = false;
            return;
        }
        super.slideToChangePosition(deltaX);
    }

    public void adjustView() {
        // Uses the activity's requested orientation, not the current configuration; without an
        // activity nothing changes.
        Activity act = PlayerCommonUtils.scanForActivity(getContext());
        if (act == null) {
            return;
        }
        int currentOrientation = act.getRequestedOrientation();
        if (currentOrientation == mCurrentOrientation) {
            return;
        }
        // Requested values other than portrait, landscape and reverse landscape change no padding
        // but are still stored below, so a later request for a listed orientation is applied.
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏
            adjustPopToast(currentOrientation);
            adjustPortrait();
        } else if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            adjustPopToast(currentOrientation);
            adjustLandscape();

        } else if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            adjustPopToast(currentOrientation);
            adjustReserveLandscape();

        }
        mCurrentOrientation = currentOrientation;
    }


    /**
     * portrait to adjust side
     */
    public void adjustPortrait() {
        // Portrait drops the cutout inset and keeps only the bottom bar's own left padding.
        setViewPadding(mTopContainer, 0, 0, 0, 0);
        setViewPadding(mBottomContainer, bottomControllerPadding, 0, 0, 0);
        setViewPadding(mBottomProgress, 0, 0, 0, 0);
    }


    /**
     * change padding
     */
    public void adjustLandscape() {
        // mPadding is the status bar height when the cutout is allowed, so in landscape the bars
        // clear a cutout on the left.
        setViewPadding(mTopContainer, mPadding, 0, 0, 0);
        setViewPadding(mBottomContainer, mPadding, 0, 0, 0);
        setViewPadding(mBottomProgress, mPadding, 0, 0, 0);
    }

    /**
     * change padding
     */
    public void adjustReserveLandscape() {
        // Mirrors adjustLandscape, putting the inset on the right edge instead.
        setViewPadding(mTopContainer, 0, 0, mPadding, 0);
        setViewPadding(mBottomContainer, 0, 0, mPadding, 0);
        setViewPadding(mBottomProgress, 0, 0, mPadding, 0);
    }

    public void adjustPopToast(int currentOritation) {
        // Only the volume and brightness toasts are told about the new orientation; the progress
        // toast is not.
        if (volumePopToast != null) {
            volumePopToast.onOritationChange(currentOritation);
        }
        if (britnessPopToast != null) {
            britnessPopToast.onOritationChange(currentOritation);
        }
    }

    public void setViewPadding(View view, int left, int top, int right, int bottom) {
        if (null != view) {
            view.setPadding(left, top, right, bottom);
        }
    }

    public void doLockUnlock() {
        // Toggles using the current lock state: locked unlocks, unlocked locks.
        doLockUnlock(mIsLocked);
    }

    public void doLockUnlock(boolean isLocked) {
        if (isLocked) {
            // Unlocking restores the gesture setting saved at lock and forces mShowing false so
            // show() runs its full path and brings the bars back.
            mIsLocked = false;
            mShowing = false;
            mIsGestureEnabled = mIsGestureEnabledBeforeLock;
            show();
            mIvLock.setSelected(false);
        } else {
            // hide() runs before mIsLocked is set, because hide only removes the bars while
            // unlocked; gestures are then saved and turned off until unlock restores them.
            hide();
            mIsLocked = true;
            mIsGestureEnabledBeforeLock = mIsGestureEnabled;
            mIsGestureEnabled = false;
            mIvLock.setSelected(true);
        }
    }

    public void setPlayButtonState(boolean isPlay) {
        // Ignored in states 6001 and 6002 so the play buttons keep the look those states set.
        if (mCurrentPlayState != 6002 && mCurrentPlayState != 6001) {
            setPlayBtnSelect(isPlay);
        }
    }

    public void setTitle(String title) {
        // Without a title view in the layout the text is dropped.
        if (mTvTitle != null) {
            mTvTitle.setText(title);

        }
    }

    @Override
    public void onPositionChange(long newPosition, long oldPosition, long duration) {
        // The 100.0 factor makes the percentage a double so it is not cut down by integer
        // division; for example 45000 of 180000 ms gives 25.
        int position = (int) (newPosition * 100.0 / duration);
        // Marks a slide in progress so the next setProgress call can keep the bar at slideEndPos
        // or later.
        isSlideRightNow = true;
        if (progressPopToast == null) {
            progressPopToast = new ProgressPopToast(PlayerCommonUtils.getContext(), (ViewGroup) mControllerView);
        }
        // The last argument tells the toast whether the slide moves forward.
        progressPopToast.setPercent(position, stringForTime(newPosition), stringForTime(duration), newPosition > oldPosition);
        progressPopToast.show();
        setProgressAndTime(newPosition, duration);
    }

    @Override
    public int setProgress() {
        // Returning 0 leaves the views as they are while dragging, for live streams, and during
        // the parent's fast-forward or rewind animation.
        if (mMediaPlayerControl == null || mIsDragging) {
            return 0;
        }
        if (mIsLive) {
            return 0;
        }
        if (onFastFAndR) {//快进快退时动画
            return 0;
        }
        // Update all view elements
        long position = ((MediaPlayerControl3) mMediaPlayerControl).getCurrentPosition();
        Logger.i(TAG, "setProgress: \tcurrentPosition\t" + position);
        // Example: a slide ended at 60000 ms but the player still reports 58000 ms, so 60000 is
        // shown once and the flag is then cleared.
        if (isSlideRightNow && position < slideEndPos) {
            position = slideEndPos;
        }
        isSlideRightNow = false;
        long duration = (int) ((MediaPlayerControl3) mMediaPlayerControl).getDuration();
        setProgressAndTime(position, duration);
        return super.setProgress();
    }

    public void setProgressAndTime(long position, long duration) {
        // Clamps the position to the duration so the bar cannot overflow; with a duration of 0 or
        // less the seek bar is disabled instead of computing a ratio.
        position = position >= duration ? duration : position;
        if (mVideoSeekBar != null) {
            if (duration > 0) {
                mVideoSeekBar.setEnabled(true);
                // Example: 45000 of 180000 ms on a max of 1000 gives 250, and the same value goes
                // to the thin bar.
                int pos = (int) ((double) position * 1.0 / duration * mVideoSeekBar.getMax());
                mVideoSeekBar.setProgress(pos);
                if (mBottomProgress != null) {
                    mBottomProgress.setProgress(pos);

                }
            } else {
                mVideoSeekBar.setEnabled(false);
            }
            int percent = ((MediaPlayerControl3) mMediaPlayerControl).getBufferedPercentage();
            // A buffer of 95 percent or more fills the secondary layer completely; below that it
            // uses percent × 10, so 40 gives 400.
            if (percent >= 95) {
                mVideoSeekBar.setSecondaryProgress(mVideoSeekBar.getMax());
                if (mBottomProgress != null) {
                    mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
                }
            } else {
                mVideoSeekBar.setSecondaryProgress(percent * 10);
                if (mBottomProgress != null) {
                    mBottomProgress.setSecondaryProgress(percent * 10);
                }
            }
        }
        // The labels update even when no seek bar exists.
        if (mTotalTime != null) {
            mTotalTime.setText(stringForTime(duration));
        }

        if (mTvCurrentTime != null) {
            mTvCurrentTime.setText(stringForTime(position));
        }
    }


    @Override
    public void onStartSlide() {
        // Clears any earlier slide so a new slide starts without the clamp in setProgress.
        isSlideRightNow = false;
    }

    @Override
    public void onStopSlide(long currentPosition) {
        // Saved for the clamp in setProgress; any pop toast still on screen is dismissed when the
        // slide ends.
        slideEndPos = currentPosition;
        if (volumePopToast != null && volumePopToast.isShowing()) {
            volumePopToast.dismiss();
        }
        if (britnessPopToast != null && britnessPopToast.isShowing()) {
            britnessPopToast.dismiss();
        }
        if (progressPopToast != null && progressPopToast.isShowing()) {
            progressPopToast.dismiss();
        }
    }

    @Override
    public void onVolumeChange(int percent) {
        // Recreated if null, then updated and shown on each change.
        if (volumePopToast == null) {
            volumePopToast = new VolumePopToast(PlayerCommonUtils.getContext(), (ViewGroup) mControllerView);
        }
        volumePopToast.setPercent(percent);
        volumePopToast.show();
    }

    @Override
    public void onBrightnessChange(int percent) {
        // Same lazy recreation as the volume toast.
        if (britnessPopToast == null) {
            britnessPopToast = new BrightnessPopToast(PlayerCommonUtils.getContext(), (ViewGroup) mControllerView);
        }
        britnessPopToast.setPercent(percent);
        britnessPopToast.show();
    }


    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // Sensor-driven orientation changes re-pad the views the same way configuration changes
        // do.
        adjustView();
    }

    @Override
    public void onClickError() {
        // A click on the state button's error display retries by toggling pause or resume.
        doPauseResume();
    }

    @Override
    public void onClickPlayBtn() {
        // Same toggle as the bottom play icon in onClick.
        setPlayButtonState(!mStatePlayBtn.getPlayBtnSelect());
        doPauseResume();

    }

    @Override
    public void copyTo(Copyable copyable) {
        // Adds nothing to the parent's copy.
        super.copyTo(copyable);
    }

    public void setInTinyScreen(boolean inTinyScreen) {
        // Only sets the flag; the bars follow on the next show() or hide().
        this.inTinyScreen = inTinyScreen;
    }


    public void setPlayIconShowType(@PlayIconShowType int playIconShowType) {
        // mStatePlayBtn is used without a null check, so this must be called after initView has
        // bound it.
        this.playIconShowType = playIconShowType;
        if (null != mIvPlayBottom) {
            setViewVisibility(mIvPlayBottom, isShowPlayBottom() ? View.VISIBLE : View.GONE);
        }
        mStatePlayBtn.setShowPlayBtn(isShowPlayCenter());
    }
}

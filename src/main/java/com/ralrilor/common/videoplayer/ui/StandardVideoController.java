/*
 * Drives a video player's on-screen controls: it finds the layout's top bar, bottom bar, lock
 * button, play buttons, seek bar and thin bottom progress bar, and fades them in or out in 300 ms
 * as taps, timeouts, lock state and full-screen or tiny-screen mode require. Playback and mode
 * codes arrive through setPlayState and setPlayerState. Both the periodic progress task and slide
 * gestures feed setProgressAndTime, which updates both bars and the time labels. Orientation
 * changes re-pad the bars using mPadding, which is computed on attach. initView must run first,
 * since later methods use the views it assigns.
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
 * Acts as its own click, seek-bar, gesture and play-button listener, so every user input on the
 * controls is routed back into this class.
 */
public class StandardVideoController<T extends MediaPlayerControl3> extends GestureVideoController<T> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GestureVideoController.GestureListener, PlayerStateBtn.CustomClickListener {
    public static final String TAG = StandardVideoController.class.getSimpleName();

    public PlayerStateBtn mStatePlayBtn;
    public ImageView mIvFullScreen;
    public TextView mTotalTime;
    public SeekBar mVideoSeekBar;
    public View mBottomContainer;
    public TextView mTvResolution;


    /**
     * Set to the status bar height only when cutout display is allowed; otherwise it keeps its
     * previous value, 0 at first, and landscape padding adds nothing.
     */
    public int mPadding;
    public ImageView mIvLock;


    /**
     * Set true in state 6004 and false in 6001; states 6007 and 6009 read it to keep the cover
     * thumbnail shown only until playback has started once.
     */
    public boolean isStartPlayed;
    public ProgressBar mBottomProgress;
    public Animation mHideAnim;
    public Animation mShowAnim;

    public View mTopContainer;
    public VideoThumbView mIvVideoThumb;

    public ImageView mIvBack;
    public TextView mTvTitle;
    public TextView mTvSystemTime;
    public ImageView mIvPlayBottom;

    public ImageView mIvRefresh;
    public TextView mTvCurrentTime;

    /**
     * While true, show and hide leave the top and bottom bars untouched and the thin progress bar
     * is not shown on hide.
     */
    public boolean inTinyScreen;
    /**
     * Not assigned in this class; when true, setProgress and slide seeking do nothing and the thin
     * bottom bar is not toggled.
     */
    public boolean mIsLive;
    public VolumePopToast volumePopToast;
    public BrightnessPopToast britnessPopToast;

    public ProgressPopToast progressPopToast;
    /**
     * Holds the last non-zero duration seen in state 6004; state 6006 resets the labels with it
     * and setProgress uses it as the upper bound for slideEndPos.
     */
    public long currentDuration;
    /**
     * One-shot flag: hidePlayBtnTask clears it on its first hide, after which state 6004 no longer
     * schedules that task.
     */
    public boolean autoHideEnabled = true;
    /**
     * Left inset of the bottom bar in portrait, read from a dimension resource in initView.
     */
    public int bottomControllerPadding;
    public BackClickListener backClickListener;


    public StandardVideoController(@NonNull Context context) {
        super(context);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        playIconShowType = SHOW_PLAYER_ICON_BOTTOM;
        mIvVideoThumb =  mControllerView.findViewById(R.id.noxplayer_iv_video_thumb);
        //顶部栏
        mTopContainer = mControllerView.findViewById(R.id.noxplayer_top_container);
        //底部栏
        mBottomContainer = mControllerView.findViewById(R.id.noxplayer_ll_bottom_container);
        //锁屏按钮
        mIvLock = mControllerView.findViewById(R.id.noxplayer_lock);
        //非全屏底部进度条
        mBottomProgress =  mControllerView.findViewById(R.id.noxplayer_bottom_progress);
        //播放按钮
        mStatePlayBtn = mControllerView.findViewById(R.id.noxplayer_player_state_btn);
        mStatePlayBtn.setPlayBtnSelect(false);
        // The center button reports taps through onClickPlayBtn and onClickError, not through
        // onClick.
        mStatePlayBtn.setListener(this);
        //返回按钮
        mIvBack =  mControllerView.findViewById(R.id.noxplayer_iv_video_back);
        //标题
        mTvTitle =  mControllerView.findViewById(R.id.noxplayer_tv_video_title);
        //系统时间
        mTvSystemTime =  mControllerView.findViewById(R.id.noxplayer_tv_sys_time);
        mIvPlayBottom = mControllerView.findViewById(R.id.noxplayer_iv_video_play);
        mIvPlayBottom.setSelected(false);
        mIvRefresh =  mControllerView.findViewById(R.id.noxplayer_iv_video_refresh);
        mTvCurrentTime =  mControllerView.findViewById(R.id.noxplayer_tv_curr_time);
        mVideoSeekBar =  mControllerView.findViewById(R.id.noxplayer_video_seekBar);
        //总时长
        mTotalTime =  mControllerView.findViewById(R.id.noxplayer_tv_total_time);
        mTvResolution =  mControllerView.findViewById(R.id.noxplayer_tv_multi_rate);
        //全屏切换按钮
        mIvFullScreen =  mControllerView.findViewById(R.id.noxplayer_iv_video_fullscreen);
        mIvFullScreen.setSelected(false);
        //为播放按钮添加事件
        mIvLock.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvPlayBottom.setOnClickListener(this);
        mIvRefresh.setOnClickListener(this);
        //为进度条添加进度改变事件
        mVideoSeekBar.setOnSeekBarChangeListener(this);
        mTvResolution.setOnClickListener(this);
        mIvFullScreen.setOnClickListener(this);
        // Volume, brightness and slide gestures from the parent arrive in this class's
        // GestureListener methods.
        setGestureListener(this);
        mIvPlayBottom.setVisibility(isShowPlayBottom() ? VISIBLE : GONE);
        // One hide and one show animation are shared by every view that fades.
        mHideAnim = new AlphaAnimation(1, 0);
        mHideAnim.setDuration(300);
        mShowAnim = new AlphaAnimation(0, 1);
        mShowAnim.setDuration(300);

        // Created eagerly here; the gesture callbacks also recreate each toast if it is null.
        volumePopToast = new VolumePopToast(PlayerCommonUtils.getContext(), (ViewGroup) mControllerView);

        britnessPopToast = new BrightnessPopToast(PlayerCommonUtils.getContext(), (ViewGroup) mControllerView);

        progressPopToast = new ProgressPopToast(PlayerCommonUtils.getContext(), (ViewGroup) mControllerView);

        bottomControllerPadding = (int) getResources().getDimension(R.dimen.noxplayer_bottom_controller_padding);
        // Only an AbstractVideoView feeds player events straight to the thumbnail; with any other
        // player, only this class changes the thumbnail's visibility.
        if (mMediaPlayerControl instanceof AbstractVideoView) {
            AbstractVideoView video = ((AbstractVideoView) mMediaPlayerControl);
            video.addPlayerEventListener(mIvVideoThumb);
        }
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        return R.layout.layout_video_standard;
    }

    /**
     * The both setting counts as bottom here and as center in isShowPlayCenter.
     */
    public final boolean isShowPlayBottom() {
        return playIconShowType == SHOW_PLAYER_ICON_BOTTOM || playIconShowType == SHOW_PLAYER_ICON_BOTH;
    }

    public final boolean isShowPlayCenter() {
        return playIconShowType == SHOW_PLAYER_ICON_CENTER || playIconShowType == SHOW_PLAYER_ICON_BOTH;
    }

    //正常状态下是否显示顶部容器，子类可重写改变显示样式
    public boolean isNormalStateShowTopContanier() {
        return false;
    }


    /**
     * Starts at portrait, so an adjustView call while portrait is already requested changes
     * nothing.
     */
    public int mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Compares the host activity's requested orientation with the last one handled and re-pads
     * only on a change. Other values, such as unspecified, get no padding but are still recorded.
     * So, after such a value, a return to portrait applies portrait padding again.
     */
    public final void adjustView() {
        Activity activity = PlayerCommonUtils.scanForActivity(getContext());
        if (activity == null) return;
        int oritation = activity.getRequestedOrientation();
        if (oritation == mCurrentOrientation) {
            return;
        }
        if (oritation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            adjustPopToast(oritation);
            adjustPortrait();
        } else if (oritation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            adjustPopToast(oritation);
            adjustLandscape();
        } else if (oritation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            adjustPopToast(oritation);
            adjustReserveLandscape();
        }
        mCurrentOrientation = oritation;
    }

    /**
     * Only the volume and brightness toasts follow orientation; the progress toast is left as is.
     */
    public final void adjustPopToast(int orientation) {
        if (volumePopToast != null) volumePopToast.onOritationChange(orientation);
        if (britnessPopToast != null) britnessPopToast.onOritationChange(orientation);
    }

    /**
     * Portrait ignores the cutout inset; only the bottom bar keeps its fixed left padding.
     */
    public void adjustPortrait() {
        mTopContainer.setPadding(0, 0, 0, 0);
        mBottomContainer.setPadding(bottomControllerPadding, 0, 0, 0);
        mBottomProgress.setPadding(0, 0, 0, 0);
    }

    /**
     * Landscape insets the left edge by the cutout padding; reverse landscape insets the right
     * edge instead.
     */
    public void adjustLandscape() {
        mTopContainer.setPadding(mPadding, 0, 0, 0);
        mBottomContainer.setPadding(mPadding, 0, 0, 0);
        mBottomProgress.setPadding(mPadding, 0, 0, 0);
    }

    public void adjustReserveLandscape() {
        mTopContainer.setPadding(0, 0, mPadding, 0);
        mBottomContainer.setPadding(0, 0, mPadding, 0);
        mBottomProgress.setPadding(0, 0, mPadding, 0);
    }

    /**
     * 控件点击处理
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on the view id; ids that match no branch fall through to the click report at
        // the end.
        if (v.getId() == R.id.noxplayer_lock) {
            doLockUnlock();
        } else if (v.getId() == R.id.noxplayer_iv_video_play_center) {
            // The icon is flipped before doPauseResume; setPlayButtonState skips the flip while
            // the state is 6001 or 6002.
            setPlayButtonState(!mStatePlayBtn.getPlayBtnSelect());
            doPauseResume();
        } else if (v.getId() == R.id.noxplayer_iv_video_back) {
            // In full screen, back leaves full screen; only outside it does the listener receive
            // the tap.
            if (isInFullScreen()) {
                stopFullScreenFromUser();
            } else if (backClickListener != null) {
                backClickListener.onBackIconClicked(v);
            }
        } else if (v.getId() == R.id.noxplayer_iv_video_play) {
            setPlayButtonState(!mStatePlayBtn.getPlayBtnSelect());
            doPauseResume();
        } else if (v.getId() == R.id.noxplayer_iv_video_refresh) {
            mMediaPlayerControl.rePlay(2001);
        } else if (v.getId() == R.id.noxplayer_tv_multi_rate) {
        } else if (v.getId() == R.id.noxplayer_iv_video_fullscreen) {
            doStartStopFullScreen();
        }
        // Every click, matched or not, is reported to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Acts only while the controls are showing. In full screen the lock icon always hides, but the
     * bars hide only when unlocked. The thin progress bar replaces the bars unless the stream is
     * live, locked or in tiny mode.
     */
    @Override
    public void hide() {
        super.hide();
        if (mShowing) {
            if (mMediaPlayerControl.isInFullScreen()) {
                mIvLock.setVisibility(GONE);
                mIvLock.setAnimation(mHideAnim);
                if (!mIsLocked) {
                    if (!inTinyScreen) {
                        hideTopAndBottomController();
                    }
                }
            } else {
                if (!inTinyScreen) {
                    if (isNormalStateShowTopContanier()) {
                        hideTopAndBottomController();
                    } else {
                        mBottomContainer.setVisibility(GONE);
                        mBottomContainer.startAnimation(mHideAnim);
                        // The center button hides only when notInLoading is true, so a loading
                        // indicator stays on screen.
                        if (isShowPlayCenter() && mStatePlayBtn.notInLoading()) {
                            mStatePlayBtn.setVisibility(GONE);
                            mStatePlayBtn.startAnimation(mHideAnim);
                        }
                    }
                }
            }
            if (!mIsLive && !mIsLocked && !inTinyScreen) {
                mBottomProgress.setVisibility(VISIBLE);
                mBottomProgress.startAnimation(mShowAnim);
            }
            mShowing = false;
        }
    }

    /**
     * 隐藏顶部容器和底部容器
     */
    public void hideTopAndBottomController() {
        mTopContainer.setVisibility(GONE);
        mTopContainer.startAnimation(mHideAnim);
        mBottomContainer.setVisibility(GONE);
        mBottomContainer.startAnimation(mHideAnim);
        if (isShowPlayCenter() && mStatePlayBtn.notInLoading()) {
            mStatePlayBtn.setVisibility(GONE);
            mStatePlayBtn.startAnimation(mHideAnim);
        }
    }

    /**
     * Uses the default timeout, so the controls fade out again through mFadeOut.
     */
    @Override
    public void show() {
        super.show();
        show(mDefaultTimeout);
    }

    //是否锁住播放视频
    public void doLockUnlock() {
        doLockUnlock(mIsLocked);
    }

    /**
     * The argument is the current lock state: true unlocks and false locks. Unlocking clears
     * mShowing first, so show() redraws the controls instead of only restarting the timer. Locking
     * calls hide() before setting mIsLocked, because hide() leaves the bars alone once locked. It
     * also saves the gesture setting so unlocking can restore it.
     */
    public void doLockUnlock(boolean isLock) {
        if (isLock) {
            mIsLocked = false;
            mShowing = false;
            mIsGestureEnabled = mIsGestureEnabledBeforeLock;
            this.show();
            mIvLock.setSelected(false);
        } else {
            this.hide();
            this.mIsLocked = true;
            mIsGestureEnabledBeforeLock = mIsGestureEnabled;
            mIsGestureEnabled = false;
            mIvLock.setSelected(true);
        }
    }

    public void setTitle(String title) {
        if (mTvTitle != null)
            mTvTitle.setText(title);
    }


    /**
     * Runs the parent's handling first, then updates the play icons, thumbnail and progress for
     * each known code; unknown codes change nothing here.
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        Logger.i(TAG, "setPlayState: \tplayState\t" + playState + "\tActivity\t" + getContext());
        switch (playState) {
            // Clears the progress on all bars, shows the cover and drops any lock without showing
            // the controls.
            case 6001: {
                hide();
                isStartPlayed = false;
                reCoverUnLock();
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mVideoSeekBar.setProgress(0);
                mVideoSeekBar.setSecondaryProgress(0);
                mBottomProgress.setVisibility(GONE);
                mIvVideoThumb.setVisibility(VISIBLE);
                mStatePlayBtn.refreshState(202);
            }
            break;
            // Resets progress to zero against whatever duration the player reports now.
            case 6002: {
                mStatePlayBtn.refreshState(203);
                resetProgress();
            }
            break;
            // Restores a resume position if the player already has a non-zero position and
            // duration.
            case 6003: {
                if (!mIsLive)
                    mBottomProgress.setVisibility(VISIBLE);
                mStatePlayBtn.refreshState(202);
                preparedLocateTime();

            }
            break;
            case 6004: {
                isStartPlayed = true;
                // Removing first leaves only one progress task pending when this state repeats.
                removeCallbacks(mShowProgress);
                post(mShowProgress);
                setPlayBtnSelect(true);
                mIvVideoThumb.setVisibility(GONE);
                mStatePlayBtn.refreshState(202);
                if (autoHideEnabled)
                    postDelayed(hidePlayBtnTask, 500);
                setPlayButtonState(true);
                // Caches only non-zero durations, so a later zero report keeps the earlier value.
                if (mMediaPlayerControl.getDuration() != 0) {
                    currentDuration = mMediaPlayerControl.getDuration();
                }

            }
            break;
            case 6005: {
                setPlayBtnSelect(false);
                mStatePlayBtn.refreshState(202);
                setPlayButtonState(false);
            }
            break;
            case 6010: {
                setPlayBtnSelect(false);
                mStatePlayBtn.refreshState(202);
                setPlayButtonState(false);
            }
            break;
            case 6007: {
                // The cover stays only while playback has never started.
                mIvVideoThumb.setVisibility(!isStartPlayed ? VISIBLE : GONE);
                setPlayBtnSelect(mMediaPlayerControl.isPlaying());
                mStatePlayBtn.refreshState(203);
            }
            break;
            case 6008: {
                mIvVideoThumb.setVisibility(GONE);
                setPlayBtnSelect(mMediaPlayerControl.isPlaying());
                mStatePlayBtn.refreshState(202);
            }
            break;
            case 6009: {
                // Stops the fade timer and progress loop and hides every bar, including the top
                // bar, which hide() alone might leave.
                removeCallbacks(mFadeOut);
                hide();
                removeCallbacks(mShowProgress);
                //防止出现视频暂停状态隐藏封面图
                mIvVideoThumb.setVisibility(isStartPlayed ? GONE : VISIBLE);
                mBottomProgress.setVisibility(GONE);
                mTopContainer.setVisibility(GONE);
                mStatePlayBtn.refreshState(201);
                setPlayBtnSelect(false);
            }
            break;
            case 6006: {
                hide();
                removeCallbacks(mShowProgress);
                // With no cached duration the labels keep their last values; otherwise they read 0
                // of the cached length.
                if (currentDuration != 0) {
                    setProgressAndTime(0, currentDuration);
                }
                mIvVideoThumb.setVisibility(VISIBLE);
                // The back icon stays visible only in full screen.
                mIvBack.setVisibility(mMediaPlayerControl.isInFullScreen() ? VISIBLE : GONE);
                mBottomProgress.setVisibility(GONE);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mStatePlayBtn.refreshState(202);
                reCoverUnLock();
                setPlayBtnSelect(false);
            }
            break;
            default:
                break;
        }
    }



    /**
     * Code 7001 drops tiny mode, hides the lock and releases any lock. 7002 marks the full-screen
     * icon selected. 7003 enters tiny mode and hides both bars. Each code lets the center button
     * re-lay itself out.
     */
    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        switch (playerState) {
            case 7001:
                mIvLock.setVisibility(GONE);
                inTinyScreen = false;
                mIvFullScreen.setSelected(false);
                mStatePlayBtn.onOrientationChanged();
                if(mIsLocked) {
                    reCoverUnLock();
                }
                break;
            case 7002:
                inTinyScreen = false;
                mIvFullScreen.setSelected(true);
                mStatePlayBtn.onOrientationChanged();
                break;
            case 7003:
                inTinyScreen = true;
                hideTopAndBottomController();
                mStatePlayBtn.onOrientationChanged();
                break;
            default:
                break;
        }
    }

    public final void resetProgress() {
        setProgressAndTime(0, (int) mMediaPlayerControl.getDuration());
    }

    public long slideEndPos;
    public boolean isSlideRightNow;

    /**
     * Returns 0 without touching the views while dragging, on a live stream, or during
     * onFastFAndR; otherwise it updates views and returns the parent's value.
     */
    @Override
    public int setProgress() {
        if (mMediaPlayerControl == null || mIsDragging) {
            return 0;
        }
        if (mIsLive) {
            return 0;
        }
        if (onFastFAndR) {
            return 0;
        }
        long position = mMediaPlayerControl.getCurrentPosition();
        // Example: a slide ends at 60000 ms, the player still reports 58000 and the cached
        // duration is 120000; this tick shows 60000. The flag is cleared after one tick either
        // way.
        if (isSlideRightNow && position < slideEndPos && slideEndPos < currentDuration) {
            position = slideEndPos;
        }
        isSlideRightNow = false;
        setProgressAndTime(position, (int) mMediaPlayerControl.getDuration());
        return super.setProgress();
    }

    /**
     * Clamps position to duration and maps it onto the bar scale. Example: 30000 of 120000 ms on a
     * bar whose max is 1000 gives 250. A duration of 0 or less disables the seek bar and leaves
     * its position alone. The thin bar is updated only inside the seek-bar check.
     */
    public final void setProgressAndTime(long position, long duration) {
        if (position >= duration) {
            position = duration;
        }
        if (mVideoSeekBar != null) {
            if (duration > 0) {
                mVideoSeekBar.setEnabled(true);
                int pos = (int) (position * 1.0 / duration * mVideoSeekBar.getMax());
                mVideoSeekBar.setProgress(pos);
                mBottomProgress.setProgress(pos);
            } else {
                mVideoSeekBar.setEnabled(false);
            }
            int percent = mMediaPlayerControl.getBufferedPercentage();
            if (percent >= 95) { //解决缓冲进度不能100%问题
                mVideoSeekBar.setSecondaryProgress(mVideoSeekBar.getMax());
                mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
            } else {
                // Scales the percentage by ten, e.g. 40 gives 400, which is 40% of a bar whose max
                // is 1000.
                mVideoSeekBar.setSecondaryProgress(percent * 10);
                mBottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        if (mTotalTime != null)
            mTotalTime.setText(stringForTime(duration));
        if (mTvCurrentTime != null)
            mTvCurrentTime.setText(stringForTime(position));
    }

    /**
     * True from the start of a seek-bar drag until release; setProgress is skipped meanwhile so
     * the thumb doesn't jump.
     */
    public boolean mIsDragging;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        // Stops progress updates and auto-hide for the whole drag.
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }

        // Previews only the label during a drag; the seek happens on release. Example: duration
        // 120000, progress 500, max 1000 gives 60000.
        long duration = mMediaPlayerControl.getDuration();
        long newPosition = (duration * progress) / mVideoSeekBar.getMax();
        if (mTvCurrentTime != null)
            mTvCurrentTime.setText(stringForTime((int) newPosition));
    }

    @Override
    public void onStartSlide() {
        // Clears the flag so positions from an earlier slide are not applied to the new one.
        isSlideRightNow = false;
    }

    @Override
    public void onStopSlide(long position) {
        // The end position is kept for the next setProgress tick, which may use it once.
        slideEndPos = position;
        if (volumePopToast != null && volumePopToast.isShowing())
            volumePopToast.dismiss();
        if (britnessPopToast != null && britnessPopToast.isShowing())
            britnessPopToast.dismiss();
        if (progressPopToast != null && progressPopToast.isShowing())
            progressPopToast.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks once on release, using the same position formula as onProgressChanged.
        long duration = mMediaPlayerControl.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / mVideoSeekBar.getMax();
        mMediaPlayerControl.seekTo((int) newPosition);
        mIsDragging = false;
        // Ensure that progress is properly updated in the future,
        // the call to show() does not guarantee this because it is a
        // no-op if we are already showing.
        post(mShowProgress);
        show();
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    /**
     * 手势调节音量回调
     *
     * @param volume
     */
    @Override
    public void onVolumeChange(int volume) {
        if (volumePopToast == null)
            volumePopToast = new VolumePopToast(PlayerCommonUtils.getContext(), (ViewGroup) mControllerView);
        volumePopToast.setPercent(volume);
        volumePopToast.show();
    }

    @Override
    public void slideToChangePosition(float deltaX) {
        // On a live stream a slide cancels any pending seek instead of moving the position.
        if (mIsLive) {
            mNeedSeek = false;
        } else {
            super.slideToChangePosition(deltaX);
        }
    }

    @Override
    public void onBrightnessChange(int percent) {
        if (britnessPopToast == null)
            britnessPopToast = new BrightnessPopToast(PlayerCommonUtils.getContext(), (ViewGroup) mControllerView);
        britnessPopToast.setPercent(percent);
        britnessPopToast.show();
    }

    @Override
    public void onPositionChange(long slidePosition, long currentPosition, long duration) {
        // Marks that a slide is in progress, so the next setProgress tick may keep slideEndPos.
        isSlideRightNow = true;
        if (progressPopToast == null)
            progressPopToast = new ProgressPopToast(PlayerCommonUtils.getContext(), (ViewGroup) mControllerView);
        // Example: sliding to 30000 of 120000 ms shows 25 percent; the last argument is true when
        // the target is ahead of the current position.
        progressPopToast.setPercent((int) (slidePosition * 100.0 / duration), stringForTime(slidePosition), stringForTime(duration), slidePosition > currentPosition);
        progressPopToast.show();
        // Previews the target on both bars and labels before any seek happens.
        setProgressAndTime(slidePosition, duration);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // Both this and onConfigurationChanged call adjustView, which does nothing when the
        // orientation is unchanged, so repeated calls are harmless.
        adjustView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkCutout();
    }

    /**
     * Runs on each attach. When cutout display isn't allowed, mPadding keeps its earlier value.
     */
    public final void checkCutout() {
        mNeedAdaptCutout = CutoutUtil.allowDisplayToCutout(getContext());
        if (mNeedAdaptCutout) {
            mPadding = (int) PlayerCommonUtils.getStatusBarHeight(getContext());
        }
    }


    public boolean mNeedAdaptCutout;

    public void setInTinyScreen(boolean inTinyScreen) {
        this.inTinyScreen = inTinyScreen;
    }


    /**
     * Toggles the icon and playback the same way as the bottom play button.
     */
    @Override
    public void onClickPlayBtn() {
        setPlayButtonState(!mStatePlayBtn.getPlayBtnSelect());
        doPauseResume();
    }

    @Override
    public void onClickError() {
        // Changes playback without flipping the icon; the next state code sets it.
        doPauseResume();
    }




    /**
     * While the state is 6001 or 6002 the icons keep their current look; the state handler sets
     * them instead.
     */
    private void setPlayButtonState(boolean isPlaying) {
        if (mCurrentPlayState == 6002 || mCurrentPlayState == 6001) {
            return;
        }
        setPlayBtnSelect(isPlaying);
    }

    /**
     * Keeps the center button and the bottom play icon in the same selected state.
     */
    private void setPlayBtnSelect(boolean isPlaying) {
        mStatePlayBtn.setPlayBtnSelect(isPlaying);
        mIvPlayBottom.setSelected(isPlaying);
    }


    // 播放开始后自动隐藏中间播放按钮（仅一次）
    public Runnable hidePlayBtnTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentPlayState == 6004 && autoHideEnabled) {
                autoHideEnabled = false;
                mStatePlayBtn.setVisibility(GONE);
                mStatePlayBtn.startAnimation(mHideAnim);
            }
        }
    };


    public ImageView getIvVideoThumb() {
        return mIvVideoThumb;
    }


    @Override
    public void copyTo(Copyable copy) {
        super.copyTo(copy);
    }

    /**
     * Skips when either value is zero, so a fresh start keeps the zeroed bars.
     */
    public final void preparedLocateTime() {
        if (mMediaPlayerControl.getCurrentPosition() != 0
                && (int) mMediaPlayerControl.getDuration() != 0) {
            setProgressAndTime(mMediaPlayerControl.getCurrentPosition(), (int) mMediaPlayerControl.getDuration());
        }
    }

    /**
     * 重置锁屏 lock
     */
    public void reCoverUnLock() {
        mIsLocked = false;
        // Unlocking restores the gesture setting from before the lock, as doLockUnlock does.
        mIsGestureEnabled = mIsGestureEnabledBeforeLock;
        mIvLock.setSelected(false);
    }

    /**
     * Refreshes the system time on every call. Views change only when hidden before. The fade
     * timer restarts each time, so repeated calls keep the controls up; a timeout of 0 keeps them
     * shown until hide is called.
     */
    public final void show(int timeout) {
        if (mTvSystemTime != null) {
            mTvSystemTime.setText(getCurrentSystemTime());
        }
        if (!mShowing) {
            if (mMediaPlayerControl.isInFullScreen()) {
                // In full screen the lock icon shows even while locked, so it stays tappable to
                // unlock.
                if (mIvLock.getVisibility() != VISIBLE) {
                    mIvLock.setVisibility(VISIBLE);
                    mIvLock.setAnimation(mShowAnim);
                }
                if (!mIsLocked) {
                    if (!inTinyScreen) {
                        showTopAndBottomController();
                    }
                }
            } else {
                if (!inTinyScreen) {
                    if (isNormalStateShowTopContanier()) {
                        showTopAndBottomController();
                    } else {
                        mBottomContainer.setVisibility(VISIBLE);
                        mBottomContainer.startAnimation(mShowAnim);
                        if (isShowPlayCenter() && mStatePlayBtn.notInLoading()) {
                            mStatePlayBtn.setVisibility(VISIBLE);
                            mStatePlayBtn.startAnimation(mShowAnim);
                        }
                    }
                }
            }
            // The thin bar gives way to the full controls unless locked or live.
            if (!mIsLocked) {
                if (!mIsLive) {
                    mBottomProgress.setVisibility(GONE);
                    mBottomProgress.startAnimation(mHideAnim);
                }
            }
            mShowing = true;
        }
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    /**
     * Shows both bars; the center button appears only if enabled and not loading.
     */
    public void showTopAndBottomController() {
        mBottomContainer.setVisibility(VISIBLE);
        mBottomContainer.startAnimation(mShowAnim);
        mTopContainer.setVisibility(VISIBLE);
        mTopContainer.startAnimation(mShowAnim);
        if (isShowPlayCenter() && mStatePlayBtn.notInLoading()) {
            mStatePlayBtn.setVisibility(VISIBLE);
            mStatePlayBtn.startAnimation(mShowAnim);
        }
    }

    @Override
    public float getBottomContainerHeight() {
        // Read from a dimension resource on every call rather than measured from the view.
        return this.getResources().getDimension(R.dimen.noxplayer_bottom_controller_height);
    }

    /**
     * Limits setPlayIconShowType to the three constants below at lint time.
     */
    @IntDef({SHOW_PLAYER_ICON_CENTER, SHOW_PLAYER_ICON_BOTTOM, SHOW_PLAYER_ICON_BOTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayIconShowType {
    }

    /**
     * initView replaces this default with bottom, so a different choice needs setPlayIconShowType
     * after initView.
     */
    public int playIconShowType = SHOW_PLAYER_ICON_BOTH;

    public static final int SHOW_PLAYER_ICON_CENTER = 1;
    public static final int SHOW_PLAYER_ICON_BOTTOM = 2;
    public static final int SHOW_PLAYER_ICON_BOTH = 3;

    /**
     * Call after initView: mStatePlayBtn is used without a null check, while mIvPlayBottom is
     * checked.
     */
    public void setPlayIconShowType(@PlayIconShowType int type) {
        playIconShowType = type;
        if (mIvPlayBottom != null) {
            mIvPlayBottom.setVisibility(isShowPlayBottom() ? VISIBLE : GONE);
        }
        mStatePlayBtn.setShowPlayBtn(isShowPlayCenter());
    }

    public void setListener(BackClickListener listener) {
        this.backClickListener = listener;
    }

    /**
     * Receives back taps made outside full screen; full-screen back taps exit full screen instead.
     */
    public interface BackClickListener {
        void onBackIconClicked(View v);
    }

}

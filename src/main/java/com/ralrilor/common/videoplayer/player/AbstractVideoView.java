/*
 * Runs one playable video view on top of a pluggable player, for subclasses that create the player
 * and render view. The constructor reads global config, then XML attributes, then adds a black
 * full-size container. State lives in the int mCurrentPlayState, changed only through
 * onUpdatePlayState, and the isIn*State predicates turn it into rules for each control call.
 * start, resume and reSetMediaAndStart pick between startPlay, startPrepare and resuming the
 * existing player from that state, while pause, stop and release undo the screen-on flag and audio
 * focus. release saves progress, frees the player and render view and returns to the idle code.
 */
package com.ralrilor.common.videoplayer.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.common.videoplayer.cache.ProgressManager;
import com.ralrilor.common.videoplayer.config.VideoViewConfig;
import com.ralrilor.common.videoplayer.controller.BaseVideoController;
import com.ralrilor.common.videoplayer.controller.MediaPlayerControl;
import com.ralrilor.common.videoplayer.listener.OnVideoViewStateChangeListener;
import com.ralrilor.common.videoplayer.listener.PlayerEventListener;
import com.ralrilor.common.videoplayer.render.IRenderView;
import com.ralrilor.common.videoplayer.utils.Logger;
import com.ralrilor.videoplayerlib.R;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 播放器主要功能实现类，负责视频播放全局调度
 */
public abstract class AbstractVideoView<P extends AbstractPlayer> extends FrameLayout implements MediaPlayerControl, PlayerEventListener {

    public static final String TAG = AbstractVideoView.class.getSimpleName();

    /**
     * 播放器内核类型
     */
    public int playerCore;

    /**
     * 播放器容器
     */
    public FrameLayout mPlayerContainer;

    /**
     * 当前播放地址（直接播放地址）
     */
    public String mUrl;

    public Uri mUri;

    public AssetFileDescriptor mAssetFileDescriptor;

    /**
     * 请求头
     */
    public Map<String, String> mHeaders;

    /**
     * 渲染View
     */
    public IRenderView mRenderView;
    /**
     * RenderView类型
     */
    public int renderType;

    /**
     * 底层播放器
     */
    public P mMediaPlayer;

    /**
     * 是否保存播放进度
     */
    public boolean mEnableCachePos = true;

    /**
     * 播放器工厂
     */
    public PlayerFactory<P> mPlayerFactory;

    /**
     * 是否开启audio焦点监听
     */
    public boolean mEnableAudioFocus;

    /**
     * 是否开启硬件解码
     */
    public boolean mEnableMediaCodec;

    /**
     * 是否开启并行播放
     */
    public boolean mEnableParallelPlay;

    /**
     * 音频焦点辅助类
     */
    @Nullable
    public AudioFocusHelper mAudioFocusHelper;
    /**
     * 视频进度保存
     */
    @Nullable
    public ProgressManager mProgressManager;
    /**
     * 注册列表
     */
    public List<OnVideoViewStateChangeListener> mOnVideoViewStateChangeListeners;
    /**
     * 视频尺寸
     */
    public int[] mVideoSize = new int[]{0, 0};
    /**
     * 播放器状态
     */
    public int mCurrentPlayState = 6001;

    /**
     * 是否静音
     */
    public boolean mIsMute;

    /**
     * 当前播放位置与上次记录的播放位置
     */
    public long mCurrentPosition;
    public long mLastPlayedPosition;
    // 是否需要恢复当前位置
    public boolean needRecoverPos;
    /**
     * 控制器
     */
    @Nullable
    public BaseVideoController mVideoController;

    public AbstractVideoView(@NonNull Context context) {
        this(context, null);
    }

    public AbstractVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readFromOptions is called here, while the superclass constructor runs, so a subclass
     * override runs before the subclass's own field initializers; a subclass field given an
     * initializer would overwrite the value its override just read.
     */
    public AbstractVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VideoViewConfig config = VideoViewManager.getConfig();
        readFromOptions(context, attrs, config);
        initView();
    }

    /**
     * 读取全局配置与xml属性
     */
    public void readFromOptions(@NonNull Context context, @Nullable AttributeSet attrs, VideoViewConfig config) {
        // Global config values are read first, and each XML attribute replaces one only when
        // hasValue reports it set. With no renderType attribute, renderType keeps the config
        // value, so the 9001 fallback passed to getInt does not take effect.
        renderType = config.getRenderType();
        mEnableMediaCodec = config.isEnableMediaCodec();
        mEnableAudioFocus = config.isEnableAudioFocus();
        mEnableParallelPlay = config.isEnableParallelPlay();
        mProgressManager = config.getProgressManager();
        mEnableCachePos = config.isEnableCachePos(); //影响视频播放历史的缓存
        playerCore = config.getPlayerCoreType();
        mPlayerFactory = config.getPlayerFactory();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoView);
        if (a.hasValue(R.styleable.VideoView_renderType)) {
            renderType = a.getInt(R.styleable.VideoView_renderType, 9001);
        }

        if (a.hasValue(R.styleable.VideoView_enableAudioFocus)) {
            mEnableAudioFocus = a.getBoolean(R.styleable.VideoView_enableAudioFocus, mEnableAudioFocus);
        }
        if (a.hasValue(R.styleable.VideoView_enableMediaCodec)) {
            mEnableMediaCodec = a.getBoolean(R.styleable.VideoView_enableMediaCodec, mEnableMediaCodec);
        }
        if (a.hasValue(R.styleable.VideoView_enableParallelPlay)) {
            mEnableParallelPlay = a.getBoolean(R.styleable.VideoView_enableParallelPlay, mEnableParallelPlay);
        }
        if (a.hasValue(R.styleable.VideoView_enableCachePos)) {
            mEnableCachePos = a.getBoolean(R.styleable.VideoView_enableCachePos, mEnableCachePos);
        }

        // The TypedArray must be recycled after use; the values have already been copied into
        // fields.
        a.recycle();
    }


    /**
     * 初始化视频播放控制基本模块
     */
    public void initView() {
        mPlayerContainer = new FrameLayout(getContext());
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        // -1 is MATCH_PARENT for both width and height, so the container fills this view.
        LayoutParams params = new LayoutParams(-1, -1);
        addView(mPlayerContainer, params);
    }

    public abstract void initPlayer();

    /**
     * 开始
     */
    public abstract void startPlay();

    public abstract void startPrepare(boolean reset);

    public abstract long getSavedProgress();

    @Override
    public void start() {
        // 暂停其它播放器
        VideoViewManager.instance().pauseOther();
        // Only one branch runs, in the order written. The error/stop test must come before
        // isInPlaybackState, because the stop code 6010 also passes isInPlaybackState and would
        // otherwise resume instead of re-preparing.
        boolean hasStart = false;
        if (isInIdleState()) {
            // 从头开始播放
            startPlay();
            hasStart = true;
        } else if (isInErrorState() || isInStopState()) {
            // 出错或停止后重新准备播放
            startPrepare(false);
            hasStart = true;
        } else if (isInPlaybackState()) {
            startInPlaybackState();
            hasStart = true;
        }
        // When no branch matched, nothing is started, so the screen-on flag and audio focus are
        // left alone.
        if (hasStart) {
            setKeepScreenOn(true);
            if (mAudioFocusHelper != null)
                mAudioFocusHelper.requestFocus();
        }
    }

    /**
     * 播放中状态下开始
     */
    public abstract void startInPlaybackState();

    @Override
    public void pause() {
        // isPlaying already checks that mMediaPlayer is non-null, so this branch never
        // dereferences null; a call while paused or idle does nothing.
        if (isPlaying()) {
            mMediaPlayer.pause();
            onUpdatePlayState(6005);
            setKeepScreenOn(false);
            if (mAudioFocusHelper != null)
                mAudioFocusHelper.abandonFocus();
        }
    }

    @Override
    public void stop() {
        if (isInPlaybackState()) {
            mMediaPlayer.stop();
            onUpdatePlayState(6010);
            setKeepScreenOn(false);
            if (mAudioFocusHelper != null)
                mAudioFocusHelper.abandonFocus();
        }
    }

    @Override
    public void resume() {
        // A view in the stop state passes both tests here and is sent back through start(), which
        // re-prepares it through startPrepare(false). Other paused states restart the existing
        // player directly and set state 6004.
        if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            VideoViewManager.instance().pauseOther();
            if (isInStopState()) {
                start();
            } else {
                mMediaPlayer.start();
                onUpdatePlayState(6004);
                if (mAudioFocusHelper != null)
                    mAudioFocusHelper.requestFocus();
                setKeepScreenOn(true);
            }
        }
    }

    @Override
    public void rePlayCurrent() {
        // Only the state code is changed back to the idle value 6001; the player object is not
        // released, so the next start() goes through startPlay.
        onUpdatePlayState(6001);
    }

    public void setVolume(float v1, float v2) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(v1, v2);
        }
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    @Override
    public void setMute(boolean isMute) {
        // With no player yet the mute flag is left unchanged, so isMute keeps its old value until
        // a player exists.
        if (mMediaPlayer != null) {
            mIsMute = isMute;
            float volume = mIsMute ? 0f : 1.0f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * 重新设置播放地址，并重置渲染View的标记
     *
     * @param url 视频地址
     */
    @Override
    public void reSetMediaOnly(String url) {
        setUrl(url);
        if (mRenderView != null) {
            mRenderView.resetFlag();
        }
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    /**
     * Each setter clears the other kind of source: a URL clears mUri, and a Uri clears mUrl.
     * mAssetFileDescriptor is not cleared by either setter.
     */
    public void setUrl(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
        mUri = null;
    }

    public void setUri(Uri uri) {
        setUri(uri, null);
    }

    public void setUri(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        mUrl = null;
    }

    public void setAssetFileDescriptor(AssetFileDescriptor fd) {
        mAssetFileDescriptor = fd;
    }

    /**
     * 重新设置地址并开始播放
     */
    @Override
    public void reSetMediaAndStart(String url) {
        reSetMediaOnly(url);

        // Idle goes through start(). A playing or prepared view is paused and then started again
        // from the new URL. Other states, such as error, call startPlay alone, without taking the
        // screen-on flag or audio focus.
        if (isInIdleState()) {
            start();
        } else if (isInPlaybackState() || isPlaying()) {
            pause();
            startPlay();
            setKeepScreenOn(true);
            if (mAudioFocusHelper != null)
                mAudioFocusHelper.requestFocus();
        } else {
            startPlay();
        }
    }


    /**
     * 设置是否开启音频焦点监听
     */
    public void setEnableAudioFocus(boolean enableAudioFocus) {
        mEnableAudioFocus = enableAudioFocus;
    }

    public void setProgressManager(@Nullable ProgressManager progressManager) {
        mProgressManager = progressManager;
    }

    /**
     * 保存播放进度
     */
    public abstract void saveProgress();

    @Override
    public Parcelable onSaveInstanceState() {
        // activity变化，保存状态
        saveProgress();
        return super.onSaveInstanceState();
    }

    @Override
    public long getDuration() {
        // Unlike isInPlaybackState, this check also admits state 6006, so a duration is still
        // reported there; other states give 0.
        if (isInPlaybackStateOrCompleted()) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return getCurrentPosition(false);
    }

    @Override
    public long getCurrentPosition(boolean toRemeber) {
        // When toRemeber is true the live position is stored as mLastPlayedPosition and
        // needRecoverPos is set. After that, every call returns the stored value instead of the
        // live one while the flag stays set and the value is non-zero. For example, remembering at
        // 42000 makes later calls return 42000 even after playback moves on.
        if (isInPlaybackState()) {
            if (toRemeber) {
                mCurrentPosition = mMediaPlayer.getCurrentPosition();
                mLastPlayedPosition = mCurrentPosition;
                needRecoverPos = true;
            } else {
                mCurrentPosition = mMediaPlayer.getCurrentPosition();
            }
            // This logs on every call, including frequent progress polls.
            Logger.i(TAG, "getCurrentPosition: \tneedRecoverPos\t" + needRecoverPos + "\trestore\t" + toRemeber);

            if (needRecoverPos && mLastPlayedPosition != 0) {
                return mLastPlayedPosition;
            }

            return mCurrentPosition;
        }
        return 0;
    }

    @Override
    public long getTcpSpeed() {
        if (mMediaPlayer != null)
            return mMediaPlayer.getTcpSpeed();
        return 0;
    }

    @Override
    public int getBufferedPercentage() {
        if (mMediaPlayer != null)
            return mMediaPlayer.getBufferedPercentage();
        return 0;
    }

    public IRenderView getRenderView() {
        return mRenderView;
    }

    @Override
    public Bitmap doScreenShot() {
        if (mRenderView != null) {
            return mRenderView.doScreenShot();
        }
        return null;
    }

    /**
     * 设置渲染类型
     * 例如当画面变形时、显示异常时候，可以尝试切换一种渲染类型
     *
     * @param type 类型
     */
    public void setRenderType(int type) {
        this.renderType = type;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    /**
     * 是否处于播放状态
     */
    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * 设置是否使用硬件解码
     */
    public void setEnableMediaCodec(boolean isOpen) {
        mEnableMediaCodec = isOpen;
    }

    /**
     * 设置是否开启并行播放
     */
    public void setEnableParallelPlay(boolean isEnableParallelPlay) {
        mEnableParallelPlay = isEnableParallelPlay;
    }

    public void addPlayerEventListener(@NonNull PlayerEventListener playerEventListener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.addPlayerEventListener(playerEventListener);
        }
    }

    public void removePlayerEventListener(@NonNull PlayerEventListener playerEventListener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.removePlayerEventListener(playerEventListener);
        }
    }

    @Override
    public void seekTo(long time) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(time);
        }
    }

    /**
     * 播放状态是否处于：开始播放，播放中，暂停，播放完成等
     * 除却这些之外则是空闲，播放错误等状态
     *
     * @return 状态
     */
    public boolean isInPlaybackState() {
        // A player must exist, and the state must not be any of the four listed codes. Pause
        // (6005), resume (6004) and stop (6010) states all count as playback here.
        return (mMediaPlayer != null
                && mCurrentPlayState != 6009
                && mCurrentPlayState != 6001
                && mCurrentPlayState != 6002
                && mCurrentPlayState != 6006);
    }

    public boolean isInPlaybackStateOrCompleted() {
        return (mMediaPlayer != null
                && mCurrentPlayState != 6009
                && mCurrentPlayState != 6001
                && mCurrentPlayState != 6002);
    }

    public boolean isInIdleState() {
        // A missing player counts as idle whatever the state code says, so start() on a fresh view
        // takes the startPlay path.
        return mMediaPlayer == null || mCurrentPlayState == 6001;
    }

    public boolean isInErrorState() {
        return mMediaPlayer != null && mCurrentPlayState == 6009;
    }

    public boolean isInStopState() {
        return mMediaPlayer != null && mCurrentPlayState == 6010;
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        // 从管理器中移除当前播放器
        VideoViewManager.instance().removeVideoView(this);
        if (mVideoController != null) {
            mVideoController.hideNetWarning();
        }
        // A view that is already idle, or has no player, is only removed from the manager and has
        // its network warning hidden; none of the cleanup below runs.
        if (!isInIdleState()) {
            // 保存播放进度
            if (mEnableCachePos)
                saveProgress();
            // Progress is saved before the player is released and set to null. The state is set to
            // idle last, so the view then reads as idle both through the null player and through
            // the 6001 code.
            mMediaPlayer.release();
            mMediaPlayer = null;
            if (mAssetFileDescriptor != null) {
                try {
                    mAssetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            setKeepScreenOn(false);
            if (mAudioFocusHelper != null)
                mAudioFocusHelper.abandonFocus();
            if (mRenderView != null) {
                // The render view is detached from the container before being released, so the
                // next setup can add a new one.
                mPlayerContainer.removeView(mRenderView.getView());
                mRenderView.resetFlag();
                mRenderView.release();
            }
            mCurrentPosition = 0L;
            onUpdatePlayState(6001);
        }
    }

    public abstract void onRendViewInstantiated(IRenderView renderView);

    public abstract void onUpdatePlayState(int playState);

    @Nullable
    public BaseVideoController getVideoController() {
        return mVideoController;
    }

    public boolean onBackPressed() {
        return mVideoController != null && mVideoController.onBackPressed();
    }

}

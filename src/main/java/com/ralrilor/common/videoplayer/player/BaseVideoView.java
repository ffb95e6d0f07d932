/*
 * Connects the player engine to this view's state. startPlay registers the view, builds a new
 * engine and a new TextureRenderView, and startPrepare sets the source and calls prepareAsync.
 * initPlayer registers the view as the engine's event listener, so the engine reports back through
 * onPrepared, onInfo, onVideoSizeChanged, onError and onCompletion. Each state passes through
 * onUpdatePlayState, which records mCurrentPlayState and forwards the state to the controller.
 * When position caching is on, progress is read from and written to mProgressManager, keyed by URI
 * or URL.
 */
package com.ralrilor.common.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.common.videoplayer.controller.VideoPlayerOptions;
import com.ralrilor.common.videoplayer.render.TextureRenderView;

/**
 * Drives the player engine: creates it from the factory, sets the source, prepares and starts it,
 * turns its events into play states for the controller and keeps the playback progress.
 */
public abstract class BaseVideoView<P extends AbstractPlayer> extends AbstractVideoView<P> {

    public BaseVideoView(@NonNull Context context) {
        super(context);
    }

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pushes this view's settings into the player, before a source is set.
     */
    public abstract void setOptions();

    @Override
    public void initPlayer() {
        // Makes a new engine on every call; startPlay releases the previous one first.
        mMediaPlayer = mPlayerFactory.createPlayer();
        mMediaPlayer.initPlayer(getContext());
        mMediaPlayer.addPlayerEventListener(this);
        // Runs on each new engine; startPrepare also calls it after every reset.
        setOptions();
    }

    @Override
    public void startPlay() {
        // Repeated starts keep a single entry, because addVideoView skips duplicates.
        VideoViewManager.instance().addVideoView(this);
        if (mEnableAudioFocus && mAudioFocusHelper == null) {
            // Made once and reused by later starts.
            mAudioFocusHelper = new AudioFocusHelper(this);
        }
        if (mEnableCachePos) {
            // Read before the engine is built; onPrepared seeks to it.
            mCurrentPosition = getSavedProgress();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        initPlayer();
        // Has to follow initPlayer, because attachToPlayer gives the surface to the new engine.
        addRenderView();
        startPrepare(false);
    }

    public void addRenderView() {
        // The old render view is removed and released, so its surface is never reused by the new
        // engine.
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
        }
        mRenderView = new TextureRenderView(getContext());
        mRenderView.attachToPlayer(mMediaPlayer);
        // Index 0 places the video behind the container's other children, such as the controller.
        mPlayerContainer.addView(mRenderView.getView(), 0, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        onRendViewInstantiated(mRenderView);
    }

    /**
     * A player that failed or stopped cannot take a source again until it is reset. A source that
     * fails to open has already reported its error, so it is not prepared.
     */
    @Override
    public void startPrepare(boolean reset) {
        if (mUri == null && TextUtils.isEmpty(mUrl) && mAssetFileDescriptor == null) {
            return;
        }
        if (reset || mCurrentPlayState == VideoPlayerOptions.PLAY_STATE_ERROR
                || mCurrentPlayState == VideoPlayerOptions.PLAY_STATE_STOP) {
            mMediaPlayer.reset();
            setOptions();
        }
        onUpdatePlayState(VideoPlayerOptions.PLAY_STATE_PREPARING);
        // A URI wins over a URL, and a URL over an asset descriptor.
        if (mUri != null) {
            mMediaPlayer.setDataSource(mUri, mHeaders);
        } else if (!TextUtils.isEmpty(mUrl)) {
            mMediaPlayer.setDataSource(mUrl, mHeaders);
        } else {
            mMediaPlayer.setDataSource(mAssetFileDescriptor);
        }
        // Relies on PREPARING having been set before setDataSource, because an error reported
        // during it changes the state.
        if (mCurrentPlayState == VideoPlayerOptions.PLAY_STATE_PREPARING) {
            mMediaPlayer.prepareAsync();
        }
    }

    public String getProgressKey() {
        // Null when the source is only an asset descriptor, in which case saveProgress does
        // nothing.
        return mUri != null ? mUri.toString() : mUrl;
    }

    @Override
    public long getSavedProgress() {
        return mProgressManager == null ? 0 : mProgressManager.getSavedProgress(getProgressKey());
    }

    @Override
    public void saveProgress() {
        if (!mEnableCachePos || mProgressManager == null || getProgressKey() == null) {
            return;
        }
        // A player in a playback state gives its live position; otherwise the last stored value is
        // saved, for example the 0 set by onCompletion.
        if (isInPlaybackState()) {
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
        }
        mProgressManager.saveProgress(getProgressKey(), mCurrentPosition);
    }

    @Override
    public void startInPlaybackState() {
        mMediaPlayer.start();
        onUpdatePlayState(VideoPlayerOptions.PLAY_STATE_PLAYING);
    }

    @Override
    public void onUpdatePlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }

    /**
     * Seeks to the remembered or saved position, then starts. The position is taken first: once
     * prepared, reading the current position overwrites it.
     */
    @Override
    public void onPrepared() {
        // With needRecoverPos set and 42000 remembered, playback resumes at 42000; otherwise
        // mCurrentPosition is used.
        long position = needRecoverPos && mLastPlayedPosition > 0 ? mLastPlayedPosition : mCurrentPosition;
        // Cleared so the remembered position is applied only once.
        needRecoverPos = false;
        onUpdatePlayState(VideoPlayerOptions.PLAY_STATE_PREPARED);
        // A position of 0 starts from the beginning without a seek.
        if (position > 0) {
            seekTo(position);
        }
        startInPlaybackState();
    }

    @Override
    public void onInfo(int what, int extra) {
        // Other info codes are ignored.
        switch (what) {
            case AbstractPlayer.MEDIA_INFO_BUFFERING_START:
                onUpdatePlayState(VideoPlayerOptions.PLAY_STATE_BUFFERING);
                break;
            case AbstractPlayer.MEDIA_INFO_BUFFERING_END:
                onUpdatePlayState(VideoPlayerOptions.PLAY_STATE_BUFFERED);
                break;
            case AbstractPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                if (mRenderView != null) {
                    // extra carries the rotation in degrees.
                    mRenderView.setVideoRotation(extra);
                }
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // Stored even without a render view, so getVideoSize stays current.
        mVideoSize[0] = videoWidth;
        mVideoSize[1] = videoHeight;
        if (mRenderView != null) {
            mRenderView.setVideoSize(videoWidth, videoHeight);
        }
    }

    @Override
    public void onError(Throwable e, int what, int extra) {
        // No retry here; the next startPrepare resets the engine because the state is ERROR.
        setKeepScreenOn(false);
        onUpdatePlayState(VideoPlayerOptions.PLAY_STATE_ERROR);
    }

    /**
     * A finished video starts from the beginning next time.
     */
    @Override
    public void onCompletion() {
        setKeepScreenOn(false);
        onUpdatePlayState(VideoPlayerOptions.PLAY_STATE_PLAYBACK_COMPLETED);
        // Zeroed before saving, so the stored progress for this source is 0.
        mCurrentPosition = 0;
        saveProgress();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public int[] getVideoSize() {
        // Returns the field itself, so callers see later size updates.
        return mVideoSize;
    }
}

/*
 * Plays one video URL onto this TextureView through an Android MediaPlayer and reports progress,
 * start, pause, finish and error events to a VideoPlayListener. play or setupVideoView stores the
 * URL and registers the view as its own surface listener. When the surface texture becomes
 * available, a player is created, given the URL and prepared asynchronously. The prepared callback
 * starts playback, restores any saved position and starts a self-reposting progress tick.
 * Visibility, screen-state and surface-destroyed events call pause, which records the position,
 * and resume restarts or rebuilds the player; the flags initialized, prepared, paused, finished
 * and screenOn decide which of these steps run.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.talvirio.sdk.logging.Logger2;

import java.io.IOException;

public class VideoPlayView extends TextureView implements TextureView.SurfaceTextureListener,
    MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "NoxVideoView";
    public VideoPlayListener listener;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public int videoWidth;
    public int videoHeight;
    public String sourceUrl;
    /**
     * Set on the first onInfo callback that finds a listener, so onVideoPlaying is reported once
     * for this view.
     */
    public boolean fistFrameShown = false;
    /**
     * Set by pause only when the player was actually playing. onSurfaceTextureAvailable reads it
     * to reuse or reset the player, and onPrepared reads it to skip onVideoStart.
     */
    public boolean paused = false;
    public boolean finished = false;
    /**
     * Playback position in milliseconds captured by pause; onPrepared seeks back to it whenever it
     * is above zero.
     */
    public int savedPosition = 0;
    public boolean prepared = false;
    public boolean prepareInProgress;
    /**
     * True once onMeasure has seen one side EXACTLY and the other AT_MOST; video size changes then
     * trigger a re-layout instead of a matrix transform.
     */
    public boolean exactSizeMeasured = false;
    public String currentUrl = null;
    /**
     * Mode 2 reattaches a new surface after a pause without re-preparing, mode 4 restarts and
     * loops on completion, and modes 1 and 4 resume when the view becomes visible again.
     */
    public int playMode = 1;

    public boolean initialized = false;
    public boolean muted = false;
    /**
     * Each message 1221 reports position and duration in milliseconds while prepared, then the
     * finally block posts the next one a second later even if reporting threw. The loop therefore
     * stops only when pending 1221 messages are removed.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1221) {
                try {
                    if (mediaPlayer != null && prepared) {
                        float currentTime =
                                mediaPlayer.getCurrentPosition(); // 当前播放到多少毫秒
                        float d = mediaPlayer.getDuration();

                        if (listener != null) {
                            listener.onVideoProgressChanged(currentTime, d);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressHandler.sendEmptyMessageDelayed(1221, 1000);
                }
            }
        }

        ;
    };

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * mute playing video
     */
    public void mute() {
        muted = true;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
        }
    }

    /**
     * play video resource
     * 
     * @param sourceUrl:url
     * @param playMode:video loop play mode
     */
    public void play(String sourceUrl, int playMode) {
        // The mode is stored before setupVideoView so the later surface callback already sees it.
        this.playMode = playMode;
        setupVideoView(sourceUrl);
        initialized = true;
    }

    public void unmute() {
        muted = false;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1, 1);
        }
    }

    /**
     * pause playing video
     */
    public void pause() {
        // Before play or setupVideoView nothing happens, not even the screen-state check below.
        if (!initialized) {
            return;
        }
        // A player that is not playing keeps the earlier savedPosition and paused flag untouched.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            paused = true;
            savedPosition = mediaPlayer.getCurrentPosition();
            Logger2.log(TAG, "pauseVideo-----currentPostion:" + savedPosition);
            mediaPlayer.pause();
            if (listener != null) {
                listener.onVideoPaused(currentUrl, savedPosition);
            }
        }
        // resume rebuilds a missing player only when this recorded state says the screen was off
        // at the last pause.
        PowerManager pm =
                (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        screenOn = pm.isScreenOn();
        Logger2.log(TAG, "screen----" + pm.isScreenOn());
    }

    public boolean screenOn = true;

    /**
     * customer release play resource
     */
    public void release() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states where it is not allowed; catching it
                // lets release still free the native player.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // The handler is dropped only when a tick is pending; afterwards resume and onPrepared
        // skip progress reporting because they check for null.
        if (progressHandler != null && progressHandler.hasMessages(1221)) {
            progressHandler.removeMessages(1221);
            progressHandler = null;
        }
    }

    /**
     * resume playing video
     */
    public void resume() {
        Logger2.log(TAG, "resumeVideo" + screenOn);
        if (finished) {
            return;
        }
        if (!initialized) {
            return;
        }
        // Removing any pending tick before posting one keeps a single one-second loop instead of
        // stacking several.
        if (progressHandler != null) {
            Logger2.log(TAG, "porgressHandler is not null");
            if (progressHandler.hasMessages(1221)) {
                progressHandler.removeMessages(1221);
            }
            progressHandler.sendEmptyMessage(1221);
        }

        if (mediaPlayer != null) {
            Logger2.log(TAG, "resumeVideo");
            // An unprepared player is started by onPrepared, so starting it here would be
            // premature.
            if (!prepared || mediaPlayer.isPlaying()) {
                return;
            }
            mediaPlayer.start();
        } else {
            // With no player, as after release or an error, a new one is built and prepared from
            // sourceUrl only when the last pause saw the screen off.
            if (!screenOn) {
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(sourceUrl);
                    prepareMediaPlayer();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Precondition: mediaPlayer exists and already has its data source. prepareAsync returns at
     * once; the prepared callback then starts playback, reapplies mute, seeks to savedPosition and
     * starts the progress tick, while size, completion, info and error callbacks come to this
     * view.
     */
    public final void prepareMediaPlayer() {
        Logger2.log(TAG, "sourceUrl----" + sourceUrl);
        mediaPlayer.setSurface(surface);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.prepareAsync();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepareInProgress = false;
                mediaPlayer.start();
                prepared = true;
                // muted may have been set before this player existed, so the zero volume is
                // applied to it here.
                if (muted) {
                    mute();
                }
                Logger2.log(TAG, "currentPosition:" + savedPosition);

                if (savedPosition > 0) {
                    mediaPlayer.seekTo(savedPosition);
                }
                // A re-prepare that follows a pause does not report onVideoStart again.
                if (!paused) {
                    if (listener != null) {
                        listener.onVideoStart();
                    }
                }

                if (progressHandler != null) {
                    progressHandler.sendEmptyMessage(1221);
                }
            }
        });

        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);

    }

    /**
     * TextureView stretches the video to the view's bounds. The pre-scale and pre-translate
     * restore the video's own pixel size, centered in the view. The post-scale then shrinks it
     * uniformly by the smaller view/video ratio around the view center. Example: view 1080x1920
     * and video 1920x1080 give sx 0.5625 and sy about 1.78. The content is first placed at offset
     * (-420, 420), then scaled by 0.5625 to 1080x607.5 and centered. Needs non-zero videoWidth and
     * videoHeight.
     */
    public final void updateVideoTransform() {
        float sx = (float) getWidth() / (float) videoWidth;
        float sy = (float) getHeight() / (float) videoHeight;

        Matrix matrix = new Matrix();

        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        matrix.preScale((float) videoWidth / (float) getWidth(),
            (float) videoHeight / (float) getHeight());

        Logger2.log(TAG, "update center---sx:" + sx + "---sy:" + sy);
        // Choosing the smaller ratio fits the whole frame inside the view rather than cropping it.
        if (sx >= sy) {
            matrix.postScale(sy, sy, getWidth() / 2, getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, getWidth() / 2, getHeight() / 2);
        }

        Logger2.log(TAG, "update ---------viewWidth:" + getWidth() + "----viewHeight:"
            + getHeight() + "---translate X:" + (getWidth() - videoWidth) / 2
            + "-----translate Y:" + (getHeight() - videoHeight) / 2 + "------viewMeasuredWidth:"
            + getMeasuredWidth() + "---viewMeasuredHeight:" + getMeasuredHeight());

        setTransform(matrix);
        postInvalidate();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger2.log(TAG, "onSurfaceTextureAvailable----width:" + width + "---height:" + height);
        if (finished) {
            return;
        }
        this.surface = new Surface(surface);
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // After a pause, mode 2 only hands the new surface to the existing player and keeps
            // its state. Other modes reset the player and fall through to a full re-prepare, which
            // later seeks back to savedPosition.
            if (paused) {
                Logger2.log(TAG, "reset------");
                if (playMode == 2) {
                    mediaPlayer.setSurface(this.surface);
                    return;
                } else {
                    prepared = false;
                    mediaPlayer.reset();
                }
            }

            // With an empty URL the player is created but left idle.
            if (TextUtils.isEmpty(sourceUrl)) {
                return;
            }
            currentUrl = sourceUrl;
            // reset returns the player to the idle state, so setDataSource is allowed even if it
            // already had a source.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(sourceUrl);
            prepareMediaPlayer();

        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onVideoError(-1, "create player error");
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger2.log(TAG, "onSurfaceTextureDestroyed");
        // Returning true tells TextureView to release the SurfaceTexture, since a fresh Surface is
        // wrapped on the next availability.
        if (progressHandler != null && progressHandler.hasMessages(1221)) {
            progressHandler.removeMessages(1221);
        }
        pause();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger2.log(TAG, "onSurfaceTextureSizeChanged---width:" + width + "--height:" + height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        Logger2.log(TAG, "onSurfaceTextureUpdated");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Logger2.log(TAG, "onVideoSizeChanged----width:" + width + "---height:" + height);
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        // When onMeasure matches the view's height to the video aspect, a new layout pass resizes
        // the view; otherwise the transform fits the video into the current size.
        if (exactSizeMeasured) {
            requestLayout();
        } else {
            updateVideoTransform();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        float duration = 0;
        try {
            duration = mp.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.log(TAG, "onCompletion-------duration:"+duration);
        // Mode 4 restarts playback and switches on looping, so the player repeats from then on
        // instead of ending.
        if (playMode == 4) {
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        } else {
            if (listener != null) {
                // getBitmap hands the listener the last frame currently shown by the TextureView.
                listener.onVideoFinished(currentUrl, duration, getBitmap());
            }
            if (progressHandler != null && progressHandler.hasMessages(1221)) {
                progressHandler.removeMessages(1221);
            }
            // finished makes later resume calls and surface callbacks return early.
            finished = true;
            setClickable(true);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger2.log(TAG, "onInfo-----what:" + what + "---extra:" + extra);
        // Any first onInfo counts as first-frame playback; without a listener the flag stays
        // false, so a later callback can still report it.
        if (!fistFrameShown) {
            if (listener != null) {
                listener.onVideoPlaying();
                fistFrameShown = true;
            }
        }

        return false;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (listener != null) {
            listener.onVideoError(-1, "player error");
        }
        // release frees and nulls the player, so a later resume with the screen off takes the
        // rebuild branch.
        release();
        if (progressHandler != null && progressHandler.hasMessages(1221)) {
            progressHandler.removeMessages(1221);
        }
        return false;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Logger2.log(TAG, "onVisibilityChanged----" + visibility);
        if (visibility != View.VISIBLE) {
            pause();
        } else {
            if (playMode == 1 || playMode == 4) {
                resume();
            }
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Only screen state 0 pauses; other states are ignored here.
        if (screenState == 0) {
            pause();
        }
    }

    public void setOnVideoPlayListener(VideoPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        Logger2.log(TAG, "onMeasure----widthMode:" + widthMode + "---heightMode:"
            + heightMode);
        // With one side EXACTLY and the other AT_MOST and a known video size, height is derived
        // from width and the video aspect. Example: width 1080 and a 1280x720 video give scale
        // about 1.778 and height 607. Otherwise the size measured by super stands.
        if ((widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.AT_MOST)
            || (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.EXACTLY)) {
            exactSizeMeasured = true;
            if (videoWidth != 0 && videoHeight != 0) {
                float scale = (float) videoWidth / (float) videoHeight;
                sizeHeight = (int) ((float) sizeWidth / scale);
                Logger2.log(TAG, "scale -------" + scale);
                Logger2.log(TAG, "onMeasure---exactly:::::" + "width:" + getWidth()
                    + "---height::" + getHeight() + "---measureWidth:"
                    + getMeasuredWidth() + "----measureHeight:" + getMeasuredHeight()
                    + "----sizeWidth:" + sizeWidth + "---sizeHeight:" + sizeHeight);
                setMeasuredDimension(sizeWidth, sizeHeight);
                return;
            }
        }
        Logger2.log(TAG, "onMeasure widthMeasureSpec:" + widthMeasureSpec + "---heightMs:"
            + heightMeasureSpec + "----width:" + getWidth() + "----height:" + getHeight()
            + "---measuredWidth:" + getMeasuredWidth() + "---measuredHeight:"
            + getMeasuredHeight());
    }

    /**
     * Playback starts only after the surface texture is reported as available, in
     * onSurfaceTextureAvailable.
     */
    public void setupVideoView(String videoUrl) {
        this.sourceUrl = videoUrl;
        setSurfaceTextureListener(this);
        initialized = true;
    }
}

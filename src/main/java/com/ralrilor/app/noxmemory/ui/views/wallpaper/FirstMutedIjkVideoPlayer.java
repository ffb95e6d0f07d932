/*
 * Adapts an IjkMediaPlayer to the AbstractPlayer interface and starts it at zero volume.
 * initPlayer must run before any other call. It creates the native player, registers this object
 * for its callbacks, mutes it and applies the configured options. The control calls and the
 * data-source setup turn failures into onError(null, 0, 0) on mPlayerEventListener. Native
 * callbacks are forwarded to that same listener when it is set. reset reapplies the stored looping
 * and MediaCodec settings, and release detaches the callbacks before the native player is freed.
 */
package com.ralrilor.app.noxmemory.ui.views.wallpaper;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ralrilor.common.playerijklib.player.RawDataSourceProvider;
import com.ralrilor.common.videoplayer.config.VideoOptionModel;
import com.ralrilor.common.videoplayer.player.AbstractPlayer;
import com.ralrilor.common.videoplayer.player.VideoViewManager;
import com.ralrilor.common.videoplayer.utils.Logger;
import com.ralrilor.common.videoplayer.utils.PlayerCommonUtils;

import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FirstMutedIjkVideoPlayer extends AbstractPlayer<IjkMediaPlayer>
        implements IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IjkMediaPlayer.OnNativeInvokeListener {

    /**
     * Log tag used when option models are applied.
     */
    public static final String TAG = "FirstMutedIjkVideoPlayer";


    @Override
    public void initPlayer(Context context) {
        // The base setup runs before the native player exists. setOptions then runs before the
        // listeners are attached, and the configured option models are applied last.
        super.initPlayer(context);
        mMediaPlayer = new IjkMediaPlayer(context);
        IjkMediaPlayer.native_setLogLevel(VideoViewManager.getConfig().isIsEnableLog()
                ? IjkMediaPlayer.IJK_LOG_INFO : IjkMediaPlayer.IJK_LOG_SILENT);
        setOptions();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnNativeInvokeListener(this);
        // Both channels start at 0, which makes the player muted from creation; setVolume can
        // raise the volume later.
        mMediaPlayer.setVolume(0, 0);
        applyVideoOptions(mMediaPlayer, VideoViewManager.getConfig().getVideoOptionModels());
    }

    /**
     * An option model with valueType 0 goes through the integer overload, and any other value type
     * goes through the string overload. A null or empty list skips only that loop. When the global
     * config enables MediaCodec, four hardware-decoding options are set to 1. Accurate seek is set
     * to 1 in every case.
     */
    public final void applyVideoOptions(IjkMediaPlayer ijkPlayer, List<VideoOptionModel> options) {
        if (options != null && options.size() > 0) {
            for (VideoOptionModel optionModel : options) {
                Logger.i(TAG, "initIJKOption: \tvideoOptionModel\t" + optionModel.getName());
                if (optionModel.getValueType() == 0) {
                    ijkPlayer.setOption(optionModel.getCategory(), optionModel.getName(), optionModel.getValueInt());
                } else {
                    ijkPlayer.setOption(optionModel.getCategory(), optionModel.getName(), optionModel.getValueString());
                }
            }
        }

        if (VideoViewManager.getConfig().isEnableMediaCodec()) {
            Logger.i(TAG, "initIJKOption: \tisEnableMediaCodec\t");
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);
        }
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
    }

    /**
     * 开发者可以对配置进行修改和添加
     */
    @Override
    public void setOptions() {

    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        // The string is parsed into a Uri so that both overloads share one error path.
        setDataSource(Uri.parse(path), headers);
    }

    @Override
    public void setDataSource(Uri path, Map<String, String> headers) {
        // android.resource URIs are wrapped in a RawDataSourceProvider built from the application,
        // and other schemes are passed to the player together with the headers. Without an
        // Application, nothing is set and no error is reported. Any exception is reported as
        // onError(null, 0, 0).
        try {
            Application application = PlayerCommonUtils.getApplication();
            if (application != null) {
                if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(path.getScheme())) {
                    RawDataSourceProvider rawDataSourceProvider = RawDataSourceProvider.create(application, path);
                    mMediaPlayer.setDataSource(rawDataSourceProvider);
                } else {
                    mMediaPlayer.setDataSource(application, path, headers);
                }

            }

        } catch (Exception e) {
            mPlayerEventListener.onError(null, 0, 0);
        }
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        try {
            // The asset descriptor is wrapped the same way as resource URIs, and failures are
            // reported like the Uri overload.
            RawDataSourceProvider rawDataSourceProvider = new RawDataSourceProvider(fd);
            mMediaPlayer.setDataSource(rawDataSourceProvider);
        } catch (Exception e) {
            mPlayerEventListener.onError(null, 0, 0);
        }
    }

    @Override
    public void start() {
        // An IllegalStateException from the native player becomes onError(null, 0, 0) instead of
        // propagating; pause, stop, prepareAsync and seekTo follow the same pattern.
        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError(null, 0, 0);
        }
    }

    @Override
    public void pause() {
        try {
            mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError(null, 0, 0);
        }
    }

    @Override
    public void stop() {
        try {
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError(null, 0, 0);
        }
    }

    @Override
    public void prepareAsync() {
        try {
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError(null, 0, 0);
        }
    }

    @Override
    public void reset() {
        // After the native reset, the size listener is attached again and looping is reapplied
        // from the stored repeatType. setOptions then runs again, and the last MediaCodec flag is
        // pushed back through setEnableMediaCodec.
        mMediaPlayer.reset();
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setLooping(repeatType == 2002);
        setOptions();
        setEnableMediaCodec(mIsEnableMediaCodec);
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        try {
            // The position is narrowed to int before seeking, so values outside the int range
            // change under the cast.
            mMediaPlayer.seekTo((int) time);
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError(null, 0, 0);
        }
    }

    /**
     * 释放播放器
     */
    @Override
    public void release() {
        //清除回调
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.setOnCompletionListener(null);
        mMediaPlayer.setOnInfoListener(null);
        mMediaPlayer.setOnBufferingUpdateListener(null);
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.setOnVideoSizeChangedListener(null);
        // The callbacks were detached above, so events raised during teardown are not forwarded.
        // The native release runs on a new thread so the caller does not wait for it, and any
        // exception there is only printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    mMediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 获取当前播放的位置
     */
    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * 获取视频总时长
     */
    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public long getTcpSpeed() {
        return mMediaPlayer.getTcpSpeed();
    }

    /**
     * 获取缓冲百分比
     */
    @Override
    public int getBufferedPercentage() {
        // Returns the last percent stored by onBufferingUpdate rather than querying the player; it
        // stays at its default until the first update arrives.
        return mBufferedPercent;
    }

    /**
     * 设置显示到的Surface
     */
    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {

        mMediaPlayer.setDisplay(surfaceHolder);
    }

    /**
     * 设置音量
     *
     * @param v1 左声道音量
     * @param v2 右声道音量
     */
    @Override
    public void setVolume(float v1, float v2) {
        mMediaPlayer.setVolume(v1, v2);
    }


    /**
     * 设置是否循环播放
     */
    @Override
    public void setLooping(int repeatType) {
        // repeatType is stored so that reset can reapply it; the native player loops only when the
        // value equals 2002.
        this.repeatType = repeatType;
        mMediaPlayer.setLooping(repeatType == 2002);
    }

    /**
     * 设置播放速度
     */
    @Override
    public void setSpeed(float speed, boolean realExtraAudio) {
        mMediaPlayer.setSpeed(speed);
        // When realExtraAudio is true, the soundtouch player option is also set to 1 after the
        // speed change.
        if (realExtraAudio && mMediaPlayer != null) {
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Changes only the speed and leaves the soundtouch option untouched.
        setSpeed(speed, false);
    }

    public void setEnableKeepScreenOn(boolean value) {
        // Does nothing if initPlayer has not yet created the player; setAudioStreamType below uses
        // the same guard.
        if (mMediaPlayer != null) {
            mMediaPlayer.setEnableKeepScreenOn(value);
        }
    }

    @Override
    public void setAudioStreamType(int type) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setAudioStreamType(type);
        }
    }


    @Override
    public void setEnableMediaCodec(boolean mIsEnableMediaCodec) {
        // The flag is stored for reset, and 1 or 0 is written to five MediaCodec options. Unlike
        // applyVideoOptions, this method can also switch them off, and it also sets
        // mediacodec_mpeg4.
        this.mIsEnableMediaCodec = mIsEnableMediaCodec;
        int isOpen = mIsEnableMediaCodec ? 1 : 0;
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", isOpen);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", isOpen);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", isOpen);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", isOpen);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", isOpen);
    }

    @Override
    public void setScreenWhilePlaying(boolean screenOn) {
        // Any exception from the native call is printed and then dropped.
        try {
            mMediaPlayer.setScreenOnWhilePlaying(screenOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra, Throwable throwable) {
        // Returns true only when the error was handed to mPlayerEventListener; otherwise it
        // returns false.
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onError(throwable, what, extra);
            return true;
        }
        return false;
    }


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onCompletion();
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Like onError, this returns true only when the event was forwarded.
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onInfo(what, extra);
            return true;
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // Caches the percent for getBufferedPercentage.
        mBufferedPercent = percent;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onPrepared();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        // The dimensions are read back from the player instead of taken from the callback
        // arguments. An event where either dimension is 0 is dropped; for example, 1920 by 0 is
        // not forwarded.
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onVideoSizeChanged(videoWidth, videoHeight);
            }
        }
    }

    @Override
    public boolean onNativeInvoke(int what, Bundle args) {
        // Every native invoke is reported as handled, and no action is taken on it.
        return true;
    }
}

/*
 * Declares the contract a video playback engine implements: initialization with an Android
 * context, a media source given as a path, Uri or asset file descriptor, an output target as a
 * SurfaceHolder or Surface, preparation and transport controls, and queries for position,
 * duration, buffered percentage and network speed.
 */
package com.ralrilor.common.videoplayer.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

public interface IPlayer {

    void initPlayer(Context context);

    /**
     * Headers are a string-to-string map, taken only by the path and Uri overloads, not the
     * descriptor one.
     */
    void setDataSource(String path, Map<String, String> headers);

    void setDataSource(Uri path, Map<String, String> headers);

    void setDataSource(AssetFileDescriptor fd);

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);
    
    void setScreenWhilePlaying(boolean onWhilePlaying);

    void setVolume(float v1, float v2);

    void setOptions();
    
    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    boolean isPlaying();

    void seekTo(long time);

    void release();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();

    void setSpeed(float speed);

    void setSpeed(float speed, boolean clear);

    long getTcpSpeed();

    void setEnableMediaCodec(boolean isEnable);

    void setLooping(int loop);

    void setAudioStreamType(int audioStreamType);
}

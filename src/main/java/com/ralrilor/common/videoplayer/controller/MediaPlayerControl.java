package com.ralrilor.common.videoplayer.controller;

import android.graphics.Bitmap;

/**
 * Interface for VideoController -> MediaPlayer communication
 */
public interface MediaPlayerControl {
    void start();                 //开始播放

    void pause();                 //暂停播放

    void resume();                //恢复播放

    void stop();                //停止播放

    void rePlayCurrent();       //重播

    long getDuration();           //获取持续时间

    long getCurrentPosition();    //获取当前位置

    /**
     * toUI selects the value intended for display.
     */
    long getCurrentPosition(boolean toUI);    //获取当前位置

    /**
     * This returns the current network speed.
     */
    long getTcpSpeed();           //返回当前的网络速度

    void seekTo(long pos);        //设置位置

    boolean isPlaying();          //是播放

    int getBufferedPercentage();  //百分比的缓冲区

    void setMute(boolean isMute); //是否静音

    boolean isMute();             //获取是否真正静音

    /**
     * This replaces the source and plays it.
     */
    void reSetMediaAndStart(String url);  //重置Media地址并开始播放

    /**
     * This replaces the source without starting playback.
     */
    void reSetMediaOnly(String url);  //重置Media地址不播放

    /**
     * Callers read index 0 as width and index 1 as height, and either may be 0.
     */
    int[] getVideoSize();  //获取视频尺寸

    Bitmap doScreenShot();  //截图
}

/*
 * Two callbacks: screen mode changes carry PlayScreenType values, and playback changes carry
 * PlayState values.
 */
package com.ralrilor.common.videoplayer.listener;

import com.ralrilor.common.videoplayer.controller.VideoPlayerOptions;

public interface OnVideoViewStateChangeListener {

    void onPlayerStateChanged(@VideoPlayerOptions.PlayScreenType int playerState);

    void onPlayStateChanged(@VideoPlayerOptions.PlayState int playState);
}

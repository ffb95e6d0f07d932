/*
 * Callbacks for one player: start, playing again, pause with the position, progress against its
 * maximum, finish with duration and a bitmap, an error with a code, skip and close.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.graphics.Bitmap;

/**
 * Playback events of a VideoPlayView.
 */
public interface VideoPlayListener {
    void onVideoStart();

    void onVideoPlaying();

    void onVideoPaused(String videoUrl, float currentPosition);

    void onVideoProgressChanged(float progress, float maxProgress);

    void onVideoFinished(String videoUrl, float videoDuration, Bitmap bitmap);

    void onVideoError(int code, String errorMessage);

    void onVideoSkip();

    void onVideoClose();
}

/*
 * Callbacks from MediaPlayerController; positions and durations are MediaPlayer milliseconds
 * passed as floats, and every player error reaches both onError and onMediaError.
 */
package com.talvirio.sdk.agreement.vast.media;

import android.media.MediaPlayer;

public interface OnMediaPlayerListener {
    void onMediaStart();

    void onMediaPlaying();

    void onMediaPaused(String url, float position);

    void onMediaProgressChanged(float position, float duration);

    void onMediaFinished(String url, float duration);

    void onMediaError(int code, String errorMessage);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

    void onError(MediaPlayer mp, int what, int extra);
}

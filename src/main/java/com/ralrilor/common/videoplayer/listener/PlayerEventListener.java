/*
 * Playback events an engine reports; AbstractPlayer forwards each one to its registered listeners.
 */
package com.ralrilor.common.videoplayer.listener;

public interface PlayerEventListener {

    void onPrepared();

    void onVideoSizeChanged(int videoWidth, int videoHeight);

    void onError(Throwable e, int width, int height);

    void onCompletion();

    void onInfo(int rotationInfo, int rotationDegree);

    void onRepeat();
}

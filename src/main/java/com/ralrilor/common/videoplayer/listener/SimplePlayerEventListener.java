/*
 * Implements every PlayerEventListener method as a no-op, so a subclass overrides only the events
 * it needs; it is declared abstract though no method is abstract.
 */
package com.ralrilor.common.videoplayer.listener;

public abstract class SimplePlayerEventListener implements PlayerEventListener {

    @Override
    public void onPrepared() {
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onInfo(int rotationInfo, int rotationDegree) {

    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onError(Throwable e, int width, int height) {

    }
}

/*
 * Throttles device orientation events to at most one forwarded callback per 300 ms, handing each
 * forwarded angle to one optional listener.
 */
package com.ralrilor.common.videoplayer.controller;

import android.content.Context;
import android.view.OrientationEventListener;

import com.ralrilor.common.videoplayer.utils.Logger;

public class OrientationHelper extends OrientationEventListener {
    public static final String TAG = OrientationHelper.class.getSimpleName();

    /**
     * Starts at 0, so the first event always passes; it is updated only when an event passes, so
     * dropped events do not extend the window.
     */
    public long lastChangeTime;
    public OnOrientationChangeListener orientationListener;

    public OrientationHelper(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        long now = System.currentTimeMillis();
        if (now - lastChangeTime < 300) {
            // 300 毫秒内不重复监听
            return;
        }
        // The timestamp below is updated even when no listener is set, so the throttle runs
        // regardless.
        if (orientationListener != null) {
            orientationListener.onOrientationChanged(orientation);
        }
        Logger.i(TAG, "onOrientationChanged: \torientation\t" + orientation);
        lastChangeTime = now;
    }

    public void setOnOrientationChangeListener(OnOrientationChangeListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public interface OnOrientationChangeListener {
        void onOrientationChanged(int orientation);
    }
}

/*
 * Contract for a video view's drawing surface. BaseVideoView creates the implementation, attaches
 * the engine to it and forwards video size, rotation and layout settings to it.
 */
package com.ralrilor.common.videoplayer.render;

import android.graphics.Bitmap;
import android.view.View;

import com.ralrilor.common.videoplayer.player.AbstractPlayer;

/**
 * The view a player draws its frames into.
 */
public interface IRenderView {

    void attachToPlayer(AbstractPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    /**
     * Degrees: 0, 90, 180 or 270.
     */
    void setVideoRotation(int degree);

    void setScaleType(int scaleType);

    void setMirrorType(int mirrorType);

    void setVerticalBias(float bias);

    void setHorizontalBias(float bias);

    View getView();

    Bitmap doScreenShot();

    /**
     * Forgets the size of the last video, before another source is set.
     */
    void resetFlag();

    void release();
}

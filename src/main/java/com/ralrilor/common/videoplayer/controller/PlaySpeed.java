/*
 * Fixed playback rates from 0.5x to 2x, where speed is the rate multiplier and NORMAL_SPEED is
 * 1.0.
 */
package com.ralrilor.common.videoplayer.controller;

public enum PlaySpeed {
    HALF_SPEED(0.5F),
    THREE_QUARTERS_SPEED(0.75F),
    NORMAL_SPEED(1.0F),
    ONE_AND_QUARTER_SPEED(1.25F),
    ONE_AND_HALF_SPEED(1.5F),
    DOUBLE_SPEED(2.0F);

    public final float speed;

    PlaySpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}

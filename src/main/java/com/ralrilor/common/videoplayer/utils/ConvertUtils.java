/*
 * Maps a float rate to the matching PlaySpeed constant.
 */
package com.ralrilor.common.videoplayer.utils;

import com.ralrilor.common.videoplayer.controller.PlaySpeed;

public class ConvertUtils {

    /**
     * The PlaySpeed with the given rate; an unknown rate gives normal speed.
     */
    public static PlaySpeed convertSpeed(float speed) {
        for (PlaySpeed playSpeed : PlaySpeed.values()) {
            // Uses exact float equality, so a rate that differs only by rounding gives
            // NORMAL_SPEED.
            if (playSpeed.getSpeed() == speed) {
                return playSpeed;
            }
        }
        return PlaySpeed.NORMAL_SPEED;
    }
}

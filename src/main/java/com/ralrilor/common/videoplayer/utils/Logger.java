/*
 * Writes info logs through android.util.Log only while the global player config enables logging;
 * the flag is read again on every call, so toggling it takes effect at once.
 */
package com.ralrilor.common.videoplayer.utils;

import android.util.Log;

import com.ralrilor.common.videoplayer.player.VideoViewManager;

/**
 * Player log, written only when the global config enables it.
 */
public class Logger {

    public static void i(String tag, String msg) {
        if (VideoViewManager.getConfig().isIsEnableLog()) {
            Log.i(tag, msg);
        }
    }
}

/*
 * Shares one MediaPlayer across the app. It is created lazily with double-checked locking, and
 * pause and play do nothing until getInstance has made it. release frees the player and clears the
 * field, so the next getInstance builds a new one.
 */
package com.ralrilor.app.noxmemory.utils;

import android.media.MediaPlayer;

public final class MediaHelper {
    public static MediaPlayer mediaPlayer;

    public static MediaPlayer getInstance() {
        if (mediaPlayer == null) {
            synchronized (MediaHelper.class) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
            }
        }
        return mediaPlayer;
    }

    public static void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public static void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

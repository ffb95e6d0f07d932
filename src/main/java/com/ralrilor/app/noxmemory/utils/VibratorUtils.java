/*
 * Exposes one shared instance, which the nested holder class creates lazily on the first
 * getInstance call, together with a startVibrator(Context) entry point.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;

public class VibratorUtils {

    public static VibratorUtils getInstance() {
        return VibratorHolder.getInstance7();
    }

    public static class VibratorHolder {
        public static final VibratorUtils instance = new VibratorUtils();

        public static VibratorUtils getInstance7() {
            return instance;
        }
    }

    public VibratorUtils() {

    }

    public void startVibrator(Context context) {
    }

}

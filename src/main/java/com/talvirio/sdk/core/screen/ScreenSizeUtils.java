/*
 * Index 0 is the width and index 1 the height, both taken from the Context's resource display
 * metrics.
 */
package com.talvirio.sdk.core.screen;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenSizeUtils {
    /**
     * Width and height of the screen in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}

/*
 * Converts dp values to pixels and reports the screen's pixel size, both from the context's
 * current display metrics.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5, or subtracting it for negative dp, before the int cast rounds half away from
        // zero. For example, dp 1.5 at density 2.75 is 4.125 and gives 4, and dp -1.5 gives -4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + (dp < 0 ? -0.5f : 0.5f));
    }

    /** {width, height} of the screen in pixels. */
    public static Float[] getScreenProperty(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Float[]{(float) dm.widthPixels, (float) dm.heightPixels};
    }
}

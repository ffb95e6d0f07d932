/*
 * Converts between dp, sp and pixels using the display metrics of the given context.
 */
package com.talvirio.sdk.util;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {
    public static float dpToPx(Context context, double dp) {
        // Multiplies dp by density: 16 dp at density 2.0 gives 32 px.
        return (float) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static float pxToDp(Context context, double px) {
        return (float) (px / context.getResources().getDisplayMetrics().density);
    }

    public static float toPx(Context context, float sp) {
        // Scales as sp, so the user's font scaling applies here, unlike in dpToPx.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}

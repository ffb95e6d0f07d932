/*
 * Sets the scale, horizontal shift and alpha of each ViewPager page from its position, where 0 is
 * centred and -1 or 1 is one page away.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Preview pages shrink and fade as they slide away from the centre.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages more than one page off are hidden entirely.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        // Scale falls linearly with distance but stops at 0.85. For example, position 0.1 gives
        // 0.9 and position 0.5 gives 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        // pulls the shrunk page towards the centre by the width it lost on that side
        page.setTranslationX(-position * page.getWidth() * (1 - scale) / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Alpha maps scale 0.85..1 onto 0.5..1. At position 0.1, (0.9 - 0.85) / 0.15 * 0.5 + 0.5
        // gives about 0.67.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}

/*
 * Adapts the library blur to a constructor that takes a Context, delegating to the parent's
 * no-argument constructor.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;

/** Glide blur of the wallpaper previews: glide-transformations' blur at its default radius. */
public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {

    public BlurTransformation(Context context) {
        super();
    }
}

/*
 * Single callback that hands a Bitmap to the implementer.
 */
package com.ralrilor.common.videoplayer.listener;

import android.graphics.Bitmap;

public interface GLShotListener {

    void getBitmap(Bitmap bitmap);
}

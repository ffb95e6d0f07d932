/*
 * Single callback that hands the implementer a Surface once available.
 */
package com.ralrilor.common.videoplayer.listener;

import android.view.Surface;

public interface GLSurfaceListener {

    void onSurfaceAvailable(Surface surface);

}

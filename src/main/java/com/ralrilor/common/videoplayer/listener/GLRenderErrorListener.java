/*
 * Callback for a GL render error, carrying the renderer, a message, a code and a flag.
 */
package com.ralrilor.common.videoplayer.listener;

import com.ralrilor.common.videoplayer.render.glrender.GLViewBaseRender;

public interface GLRenderErrorListener {

    void onError(GLViewBaseRender render, String error, int code, boolean isDelivered);
}

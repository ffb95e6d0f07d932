package com.ralrilor.common.videoplayer.render.glrender;

import android.opengl.GLSurfaceView;

/**
 * Base of the renderers that draw video through a GL surface.
 */
public abstract class GLViewBaseRender implements GLSurfaceView.Renderer {
}

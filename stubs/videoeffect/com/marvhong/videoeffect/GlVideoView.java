// Stand-in for com.marvhong:videoeffect (never published). Plain stand-in of the GL renderer:
// once the surface exists it hands the caller a SurfaceTexture for the player's frames, without
// drawing them through a filter.
package com.marvhong.videoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GlVideoView extends SurfaceView {

    public interface SurfaceTextureListener {
        void onSurfaceTextureReady(SurfaceTexture surfaceTexture);
    }

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(SurfaceTextureListener listener) {
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                listener.onSurfaceTextureReady(new SurfaceTexture(false));
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }
}

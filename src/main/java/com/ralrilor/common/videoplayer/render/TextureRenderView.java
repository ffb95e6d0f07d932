/*
 * Draws the engine's frames into a TextureView and sizes itself to the video. The first
 * SurfaceTexture it receives is wrapped in a Surface and handed to the player, either right away
 * in attachToPlayer or later when the texture arrives, so the two can happen in either order.
 * onMeasure turns the video size and scale type into a measured size, which may be larger than the
 * parent, and onLayout then offsets it by the biases. Setters that change size call requestLayout
 * to run both again.
 */
package com.ralrilor.common.videoplayer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.ralrilor.common.videoplayer.controller.VideoPlayerOptions;
import com.ralrilor.common.videoplayer.player.AbstractPlayer;

/**
 * TextureView render: sizes itself to the video by the scale type, and keeps its surface while it
 * is moved between parents (full screen, tiny window).
 */
public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
    public AbstractPlayer mPlayer;
    /**
     * Kept while the view is detached, because onSurfaceTextureDestroyed returns false; only
     * release() frees it.
     */
    public SurfaceTexture mSurfaceTexture;
    public Surface mSurface;
    /**
     * 0 until the video size is known; onMeasure then uses the parent's size unchanged.
     */
    public int mVideoWidth;
    public int mVideoHeight;
    public int mScaleType = VideoPlayerOptions.SCREEN_SCALE_DEFAULT;
    public float mHorizontalBias = 0.5f;
    public float mVerticalBias = 0.5f;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void attachToPlayer(AbstractPlayer player) {
        mPlayer = player;
        if (mSurface != null) {
            // When the texture is already available, the player gets the surface at once;
            // otherwise onSurfaceTextureAvailable hands it over.
            player.setSurface(mSurface);
        }
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        // For 90 or 270 degrees, onMeasure swaps the width and height specs.
        setRotation(degree);
        requestLayout();
    }

    @Override
    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
        requestLayout();
    }

    @Override
    public void setMirrorType(int mirrorType) {
        boolean leftRight = mirrorType == VideoPlayerOptions.LEFT_RIGHT_MIRROR_TYPE || mirrorType == VideoPlayerOptions.ALL_MIRROR_TYPE;
        boolean topBottom = mirrorType == VideoPlayerOptions.TOP_BOTTOM_MIRROR_TYPE || mirrorType == VideoPlayerOptions.ALL_MIRROR_TYPE;
        // A scale of -1 flips the view around its pivot; the size does not change, so no layout is
        // requested.
        setScaleX(leftRight ? -1 : 1);
        setScaleY(topBottom ? -1 : 1);
    }

    @Override
    public void setVerticalBias(float bias) {
        mVerticalBias = bias;
        requestLayout();
    }

    @Override
    public void setHorizontalBias(float bias) {
        mHorizontalBias = bias;
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Bitmap doScreenShot() {
        // TextureView.getBitmap returns null while no texture is available.
        return getBitmap();
    }

    @Override
    public void resetFlag() {
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    @Override
    public void release() {
        if (mSurface != null) {
            mSurface.release();
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        // Nulled so the next onSurfaceTextureAvailable takes and wraps a new texture.
        mSurface = null;
        mSurfaceTexture = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a sideways view the sizes are swapped, so after rotation the view covers the
        // parent's box.
        boolean sideways = getRotation() % 180 != 0;
        int width = MeasureSpec.getSize(sideways ? heightMeasureSpec : widthMeasureSpec);
        int height = MeasureSpec.getSize(sideways ? widthMeasureSpec : heightMeasureSpec);
        int vw = mVideoWidth;
        int vh = mVideoHeight;
        if (vw > 0 && vh > 0) {
            switch (mScaleType) {
                // Uses the video's pixel size whatever the parent's size.
                case VideoPlayerOptions.SCREEN_SCALE_ORIGINAL:
                    width = vw;
                    height = vh;
                    break;
                case VideoPlayerOptions.SCREEN_SCALE_16_9:
                    vw = 16;
                    vh = 9;
                    // fall through: fit 16:9 inside
                case VideoPlayerOptions.SCREEN_SCALE_DEFAULT:
                    // Products are computed as long so they do not overflow int; parent 1080x1920
                    // and video 1920x1080 give 1920*1920 > 1080*1080, so height = 1080*1080/1920 =
                    // 607.
                    if ((long) vw * height > (long) width * vh) {
                        height = (int) ((long) width * vh / vw);
                    } else {
                        width = (int) ((long) height * vw / vh);
                    }
                    break;
                case VideoPlayerOptions.SCREEN_SCALE_4_3:
                    // Parent 1080x1920: 7680 > 3240, so height = 1080*3/4 = 810.
                    if (height * 4 > width * 3) {
                        height = width * 3 / 4;
                    } else {
                        width = height * 4 / 3;
                    }
                    break;
                case VideoPlayerOptions.SCREEN_SCALE_CROP_X:
                    // Keeps the height and derives the width from the aspect ratio; the result may
                    // be wider than the parent, and CROP_Y is the same for height.
                    width = (int) ((long) height * vw / vh);
                    break;
                case VideoPlayerOptions.SCREEN_SCALE_CROP_Y:
                    height = (int) ((long) width * vh / vw);
                    break;
                case VideoPlayerOptions.SCREEN_SCALE_CENTER_CROP:
                case VideoPlayerOptions.SCREEN_SCALE_DEFAULT_SCROLL:
                    // Fills the parent and overflows on one side: parent 1080x1920 with video
                    // 1920x1080 gives width 1920*1920/1080 = 3413.
                    if ((long) vw * height > (long) width * vh) {
                        width = (int) ((long) height * vw / vh);
                    } else {
                        height = (int) ((long) width * vh / vw);
                    }
                    break;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * A view larger than its parent is shifted by the biases: 0 shows its start, 1 its end.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View parent = (View) getParent();
        if (parent != null) {
            // Width 3413 in a parent 1080 wide: bias 0.5 gives 0, and bias 0 gives 2333*0.5 =
            // 1166.5, shifting the view right.
            setTranslationX((getMeasuredWidth() - parent.getWidth()) * (0.5f - mHorizontalBias));
            setTranslationY((getMeasuredHeight() - parent.getHeight()) * (0.5f - mVerticalBias));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // When the view is reattached, for example after its container moves, the kept texture is
        // put back instead of the new one, so the player's Surface keeps drawing and no second
        // Surface is made.
        if (mSurfaceTexture != null) {
            setSurfaceTexture(mSurfaceTexture);
            return;
        }
        mSurfaceTexture = surfaceTexture;
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * The texture is kept, and given back when the view is attached again.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}

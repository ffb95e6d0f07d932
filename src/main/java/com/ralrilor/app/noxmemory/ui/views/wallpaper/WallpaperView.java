/*
 * Shows a wallpaper as either a still image or a video in one inflated layout, and switches
 * between the two by toggling the visibility of an image view and a video view. Each show method
 * first calls changeBackgroundType, which records the mode and sets visibility, then hands the
 * source either to Glide for images or to the video view for playback. Blurred loads go into a
 * separate blur view and, once ready, also set the loaded drawable as the still image view's
 * background. Mute combines the caller's choice with an app-wide sound setting read once at
 * construction, and load outcomes reach callers through LoadWallpaperListener.
 */
package com.ralrilor.app.noxmemory.ui.views.wallpaper;

import static android.media.MediaMetadataRetriever.OPTION_CLOSEST;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.BitmapUtils;
import com.ralrilor.app.noxmemory.utils.BlurTransformation;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.ScreenUtils;
import com.ralrilor.common.videoplayer.controller.PlaySpeed;
import com.ralrilor.common.videoplayer.listener.SimplePlayerEventListener;

public class WallpaperView extends RelativeLayout {
    private static final String TAG = "WallpaperView";
    /**
     * 是否是静态背景
     */
    public boolean staticBackground;
    /**
     * true: 静音
     */
    public boolean muted = true;
    /**
     * 应用声音开关是否关闭
     */
    public boolean soundOff;
    /**
     * 根布局
     */
    public RelativeLayout rootLayout;
    /**
     * 视频媒体
     */
    public WallpaperVideoView videoView;
    public ImageView staticImage;
    /**
     * 模糊背景图
     */
    public ImageView blurImage;
    public WallpaperMediaController mediaController;

    public WallpaperView(Context context) {
        this(context, null);
    }

    public WallpaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initMediaState must run before initViews, because initViews hands the
     * controller created there to the video view, and reversing the calls would pass null.
     */
    public WallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMediaState();
        initViews();
    }

    public final void initMediaState() {
        AudioManager recordManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mediaController = new WallpaperMediaController(getContext());

        // The stored flag means sound is enabled and defaults to true when unset, so soundOff is
        // false unless the setting was stored as false. It is read only here, so this instance
        // never sees later changes to the setting.
        soundOff = !SPUtils.getInstance().getBoolean("sound_state", true);
    }

    public final void initViews() {
        // Inflating with attachToRoot true returns the parent, so rootLayout is this WallpaperView
        // itself; the lookups below work because the inflated children are now attached to it.
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_wallpaper, this, true);
        staticImage = rootLayout.findViewById(R.id.iv);
        blurImage = rootLayout.findViewById(R.id.iv_stub);
        videoView = rootLayout.findViewById(R.id.vv);
        videoView.setVideoController(mediaController);
    }

    /**
     * 切换播放类型，静帧图片还是视频壁纸
     *
     * @param isStatic 是否是静态
     */
    public void changeBackgroundType(boolean isStatic) {
        // The flag is set before the visibility swap, so isStatic reports the new mode even if a
        // later load fails.
        staticBackground = isStatic;
        if (isStatic) {
            setStaticStyle();
        } else {
            setVideoStyle();
        }
    }

    /**
     * 切换静音
     */
    public void changeMuted(boolean muted) {
        this.muted = muted;
        // The app-wide switch wins: with soundOff true the video stays muted whatever is passed,
        // yet muted still stores the request, so isMuted reports the caller's choice rather than
        // the effective state.
        if (soundOff) {
            videoView.setMute(true);
        } else {
            videoView.setMute(muted);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isStatic() {
        return staticBackground;
    }

    public void pauseVideo() {
        // Guarded by isPlaying, so calling this on a paused or stopped video does nothing.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void startVideo() {
        if (!videoView.isPlaying()) {
            videoView.start();
            // Speed is reset to normal only when playback actually starts here; if the video is
            // already playing, neither start nor the reset happens.
            videoView.setSpeed(PlaySpeed.NORMAL_SPEED);
        }
    }

    public void releaseVideo() {
        videoView.release();
    }

    public void setStaticStyle() {
        staticImage.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE hides the video view but keeps its space in the layout.
        videoView.setVisibility(View.INVISIBLE);
    }

    public void setVideoStyle() {
        // Unlike setStaticStyle, each view is touched only when its visibility differs from the
        // target.
        if (staticImage.getVisibility() != View.INVISIBLE) {
            staticImage.setVisibility(View.INVISIBLE);
        }
        if (videoView.getVisibility() != View.VISIBLE) {
            videoView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示颜色背景
     */
    public void showColorDrawable(Drawable drawable, int radius, @Nullable LoadWallpaperListener listener) {
        showColorDrawable(drawable, radius, false, listener);
    }

    /**
     * 显示静帧背景
     */
    public void showStaticDrawable(String url, boolean needCache, boolean isVideoFrame, int radius,
                                   @Nullable LoadWallpaperListener listener) {
        showStaticDrawable(url, needCache, isVideoFrame, radius, false, listener);
    }

    /**
     * 显示静帧模糊
     */
    public void showStaticDrawableBlur(String url, boolean needCache, boolean isVideoFrame,
                                       @Nullable LoadWallpaperListener listener) {
        // The blur variant always passes radius 0, which getRoundedCorners raises to at least 1
        // px.
        showStaticDrawable(url, needCache, isVideoFrame, 0, true, listener);
    }

    /**
     * 显示视频壁纸
     */
    public void showVideo(String url, boolean needCache, @Nullable LoadWallpaperListener listener) {
        // needPlay is false here, so the full overload leaves the player unstarted and shows the
        // video's first frame in static style.
        showVideo(url, needCache, 0, false, listener);
    }

    @SuppressWarnings("deprecation")
    private CenterCrop getCenterCrop() {
        return new CenterCrop();
    }

    public final RoundedCorners getRoundedCorners(int roundingRadius) {
        int roundingRadiusPx = ScreenUtils.dp2px(getContext(), roundingRadius);
        // Glide's RoundedCorners requires a radius above zero, so any converted value of zero or
        // below, such as from the 0 passed for blur, becomes 1 px.
        if (roundingRadiusPx <= 0) {
            roundingRadiusPx = 1;
        }
        return new RoundedCorners(roundingRadiusPx);
    }

    /**
     * Loads the given drawable with center-crop then rounded corners and bypasses both disk and
     * memory caches, targeting the blur view or the still view depending on blur.
     */
    @SuppressLint("CheckResult")
    public void showColorDrawable(Drawable drawable, int roundingRadius, boolean blur, @Nullable LoadWallpaperListener listener) {
        changeBackgroundType(true);
        final RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                .load(drawable).apply(new RequestOptions()
                        .transforms(getCenterCrop(), getRoundedCorners(roundingRadius))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .dontAnimate());
        // Both callbacks return false, so Glide still puts the result or error into the target
        // view; the listener only adds notification.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.failed(e);
                }
                return false;
            }

            @SuppressLint("CheckResult")
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (blur) {
                    // In blur mode the result also becomes the still image view's background, in
                    // addition to filling the blur view.
                    getStaticImage(WallpaperView.this).setBackground(resource);
                }
                if (listener != null) {
                    listener.success();
                }
                return false;
            }
        });
        // The blur transformation is added only on this branch, and the request then targets the
        // separate blur view instead of the still view.
        if (blur) {
            requestBuilder.apply(RequestOptions.bitmapTransform(new BlurTransformation(getContext())));
            requestBuilder.into(blurImage);
        } else {
            requestBuilder.into(staticImage);
        }
    }

    @SuppressLint("CheckResult")
    public void showStaticDrawable(String url, boolean needCache, boolean isVideoFrame, int roundingRadius, boolean blur,
                                   @Nullable LoadWallpaperListener listener) {
        LogUtil.i(TAG, "showStaticDrawable: ");
        changeBackgroundType(true);
        RequestOptions requestOptions = new RequestOptions()
                .transforms(getCenterCrop(), getRoundedCorners(roundingRadius))
                .dontAnimate()
                .error(BitmapUtils.getCornerShape(Color.parseColor("#121214"), 6));
        // Without needCache, both disk and memory caches are bypassed, so every call fetches and
        // decodes the source again; otherwise Glide's default caching applies.
        if (!needCache) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)//不作任何缓存
                    .skipMemoryCache(true);//是否跳过内存缓存
        }
        final RequestListener requestListener = new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                LogUtil.i(TAG, "showStaticDrawable onLoadFailed: ");
                if (listener != null) {
                    LogUtil.i(TAG, "showStaticDrawable onLoadFailed: listener");
                    listener.failed(e);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                LogUtil.i(TAG, "showStaticDrawable onResourceReady: listener");
                if (blur) {
                    // The cast holds because load(url) on Glide.with(...) builds a Drawable
                    // request.
                    getStaticImage(WallpaperView.this).setBackground((Drawable) resource);
                }
                if (listener != null) {
                    LogUtil.i(TAG, "showStaticDrawable onResourceReady: ");
                    listener.success();
                }
                return false;
            }
        };
        if (isVideoFrame) {
            // For video sources Glide decodes a single frame: time 0 with the closest-frame option
            // takes the frame nearest the start rather than the nearest sync frame.
            requestOptions.frame(0L).set(VideoDecoder.FRAME_OPTION, OPTION_CLOSEST);
        }
        RequestBuilder requestBuilder = Glide.with(getContext())
                .load(url)
                .apply(requestOptions)
                .listener(requestListener);
        if (blur) {
            requestBuilder.apply(RequestOptions.bitmapTransform(new BlurTransformation(getContext())));
            requestBuilder.into(blurImage);
        } else {
            requestBuilder.into(staticImage);
        }
    }

    /**
     * With needPlay true, playback starts in video mode; with false, the URL is set without
     * starting, the view drops back to static style, and the video's first frame is shown as a
     * poster.
     */
    public void showVideo(String url, boolean needCache, int roundingRadius, boolean needPlay, @Nullable LoadWallpaperListener listener) {
        changeBackgroundType(false);
        // Outline clipping needs API 21, so on older devices the video keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            videoView.setOutlineProvider(new CornerViewOutlineProvider(roundingRadius));
            videoView.setClipToOutline(true);
        }

        videoView.setUrl(url);
        // Player errors and preparation are forwarded to the listener; the poster load in the else
        // branch reports nothing to it.
        videoView.setPlayerEventListener(new SimplePlayerEventListener() {
            @Override
            public void onError(Throwable e, int what, int extra) {
                super.onError(e, what, extra);
                if (listener != null) {
                    listener.failed(e);
                }
            }

            @Override
            public void onPrepared() {
                super.onPrepared();
                LogUtil.i(TAG, "onPrepared: ");
                if (listener != null) {
                    listener.success();
                }
            }
        });
        if (needPlay) {
            videoView.start();
        } else {
            // staticBackground was already set to false above and setStaticStyle only changes
            // visibility, so isStatic still returns false while the poster is shown.
            setStaticStyle();
            final RequestOptions requestOptions = new RequestOptions()
                    .transforms(getCenterCrop(), getRoundedCorners(roundingRadius))
                    .dontAnimate()
                    .error(BitmapUtils.getCornerShape(Color.parseColor("#121214"), 6))
                    .frame(0L).set(VideoDecoder.FRAME_OPTION, OPTION_CLOSEST);
            if (!needCache) {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)//不作任何缓存
                        .skipMemoryCache(true);//是否跳过内存缓存
            }

            Glide.with(getContext()).load(url).apply(requestOptions).into(staticImage);
        }
    }

    /**
     * Used inside the Glide callbacks with WallpaperView.this to reach the still image view.
     */
    public static ImageView getStaticImage(WallpaperView view) {
        return view.staticImage;
    }

    /**
     * success fires when an image is ready or the video is prepared; failed receives the Glide or
     * player error, and the Glide error may be null.
     */
    public interface LoadWallpaperListener {
        void success();

        void failed(Throwable error);
    }
}

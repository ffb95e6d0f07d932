/*
 * Holds the int codes the player shares for mirroring, rotation, scaling, repeat mode, playback
 * engine, screen mode, playback state and render view, plus one IntDef annotation per group. Each
 * group sits in its own thousand block (1xxx scale, 2xxx repeat, 3xxx mirror, 4xxx rotation, 6xxx
 * state, 7xxx screen, 8xxx engine, 9xxx render), so no two constants share a value and a stray
 * value traces back to its group. The annotations have SOURCE retention, so lint checks annotated
 * parameters at build time but nothing is checked at runtime.
 */
package com.ralrilor.common.videoplayer.controller;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoPlayerOptions {

    /**
     * Mirror codes 3001 to 3004, all listed in MirrorType.
     */
    public static final int NO_MIRROR_TYPE = 3001;
    public static final int LEFT_RIGHT_MIRROR_TYPE = 3002;
    public static final int TOP_BOTTOM_MIRROR_TYPE = 3003;
    public static final int ALL_MIRROR_TYPE = 3004;

    /**
     * Rotation codes 4001 to 4004, all listed in RotationType.
     */
    public static final int NO_ROTATION = 4001;
    public static final int ROTATION_CLOCKWISE = 4002;
    public static final int ROTATION_COUNTER_CLOCKWISE = 4003;
    public static final int ROTATION_REVERSE = 4004;

    /**
     * Nine scale codes, 1001 to 1009; VideoScaleType lists them all in a different order, which
     * does not matter to IntDef.
     */
    public static final int SCREEN_SCALE_DEFAULT = 1001;
    public static final int SCREEN_SCALE_16_9 = 1002;
    public static final int SCREEN_SCALE_4_3 = 1003;
    public static final int SCREEN_SCALE_MATCH_PARENT = 1004;
    public static final int SCREEN_SCALE_ORIGINAL = 1005;
    public static final int SCREEN_SCALE_CENTER_CROP = 1006;
    public static final int SCREEN_SCALE_DEFAULT_SCROLL = 1007;
    public static final int SCREEN_SCALE_CROP_Y = 1008;
    public static final int SCREEN_SCALE_CROP_X = 1009;


    /**
     * PLAY_TYPE_NORMAL is the starting value of AbstractPlayer.repeatType.
     */
    public static final int PLAY_TYPE_NORMAL = 2001;
    public static final int PLAY_TYPE_REPEAT = 2002;

    public static final int PLAY_CORE_DEFAULT = 8001;       // 采用 系统 播放器 MediaPlayer 实现
    public static final int PLAY_CORE_IJK = 8002;           // 采用 开源组件 ijkPlayer 实现
    public static final int PLAY_CORE_EXO = 8003;               // 采用 ExoPlayer 实现

    /**
     * These are the values OnVideoViewStateChangeListener.onPlayerStateChanged is annotated to
     * receive.
     */
    public static final int PLAY_SCREEN_NORMAL = 7001;        // 正常小屏播放
    public static final int PLAY_SCREEN_FULL_SCREEN = 7002;   // 全屏播放
    public static final int PLAY_SCREEN_TINY_SCREEN = 7003;   // 小窗口播放

    /**
     * The block runs without gaps from 6001 to 6010, and these are the values onPlayStateChanged
     * is annotated to receive.
     */
    public static final int PLAY_STATE_IDLE = 6001;                 // 尚未初始化;
    public static final int PLAY_STATE_PREPARING = 6002;            // 尚未完成, 缓冲指示状态
    public static final int PLAY_STATE_PREPARED = 6003;             // 完成, 视频可以播放
    public static final int PLAY_STATE_PLAYING = 6004;              // 视频进入播放状态
    public static final int PLAY_STATE_PAUSED = 6005;               // 暂停状态
    public static final int PLAY_STATE_PLAYBACK_COMPLETED = 6006;   // 视频播放完成
    public static final int PLAY_STATE_BUFFERING = 6007;            // 缓冲中
    public static final int PLAY_STATE_BUFFERED = 6008;             // 缓冲完成
    public static final int PLAY_STATE_ERROR = 6009;                // 播放错误
    public static final int PLAY_STATE_STOP = 6010;                 // 播放停止态

    public static final int RENDER_TEXTURE_VIEW = 9001;     // 渲染 View, 使用系统的 TextureView
    public static final int RENDER_SURFACE_VIEW = 9002;     // 渲染 View, 使用系统的 SurfaceView
    public static final int RENDER_GL_SURFACE_VIEW = 9003;  // 渲染 View, 使用自定义的渲染管道

    // mirror type
    @IntDef({NO_MIRROR_TYPE, LEFT_RIGHT_MIRROR_TYPE, TOP_BOTTOM_MIRROR_TYPE, ALL_MIRROR_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MirrorType {
    }

    // rotation type
    @IntDef({NO_ROTATION, ROTATION_CLOCKWISE, ROTATION_COUNTER_CLOCKWISE, ROTATION_REVERSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RotationType {
    }

    // play repeat type
    @IntDef({PLAY_TYPE_NORMAL, PLAY_TYPE_REPEAT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayRepeatType {
    }

    // screen scale type
    @IntDef({SCREEN_SCALE_DEFAULT_SCROLL, SCREEN_SCALE_DEFAULT, SCREEN_SCALE_16_9, SCREEN_SCALE_4_3, SCREEN_SCALE_MATCH_PARENT, SCREEN_SCALE_ORIGINAL, SCREEN_SCALE_CENTER_CROP, SCREEN_SCALE_CROP_X, SCREEN_SCALE_CROP_Y})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoScaleType {
    }

    /**
     * Engine choice; a parameter marked with it accepts only 8001 to 8003 under lint.
     */
    @IntDef({PLAY_CORE_DEFAULT, PLAY_CORE_IJK, PLAY_CORE_EXO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayCoreType {
    }

    @IntDef({PLAY_SCREEN_NORMAL, PLAY_SCREEN_FULL_SCREEN, PLAY_SCREEN_TINY_SCREEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayScreenType {
    }

    /**
     * Lists all ten PLAY_STATE codes.
     */
    @IntDef({PLAY_STATE_IDLE, PLAY_STATE_PREPARING, PLAY_STATE_PREPARED, PLAY_STATE_PLAYING, PLAY_STATE_PAUSED, PLAY_STATE_PLAYBACK_COMPLETED, PLAY_STATE_BUFFERING, PLAY_STATE_BUFFERED, PLAY_STATE_ERROR, PLAY_STATE_STOP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayState {
    }


    /**
     * Render view choice, 9001 to 9003.
     */
    @IntDef({RENDER_TEXTURE_VIEW, RENDER_SURFACE_VIEW, RENDER_GL_SURFACE_VIEW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RenderType {
    }
}

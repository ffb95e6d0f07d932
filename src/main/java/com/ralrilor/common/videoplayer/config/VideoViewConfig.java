/*
 * Holds the player settings every video view reads. Only logging, the player factory and the
 * engine options can be set through the Builder; the other fields keep the defaults given here.
 * build attaches an LruProgressManager.
 */
package com.ralrilor.common.videoplayer.config;

import com.ralrilor.common.videoplayer.cache.LruProgressManager;
import com.ralrilor.common.videoplayer.cache.ProgressManager;
import com.ralrilor.common.videoplayer.controller.VideoPlayerOptions;
import com.ralrilor.common.videoplayer.player.PlayerFactory;

import java.util.List;

/**
 * Global player settings, read by every video view when it is created; XML attributes override
 * them per view. Built with {@link #newBuilder()}.
 */
public class VideoViewConfig {
    public boolean mIsEnableLog;
    public PlayerFactory mPlayerFactory;
    /**
     * The defaults are the IJK core, a TextureView render, default scaling and normal,
     * non-repeating play.
     */
    public int mPlayerCoreType = VideoPlayerOptions.PLAY_CORE_IJK;
    public int mRenderType = VideoPlayerOptions.RENDER_TEXTURE_VIEW;
    public int mScreenScaleType = VideoPlayerOptions.SCREEN_SCALE_DEFAULT;
    public int mRepeatType = VideoPlayerOptions.PLAY_TYPE_NORMAL;
    public boolean mEnableMediaCodec;
    public boolean mEnableAudioFocus;
    public boolean mEnableParallelPlay;
    /**
     * Saving the playback position is on by default; the other booleans default to false.
     */
    public boolean mEnableCachePos = true;
    /**
     * This is set only by build; a config made without the Builder has no progress manager.
     */
    public ProgressManager mProgressManager;
    /**
     * This stays null unless setVideoOptionModels is called; the list is stored as given.
     */
    public List<VideoOptionModel> mVideoOptionModels;

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isIsEnableLog() {
        return mIsEnableLog;
    }

    public PlayerFactory getPlayerFactory() {
        return mPlayerFactory;
    }

    public int getPlayerCoreType() {
        return mPlayerCoreType;
    }

    public int getRenderType() {
        return mRenderType;
    }

    public int getScreenScaleType() {
        return mScreenScaleType;
    }

    public int getRepeatType() {
        return mRepeatType;
    }

    public boolean isEnableMediaCodec() {
        return mEnableMediaCodec;
    }

    public boolean isEnableAudioFocus() {
        return mEnableAudioFocus;
    }

    public boolean isEnableParallelPlay() {
        return mEnableParallelPlay;
    }

    public boolean isEnableCachePos() {
        return mEnableCachePos;
    }

    public ProgressManager getProgressManager() {
        return mProgressManager;
    }

    public List<VideoOptionModel> getVideoOptionModels() {
        return mVideoOptionModels;
    }

    public static class Builder {
        /**
         * A Builder wraps one config object, so every build call returns that same object and
         * replaces its progress manager with a new one.
         */
        public final VideoViewConfig mConfig = new VideoViewConfig();

        public Builder setLogEnabled(boolean enabled) {
            mConfig.mIsEnableLog = enabled;
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            mConfig.mPlayerFactory = playerFactory;
            return this;
        }

        public Builder setVideoOptionModels(List<VideoOptionModel> videoOptionModels) {
            mConfig.mVideoOptionModels = videoOptionModels;
            return this;
        }

        /**
         * Positions are kept by an LruProgressManager.
         */
        public VideoViewConfig build() {
            mConfig.mProgressManager = new LruProgressManager();
            return mConfig;
        }
    }
}

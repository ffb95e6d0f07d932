/*
 * Process-wide singleton that holds the player config and the views that have started playing.
 * Views join in startPlay and stay listed until removeVideoView is called. pauseOther pauses every
 * listed view without mEnableParallelPlay, including the view that calls it if that view is
 * listed.
 */
package com.ralrilor.common.videoplayer.player;

import com.ralrilor.common.videoplayer.config.VideoViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the global config and the video views that have started playing, so that one view
 * starting pauses the others.
 */
public class VideoViewManager {
    public static VideoViewConfig sConfig;
    /**
     * Created eagerly when the class loads.
     */
    public static final VideoViewManager sInstance = new VideoViewManager();

    public final List<AbstractVideoView> mVideoViews = new ArrayList<>();

    public static VideoViewManager instance() {
        return sInstance;
    }

    public static void setConfig(VideoViewConfig config) {
        sConfig = config;
    }

    /**
     * The config set by the app, or the defaults when none was set.
     */
    public static VideoViewConfig getConfig() {
        if (sConfig == null) {
            // The default is built once and kept until setConfig replaces it.
            sConfig = VideoViewConfig.newBuilder().build();
        }
        return sConfig;
    }

    public void addVideoView(AbstractVideoView view) {
        // Matches by equals, so a view is listed at most once.
        if (!mVideoViews.contains(view)) {
            mVideoViews.add(view);
        }
    }

    public void removeVideoView(AbstractVideoView view) {
        mVideoViews.remove(view);
    }

    /**
     * Pauses every registered view that does not allow parallel playback.
     */
    public void pauseOther() {
        // Loops over a copy, so a pause() that adds or removes views cannot break the iteration.
        for (AbstractVideoView view : new ArrayList<>(mVideoViews)) {
            if (!view.mEnableParallelPlay) {
                view.pause();
            }
        }
    }
}

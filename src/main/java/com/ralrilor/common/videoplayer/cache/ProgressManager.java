package com.ralrilor.common.videoplayer.cache;

/**
 * Manage the playback progress.
 */
public interface ProgressManager {
    /**
     * Save the current playback progress of a piece of video.
     */
    void saveProgress(String url, long progress);

    /**
     * Retrieve the last playback progress of a piece of video.
     */
    long getSavedProgress(String url);
}

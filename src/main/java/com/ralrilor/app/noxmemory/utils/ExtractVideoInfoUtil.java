/*
 * Opens the file in the constructor, which throws when the path cannot be read, so getVideoLength
 * works only on a constructed object before release. Exceptions from release are printed and
 * swallowed.
 */
package com.ralrilor.app.noxmemory.utils;

import android.media.MediaMetadataRetriever;

/** Reads a video file's metadata; release it when done. */
public class ExtractVideoInfoUtil {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public ExtractVideoInfoUtil(String path) {
        retriever.setDataSource(path);
    }

    /** Duration in milliseconds, as text. */
    public String getVideoLength() {
        // Can be null when the file has no duration entry, so check before parsing it as a number.
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

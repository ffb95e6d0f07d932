/*
 * Writes a video stream into the cache once, returning 1 if already present, 0 after writing, -1
 * on failure.
 */
package com.talvirio.sdk.ads.cache;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

public class VideoCacheWriter {
    public static VideoCacheWriter instance;

    public static VideoCacheWriter getInstance() {
        if (instance == null) {
            instance = new VideoCacheWriter();
        }
        return instance;
    }


    /**
     * Synchronized on the shared instance, so no two calls interleave their check and write; an
     * existing file returns 1 even when inputStream is null.
     */
    public synchronized int writeStream(Context context, InputStream inputStream, String path, String fileName) {

        if (FileCacheStorage.getInstance(context).hasFile(fileName, path)) {
            return 1;
        }

        if (inputStream == null) {
            return -1;
        }

        File cacheFile = FileCacheStorage.getInstance(context).writeStreamToFile(fileName, path, inputStream);

        if (cacheFile == null) {
            return -1;
        }

        return 0;
    }

}

/*
 * Takes evenly spaced frames from a video between two times in milliseconds, saves each one as a
 * JPEG and posts its path and time to a Handler as a message with what 0. The loop runs on the
 * caller's thread, and stopExtract called from another thread ends it before the next frame.
 */
package com.ralrilor.app.noxmemory.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.ralrilor.app.noxmemory.ui.home.bean.VideoEditInfo;

import lombok.SneakyThrows;

public class VideoExtractFrameAsyncUtils {
    public Handler handler;

    /**
     * volatile, so a write from the thread that calls stopExtract is seen by the extracting loop.
     */
    public volatile boolean stopRequested = false;

    public VideoExtractFrameAsyncUtils(int width, int height, Handler handler) {
        this.handler = handler;
    }

    public final void sendFrameInfo(String path, long time) {
        VideoEditInfo info = new VideoEditInfo();
        info.path = path;
        info.time = time;
        Message msg = handler.obtainMessage(0);
        msg.obj = info;
        handler.sendMessage(msg);
    }


    @SneakyThrows
    public void getVideoThumbnailsInfoForEdit(String videoPath, String imagePath, long startTime, long endTime, int interval) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        // interval is the number of frames and length the number of gaps between them. For
        // example, start 0, end 20000 and interval 11 give avg 2000 and frames at 0, 2000 and so
        // on up to 18000, with the last one at 19200 because avg is above 1000. With end 10000,
        // avg is exactly 1000, so the last frame is taken at 10000.
        int length = interval - 1;
        long avg = (endTime - startTime) / length;
        String path = null;
        for (int i = 0; i < interval; i++) {
            if (stopRequested) {
                media.release();
                break;
            }
            long time = i * avg + startTime;
            if (i == length) {
                if (avg > 1000) {
                    long curTime = endTime - 800;
                    path = extractFrame(media, curTime, imagePath);
                    sendFrameInfo(path, curTime);
                } else {
                    path = extractFrame(media, endTime, imagePath);
                    sendFrameInfo(path, endTime);
                }
            } else {
                path = extractFrame(media, time, imagePath);
                sendFrameInfo(path, time);
            }
        }
        media.release();
    }

    public void stopExtract() {
        stopRequested = true;
    }

    public final String extractFrame(MediaMetadataRetriever media, long time, String path) {
        String filePath = null;
        // getFrameAtTime expects microseconds, hence time * 1000; option 2 is OPTION_CLOSEST_SYNC.
        Bitmap bitmap = media.getFrameAtTime(time * 1000, 2);
        // When no frame is found this returns null, and the caller still posts that null path with
        // its time.
        if (bitmap == null) {
            return filePath;
        }
        String s = time + "";
        // The millisecond prefix keeps file names unique when the same time is extracted again.
        s = System.currentTimeMillis() + "_" + s + ".jpeg";
        filePath = VideoUtil.saveImageToSDForEdit(bitmap, path, s);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return filePath;
    }

}

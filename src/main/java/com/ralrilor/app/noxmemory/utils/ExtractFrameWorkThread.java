/*
 * Runs video frame extraction on its own thread. The constructor stores the video path, output
 * path, time range and frame count, and creates a VideoExtractFrameAsyncUtils from the width,
 * height and UI Handler. run passes the stored values to getVideoThumbnailsInfoForEdit.
 * stopExtract forwards a stop request to that same helper.
 */
package com.ralrilor.app.noxmemory.utils;

import android.os.Handler;

//视频提取帧数用的到的线程
public class ExtractFrameWorkThread extends Thread {

    public String videoPath;
    public VideoExtractFrameAsyncUtils extractUtils;
    public long startTime;
    public long endTime;
    public int frameCount;
    public String outputPath;

    //存储图片完成
    public static final int MSG_SAVE_SUCCESS = 0;

    public ExtractFrameWorkThread(int width, int height, Handler mUiHandler,
                                  String videoPath,String outputPath, long startTime, long endTime, int frameCount) {
        this.videoPath = videoPath;
        this.outputPath = outputPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frameCount = frameCount;
        extractUtils = new VideoExtractFrameAsyncUtils(width, height, mUiHandler);
    }

    @Override
    public void run() {
        super.run();
        extractUtils.getVideoThumbnailsInfoForEdit(videoPath, outputPath, startTime, endTime, frameCount);
    }

    public void stopExtract(){
        // The field is public and could be reassigned, so it is null-checked before the stop is
        // forwarded.
        if (extractUtils != null) {
            extractUtils.stopExtract();
        }
    }
}

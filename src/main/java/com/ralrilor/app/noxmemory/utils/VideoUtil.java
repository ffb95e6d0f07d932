/*
 * Each Observable does its work on the io scheduler when subscribed and delivers the result on the
 * main thread; the other methods run synchronously. The video list is read from MediaStore.
 * cutVideo remuxes samples from a MediaExtractor into a MediaMuxer without decoding. Thumbnails
 * and trimmed videos are written under subfolders of the external cache dir, or the internal one
 * when external is missing.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.provider.MediaStore;

import com.ralrilor.app.noxmemory.ui.home.bean.LocalVideoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Video helpers of the dynamic theme editor: device videos, trimming, thumbnails and dirs. */
public class VideoUtil {

    /** The device's videos, newest first, listed off the main thread. */
    public static Observable<ArrayList<LocalVideoModel>> getLocalVideoFiles(Context context) {
        return Observable.fromCallable(() -> {
            ArrayList<LocalVideoModel> videos = new ArrayList<>();
            String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
            // Sorting by DATE_ADDED descending gives the newest-first order. A null cursor yields
            // an empty list rather than an error.
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    // Each model gets a content Uri built from the row's _ID, plus the DATA path
                    // and the DURATION.
                    videos.add(new LocalVideoModel(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)),
                            cursor.getString(1), cursor.getLong(2)));
                }
            }
            return videos;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Copies the part of the video between the two times (seconds) into dst without re-encoding;
     * the video starts at the key frame at or before the start. Emits dst.
     */
    public static Observable<String> cutVideo(String src, String dst, long startSec, long endSec) {
        return Observable.fromCallable(() -> {
            MediaExtractor extractor = new MediaExtractor();
            MediaMuxer muxer = null;
            try {
                extractor.setDataSource(src);
                muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // Every track is selected and added, so the output keeps audio as well as video.
                // tracks maps each extractor track index to the muxer's index for it.
                int[] tracks = new int[extractor.getTrackCount()];
                // The sample buffer is at least 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE
                // among the tracks, so readSampleData has room for the biggest sample.
                int maxSize = 1 << 20;
                for (int i = 0; i < tracks.length; i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    extractor.selectTrack(i);
                    tracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                // MediaMuxer accepts addTrack only before start and writeSampleData only after it,
                // so this call must sit between the loop and the copying.
                muxer.start();
                long startUs = startSec * 1000000L, endUs = endSec * 1000000L;
                // SEEK_TO_PREVIOUS_SYNC moves back to a key frame at or before startUs, because
                // decoding cannot begin mid-GOP. The output may therefore begin a little before
                // startSec.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                ByteBuffer buffer = ByteBuffer.allocate(maxSize);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                long firstUs = -1;
                // The loop ends when the extractor runs out of samples (size -1) or when the next
                // sample, from whichever track, is later than endUs.
                while ((info.size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endUs) {
                    // Times are shifted so the first written sample is at 0. For example, with the
                    // start at 10 s and the key frame at 8.5 s, 8,500,000 µs maps to 0 and
                    // 9,000,000 µs to 500,000.
                    if (firstUs < 0) firstUs = extractor.getSampleTime();
                    info.offset = 0;
                    info.presentationTimeUs = extractor.getSampleTime() - firstUs;
                    // Copying the sample flags keeps key frames marked as such in the output.
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                    extractor.advance();
                }
                muxer.stop();
                return dst;
            } finally {
                extractor.release();
                if (muxer != null) muxer.release();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Saves the bitmap as JPEG under dir/name; returns its path, or null on failure. */
    public static String saveImageToSDForEdit(Bitmap bitmap, String dir, String name) {
        File file = new File(dir, name);
        // The folder is created first, since FileOutputStream will not create missing parent
        // directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The JPEG is written at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void deleteFile(File file) {
        FileUtils.delete(file.getPath());
    }

    public static String getSaveEditThumbnailDir(Context context) {
        return dir(context, "thumbnails");
    }

    public static String getTrimmedVideoDir(Context context, String name) {
        return dir(context, name);
    }

    private static String dir(Context context, String name) {
        // This uses the external cache dir when there is one, else the internal cache dir. Either
        // way the folder is created if missing and its path returned.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getPath();
    }

    /** A file path as a Uri string that Glide can load. */
    public static String getVideoFilePath(String path) {
        return "file://" + path;
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    public static String convertSecondsToTime(long seconds) {
        // For example, 3725 s gives h=1, m=2, s=5 and prints "1:02:05", while 125 s prints
        // "02:05".
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}

/*
 * Gathers capture, pick and save for theme and avatar images. A picture comes from the camera
 * preview or the album, is mirrored when it came from the front camera, and is written as JPEG. It
 * goes either to the next free numbered file in a private app dir or to a path the caller gives.
 * Every save through save posts message 1 with the file path to the caller's Handler, so the
 * result arrives on that handler's thread. takePhoto instead writes the camera's raw JPEG bytes
 * straight to the external cache dir.
 */
package com.ralrilor.app.noxmemory.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.ralrilor.app.noxmemory.ui.views.CameraPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Theme pictures and videos the user makes (app dirs {@link #crop_picture_path} and
 * {@link #crop_video_path}, numbered files "picture1.jpg", "video1.mp4"…), downloaded theme files
 * ("ID" + {@link #crop_network_theme_name} + format), the camera and the album. Results go to the
 * caller's Handler as message 1 with the saved path.
 */
public class CameraUtils {
    public static final String crop_picture_path = "crop_picture";
    public static final String crop_video_path = "crop_video";
    public static final String crop_network_picture_path = "crop_network_picture";
    public static final String crop_network_video_path = "crop_network_video";
    public static final String crop_network_theme_name_split = "_network";
    /**
     * Built from the split marker so the two always agree: "_network" + "_theme" gives
     * "_network_theme".
     */
    public static final String crop_network_theme_name = crop_network_theme_name_split + "_theme";
    /**
     * These base names are used only through ComnUtil.str2HexStr in getNextFile, never directly as
     * a file name in this class.
     */
    public static final String picture_name = "\u81ea\u5b9a\u4e49";
    public static final String video_name = "\u89c6\u9891";
    public static final String picture_format = ".jpg";
    public static final String video_format = ".mp4";
    /**
     * Request code passed by openPhotoAlbum; the result handler must match it before calling
     * getFilePath or handleImageOnKitKat.
     */
    public static final int REQUEST_ALBUM = 1001;

    public static Camera openCamera() {
        try {
            // Camera.open throws RuntimeException when the camera is busy or access is denied, and
            // that becomes null here. It can also return null itself when there is no back camera,
            // so callers must check.
            return Camera.open();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The next free numbered file in the picture (or video) dir, named by the hex form of name + number. */
    public static File getNextFile(Context context, boolean picture) {
        File dir = context.getDir(picture ? crop_picture_path : crop_video_path, Context.MODE_PRIVATE);
        String name = picture ? picture_name : video_name, format = picture ? picture_format : video_format;
        // Numbering starts at 1 and stops at the first missing number, so a gap left by a deleted
        // file is filled: with 1, 2 and 4 present, the result is number 3.
        int next = 1;
        while (new File(dir, ComnUtil.str2HexStr(name + next) + format).exists()) next++;
        return new File(dir, ComnUtil.str2HexStr(name + next) + format);
    }

    public static void openPhotoAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    public static String getFilePath(Context context, Intent data) {
        return getFilePath(context, data.getData());
    }

    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // For content URIs the MediaStore DATA column holds the file path. try-with-resources
        // closes the cursor, and a null or empty cursor falls through to null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        }
        return null;
    }

    /** Saves the picture chosen in the album as the next theme picture. */
    public static void handleImageOnKitKat(Activity activity, Intent data, Handler handler) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(getFilePath(activity, data));
        // getNextFile runs only after decoding succeeds, so an unreadable pick uses up no number
        // and sends no message.
        if (bitmap != null) save(bitmap, getNextFile(activity, true), handler);
    }

    /** Takes a picture and writes the JPEG to the external cache dir under the given name. */
    public static void takePhoto(Activity activity, CameraPreview preview, String fileName, Handler handler) {
        // The callback runs later, when the camera delivers the JPEG bytes, so this method returns
        // before the file exists. Write failures are only printed.
        preview.takePhoto((bytes, camera) -> {
            try (FileOutputStream out = new FileOutputStream(new File(activity.getExternalCacheDir(), fileName))) {
                out.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public static void saveThemePicture(Activity activity, Bitmap bitmap, Handler handler, boolean back) {
        try {
            // An IOException while writing is swallowed; in that case the handler gets no message.
            save(upright(bitmap, back), getNextFile(activity, true), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveAvatarPicture(Activity activity, String filePath, Bitmap bitmap, Handler handler, boolean back) {
        try {
            // Whatever file is already at filePath is overwritten.
            save(upright(bitmap, back), new File(filePath), handler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A front camera picture is mirrored back to what the preview showed. */
    private static Bitmap upright(Bitmap bitmap, boolean back) {
        if (back) return bitmap;
        Matrix matrix = new Matrix();
        // A scale of -1 on x flips left and right. createBitmap with filter true returns a new
        // bitmap of the same size and leaves the input unchanged.
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static void save(Bitmap bitmap, File file, Handler handler) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 90 of 100. The stream closes before the message is sent, so the
            // receiver finds the file complete.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        handler.obtainMessage(1, file.getPath()).sendToTarget();
    }
}

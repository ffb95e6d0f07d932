/*
 * Loads a Uri into a Bitmap synchronously through Glide, and opens the uCrop screen with a
 * circular dimmed layer, no frame or grid, hidden bottom controls and a fixed aspect ratio.
 */
package com.ralrilor.app.noxmemory.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Bitmap util
 *
 */
public class ImageHelper {

    public static Bitmap getBitmap(Context context, Uri uri) throws ExecutionException, InterruptedException {
        FutureTarget<Bitmap> futureBitmap = Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit();
        // get() blocks until Glide finishes, and Glide rejects this call on the main thread, so
        // callers must run it on a background thread.
        return futureBitmap.get();
    }

    public static void startUCrop(Context context, Uri baseUri, String imageName,int width,int height) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("");
        options.setCircleDimmedLayer(true);
        options.withAspectRatio(width, height);
        options.setShowCropFrame(false);
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        // The cropped image is written to the cache directory under imageName. context is cast to
        // Activity, so it must be one, and uCrop returns its result to that activity.
        UCrop.of(baseUri, Uri.fromFile(new File(context.getCacheDir(), imageName)))
                .withOptions(options)
                .start((Activity) context);
    }
}

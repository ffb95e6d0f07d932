/*
 * Writes a Bitmap to a given file at full JPEG quality; try-with-resources closes the stream even
 * when opening or compress throws.
 */
package com.gartelin.sharebase.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Writes the bitmap as a JPEG and returns the file's path.
     */
    public static String saveBitmap(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }
}

// Stand-in for com.iceteck.silicompressorr:silicompressor (not served). Plain stand-in of the
// encoder: the video is copied into the destination dir unchanged (no re-encoding), and the
// copy's path is returned as the compressed file.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /**
     * The width, height and bitrate are ignored here, while the library encodes the video to them.
     */
    public String compressVideo(String videoPath, String destinationDir, int width, int height, int bitrate) throws IOException {
        File dest = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(videoPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return dest.getPath();
    }
}

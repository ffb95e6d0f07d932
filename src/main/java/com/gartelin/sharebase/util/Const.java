/*
 * Holds shared values for sharing: a temporary-file folder, a thumbnail size, a bundle key and
 * per-platform byte limits for images and thumbnails.
 */
package com.gartelin.sharebase.util;

import com.gartelin.sharebase.EasyShare;

import java.io.File;

/**
 * 一些常量
 */
public class Const {

    /**
     * Computed once when Const is first loaded, so EasyShare must already hold a context by then;
     * the path ends in a shareTmp folder under the external cache.
     */
    public static String TMP_FILE_ROOT = EasyShare.getContext().getExternalCacheDir().getAbsolutePath()
            + File.separator + "shareTmp";

    public static int THUMB_SIZE = 80;

    public static final class BundleKey {
        public static final String QQ_SHARE_CHANNEL = "qq_share_channel";
    }

    /**
     * 文件的大小限制
     */
    public static final int SINA_IMAGE_LENGTH = 2097152; // 2MB
    public static final int SINA_THUMB_IMAGE_LENGTH = 32768; // 32KB
    public static final int WX_IMAGE_LENGTH = 26214400; // 25MB
    public static final int WX_THUMB_LENGTH = 262144; // 256KB
    public static final int WX_THUMB_LENGTH_LITTLE = 65536; // 64KB
}

/*
 * Builds File objects under Const.TMP_FILE_ROOT; only the directory is created, never the file
 * itself.
 */
package com.gartelin.sharebase.util;

import java.io.File;

public class FileUtil {

    /**
     * A file of that name in the share temp folder, which is created when missing.
     */
    public static File createFile(String name) {
        File dir = new File(Const.TMP_FILE_ROOT);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }
}

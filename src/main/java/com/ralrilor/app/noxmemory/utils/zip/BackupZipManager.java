/*
 * Moves app media between private directories and a zip archive for backup and restore. Every name
 * used here, both the CameraUtils paths and the NOX_* constants, is resolved through
 * Context.getDir, so all work stays inside the app's private storage. copyDirectory copies one of
 * four media directories, chosen by a COPY_* key, into another directory. zip packs
 * NOX_BACKUP_TEMPORARY into name.zip under NOX_BACKUP_ZIP, and unZip extracts that file back into
 * NOX_BACKUP_TEMPORARY. The clear methods delete those directories.
 */
package com.ralrilor.app.noxmemory.utils.zip;

import android.content.Context;

import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.FileUtils;

import java.io.File;

/**
 * 压缩恢复类
 */
public class BackupZipManager {
    /**
     * Keys accepted by copyDirectory, each selecting one CameraUtils media directory.
     */
    public static final String COPY_LOCAL_IMG = "copy_local_img";
    public static final String COPY_LOCAL_VIDEO = "copy_local_video";
    public static final String COPY_NETWORK_IMG = "copy_network_img";
    public static final String COPY_NETWORK_VIDEO = "copy_network_video";

    /**
     * Directory names resolved through createDir; ZIP_SUFFIX is appended to archive names.
     */
    public static final String NOX_RESTORE_TEMPORARY = "nox_restore_temporary";
    public static final String NOX_BACKUP_TEMPORARY = "nox_backup_temporary";
    public static final String NOX_BACKUP_ZIP = "nox_backup_zip";
    public static final String ZIP_SUFFIX = ".zip";

    /**
     * Returns false without copying for any type other than the four COPY_* keys, and otherwise
     * returns FileUtils.copyDirectory's result. destDirPath also goes through createDir, so it is
     * a directory name, not a filesystem path.
     */
    public static boolean copyDirectory(String type, String destDirPath) {
        String srcDirName;
        switch (type) {
            case COPY_LOCAL_IMG:
                srcDirName = CameraUtils.crop_picture_path;
                break;
            case COPY_LOCAL_VIDEO:
                srcDirName = CameraUtils.crop_video_path;
                break;
            case COPY_NETWORK_IMG:
                srcDirName = CameraUtils.crop_network_picture_path;
                break;
            case COPY_NETWORK_VIDEO:
                srcDirName = CameraUtils.crop_network_video_path;
                break;
            default:
                srcDirName = null;
        }
        if (srcDirName == null) {
            return false;
        }
        return FileUtils.copyDirectory(createDir(srcDirName), createDir(destDirPath));
    }

    public static File createDir(String dirName) {
        // Context.getDir creates the directory when it is missing, so callers always receive an
        // existing directory. Even clearDirectory creates its target just before deleting it.
        return MApp.getApplication().getDir(dirName, Context.MODE_APPEND);
    }

    public static String createDirPath(String dirName) {
        return createDir(dirName).getAbsolutePath();
    }

    /**
     * Writes name.zip into the NOX_BACKUP_ZIP directory and returns true, or prints any exception
     * and returns false. For example, the name "b1" yields the file b1.zip inside that directory.
     */
    public static boolean zip(String name) {
        try {
            File zipFile = createDir(NOX_BACKUP_TEMPORARY);
            // When the staging directory is empty, the bundled asset zip/null_zip.zip is copied as
            // the archive instead of zipping. If that asset is not listed, zipping proceeds
            // anyway.
            if (zipFile.exists() && zipFile.isDirectory() && zipFile.listFiles().length == 0) {
                String[] files = MApp.getApplication().getAssets().list("zip");
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if ("null_zip.zip".equals(files[i])) {
                            FileUtils.copyFile(
                                    MApp.getApplication().getAssets().open("zip" + File.separator + files[i]),
                                    new File(createDirPath(NOX_BACKUP_ZIP) + File.separator + name + ZIP_SUFFIX));
                            return true;
                        }
                    }
                }
            }

            ZipUtils.zipFolders(zipFile, createDirPath(NOX_BACKUP_ZIP) + File.separator + name + ZIP_SUFFIX);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the archive from the same path zip writes to and extracts it into
     * NOX_BACKUP_TEMPORARY. Any exception, such as one from a damaged archive, makes it return
     * false.
     */
    public static boolean unZip(String name) {
        try {
            ZipUtils.unZipFolder(createDirPath(NOX_BACKUP_ZIP) + File.separator + name + ZIP_SUFFIX, createDirPath(NOX_BACKUP_TEMPORARY));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("备份恢复，压缩包损坏");
            return false;
        }
    }

    public static void clearLocalFile() {
        clearDirectory(CameraUtils.crop_picture_path);
        clearDirectory(CameraUtils.crop_video_path);
        clearDirectory(CameraUtils.crop_network_picture_path);
        clearDirectory(CameraUtils.crop_network_video_path);
    }

    public static void clearTemporaryZip() {
        clearDirectory(NOX_BACKUP_ZIP);
    }

    public static void clearTemporaryFile() {
        clearDirectory(NOX_BACKUP_TEMPORARY);
    }

    public static void clearRestoreTemporaryFile() {
        clearDirectory(NOX_RESTORE_TEMPORARY);
    }

    /**
     * Resolves the name with createDirPath before deleting, so the CameraUtils entries are treated
     * as directory names exactly like the NOX_* constants.
     */
    public static void clearDirectory(String name) {
        FileUtils.delete(createDirPath(name));
    }
}

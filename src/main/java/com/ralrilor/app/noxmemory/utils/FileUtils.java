/*
 * Recursive delete and copy walk listFiles. Every byte copy ends in the stream-to-file copyFile,
 * which takes ownership of its input and closes it. Text is UTF-8 both ways, so onWrite and onRead
 * round-trip. Most failures come back as false or null.
 */
package com.ralrilor.app.noxmemory.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** File helpers of the backup, sound and cache code; failures give false/null rather than throw. */
public class FileUtils {

    /** Deletes a file, or a directory with everything in it. */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        // Children go first because a directory must be empty before File.delete succeeds.
        // listFiles is null for plain files and missing paths, which ends the recursion. A child's
        // failure is not reported on its own; it shows only as the parent's delete returning
        // false.
        if (children != null) for (File child : children) delete(child);
        // A path that is already gone counts as deleted.
        return !file.exists() || file.delete();
    }

    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        // A plain file or a missing path gives false and is left alone.
        return dir.isDirectory() && delete(dir);
    }

    /** Copies the files of one directory (and its sub-directories) into another. */
    public static boolean copyDirectory(File src, File dest) {
        File[] children = src.listFiles();
        // False when src is not a listable directory or dest cannot be made. An existing dest is
        // merged into, and files with the same name are overwritten.
        if (children == null || (!dest.isDirectory() && !dest.mkdirs())) return false;
        for (File child : children) {
            File target = new File(dest, child.getName());
            // Stops at the first failure and keeps the files copied so far.
            if (!(child.isDirectory() ? copyDirectory(child, target) : copyFile(child, target))) return false;
        }
        return true;
    }

    public static boolean copyFile(File src, File dest) {
        try {
            // When the file cannot be opened this gives false. Once the stream is open, the
            // overload below closes it.
            return copyFile(new FileInputStream(src), dest);
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the stream into the file (parent dirs made) and closes the stream. */
    public static boolean copyFile(InputStream in, File dest) {
        File parent = dest.getParentFile();
        // The result of mkdirs is not checked: if it fails, opening the output throws and the
        // method returns false.
        if (parent != null) parent.mkdirs();
        // Listing in as a resource means the caller's stream is closed here as well, even on
        // failure.
        try (InputStream input = in; OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            // Runs until read returns -1; the > 0 test stops the loop there as well.
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean createFileWithByte(byte[] bytes, String path) {
        return copyFile(new java.io.ByteArrayInputStream(bytes), new File(path));
    }

    /** The whole file as UTF-8 text; null when it cannot be read. */
    public static String readString(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked, so the loop continues until the
            // buffer is full or the stream ends. Only the bytes actually read are decoded.
            for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) read += n;
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file gives null.
            return null;
        }
    }

    public static String onRead(String dir, String name) {
        return readString(new File(dir, name));
    }

    public static boolean onWrite(String content, String dir, String name) {
        return createFileWithByte(content.getBytes(StandardCharsets.UTF_8), new File(dir, name).getPath());
    }
}

/*
 * Writes a folder's contents into a zip by walking it recursively, and extracts a zip into a
 * folder while refusing entries whose canonical path leaves it. Both directions stream through the
 * same 8 KB copy loop.
 */
package com.ralrilor.app.noxmemory.utils.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Zips the contents of a folder (paths relative to it) and unzips into a folder. */
public class ZipUtils {

    public static void zipFolders(File folder, String zipPath) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            File[] children = folder.listFiles();
            // Only the folder's children become top-level entries, so the folder's own name is not
            // part of any entry path. An unreadable folder (null listing) gives an empty archive.
            if (children != null) for (File child : children) zip(out, child, child.getName());
        }
    }

    private static void zip(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // A directory gets its own entry ending in "/", so empty folders survive the round
            // trip, and then each child is added under name + "/".
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) for (File child : children) zip(out, child, name + "/" + child.getName());
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
        out.closeEntry();
    }

    /** Unzips into the folder; entries that would land outside it are refused. */
    public static void unZipFolder(String zipPath, String folder) throws IOException {
        // Canonical paths resolve "..", "." and symlinks, so the prefix check below compares real
        // locations.
        File root = new File(folder).getCanonicalFile();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                // The separator matters: with root /a/b, an entry "../b2/x" resolves to /a/b2/x,
                // which starts with "/a/b" but not with "/a/b/". An entry that resolves to the
                // root itself is also rejected.
                if (!target.getPath().startsWith(root.getPath() + File.separator)) throw new IOException("Bad zip entry " + entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent folders are created here because a file entry can come before its
                    // directory entry, or without one.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        // copy reads only the current entry, since ZipInputStream reports end of
                        // stream at each entry's end.
                        copy(in, out);
                    }
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // The loop stops on the first read that returns 0 or less, which means end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }
}

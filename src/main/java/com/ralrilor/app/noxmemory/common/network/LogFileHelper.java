/*
 * Creates directories and files from a path prefix plus a file name, appends text lines to a file,
 * and reads .txt files back as one string. writeTxtToFile(content, path, name) first calls
 * makeFilePath, which calls makeRootDirectory. It then opens the file, seeks to its end and writes
 * the content followed by CRLF. Paths are joined by plain concatenation, so filePath must end with
 * a separator. Errors during creating, writing or reading are caught and printed or dropped; only
 * closing a stream can throw IOException to the caller.
 */
package com.ralrilor.app.noxmemory.common.network;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;

public class LogFileHelper {
    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static void writeTxtToFile(String strcontent) {
    }

    /**
     * The File object is built before createNewFile, so it is returned even when creation fails.
     * For example, "logs/" + "a.txt" gives "logs/a.txt", but "logs" + "a.txt" gives "logsa.txt" in
     * the current directory.
     */
    public static File makeFilePath(String filePath, String fileName) {
        makeRootDirectory(filePath);
        File file = null;
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return file;
    }

    public static void makeRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last path element and returns false instead of throwing
                // when a parent is missing.
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void writeTxtToFile(String strcontent, String filePath, String fileName) throws IOException {
        makeFilePath(filePath, fileName);
        String strFilePath = filePath + fileName;
        // CRLF is appended so that each call adds exactly one line.
        String strContent = strcontent + "\r\n";
        RandomAccessFile raf = null;
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                // Reached when makeFilePath could not create the file, for example after mkdir
                // failed because several directory levels were missing; mkdirs creates the whole
                // chain.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // In "rwd" mode each write to the file content is flushed synchronously to storage.
            raf = new RandomAccessFile(file, "rwd");
            // Seeking to the current length makes the write append; without it the bytes would
            // overwrite the start of the file.
            raf.seek(file.length());
            raf.write(strContent.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Returns "" for a directory, a missing file, or a name not ending in "txt". The check has no
     * dot, so "notestxt" also qualifies.
     */
    public static String getFileContent(File file) throws IOException {
        String content = "";
        if (!file.isDirectory()) {
            if (file.getName().endsWith("txt")) {
                FileInputStream inputStream = null;
                InputStreamReader inputReader = null;
                try {
                    inputStream = new FileInputStream(file);
                    inputReader = new InputStreamReader(inputStream, "UTF-8");
                    BufferedReader bufReader = new BufferedReader(inputReader);
                    String line = "";
                    while ((line = bufReader.readLine()) != null) {
                        // Every line gets "\n" whatever its original ending, so "a\r\nb" becomes
                        // "a\nb\n".
                        content += line + "\n";
                    }
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (inputReader != null) {
                        inputReader.close();
                    }
                }
            }
        }
        return content;
    }

}

/*
 * Manages files under one cache root, chosen when the shared instance is first built: the app's
 * external cache when usable, otherwise its internal cache. Each name-based method builds the same
 * path, root plus optional subdirectory plus file name, so callers pass a relative directory or an
 * empty string for the root itself. Writers create the directory, then the file, then write
 * content. Deletions rename a file to a timestamped name before deleting it.
 */
package com.talvirio.sdk.ads.cache;

import android.content.Context;
import android.os.Environment;

import com.talvirio.sdk.logging.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCacheStorage {

    /**
     * Shared instance, created by the first getInstance call.
     */
    public static FileCacheStorage instance;

    /**
     * Absolute root path with a trailing separator, so relative names can be appended directly.
     */
    public String cacheDir;

    public FileCacheStorage(Context context) {
        cacheDir = resolveCacheDir(context);
        String log = "cache dir : " + cacheDir;
        cacheDir = cacheDir + File.separator;
    }

    /**
     * Only the first call's context resolves the directory; contexts passed later are ignored.
     */
    public static FileCacheStorage getInstance(Context context) {
        if (instance == null) {
            instance = new FileCacheStorage(context);
        }
        return instance;
    }

    /**
     * 创建缓存目录
     */
    public File ensureDirectory(String directory) {
        File dirs = new File(this.cacheDir + directory);
        // mkdirs also creates missing parents and returns false when the directory already exists;
        // that result is ignored and the File is returned either way.
        dirs.mkdirs();

        return dirs;
    }

    /**
     * 新建一个文件
     */
    public File createFile(String fileName, String nameDir) throws IOException {

        // An empty nameDir puts the file directly under the root; otherwise fileName "a.mp4" with
        // nameDir "v/p1" gives root + "v/p1/a.mp4". A null nameDir throws a NullPointerException.
        String filePath = nameDir.equals("") ? cacheDir + fileName : cacheDir + nameDir + File.separator + fileName;

        File file = new File(filePath);
        // createNewFile leaves an existing file untouched and throws IOException when the parent
        // directory is missing, which is why the writers call ensureDirectory first.
        file.createNewFile();

        return file;
    }


    /**
     * write file from inputstream
     */
    public File writeStreamToFile(String fileName, String nameDir, InputStream inputStream) {

        OutputStream outputStream = null;

        // Stays null only if creating the directory or file throws; once the file exists it is
        // returned even when copying stops with an IOException.
        File outputFile = null;

        try {

            ensureDirectory(nameDir);

            outputFile = createFile(fileName, nameDir);
            // FileOutputStream truncates an existing file, so a previous copy is overwritten
            // rather than extended.
            outputStream = new FileOutputStream(outputFile);

            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            byte[] bytes = new byte[1024 * 4];
            int currentLength;

            while ((currentLength = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, currentLength);
            }


            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return outputFile;
    }


    /**
     * Although the writer opens in append mode, an existing file is deleted first, so the result
     * holds only content; null is returned if creation throws.
     */
    public File appendToFile(String fileName, String directory, String content) {
        File outputFile = null;

        FileWriter fileWriter = null;
        try {

            if (hasFile(fileName, directory)) {
                deleteFile(fileName, directory);
            }
            ensureDirectory(directory);
            outputFile = createFile(fileName, directory);

            fileWriter = new FileWriter(outputFile, true);
            fileWriter.write(content);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return outputFile;
    }


    public String getCacheDir() {
        return cacheDir;
    }

    public String resolveCacheDir(Context context) {
        File cacheDir = null;

        // External cache is tried when storage is mounted or not removable; getExternalCacheDir
        // can still return null, which triggers the internal-cache fallback.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        return cacheDir != null ? cacheDir.getAbsolutePath() : null;
    }


    /**
     * Renames to "<path>-<currentTimeMillis>" and deletes the renamed file; if the rename fails
     * the temporary name normally does not exist, so the original stays and only the log line
     * shows it.
     */
    public void deleteQuietly(File file) {
        String tmpPath = file.getAbsolutePath() + "-" + System.currentTimeMillis();
        File tmp = new File(tmpPath);
        boolean renameSuccess = file.renameTo(tmp);
        boolean deleteSuccess = tmp.delete();

        Logger2.debug("FileUtils", "renameSuccess:" + renameSuccess + "---deleteSuccess:" + deleteSuccess);
    }

    public void deleteFile(String fileName, String nameDir) {
        String filePath = nameDir.equals("") ? cacheDir + fileName : cacheDir + nameDir + File.separator + fileName;

        File file = new File(filePath);

        deleteQuietly(file);
    }

    /**
     * Same rename-then-delete as deleteQuietly, but returns whether the renamed file was deleted,
     * which deleteDirectory uses to stop early.
     */
    public boolean deleteFileChecked(File file) {
        String tmpPath = file.getAbsolutePath() + "-" + System.currentTimeMillis();
        File tmp = new File(tmpPath);
        boolean renameSuccess = file.renameTo(tmp);
        boolean deleteSuccess = tmp.delete();

        Logger2.debug("FileUtils", "renameSuccess:" + renameSuccess + "---deleteSuccess:" + deleteSuccess);

        return deleteSuccess;
    }


    /**
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true"if all deletions were successful.If a deletion fails ,the method stops
     * attempting to delete and return "false"
     */
    public boolean deleteDirectory(String dir) {

        // dir is used as given, not resolved against the cache root; the separator is appended so
        // paths with or without one both work.
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);

        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + dir + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        // Depth-first: files are deleted and subdirectories recursed; the first failure breaks the
        // loop, so entries already deleted stay gone and the rest remain.
        for (int i = 0; i < files.length; i++) {

            if (files[i].isFile()) {
                flag = deleteFileChecked(new File(files[i].getAbsolutePath()));
                if (!flag)
                    break;
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }

        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + dir + "成功！");
            return true;
        } else {
            return false;
        }
    }


    /**
     * 从缓存中查找一个文件
     *
     * @param fileName 查找的文件名
     * @param nameDir  文件父目录
     * @return 文件存在时返回该文件，否则返回 null
     */
    public File findFile(String fileName, String nameDir) {
        String filePath = nameDir.equals("") ? cacheDir + fileName : cacheDir + nameDir + File.separator + fileName;

        File file = new File(filePath);

        // Returns the File itself rather than a flag; null means absent.
        return file.exists() ? file : null;
    }


    /**
     * Takes a full path, not a name relative to the cache root.
     */
    public boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * 读取一个文件的内容
     *
     */
    public String readFileAsString(String filePath) {

        File file = new File(filePath);
        if (!file.exists() && file.isDirectory())
            return null;
        FileInputStream fInputStream = null;
        StringBuilder stringBuilder = new StringBuilder("");
        try {
            fInputStream = new FileInputStream(file);

            byte[] bytes = new byte[1024];
            int currentLength;
            // Each 1024-byte chunk is decoded separately with the platform default charset; on an
            // IOException the text read so far is returned, so an unopenable file yields an empty
            // string.
            while ((currentLength = fInputStream.read(bytes)) > 0) {
                stringBuilder.append(new String(bytes, 0, currentLength));
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fInputStream != null) {
                try {
                    fInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 从缓存中查找一个文件是否存在
     *
     * @param fileName 查找的文件名
     * @param nameDir  文件父目录
     * @return 文件是否存在
     */
    public boolean hasFile(String fileName, String nameDir) {
        // Uses the same root, subdirectory and name rule as createFile, so it finds files written
        // by writeStreamToFile and appendToFile.
        String filePath = nameDir.equals("") ? cacheDir + fileName : cacheDir + nameDir + File.separator + fileName;

        File file = new File(filePath);

        return file.exists();
    }
}

// Stand-in for com.lzy.okgo (okhttp-OkGo, not served): saves the response body into destDir/destName; the callbacks run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback {
    private final String destDir;
    private final String destName;

    public FileCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    public abstract void onSuccess(Response<File> response);

    public void onError(Response<File> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Writes the body to the file, reporting progress through report; called off the main thread. */
    public File convert(InputStream body, long totalSize, java.util.function.Consumer<Progress> report) throws IOException {
        File dir = new File(destDir);
        dir.mkdirs();
        // destName is used as given, where OkGo's FileCallback takes a name from the response or
        // URL when none is set.
        File file = new File(dir, destName);
        Progress progress = new Progress();
        progress.totalSize = totalSize;
        try (InputStream in = body; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                Progress copy = new Progress();
                copy.currentSize = progress.currentSize;
                copy.totalSize = totalSize;
                report.accept(copy);
            }
        }
        return file;
    }
}

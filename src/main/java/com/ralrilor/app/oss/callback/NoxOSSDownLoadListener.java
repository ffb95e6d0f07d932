/*
 * Download callbacks: progress against a total, then either the file on success or a failure.
 */
package com.ralrilor.app.oss.callback;

import java.io.File;

public interface NoxOSSDownLoadListener {
    void onSuccess(File file);

    void onProgress(long progress, long total);

    void onFailure();
}

/*
 * Upload callbacks. onFailure takes no argument, so no error detail reaches the caller.
 */
package com.ralrilor.app.oss.callback;

public interface NoxOSSUploadListener {
    void onProgress(long progress, long total);

    void onSuccess(String url);

    void onFailure();
}

/*
 * Wraps an OSS client for asynchronous uploads: upload builds the object key, starts
 * asyncPutObject and relays progress, success and failure to an optional listener through a
 * Handler on the main looper. The task it returns is the token that cancel accepts.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ralrilor.app.oss.OSSConfig;
import com.ralrilor.app.oss.callback.NoxOSSUploadListener;

import java.io.File;

/**
 * Uploads files with the OSS client into OSSConfig.bucket under "pathPrefix/prefix/fileName" and
 * reports the public address (OSSConfig.hostName + key); listeners are called on the main thread.
 */
public class OSSService {
    public OSS client;

    public OSSService(OSS client) {
        this.client = client;
    }

    public static OSSService create(OSS client) {
        return new OSSService(client);
    }

    /** Cancels an upload; the token is the task that upload returned. */
    public static void cancel(Object uploadToken) {
        // Anything other than an OSSAsyncTask, null included, is ignored.
        if (uploadToken instanceof OSSAsyncTask) {
            ((OSSAsyncTask<?>) uploadToken).cancel();
        }
    }

    public OSSAsyncTask<PutObjectResult> upload(String prefix, File file, String fileName, NoxOSSUploadListener listener) {
        // Empty parts drop out: with pathPrefix p, prefix img and no fileName the key is p/img/
        // plus the file's own name; with an empty prefix it is p/ plus that name.
        String key = OSSConfig.pathPrefix + "/" + (TextUtils.isEmpty(prefix) ? "" : prefix + "/")
                + (TextUtils.isEmpty(fileName) ? file.getName() : fileName);
        Handler main = new Handler(Looper.getMainLooper());
        PutObjectRequest request = new PutObjectRequest(OSSConfig.bucket, key, file.getPath());
        // Progress arrives on the client's worker thread and is posted to the main thread; with a
        // null listener nothing is posted.
        request.setProgressCallback((r, current, total) -> {
            if (listener != null) main.post(() -> listener.onProgress(current, total));
        });
        OSSLogger.log("upload " + key);
        return client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest r, PutObjectResult result) {
                // hostName and key are joined with nothing between them.
                if (listener != null) main.post(() -> listener.onSuccess(OSSConfig.hostName + key));
            }

            @Override
            public void onFailure(PutObjectRequest r, ClientException clientException, ServiceException serviceException) {
                OSSLogger.log("upload failed " + key + ": " + (clientException != null ? clientException : serviceException));
                if (listener != null) main.post(listener::onFailure);
            }
        });
    }
}

/*
 * Runs HTTP calls through one shared OkHttp client, built once in a static block with 10-second
 * timeouts and redirects followed. enqueue2 sends a request asynchronously and turns the outcome
 * into an ApiResponse through a ResponseParser before calling back. download streams a response
 * body into a file through FileCacheStorage and reports a status string. Both methods return at
 * once, and their callbacks run on OkHttp's worker threads rather than on the caller's thread.
 */
package com.talvirio.sdk.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvirio.sdk.ads.cache.FileCacheStorage;
import com.talvirio.sdk.ads.cache.PairCallback;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.result.ApiResponse;
import com.talvirio.sdk.entity.KSBaseEntity;
import com.talvirio.sdk.logging.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

public class CommonOkHttpClient {


    public static OkHttpClient client;

    static {
        // This system property is process-wide, so it also applies to any other HTTP code in the
        // app that reads it.
        System.setProperty("http.keepAlive", "false");

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //连接超时
        builder.connectTimeout(10, TimeUnit.SECONDS);
        //写入超时
        builder.writeTimeout(10, TimeUnit.SECONDS);
        //读取超时
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.followRedirects(Boolean.TRUE);

        client = builder.build();

    }


    public static <T extends KSBaseEntity> Call enqueue2(Request request, final ResponseCallback<T> callback) {
        Call call = client.newCall(request);

        call.enqueue(new Callback() {

            // Each enqueue creates a new anonymous callback, so the parser and error code belong
            // to a single call.
            public ResponseParser<T> parser = new ResponseParser<>();
            public int errNum;

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Any transport failure maps to errNum 1, except an Apache
                // ConnectTimeoutException, which maps to 1002; because the code is non-zero, the
                // parser returns it without reading the empty text.
                errNum = 1;
                if (e instanceof ConnectTimeoutException) {
                    errNum = 1002;
                }
                ApiResponse<T> result = parser.buildResult(errNum, "");
                callback.onFailure(result);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // string() reads the whole body and closes it; every HTTP status, including error
                // statuses, goes to onSuccess with errNum 0, leaving the parser to set the final
                // code.
                String rsp = response.body().string();
                errNum = 0;
                ApiResponse<T> result = parser.buildResult(errNum, rsp);
                callback.onSuccess(result);

            }
        });
        // The returned Call lets the caller cancel the request.
        return call;
    }

    /**
     * Writes the body to fileName under dirName, then reports "0" with dirName, or "-1" with null
     * on a network failure or an HTTP error status.
     */
    public static void download(Request request, final Context context, final String dirName, final String fileName, PairCallback callback) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger2.logSdk("CommonOkHttpClient", " File DownLoad fail");
                callback.onPairResult("-1", null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                if (!response.isSuccessful()) {
                    response.close();
                    Logger2.logSdk("CommonOkHttpClient", " File DownLoad fail");
                    callback.onPairResult("-1", null);
                    return;
                }

                FileCacheStorage fileCacheStorage = FileCacheStorage.getInstance(context);
                // Creates the target directory when it is missing, before the stream is written
                // into it.
                boolean exists = fileCacheStorage.fileExists(dirName);

                if (!exists) {
                    fileCacheStorage.ensureDirectory(dirName);
                }
                InputStream is = null;
                if (response != null) {
                    is = response.body().byteStream();
                    FileCacheStorage.getInstance(context).writeStreamToFile(fileName, dirName, is);
                    is.close();
                }

                Logger2.logSdk("CommonOkHttpClient", " File DownLoad success");
                callback.onPairResult("0", dirName);


            }
        });
    }
}

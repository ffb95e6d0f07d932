// Stand-in for com.lzy.okgo (okhttp-OkGo, not served): a GET request over the served okhttp; the tag lets OkGo cancel it.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Here only downloadProgress, onSuccess and onError are called on the callback, while OkGo's
     * execute also calls onStart before the request and onFinish after success or error.
     */
    public void execute(FileCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Call call = OkGo.getInstance().newCall(new Request.Builder().url(url).tag(tag).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<>(null, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    File file = callback.convert(r.body().byteStream(), r.body().contentLength(),
                            progress -> main.post(() -> callback.downloadProgress(progress)));
                    main.post(() -> callback.onSuccess(new Response<>(file, null)));
                } catch (IOException e) {
                    main.post(() -> callback.onError(new Response<>(null, e)));
                }
            }
        });
    }
}

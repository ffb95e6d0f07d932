/*
 * Provides one lazily created shared sender that builds OkHttp requests and hands them to
 * CommonOkHttpClient, either to fetch a typed ApiResponse or to download a file.
 */
package com.talvirio.sdk.http;

import android.content.Context;

import com.talvirio.sdk.ads.cache.PairCallback;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.entity.KSBaseEntity;
import com.talvirio.sdk.util.JsonParser;

import okhttp3.Request;

public class RequestSender {


    public volatile static RequestSender instance;

    /**
     * Double-checked locking on the volatile field means concurrent first calls create only one
     * instance.
     */
    public static RequestSender getInstance() {
        if (instance == null) {
            synchronized (RequestSender.class) {
                if (instance == null) {
                    instance = new RequestSender();
                }
            }
        }

        return instance;
    }

    public void download(Context context, String url, String fileName, String dirName, PairCallback callback) {
        // A download is always a GET with no parameter.
        Request request = RequestBuilder.buildGet(url, null);
        CommonOkHttpClient.download(request, context, dirName, fileName, callback);
    }

    /**
     * The URL prefix picks the method and is removed; the request entity is serialized to JSON and
     * passed to RequestBuilder, and a URL with neither prefix sends nothing and never calls back.
     */
    public <T extends KSBaseEntity> void request(String url, KSBaseEntity reqModel, ResponseCallback<T> callback) {
        Request request;
        if (url.startsWith("GET:")) {
            url = url.substring(4);
            request = RequestBuilder.buildGet(url, JsonParser.toJson(reqModel));
        } else if (url.startsWith("POST:")) {
            url = url.substring(5);
            request = RequestBuilder.buildPost(url, JsonParser.toJson(reqModel));
        } else {
            return;
        }
        CommonOkHttpClient.enqueue2(request, callback);
    }

}

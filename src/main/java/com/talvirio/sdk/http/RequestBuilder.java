/*
 * Builds OkHttp GET and POST requests, passing each URL through ApiUrls.resolve first.
 */
package com.talvirio.sdk.http;

import com.talvirio.sdk.setting.api.ApiUrls;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp requests for the SDK's server: a GET carries the data as its query, a POST as a
 * text body.
 */
public class RequestBuilder {
    public static Request buildGet(String url, String data) {
        String target = ApiUrls.resolve(url);
        if (data != null && !data.isEmpty()) {
            // Data is joined with "&" when the URL already has a "?", and with "?" otherwise:
            // path?a=1 plus b=2 gives path?a=1&b=2. The data is not encoded here.
            target = target + (target.contains("?") ? "&" : "?") + data;
        }
        return new Request.Builder().url(HttpUrl.get(target)).get().build();
    }

    public static Request buildPost(String url, String data) {
        // Null data is sent as an empty body rather than dropped.
        RequestBody body = RequestBody.create(MediaType.get("text/plain; charset=utf-8"), data == null ? "" : data);
        return new Request.Builder().url(ApiUrls.resolve(url)).post(body).build();
    }
}

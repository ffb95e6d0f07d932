/*
 * OkHttp interceptor that rewrites each request before it goes on down the chain.
 */
package com.ralrilor.app.noxmemory.common.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the identity headers of NetworkBusinessHelper to every request.
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only the updated request is sent on.
        return chain.proceed(NetworkBusinessHelper.updateRequest(chain.request()));
    }
}

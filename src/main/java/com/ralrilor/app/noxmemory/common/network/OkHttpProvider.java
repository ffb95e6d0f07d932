/*
 * Holds three process-wide OkHttpClient singletons, each in its own nested holder class, so each
 * is built only when its holder is first used. All three send calls through a NetworkInterceptor.
 * The default and medium clients allow 62 seconds per call and retry on connection failure; the
 * short client gives up after 3 seconds.
 */
package com.ralrilor.app.noxmemory.common.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpProvider {

    public static OkHttpClient getOkHttp() {
        return OkHttpHolder.getClient();
    }

    public static OkHttpClient getMediumOkHttp() {
        return MediumOkHttpHolder.getClient();
    }

    public static OkHttpClient getOkHttpShort() {
        return ShortOkHttpHolder.getClient();
    }

    public static class OkHttpHolder {

        /**
         * One client per holder means all callers share its connection pool and dispatcher.
         */
        public static final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkInterceptor())
                .callTimeout(62, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        public static OkHttpClient getClient() {
            return client;
        }

    }

    public static class ShortOkHttpHolder {
        /**
         * The 3-second limit applies to the entire call, so large responses or slow hosts fail
         * quickly on this client.
         */
        public static final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkInterceptor())
                .callTimeout(3, TimeUnit.SECONDS)
                .build();

        public static OkHttpClient getClient() {
            return client;
        }

    }

    public static class MediumOkHttpHolder {
        public static final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkInterceptor())
                .callTimeout(62, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        public static OkHttpClient getClient() {
            return client;
        }

    }

}

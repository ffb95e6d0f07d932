/*
 * Exposes three Retrofit singletons, each created lazily in a nested holder, all using the shared
 * Gson instance and the RxJava2 call adapter so service methods can return Observables. The
 * default and short instances target the main API with the default and short OkHttp clients. The
 * medium instance targets a separate host but uses the default OkHttp client. Each base URL passes
 * through serverUrl once, when its holder initializes, so noxmemory.server must be set before the
 * first getter call.
 */
package com.ralrilor.app.noxmemory.common.network;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {


    public static Retrofit getRetrofit() {
        return RetrofitHolder.getRetrofit3();
    }

    public static Retrofit getRetrofitShort() {
        return ShortRetrofitHolder.getRetrofit4();
    }

    public static Retrofit getMediumRetrofit() {
        return MediumRetrofitHolder.getRetrofit2();
    }

    /**
     * When the system property noxmemory.server (e.g. "http://127.0.0.1:8080") is set, its scheme,
     * host and port replace those of url; the path stays. Otherwise url is returned as given.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("noxmemory.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException on an unparseable value. Inside a holder
        // initializer, that makes class initialization fail. Any path in the property is ignored.
        HttpUrl to = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    public static class RetrofitHolder {

        /**
         * Retrofit requires a base URL that ends in "/"; serverUrl keeps the path, so the slash
         * survives the rewrite.
         */
        public static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl("https://api-main.example/"))
                .client(OkHttpProvider.getOkHttp())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        public static Retrofit getRetrofit3() {
            return retrofit;
        }

    }

    public static class ShortRetrofitHolder {

        public static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl("https://api-main.example/"))
                .client(OkHttpProvider.getOkHttpShort())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        public static Retrofit getRetrofit4() {
            return retrofit;
        }

    }

    public static class MediumRetrofitHolder {

        public static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl("https://api-medium.example/"))
                .client(OkHttpProvider.getOkHttp())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        public static Retrofit getRetrofit2() {
            return retrofit;
        }

    }


}

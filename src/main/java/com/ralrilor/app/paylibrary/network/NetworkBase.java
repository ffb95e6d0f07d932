/*
 * Holds one shared Retrofit instance, built on first use against PaySdk.getHost() with an OkHttp
 * client that logs bodies in debug mode, and creates service proxies from it. paramEncrypt
 * prepares request maps: it stamps requestTime, signs the plaintext values that getSign joins in
 * key order, then AES-encrypts every non-null value other than requestTime and sign. Signing has
 * to run before encryption, because the sign covers the plain values.
 */
package com.ralrilor.app.paylibrary.network;

import android.text.TextUtils;

import com.ralrilor.app.paylibrary.PaySdk;
import com.ralrilor.app.paylibrary.security.AESUtils;
import com.ralrilor.app.paylibrary.security.SecurityUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkBase {
    public static Retrofit retrofit;

    public static WeakHashMap<Class, Object> serviceCache = new WeakHashMap();

    /**
     * Each call asks the shared Retrofit for a new proxy; a null class throws before Retrofit is
     * touched.
     */
    public static <T> T createService(Class<T> serviceClass) {
        if (serviceClass == null) {
            throw new RuntimeException("serviceClass can not be null");
        }
        return getRetrofit().create(serviceClass);
    }

    /**
     * Builds a new client on every call; in this class only getRetrofit calls it, so the cached
     * Retrofit keeps the logging level read when it was created.
     */
    public static OkHttpClient getClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(PaySdk.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new BaseInterceptor());
        return builder.build();
    }

    public static class BaseInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            return chain.proceed(originalRequest);
        }
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; once it is built, later
     * changes to the host or the debug flag have no effect on it.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // The system property noxmemory.server, when set, replaces the host's scheme and host.
            String host = PaySdk.getHost(), server = System.getProperty("noxmemory.server");
            // HttpUrl.get throws if the host is not a valid http or https URL. The host's path is
            // kept: if that path is /pay/, the base URL becomes the property value followed by
            // /pay/.
            if (server != null) host = server + HttpUrl.get(host).encodedPath();
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getClient())
                    .build();
        }
        return retrofit;
    }

    /**
     * Sorts entries by key and joins only the values, with no separators; for {b=2, a=1} the
     * result is "12". Keys must be Strings, and a null value adds the text null.
     */
    public static String getSign(Map map) {
        StringBuilder signParams = new StringBuilder();
        List paramsEntry = new ArrayList<>(map.entrySet());
        Collections.sort(paramsEntry, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry o1, Map.Entry o2) {
                if (o1 == null && o2 == null)
                    return 0;
                if (o1 == null && o2 != null)
                    return -1;
                if (o1 != null && o2 == null)
                    return 1;
                return ((String) ((Map.Entry<String, String>) o1).getKey()).compareTo((String) ((Map.Entry<String, String>) o2).getKey());
            }

        });
        for (Map.Entry entry : (List<Map.Entry>) paramsEntry){
            signParams.append(String.valueOf(entry.getValue()));
        }
        return signParams.toString();
    }


    /**
     * Changes the map in place, so it must be mutable and keyed by Strings. Example: {amount=100}
     * gains requestTime=T in seconds, sign becomes SecurityUtil.getSign("100" + T) because amount
     * sorts before requestTime, and amount is then replaced by the AES text of "100". A sign key
     * already in the map is part of the signed string before it is overwritten.
     */
    public static void paramEncrypt(Map map) {
        if (map == null) return;
        map.put("requestTime", System.currentTimeMillis() / 1000L);
        map.put("sign", SecurityUtil.getSign(getSign(map)));

        // Looping over a copied key array lets put replace values without walking the live key
        // set.
        Object[] keys = map.keySet().toArray();
        if (keys != null) {
            for (Object key : keys) {
                if (!TextUtils.equals((CharSequence) key, "requestTime")
                        && !TextUtils.equals((CharSequence) key, "sign")) {
                    Object object = map.get(key);
                    // Null values stay null and are not encrypted.
                    if (object == null) continue;
                    String value = AESUtils.getInstance().encrypt(object.toString());
                    map.put(key, value);
                }
            }
        }
    }

}

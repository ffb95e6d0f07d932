/*
 * Rewires outgoing requests to the CAS host and keeps the saved token current. getRetrofit builds
 * one shared Retrofit on first use, and getService caches one proxy per service interface. Every
 * call then passes through TokenInterceptor. A 200 body that looks like a token is saved through
 * CasClientSdk. Code 10402 triggers a token refresh, then the request is resent once with
 * access_token, openid and sign rewritten. Code 10404 clears the saved token.
 */
package com.gartelin.app.cas_login.network;

import com.google.gson.Gson;
import com.gartelin.app.cas_login.CasClientSdk;
import com.gartelin.app.cas_login.network.beans.CasReponse;
import com.gartelin.app.cas_login.network.beans.NoxToken;
import com.gartelin.app.cas_login.util.MD5Util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkBase {

    /**
     * Null until the first getRetrofit call; after that it stays fixed for the life of the
     * process.
     */
    public static Retrofit retrofit;

    /**
     * 改写公共参数
     *
     * @param request
     * @return
     */
    public static Request applyTokenToGet(Request request, NoxToken token) {
        return rewriteQueryParams(request, token);
    }

    /**
     * Only rewrites FormBody posts; for any other body this returns null, and the interceptor then
     * skips the retry.
     */
    public static Request applyTokenToPost(Request request, NoxToken token) {
        return rewriteFormParams(request, token);
    }

    /**
     * Only parameters already in the URL are replaced, and all others stay as sent. sign becomes
     * the MD5 of "clientId:<id>,clientSecret:<secret>,accessToken:<new token>," with a trailing
     * comma. If CasClientSdk has no request vo, sign keeps its old value.
     */
    public static Request rewriteQueryParams(Request request, NoxToken token) {//update token
        HttpUrl httpUrl = request.url();
        HttpUrl.Builder builder = httpUrl.newBuilder();
        Set<String> paramSet = httpUrl.queryParameterNames();
        for (String param : paramSet) {
            if ("access_token".equals(param)) {
                // Removing before adding collapses repeated access_token values into a single one
                // that holds the refreshed token.
                builder.removeAllEncodedQueryParameters(param);
                builder.addEncodedQueryParameter(param, token.getAccess_token());
            } else if ("openid".equals(param)) {
                builder.removeAllEncodedQueryParameters(param);
                builder.addEncodedQueryParameter(param, token.getOpenid());
            } else if ("sign".equals(param)) {
                if (CasClientSdk.getRequestVo() != null) {
                    String clientId = CasClientSdk.getRequestVo().getClientId();
                    String clientSecret = CasClientSdk.getRequestVo().getClientSecret();
                    String accessToken = token.getAccess_token();
                    builder.removeAllEncodedQueryParameters(param);
                    builder.addEncodedQueryParameter(param, MD5Util.generateMD5("clientId:" + clientId
                            + ",clientSecret:" + clientSecret
                            + ",accessToken:" + accessToken + ",")
                    );
                }
            }
        }
        return request.newBuilder().url(builder.build()).build();
    }

    /**
     * Copies the form fields in their original order, swapping in the new token values. When
     * CasClientSdk has no request vo, the sign field is dropped from the rebuilt body instead of
     * being kept.
     */
    public static Request rewriteFormParams(Request request, NoxToken token) {//update token
        if (request.body() instanceof FormBody) {
            final FormBody formBody = (FormBody) request.body();
            final FormBody.Builder formBuilder = new FormBody.Builder();
            for (int i = 0; i < formBody.size(); i++) {
                final String name = formBody.name(i);
                if ("access_token".equals(name)) {//更新token
                    formBuilder.add(name, token.getAccess_token());
                } else if ("openid".equals(name)) {//更新openid
                    formBuilder.add(name, token.getOpenid());
                } else if ("sign".equals(name)) {
                    if (CasClientSdk.getRequestVo() != null) {
                        formBuilder.add(name, MD5Util.generateMD5("clientId:" + CasClientSdk.getRequestVo().getClientId()
                                + ",clientSecret:" + CasClientSdk.getRequestVo().getClientSecret()
                                + ",accessToken:" + token.getAccess_token() + ",")
                        );
                    }
                } else {
                    formBuilder.add(formBody.name(i), formBody.value(i));
                }
            }
            // post() keeps the method as POST and replaces the old body. The URL and headers carry
            // over from the original request.
            return request.newBuilder().post(formBuilder.build()).build();
        }
        return null;
    }

    /**
     * Keys are held weakly, so an interface class that is no longer referenced can lose its cached
     * proxy, which is then created again on the next lookup.
     */
    public static WeakHashMap<Class, Object> serviceCache = new WeakHashMap<>();

    public static <T> T getService(Class<T> tClass) {
        Object service = serviceCache.get(tClass);
        if (service == null) {
            service = getRetrofit().create(tClass);
            serviceCache.put(tClass, service);
        }
        return (T) service;
    }

    /**
     * The logging interceptor is added first, so it wraps TokenInterceptor and logs the final
     * response, including a retried one. Bodies are logged only when CasClientSdk.isDebug() is
     * true.
     */
    public static OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor()
                        .setLevel(CasClientSdk.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new TokenInterceptor())
                .build();
    }

    /**
     * Synchronized so that concurrent first calls build a single instance. Host changes after the
     * first call have no effect.
     */
    public synchronized static Retrofit getRetrofit() {
        if (retrofit == null) {
            // The system property noxmemory.server, when set, replaces the host's scheme and host.
            String host = CasClientSdk.getmHost(), server = System.getProperty("noxmemory.server");
            // Only the path of the configured host survives. For a host whose path is /cas/ and a
            // property value S, the base URL becomes S + "/cas/". S therefore needs a scheme and
            // no trailing slash.
            if (server != null) host = server + HttpUrl.get(host).encodedPath();
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(createHttpClient())
                    .build();
        }
        return retrofit;
    }

    /**
     * Inspects only HTTP 200 responses. Every other status passes through untouched.
     */
    public static class TokenInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request.newBuilder().build());
            final String body;
            if (response.code() == HttpURLConnection.HTTP_OK) {//get success
                // string() consumes the stream, so the body is rebuilt below from the same text;
                // otherwise callers further up would receive an empty, closed body.
                body = response.body().string();
                MediaType mediaType = response.body() == null || response.body().contentType() == null ?
                        MediaType.parse("application/json;charset=utf-8") : response.body().contentType();
                response = response.newBuilder().body(ResponseBody.create(mediaType, body)).build();//处理完后，不能消耗
                try {
                    // A plain substring test, not a JSON check. Any body that mentions all three
                    // words is parsed as a NoxToken and saved if it has an access_token.
                    if (body.contains("access_token") && body.contains("openid") && body.contains("refresh_token")) {//保存到本地
                        NoxToken token = new Gson().fromJson(body, NoxToken.class);
                        if (token != null && token.getAccess_token() != null) {
                            CasClientSdk.saveToken(token);
                        }
                    } else if (body.contains("code") && body.contains("msg")) {
                        CasReponse casReponse = new Gson().fromJson(body, CasReponse.class);
                        if (casReponse != null) {
                            // Locks the interceptor instance, so refreshes are serialized only
                            // among calls made through the same client. The retried response is
                            // returned as it is, without being checked again for 10402.
                            if (casReponse.getCode() == 10402) {   //refresh token and try request again
                                synchronized (this) {
                                    Request tokenRequest = null;
                                    NoxToken token = CasClientSdk.refreshToken();
                                    if (token != null && token.getAccess_token() != null) {
                                        // Only GET and POST are retried. Any other method leaves
                                        // tokenRequest null, and the original response is
                                        // returned.
                                        if ("GET".equals(request.method())) {
                                            tokenRequest = applyTokenToGet(request, token);
                                        } else if ("POST".equals(request.method())) {
                                            tokenRequest = applyTokenToPost(request, token);
                                        }
                                        if (tokenRequest != null)
                                            response = chain.proceed(tokenRequest);//发起请求
                                    }
                                }
                            } else if (casReponse.getCode() == 10404) { //clear the saved token
                                CasClientSdk.saveToken(null);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse or refresh failure is printed, and the buffered original response is
                    // still returned.
                    e.printStackTrace();
                }
            }
            return response;
        }
    }

}

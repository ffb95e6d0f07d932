/*
 * Fetches temporary object-storage credentials for the logged-in user with a blocking Retrofit
 * call. It packs them into an OSSToken together with a fixed endpoint, bucket, path prefix and
 * file host. Any failure yields null rather than an exception.
 */
package com.ralrilor.app.noxmemory.utils;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RetrofitProvider;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.OtsTokenRequest;
import com.ralrilor.app.noxmemory.data.entity.response.OtsTokenResponse;
import com.ralrilor.app.oss.model.OSSToken;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OtsTokenUtils {
    /**
     * Shared Retrofit instance, filled from RetrofitProvider on first use and reused afterwards.
     * Because it is public and static, it can also be set from outside.
     */
    public static Retrofit retrofit;

    public static final String DEBUG_END_POINT = "oss-cn-beijing.aliyuncs.com";
    public static final String DEBUG_PATH_PREFIX = "reminder/memory";//代表文件名前缀
    public static final String DEBUG_BUCKET = "debug-bucket";
    public static final String DEBUG_HOST_NAME = "http://debug-bucket.storage.example/";//获取文件的host


    public static final String PRE_END_POINT = "oss-cn-hongkong.aliyuncs.com";
    public static final String PRE_PATH_PREFIX = "reminder/memory";//代表文件名前缀
    public static final String PRE_BUCKET = "release-bucket";
    /**
     * Base URL for fetching stored files; getOtsToken passes it through RetrofitProvider.serverUrl
     * before storing it in the token.
     */
    public static final String PRE_HOST_NAME = "http://release-bucket.storage.example/";//获取文件的host

    //同步方式获取Ots Token
    public static OSSToken getOtsToken() {

        if (retrofit == null) {
            retrofit = RetrofitProvider.getRetrofit();
        }
        OtsTokenRequest otsTokenRequest = new OtsTokenRequest();
        otsTokenRequest.setUid(LoginUtil.getUid());
        Api api = retrofit.create(Api.class);

        // The request carries only the uid from LoginUtil. execute() runs the request on the
        // calling thread and blocks until the response arrives, so this method has to be called
        // off the Android main thread.
        Call<BaseResponse<OtsTokenResponse>> otsToken = api.getOtsToken(otsTokenRequest);
        try {
            Response<BaseResponse<OtsTokenResponse>> execute = otsToken.execute();
            // body() is null for a non-2xx response, and getD() may be null. Either case leads to
            // a NullPointerException below, which the catch turns into a null return.
            BaseResponse<OtsTokenResponse> body = execute.body();
            OSSToken OSSToken = new OSSToken();
            OSSToken.setAccessKeyId(body.getD().getAccessKeyId());
            OSSToken.setAccessKeySecret(body.getD().getAccessKeySecret());
            OSSToken.setSecurityToken(body.getD().getSecurityToken());
            OSSToken.setExpiration(body.getD().getExpiration());
            // The endpoint, path prefix, bucket and host always come from the PRE_* constants (the
            // host through serverUrl). The DEBUG_* values are not read by this method.
            OSSToken.setEndPoint(PRE_END_POINT);
            OSSToken.setPathPrefix(PRE_PATH_PREFIX);
            OSSToken.setBucket(PRE_BUCKET);
            OSSToken.setHostName(RetrofitProvider.serverUrl(PRE_HOST_NAME));
            return OSSToken;
        } catch (Exception e) {
            // Network, parsing and null-body failures all end here, so callers get null and have
            // to check for it.
            e.printStackTrace();
        }
        return null;
    }
}

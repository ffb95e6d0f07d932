/*
 * Retrofit interface for the CAS endpoints. Every call is a form-encoded POST built from a field
 * map, and getService in NetworkBase creates the implementation. Because each path starts with
 * "/", Retrofit resolves it from the host root, ignoring any path in the base URL.
 */
package com.gartelin.app.cas_login.network.services;

import com.gartelin.app.cas_login.network.beans.CasReponse;
import com.gartelin.app.cas_login.network.beans.ForceBindToken;
import com.gartelin.app.cas_login.network.beans.NoxToken;
import com.gartelin.app.cas_login.network.beans.ReqToken;
import com.gartelin.app.cas_login.network.beans.UserVo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ICasService {

    @FormUrlEncoded
    @POST("/login/third")
    Call<NoxToken> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/rt")
    Call<CasReponse<ReqToken>> rt(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/user_info")
    Call<CasReponse<UserVo>> getUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/logout")
    Call<CasReponse> logout(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/destroy")
    Call<CasReponse> deleteAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/oauth/token")
    Call<NoxToken> refreshToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/login/sms/v2")
    Call<CasReponse<ReqToken>> v2(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/third/unbinding")
    Call<CasReponse> unBind(@FieldMap Map<String, String> params);

    /**
     * Takes Object values, and Retrofit turns each one into a form field with its toString().
     */
    @FormUrlEncoded
    @POST("/api/third/force_binding")
    Call<CasReponse> force_binding(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/third/binding")
    Call<CasReponse<ForceBindToken>> bind(@FieldMap Map<String, Object> params);
}

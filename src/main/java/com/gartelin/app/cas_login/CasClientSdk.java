/*
 * Static client for the login service. init stores the context, host, client credentials with the
 * app's version, and the debug flag, then reloads any saved NoxToken. Each request method builds a
 * parameter map from requestVo and, for account calls, the current token's access_token and
 * openid. It then enqueues the request on an ICasService from NetworkBase with the caller's
 * CasBaseCallback. Tokens returned by login or refreshToken reach the callback only; saveToken is
 * what keeps one in memory and in SharedPreferences across runs.
 */
package com.gartelin.app.cas_login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gartelin.app.cas_login.network.NetworkBase;
import com.gartelin.app.cas_login.network.beans.CasReponse;
import com.gartelin.app.cas_login.network.beans.ForceBindToken;
import com.gartelin.app.cas_login.network.beans.NoxToken;
import com.gartelin.app.cas_login.network.beans.ReqToken;
import com.gartelin.app.cas_login.network.beans.UserVo;
import com.gartelin.app.cas_login.network.services.ICasService;
import com.gartelin.app.cas_login.util.AESUtils;
import com.gartelin.app.cas_login.util.DeviceIdUtil;
import com.gartelin.app.cas_login.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public final class CasClientSdk {
    /**
     * Action values for getVisitorCode, which sends the chosen one and also folds it into the
     * signed text.
     */
    public static final String ACION_VISITOR = "visitor";

    public static final String ACION_IOS = "appleDevice";

    public static final String ACION_ANDROID = "androidDevice";


    /**
     * Used both as the SharedPreferences file name and as the key inside it that holds the token's
     * JSON.
     */
    public static final String NOX_TOKEN = "nox_token";

    /**
     * context
     */
    public static Context context;

    /**
     * Null until init runs; getVisitorCode and saveToken read through it.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Current login token, set by loadNoxToken or saveToken; every call guarded by hasNoxToken
     * reads access_token or refresh_token from it.
     */
    public static NoxToken noxToken;

    /**
     * 域名
     */
    public static String host;

    /**
     * sdk初始化配置
     */
    public static RequestVo requestVo;

    /**
     * 是否调试模式
     */
    public static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    /**
     * 解析域名
     */
    public static String getmHost() {
        return host;
    }

    /**
     * 初始化sdk
     *
     * @param context      Application
     * @param host         域名
     * @param clientId     clientId
     * @param clientSecret clientSecret
     * @param isDebug      是否调试模式
     */
    public static void init(Context context, String host, String clientId, String clientSecret, boolean isDebug) {
        // context is assigned before loadNoxToken, which reads preferences through the static
        // field. requestVo is set here because every request method dereferences getRequestVo()
        // without a null check, so init must come first.
        CasClientSdk.context = context;
        CasClientSdk.host = host;
        requestVo = buildRequestVo(context, clientId, clientSecret);
        CasClientSdk.debug = isDebug;
        loadNoxToken();
    }

    /**
     * 加载NoxToken
     * sdk初始化动作
     */
    public static void loadNoxToken() {
        // Reads the JSON written by saveToken. A missing or empty value leaves noxToken as it was
        // rather than clearing it.
        String acces = context.getSharedPreferences(CasClientSdk.NOX_TOKEN, Context.MODE_PRIVATE)
                .getString(CasClientSdk.NOX_TOKEN, null);
        if (!TextUtils.isEmpty(acces)) {
            Gson gson = new Gson();
            noxToken = gson.fromJson(acces, NoxToken.class);
        }
    }

    /**
     * 游客方式注册/登录
     * 成功时返回的requestToken已被替换为加密后的登录信息
     *
     * @param userName 游客名称
     * @param nickName 游客昵称
     * @param action   登录动作, 如 {@link #ACION_VISITOR}
     */
    public static void getVisitorCode(final String userName, final String nickName, String action, final CasBaseCallback<CasReponse<ReqToken>> callback) {
        Map<String, String> params = new HashMap<>();
        String clientId = getRequestVo().getClientId();
        String secret = getRequestVo().getClientSecret();
        String timestamp = System.currentTimeMillis() + "";
        params.put("clientId", clientId);
        params.put("action", action);
        params.put("timestamp", timestamp);
        // The signed text joins clientId, secret, action and timestamp with underscores. For
        // example, c1, s1, visitor and 1234 give c1_s1_visitor_1234. The secret is not put in
        // params; only the sign and the other three values are sent.
        String temp = String.format("%1$s_%2$s_%3$s_%4$s", clientId, secret, action, timestamp);
        String sign = MD5Util.generateMD5(temp);
        params.put("sign", sign);
        NetworkBase.getService(ICasService.class).rt(params).enqueue(new CasBaseCallback<CasReponse<ReqToken>>() {
            @Override
            public void onSuccess(Object data) {
                // With a null callback the result is dropped, whether success or error.
                if (null != callback) {
                    if (data instanceof ReqToken) {
                        // The request token, both names and the device id are serialized as JSON
                        // and passed through AESUtils.encrypt. The result is written back into the
                        // same ReqToken, so the caller receives that value in place of the
                        // server's raw token.
                        Map<String, String> map = new HashMap<>();
                        ReqToken reqToken = (ReqToken) data;
                        map.put("requestToken", reqToken.getRequestToken());
                        map.put("userName", userName);
                        map.put("nickName", nickName);
                        map.put("deviceId", DeviceIdUtil.getDeviceId(getContext()));
                        String v = new Gson().toJson(map);
                        String aes = AESUtils.encrypt(v);
                        ReqToken reqToken_1 = (ReqToken) data;
                        reqToken_1.setRequestToken(aes);
                        callback.onSuccess(data);
                    } else {
                        // This calls the anonymous callback's own onError, which forwards to the
                        // caller's callback.
                        onError(null, new RuntimeException("onSuccess but body is not belong ReqToken"));
                    }
                }
            }

            @Override
            public void onError(CasReponse cr, Throwable e) {
                if (callback != null) {
                    callback.onError(cr, e);
                }
            }
        });
    }

    /**
     * Needs no stored token; only clientId and phone are sent, and the caller's callback handles
     * the response directly.
     */
    public static void sendSMSCode(final String phone, final CasBaseCallback<CasReponse<ReqToken>> callback) {
        Map<String, String> params = new HashMap<>();
        String clientId = getRequestVo().getClientId();
        params.put("clientId", clientId);
        params.put("phone", phone);
        NetworkBase.getService(ICasService.class).v2(params).enqueue(callback);
    }

    /**
     * A null type or code is sent as an empty string, redirect_uri is always empty, and grant_type
     * is fixed to id_token. The NoxToken reaches callback.onSuccess only when it carries an
     * access_token, and it is not stored here.
     */
    public static void login(String type, String code, final CasBaseCallback<NoxToken> callback) {
        Map<String, String> params = new HashMap<>();
        String clientId = getRequestVo().getClientId();
        params.put("client_id", clientId);
        params.put("provider", type == null ? "" : type);
        params.put("code", code == null ? "" : code);
        params.put("redirect_uri", "");
        params.put("grant_type", "id_token");
        params.put("scope", "userinfo_full");
        NetworkBase.getService(ICasService.class).login(params).enqueue(callback);
    }


    /**
     * Sends the current token but does not clear it locally; saveToken(null) is what removes it
     * from memory and preferences.
     */
    public static void logout(final CasBaseCallback<CasReponse> callback) {
        if (!hasNoxToken(callback)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", getNoxToken().getAccess_token());
        params.put("openid", getNoxToken().getOpenid());
        NetworkBase.getService(ICasService.class).logout(params).enqueue(callback);
    }

    public static void bind(String code, String provider, final CasBaseCallback<CasReponse<ForceBindToken>> callback) {
        // Same as the four-argument bind with forceBinding false.
        bind(code, provider, false, callback);
    }

    public static void bind(String code, String provider, boolean forceBinding, final CasBaseCallback<CasReponse<ForceBindToken>> callback) {
        if (!hasNoxToken(callback)) {
            return;
        }
        // Values are Object because forceBinding is a boolean, unlike the all-string maps of the
        // other calls.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", getNoxToken().getAccess_token());
        params.put("openid", getNoxToken().getOpenid());
        params.put("client_id", getRequestVo().getClientId());
        params.put("client_secret", getRequestVo().getClientSecret());
        params.put("code", code);
        params.put("provider", provider);
        params.put("forceBinding", forceBinding);
        NetworkBase.getService(ICasService.class).bind(params).enqueue(callback);
    }

    public static void forceBind(String requestToken, final CasBaseCallback<CasReponse> callback) {
        if (!hasNoxToken(callback)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", getNoxToken().getAccess_token());
        params.put("openid", getNoxToken().getOpenid());
        params.put("client_id", getRequestVo().getClientId());
        params.put("client_secret", getRequestVo().getClientSecret());
        params.put("request_token", requestToken);
        NetworkBase.getService(ICasService.class).force_binding(params).enqueue(callback);
    }

    public static void unBind(String provider, final CasBaseCallback<CasReponse> callback) {
        if (!hasNoxToken(callback)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", getNoxToken().getAccess_token());
        params.put("openid", getNoxToken().getOpenid());
        params.put("client_id", getRequestVo().getClientId());
        params.put("client_secret", getRequestVo().getClientSecret());
        params.put("provider", provider);
        NetworkBase.getService(ICasService.class).unBind(params).enqueue(callback);
    }


    public static void deleteAccount(final CasBaseCallback<CasReponse> callback) {
        if (!hasNoxToken(callback)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", getRequestVo().getClientId());
        params.put("access_token", getNoxToken().getAccess_token());
        params.put("openid", getNoxToken().getOpenid());
        // The sign text is clientId, clientSecret and accessToken as name:value pairs joined by
        // commas, with one more comma appended. For example, id c1, secret s1 and token t1 give
        // clientId:c1,clientSecret:s1,accessToken:t1, which is then passed to MD5Util.generateMD5.
        String sb = "clientId:" + getRequestVo().getClientId() +
                ",clientSecret:" + getRequestVo().getClientSecret() + ""
                + ",accessToken:" + getNoxToken().getAccess_token() + "";
        params.put("sign", MD5Util.generateMD5(sb+","));
        NetworkBase.getService(ICasService.class).deleteAccount(params).enqueue(callback);
    }

    public static void getUserInfo(final CasBaseCallback<CasReponse<UserVo>> callback) {
        if (!hasNoxToken(callback)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", getNoxToken().getAccess_token());
        params.put("openid", getNoxToken().getOpenid());
        NetworkBase.getService(ICasService.class).getUserInfo(params).enqueue(callback);
    }

    /**
     * Asynchronous refresh using the stored refresh_token. The new NoxToken goes only to the
     * callback, so saveToken must be called to replace the stored one.
     */
    public static void refreshToken(final CasBaseCallback<NoxToken> callback) {
        if (!hasNoxToken(callback)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("client_id", getRequestVo().getClientId());
        params.put("client_secret", getRequestVo().getClientSecret());
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", getNoxToken().getRefresh_token());
        NetworkBase.getService(ICasService.class).refreshToken(params).enqueue(callback);
    }

    /**
     * Null clears both the field and the stored JSON. apply writes to disk asynchronously while
     * the field changes at once. context must already be set by init.
     */
    public static void saveToken(NoxToken token) {
        CasClientSdk.noxToken = token;
        SharedPreferences sharedPreferences = CasClientSdk.context.getSharedPreferences(CasClientSdk.NOX_TOKEN, Context.MODE_PRIVATE);
        if (null != CasClientSdk.noxToken) {
            Gson gson = new Gson();
            String acces = gson.toJson(CasClientSdk.noxToken);
            sharedPreferences.edit().putString(CasClientSdk.NOX_TOKEN, acces).apply();
        } else {
            sharedPreferences.edit().remove(CasClientSdk.NOX_TOKEN).apply();
        }
    }

    public static NoxToken getNoxToken() {
        return noxToken;
    }

    /**
     * A missing token is reported through onFailure with a null Call, which CasBaseCallback turns
     * into onError(null, e). Callers return on false, so no request is built from a null token.
     */
    public static boolean hasNoxToken(CasBaseCallback callback) {
        if (null == getNoxToken()) {
            if (null != callback) {
                callback.onFailure(null, new RuntimeException("missing noxtoken"));
            }
            return false;
        }
        return true;
    }

    /**
     * packageName is set before the package lookup, so it stays even when the lookup throws.
     * versionCode is first the int code, then replaced by the long code on API 28 and above. Any
     * caught failure just leaves the version fields null. Client id and secret are set after the
     * try, so they are always filled.
     */
    public static RequestVo buildRequestVo(Context context, String clientId, String clintSecret) {
        RequestVo vo = new RequestVo();
        try {
            vo.setPackageName(context.getPackageName());
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            vo.setVersionName(packageInfo.versionName);
            vo.setVersionCode((long) packageInfo.versionCode);
            if (Build.VERSION.SDK_INT >= 28) {
                vo.setVersionCode(packageInfo.getLongVersionCode());
            }
        } catch (Exception | NoSuchMethodError e) {
            // 版本信息可选, 获取失败时忽略
        }
        vo.setClientId(clientId);
        vo.setClientSecret(clintSecret);
        return vo;
    }

    public static RequestVo getRequestVo() {
        return requestVo;
    }

    /**
     * 使用存储的refresh_token同步刷新token
     * 如果没有token, 或请求失败, 则返回null
     */
    public static NoxToken refreshToken() {
        // Blocks the calling thread through Call.execute, so it must run off the main thread. Any
        // 2xx body is returned as is, without the access_token check CasBaseCallback applies and
        // without being saved. Non-2xx replies and any caught exception give null.
        if (null == getNoxToken()) {
            return null;
        }
        HashMap<String, String> update = new HashMap<>();
        update.put("client_id", getRequestVo().getClientId());
        update.put("client_secret", getRequestVo().getClientSecret());
        update.put("grant_type", "refresh_token");
        update.put("refresh_token", getNoxToken().getRefresh_token());
        try {
            Call<NoxToken> call = NetworkBase.getService(ICasService.class).refreshToken(update);
            Response<NoxToken> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

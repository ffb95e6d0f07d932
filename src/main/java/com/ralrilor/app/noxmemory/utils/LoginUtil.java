/*
 * Keeps the signed-in user's session and profile in shared preferences, alongside the token held
 * by CasClientSdk. The SDK token is the source of truth for the access token: refreshToken and
 * saveUserToken copy it into preferences, so the SDK must hold the new token before either runs.
 * checkLoginState treats the user as logged in only when both copies and the stored profile keys
 * agree. visitorLogin chains three asynchronous SDK calls and only writes profile data after the
 * last one succeeds. logout clears the SDK token and some profile fields.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.ui.login.LoginActivity;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.gartelin.app.cas_login.CasBaseCallback;
import com.gartelin.app.cas_login.CasClientSdk;
import com.gartelin.app.cas_login.network.beans.CasReponse;
import com.gartelin.app.cas_login.network.beans.NoxToken;
import com.gartelin.app.cas_login.network.beans.ReqToken;
import com.gartelin.app.cas_login.network.beans.UserVo;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class LoginUtil {

    /**
     * Returns an empty string, not null, when the SDK holds no token, so callers can test the
     * result with TextUtils.isEmpty.
     */
    public static String getNoxAccessToken() {
        NoxToken noxToken = CasClientSdk.getNoxToken();
        if (noxToken == null) return "";
        return noxToken.getAccess_token();
    }

    /**
     * Requires an SDK token, a non-empty access token both in the SDK and in preferences, a
     * nickname and uid that are not null, and a bind type that has been saved, since -1 is the
     * unsaved default.
     */
    public static boolean checkLoginState() {
        return CasClientSdk.getNoxToken() != null
                && !TextUtils.isEmpty(getNoxAccessToken())
                && !TextUtils.isEmpty(getAccessToken())
                && getNickname() != null
                && getUid() != null
                && getBindAccountType() != -1;
    }

    /**
     * Builds a new mutable map on every call, so callers may change it freely; its four keys are
     * the only platforms getBindInfoMap and isLastBind count.
     */
    public static Map<String, Boolean> createBindMapDefault() {
        Map<String, Boolean> map = new HashMap<>();
        map.put("wechat", false);
        map.put("facebook", false);
        map.put("google", false);
        map.put("qq", false);
        return map;
    }


    public static String getAccessToken() {
        return SPUtils.getInstance().getString("access_token");
    }


    public static int getBindAccountType() {
        return SPUtils.getInstance().getInt("bind_account_type", -1);
    }

    /**
     * Marks a default key true when the stored user's bind map has that key; keys outside the
     * default set are ignored, so a bind map of {google, other} yields google=true and the other
     * three false.
     */
    public static Map<String, Boolean> getBindInfoMap() {
        Map<String, Boolean> bindDefaultMap = createBindMapDefault();
        UserVo userInfo = getUserInfo();
        if (userInfo != null) {
            Map<String, UserVo.PlatformInfo> bindVoMap = userInfo.getBindVoMap();
            if (userInfo.getBindVoMap() != null) {
                for (Map.Entry<String, UserVo.PlatformInfo> infoEntry : bindVoMap.entrySet()) {
                    if (bindDefaultMap.containsKey(infoEntry.getKey()))
                        bindDefaultMap.put(infoEntry.getKey(), true);
                }
            }
        }
        return bindDefaultMap;

    }

    /**
     * 0 means no birthday has been saved; saveBirthday writes it together with the time zone it
     * was entered in.
     */
    public static long getBirthday() {
        return SPUtils.getInstance().getLong("birthday", 0);
    }

    public static String getBirthdayTimeZoneId() {
        return SPUtils.getInstance().getString("birthday_time_zone_id", TimeZone.getDefault().getID());
    }

    public static String getDataId() {
        return SPUtils.getInstance().getString("data_id", "");
    }

    public static String getGender() {
        return SPUtils.getInstance().getString("gender");
    }

    public static String getNickname() {
        return SPUtils.getInstance().getString("nickname", "");
    }

    public static String getUid() {
        return SPUtils.getInstance().getString("union_id");
    }

    public static String getUserAvatar() {
        return SPUtils.getInstance().getString("avatar");
    }

    /**
     * Parses the JSON stored by saveUserInfo with the shared Gson instance; callers here check the
     * result for null before using it.
     */
    public static UserVo getUserInfo() {
        String userInfo = SPUtils.getInstance().getString("user_info");
        return GsonProvider.getGson().fromJson(userInfo, UserVo.class);
    }

    /**
     * Counts the true entries of getBindInfoMap, so zero or one bound platform gives true, and two
     * give false.
     */
    public static boolean isLastBind() {
        Map<String, Boolean> bindDefaultMap = getBindInfoMap();
        int bindCount = 0;
        for (Map.Entry<String, Boolean> infoEntry : bindDefaultMap.entrySet()) {
            if (infoEntry.getValue()) bindCount++;
        }
        return bindCount <= 1;
    }

    public static void launchLoginActivity(Context context, String pageSource) {
        LoginActivity.launchActivity(context, pageSource);
    }

    /**
     * Clearing the SDK token alone is enough to make checkLoginState false. The stored access
     * token, uid, user info and bind type stay in preferences.
     */
    public static void logout() {
        CasClientSdk.saveToken(null);
        saveUserAvatar("");
        saveNickname("");
        VipUtil.saveVipInfo(null);
    }

    /**
     * Adds or removes key in the stored user's bind map and writes the user back. An empty
     * PlatformInfo is enough because getBindInfoMap only checks whether a key is present. A
     * missing map is created as a LinkedTreeMap, the map type Gson itself produces.
     */
    public static void modifyUserBindMap(String key, boolean bindState) {
        UserVo uerInfo = getUserInfo();
        if (uerInfo != null) {
            Map<String, UserVo.PlatformInfo> bindVoMap = uerInfo.getBindVoMap();
            if (bindVoMap == null) {
                bindVoMap = new LinkedTreeMap<>();
                uerInfo.setBindVoMap(bindVoMap);
            }
            if (bindState) {
                bindVoMap.put(key, new UserVo.PlatformInfo());
            } else {
                bindVoMap.remove(key);
            }
        }
        LoginUtil.saveUserInfo(uerInfo);
    }

    /**
     * The SDK must hold the new token first, because the preference copy is read back from the SDK
     * through getNoxAccessToken.
     */
    public static void refreshToken(NoxToken tokenResponse) {
        CasClientSdk.saveToken(tokenResponse);
        SPUtils.getInstance().put("access_token", getNoxAccessToken());
    }

    public static void saveBindAccountType(int bindAccountType) {
        SPUtils.getInstance().put("bind_account_type", bindAccountType);
    }

    /**
     * Both values are written with commit, so they are on disk before the method returns.
     */
    public static void saveBirthday(long birthday, String id) {
        SPUtils.getInstance().put("birthday", birthday, true);
        SPUtils.getInstance().put("birthday_time_zone_id", id, true);
    }

    public static void saveDataId(String dataId) {
        SPUtils.getInstance().put("data_id", dataId);
    }

    /**
     * Null or empty input is stored as an empty string, so the stored value is never null.
     */
    public static void saveGender(String gender) {
        if (!TextUtils.isEmpty(gender)) {
            SPUtils.getInstance().put("gender", gender, true);
        } else {
            SPUtils.getInstance().put("gender", "", true);
        }
    }

    public static void saveNickname(String name) {
        if (!TextUtils.isEmpty(name)) {
            SPUtils.getInstance().put("nickname", name, true);
        } else {
            SPUtils.getInstance().put("nickname", "", true);
        }
    }

    public static void saveUserAvatar(String picUrl) {
        SPUtils.getInstance().put("avatar", picUrl, true);
    }

    public static void saveUserInfo(UserVo userVo) {
        String userInfo = GsonProvider.getGson().toJson(userVo);
        SPUtils.getInstance().put("user_info", userInfo, true);
    }

    /**
     * Copies whatever access token the SDK holds at call time, so it must run after the SDK has
     * saved the token from login; uid is stored under union_id, which getUid reads.
     */
    public static void saveUserToken(String uid) {
        SPUtils.getInstance().put(
                "access_token",
                getNoxAccessToken()
        );
        SPUtils.getInstance().put(
                "union_id",
                uid
        );
    }

    /**
     * Requests a visitor code, exchanges its request token through login, then fetches the user; a
     * failure at any step ends in listener.onFailed and nothing is saved.
     */
    public static void visitorLogin(Context context,VisitorLoginListener listener) {
        CasClientSdk.getVisitorCode(StringUtil.getString(context, R.string.visitor),
                StringUtil.getString(context, R.string.visitor),
                "androidDevice", new CasBaseCallback<CasReponse<ReqToken>>() {
                    @Override
                    public void onError(CasReponse reqTokenCasReponse, Throwable e) {
                        listener.onFailed();
                    }

                    // The SDK delivers the payload as Object, so a wrong type or a missing request
                    // token is routed through onError(null, null) to report failure.
                    @Override
                    public void onSuccess(Object o) {
                        if (!(o instanceof ReqToken)) {
                            onError(null, null);
                            return;
                        }
                        String requestToken = ((ReqToken) o).getRequestToken();
                        if (requestToken == null) {
                            onError(null, null);
                            return;
                        }
                        CasClientSdk.login("androidDevice", requestToken,
                                new CasBaseCallback<NoxToken>() {
                                    @Override
                                    public void onError(CasReponse noxToken, Throwable e) {
                                        listener.onFailed();
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        // Login has succeeded here, so the SDK now holds the token
                                        // that saveUserToken copies below.
                                        CasClientSdk.getUserInfo(new CasBaseCallback<CasReponse<UserVo>>() {
                                            @Override
                                            public void onError(CasReponse response, Throwable e) {
                                                listener.onFailed();
                                            }

                                            @Override
                                            public void onSuccess(Object obj) {
                                                UserVo userVo = (UserVo) obj;
                                                // Compares against the stored uid before
                                                // saveUserToken overwrites it; a different account
                                                // clears the avatar, birthday, nickname and data id
                                                // so the previous user's profile is not shown.
                                                if (!userVo.getUnionid().equals(LoginUtil.getUid())) {
                                                    LoginUtil.saveUserAvatar("");
                                                    LoginUtil.saveBirthday(0, TimeZone.getDefault().getID());
                                                    LoginUtil.saveNickname("");
                                                    LoginUtil.saveDataId("");
                                                }
                                                // User info is saved before the token and uid, so by
                                                // the time the listener runs, getUserInfo and
                                                // checkLoginState see the new account.
                                                LoginUtil.saveUserInfo(userVo);
                                                LoginUtil.saveUserToken(userVo.getUnionid());

                                                listener.onSuccess(userVo.getUnionid(), obj);
                                            }
                                        });
                                    }
                                });
                    }
                });
    }

    /**
     * onSuccess receives the union id and the raw user object that the SDK returned.
     */
    public interface VisitorLoginListener {
        void onSuccess(String uid, Object userResponse);
        void onFailed();
    }
}

/*
 * Fetches a QQ user's profile after login and turns the reply into a QQUserInfo for the caller.
 * getUserInfo hands the token to the Tencent SDK UserInfo request. Each of that request's three
 * callbacks builds a fresh QQUserInfo, sets a result code and passes it to the listener, and on
 * success fillUserInfo copies the reply's fields into it. The class is also an IPlatformProvider
 * whose platform is QQPlatform, and one shared instance is reached through get().
 */
package com.gartelin.qq.login;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.gartelin.qq.QQPlatform;
import com.gartelin.qq.login.model.QQUserInfo;
import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.IPlatform;
import com.gartelin.sharebase.IPlatformProvider;
import com.gartelin.sharebase.IResultListener;

import org.json.JSONObject;

/**
 * Description: 第三方登录 QQ立即登录
 */
@SuppressWarnings("uncheck")
public class LoginQQ implements IPlatformProvider {

    public LoginQQ() {
    }

    /**
     * Holds the shared instance, which is created when this holder class is first used, on the
     * first get() call. The public constructor still allows other instances.
     */
    public static class InstanceHolder {
        public static LoginQQ instance = new LoginQQ();

        public static LoginQQ getInstance() {
            return instance;
        }
    }

    public static LoginQQ get() {
        return InstanceHolder.getInstance();
    }

    @Override
    public IPlatform getPlatform() {
        return QQPlatform.get();
    }

    /**
     * 获取用户信息, 登录/授权成功之后调用本方法
     *
     * @param qqToken    授权成功后返回的QQToken, 包括 accessToken / openid, 必须传入
     * @param listener listener
     */
    public void getUserInfo(QQToken qqToken, final IResultListener<QQUserInfo> listener) {
        //去请求QQ用户信息
        UserInfo userInfo = new UserInfo(EasyShare.getContext(), qqToken);
        // The context passed above comes from EasyShare and is null until EasyShare.init has run,
        // so init must come first.
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                QQUserInfo qqUserInfo = new QQUserInfo();
                // The reply is cast to JSONObject. The success code is set only when every field
                // parsed; otherwise the listener still receives the object, with the raw JSON and
                // any fields read before the failure.
                if (parseUserInfo(LoginQQ.this, (JSONObject) response, qqUserInfo)) {
                    // 成功
                    qqUserInfo.setResultCode(16777216);
                }
                // Each callback checks the listener, so a null listener simply drops the result.
                if (listener != null) {
                    listener.result(qqUserInfo);
                }
            }

            @Override
            public void onError(UiError error) {
                QQUserInfo qqUserInfo = new QQUserInfo();
                // 无错误信息时为未知失败
                qqUserInfo.setResultCode(error != null ? error.errorCode : 536870912);
                qqUserInfo.setErrStr(error != null ? error.errorMessage : "unknown error");
                if (listener != null) {
                    listener.result(qqUserInfo);
                }
            }

            @Override
            public void onCancel() {
                QQUserInfo qqUserInfo = new QQUserInfo();
                // 取消
                qqUserInfo.setResultCode(33554432);
                if (listener != null) {
                    listener.result(qqUserInfo);
                }
            }
        });
    }

    /**
     * 解析qq用户信息
     */
    public static boolean parseUserInfo(LoginQQ qqLoginHelper, JSONObject result, QQUserInfo qqUserInfo) {
        // Delegates to the given instance's fillUserInfo, so that instance must not be null.
        return qqLoginHelper.fillUserInfo(result, qqUserInfo);
    }

    /**
     * Returns true only when all eight keys are present, because JSONObject.getString throws for a
     * missing key and that is caught here. The raw JSON is stored first, so it survives a failure:
     * a reply without "city" leaves nickname and sex set, city and the later fields null, and
     * returns false. A null json also ends in false, since the first getString throws inside the
     * try. Token fields inherited from QQAuthInfo are not set.
     */
    public final boolean fillUserInfo(JSONObject json, QQUserInfo qqUserInfo) {
        try {
            qqUserInfo.setJson(json);
            qqUserInfo.setNickname(json.getString("nickname"));
            qqUserInfo.setSex(json.getString("gender"));
            qqUserInfo.setCity(json.getString("city"));
            qqUserInfo.setProvince(json.getString("province"));
            qqUserInfo.setQqHeadImageUrl(json.getString("figureurl_qq_1"));
            qqUserInfo.setQqHeadImageUrlLarge(json.getString("figureurl_qq_2"));
            qqUserInfo.setqZoneImageUrl(json.getString("figureurl_1"));
            qqUserInfo.setqZoneImageUrlLarge(json.getString("figureurl_2"));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}

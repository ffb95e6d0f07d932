// Stand-in for the QQ Open SDK's Tencent entry point (com.tencent.tauth, not served by any registry). Login and
// share requests go to the QQ app for a result; only the QQ app's answer, returned through onActivityResultData,
// completes them. Without the QQ app every request fails.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /**
     * Every request here uses this single request code, whereas the real SDK has one per kind of
     * request (Constants.REQUEST_LOGIN for login, others for shares), so callers that check those
     * constants will not match it.
     */
    public static final int REQUEST_CODE = 0x5171;
    public static final String KEY_RESPONSE = "key_response";

    public final QQToken token;

    public Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        send(activity, "login", params, listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, "shareToQQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, "shareToQzone", params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, "publishToQzone", params, listener);
    }

    void send(Activity activity, String action, Bundle params, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            listener.onError(new UiError(-1, "QQ is not installed"));
            return;
        }
        Intent intent = new Intent(QQ_PACKAGE + "." + action).setPackage(QQ_PACKAGE).putExtras(params)
                .putExtra("appid", token.appId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Turns the QQ app's answer into a callback: OK with its JSON response is complete, anything
     * else cancelled. False for another request code.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(KEY_RESPONSE)));
        } catch (Exception e) {
            listener.onError(new UiError(-4, "bad response: " + e.getMessage()));
        }
        return true;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }
}

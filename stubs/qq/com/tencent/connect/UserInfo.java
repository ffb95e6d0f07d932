// Stand-in for the QQ Open SDK's UserInfo (com.tencent.connect, not served by any registry): reads the signed-in
// user's profile from QQ's open api with the token, answering on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class UserInfo {
    public static final String API = "https://graph.qq.com/user/get_user_info";
    public final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (token == null || token.accessToken == null || token.openId == null) {
            listener.onError(new UiError(-1, "not signed in"));
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(API + "?access_token=" + URLEncoder.encode(token.accessToken, "UTF-8")
                    + "&oauth_consumer_key=" + URLEncoder.encode(token.appId, "UTF-8")
                    + "&openid=" + URLEncoder.encode(token.openId, "UTF-8")).openStream()) {
                JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                int ret = json.optInt("ret");
                main.post(() -> {
                    if (ret == 0) listener.onComplete(json);
                    else listener.onError(new UiError(ret, json.optString("msg")));
                });
            } catch (Exception e) {
                main.post(() -> listener.onError(new UiError(-2, e.getMessage())));
            }
        }).start();
    }
}

/*
 * Turns a WeChat auth code into a token and profile through the sns web api. getAccessToken trades
 * the code for a WXAuthTokenInfo, and getUserInfo fetches a WXUserInfo with that token and openid.
 * Both build a query path whose values are URL-encoded by enc and pass it to request. request runs
 * the GET through AsyncTaskHelper, turns a reply with errcode into an exception, and maps the JSON
 * with Gson onto the given ResultInfo subclass. get returns the instance held by the Singleton,
 * whose create makes a plain LoginWX.
 */
package com.gartelin.wechat.login;

import com.gartelin.sharebase.IPlatform;
import com.gartelin.sharebase.IPlatformProvider;
import com.gartelin.sharebase.IResultListener;
import com.gartelin.sharebase.model.ResultInfo;
import com.gartelin.sharebase.share.IBuildShareListener;
import com.gartelin.sharebase.util.AsyncTaskHelper;
import com.gartelin.sharebase.util.Singleton;
import com.gartelin.wechat.WeChatPlatform;
import com.gartelin.wechat.login.model.WXAuthTokenInfo;
import com.gartelin.wechat.login.model.WXUserInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * WeChat login provider; after the auth code, fetches the access token and the user info from
 * WeChat's sns api.
 */
public class LoginWX implements IPlatformProvider {
    public static final String API = "https://api.weixin.qq.com/sns/";

    public static Singleton<LoginWX> instance = new Singleton<LoginWX>() {
        @Override
        public LoginWX create() {
            return new LoginWX();
        }
    };

    public static LoginWX get() {
        return instance.get();
    }

    @Override
    public IPlatform getPlatform() {
        return WeChatPlatform.get();
    }

    public void getAccessToken(String appId, String secret, String code, IResultListener<WXAuthTokenInfo> listener) {
        // grant_type=authorization_code marks code as the one-time code from the auth step, as
        // OAuth requires.
        request("oauth2/access_token?appid=" + enc(appId) + "&secret=" + enc(secret) + "&code=" + enc(code)
                + "&grant_type=authorization_code", WXAuthTokenInfo.class, listener);
    }

    public void getUserInfo(String openid, String accessToken, IResultListener<WXUserInfo> listener) {
        request("userinfo?access_token=" + enc(accessToken) + "&openid=" + enc(openid), WXUserInfo.class, listener);
    }

    /**
     * Null becomes an empty parameter. UTF-8 is always supported, so the catch only satisfies the
     * checked exception. For example, "a b&c" encodes to "a+b%26c".
     */
    public static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * GETs the api path in the background and hands the listener the parsed answer on the main
     * thread: success, or failed with WeChat's errmsg (or the exception's message).
     */
    public final <T extends ResultInfo> void request(final String path, final Class<T> cls, final IResultListener<T> listener) {
        new AsyncTaskHelper(new Callable<T>() {
            @Override
            public T call() throws Exception {
                String body;
                try (InputStream in = new URL(API + path).openStream()) {
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole body as one token; an empty body makes next() throw.
                    body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                }
                JSONObject json = new JSONObject(body);
                // optInt gives 0 when errcode is absent, so a normal reply passes; any non-zero
                // code aborts with WeChat's errmsg.
                if (json.optInt("errcode") != 0) {
                    throw new Exception(json.optString("errmsg"));
                }
                // Gson fills fields whose names match the JSON keys, which is why the model
                // classes keep names such as access_token and headimgurl.
                T info = new Gson().fromJson(body, cls);
                info.resultCode = ResultInfo.TYPE_SUCCESS;
                return info;
            }
        }, new IBuildShareListener() {
            @Override
            public void onComplete(Object o) {
                // A failure arrives as the exception object; a fresh instance of cls, made with
                // its no-arg constructor, carries FAILED and the message in its place.
                if (o instanceof Exception) {
                    try {
                        T info = cls.newInstance();
                        info.resultCode = ResultInfo.TYPE_FAILED;
                        info.errStr = ((Exception) o).getMessage();
                        o = info;
                    } catch (Exception e) {
                        // If cls cannot be instantiated, the listener is not called at all.
                        return;
                    }
                }
                // Unchecked cast: o is either the T returned by call or the failure instance built
                // above.
                listener.result((T) o);
            }
        }).execute();
    }
}

/*
 * Drives QQ login and sharing through the Tencent SDK inside a proxy activity. auth and share
 * store the caller's listener and a pending action, then start ProxyActivity with this object as
 * its handler. When the activity is created or receives a new intent, the pending action runs once
 * against the current activity. The SDK reports back from onActivityResult into onComplete,
 * onError or onCancel. Each of these fills the listener's result object, delivers it and calls
 * recycle, which clears the shared state and closes the proxy activity.
 */
package com.gartelin.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.gartelin.qq.login.LoginQQ;
import com.gartelin.qq.login.model.QQAuthInfo;
import com.gartelin.qq.login.model.QQUserInfo;
import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.IPlatform;
import com.gartelin.sharebase.IResultListener;
import com.gartelin.sharebase.ResultListenerWrapper;
import com.gartelin.sharebase.model.ResultInfo;
import com.gartelin.sharebase.proxy.ProxyActivity;
import com.gartelin.sharebase.proxy.ProxyHandlerWrapper;
import com.gartelin.sharebase.util.Singleton;

import org.json.JSONObject;

@SuppressWarnings("all")
public class QQPlatform extends ProxyHandlerWrapper implements IPlatform<Bundle> ,IUiListener {
    /**
     * Static, so one Tencent instance is shared by every QQPlatform object; the first getTencent
     * call builds it.
     */
    public static Tencent tencent;
    public static String SCOPE = "all";
    /**
     * Listener for the request in progress; each auth or share replaces it and recycle clears it.
     */
    public ResultListenerWrapper listenerWrapper;
    public static Singleton<QQPlatform> instance = new Singleton<QQPlatform>() {
        @Override
        public QQPlatform create() {
            return new QQPlatform();
        }
    };

    public QQPlatform() {
    }

    public static QQPlatform get() {
        return instance.get();
    }

    @Override
    public String getName() {
        return "qq";
    }

    @Override
    public void auth(IResultListener listener) {
        listenerWrapper = ResultListenerWrapper.create(listener);
        // Login is deferred because it needs the proxy activity, which exists only after
        // startActivity; if no current activity is found when the action runs, nothing is sent.
        pendingAction = new Runnable() {
            @Override
            public void run() {
                if (ProxyActivity.getCurAct() != null){
                    getTencent().login(ProxyActivity.getCurAct(), SCOPE, QQPlatform.this);
                }
            }
        };
        ProxyActivity.startActivity(this);
    }

    /**
     * Work queued by auth or share and run once by onNewIntent; a newer request overwrites one
     * that has not run yet.
     */
    public Runnable pendingAction;
    @Override
    public void share(Bundle params, IResultListener listener) {
        this.listenerWrapper = ResultListenerWrapper.create(listener);
        pendingAction = new Runnable() {
            @Override
            public void run() {
                if (ProxyActivity.getCurAct() != null){//0分享到qq，1分享到空间，2发表到空间
                    // A Bundle without the qq_share_channel key reads as 0, so it shares to QQ.
                    int channel = params.getInt("qq_share_channel");
                    if (channel == 0){
                        getTencent().shareToQQ(ProxyActivity.getCurAct(), params, QQPlatform.this);
                    } else if (channel == 1) {
                        getTencent().shareToQzone(ProxyActivity.getCurAct(), params, QQPlatform.this);
                    } else if (channel == 2){
                        getTencent().publishToQzone(ProxyActivity.getCurAct(), params, QQPlatform.this);
                    } else {
                        // Any other channel reports code 268435456 and "unknown share channel" on
                        // a fresh ResultInfo rather than the listener's own result object.
                        if (listenerWrapper != null){
                            ResultInfo resultObj = new ResultInfo();
                            resultObj.setResultCode(268435456);
                            resultObj.setErrStr("unknown share channel");
                            listenerWrapper.result(resultObj);
                        }
                    }
                }
            }
        };
        ProxyActivity.startActivity(this);
    }

    @Override
    public boolean isAppInstalled() {
        return getTencent().isQQInstalled(EasyShare.getContext());
    }

    public Tencent getTencent(){
        // The first call fixes the app id from QQConfig; later config values are not picked up.
        if (tencent == null){
            tencent = Tencent.createInstance(QQConfig.get().getAppId(), EasyShare.getContext());
        }
        return tencent;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        super.onActivityCreated(activity, bundle);
        // Follows the new-intent path, so the pending action also fires on the first launch.
        onNewIntent(activity, activity.getIntent());
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        if (pendingAction != null) {
            pendingAction.run();
            // Cleared after running, so a later intent to the same activity does not repeat the
            // login or share.
            pendingAction = null;
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Hands the result to the SDK, which calls back onComplete, onError or onCancel on this
        // object.
        Tencent.onActivityResultData(requestCode,resultCode,data, QQPlatform.this);
        ProxyActivity.finishActivity(this);
    }

    @Override
    public void onComplete(Object o) {
        // With no listener there is no one to notify, so only cleanup runs.
        if (listenerWrapper == null) {
            recycle();
            return;
        }
        ResultInfo resultObj = listenerWrapper.getResultObj();
        // Set before any parsing; for user info it is later replaced by the code that the
        // user-info request returns.
        resultObj.resultCode = 16777216;
        if (o != null && o instanceof JSONObject){
            JSONObject obj = (JSONObject)o;
            // For a QQAuthInfo result, openid, token and expiry are copied from the response.
            if (resultObj instanceof QQAuthInfo){
                parseOpenidAndToken(obj, (QQAuthInfo)resultObj);
            }
            // A QQUserInfo result needs a second request, so delivery and recycle wait for its
            // callback, hence the early return. Each fetched field is copied into the listener's
            // own object, so the caller receives the instance it supplied.
            if (resultObj instanceof QQUserInfo){
                LoginQQ.get().getUserInfo(getTencent().getQQToken(), new IResultListener<QQUserInfo>() {
                    @Override
                    public void result(QQUserInfo info) {
                        QQUserInfo qqUserInfo = (QQUserInfo)resultObj;
                        qqUserInfo.setResultCode(info.getResultCode());
                        qqUserInfo.setJson(info.getJson());
                        qqUserInfo.setNickname(info.getNickname());
                        qqUserInfo.setSex(info.getSex());
                        qqUserInfo.setCity(info.getCity());
                        qqUserInfo.setProvince(info.getProvince());
                        qqUserInfo.setQqHeadImageUrl(info.getQqHeadImageUrl());
                        qqUserInfo.setQqHeadImageUrlLarge(info.getQqHeadImageUrlLarge());
                        qqUserInfo.setqZoneImageUrl(info.getqZoneImageUrl());
                        qqUserInfo.setqZoneImageUrlLarge(info.getqZoneImageUrlLarge());
                        listenerWrapper.result(qqUserInfo);
                        recycle();
                    }
                });
                return;
            }
        }
        // A non-JSON response, or a result object of neither subtype, is delivered with only the
        // code.
        listenerWrapper.result(resultObj);
        recycle();
    }

    @Override
    public void onError(UiError uiError) {
        if (listenerWrapper != null){
            ResultInfo resultObj = listenerWrapper.getResultObj();
            // A null UiError falls back to code 536870912 and "unknown error"; otherwise the SDK's
            // code and message pass through.
            resultObj.setResultCode(uiError == null ? 536870912 : uiError.errorCode);
            resultObj.setErrStr(uiError == null ? "unknown error" : uiError.errorMessage);
            listenerWrapper.result(resultObj);
        }
        recycle();
    }

    @Override
    public void onCancel() {
        if (listenerWrapper != null){
            ResultInfo resultObj = listenerWrapper.getResultObj();
            // Cancel reports code 33554432 with no error text.
            resultObj.setResultCode(33554432);
            listenerWrapper.result(resultObj);
        }
        recycle();
    }

    //获取openid和access_token
    public boolean parseOpenidAndToken(JSONObject obj, QQAuthInfo resultObj){
        // getString throws when a key is missing, so false is returned and nothing is stored. If
        // all three keys exist but one is empty, nothing is stored either, yet true is returned.
        try {
            String access_token = obj.getString("access_token");
            String expires_in = obj.getString("expires_in");
            String openid = obj.getString("openid");
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
                // Stored on the shared Tencent instance as well as in resultObj, so later SDK
                // calls through getTencent see this login.
                getTencent().setAccessToken(access_token, expires_in);
                getTencent().setOpenId(openid);
                resultObj.setAccess_token(access_token);
                resultObj.setExpires_in(expires_in);
                resultObj.setOpenid(openid);
            }
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void recycle() {
        listenerWrapper = null;
        this.pendingAction = null;
        // Also finishes the proxy activity, because every callback that delivers a result ends
        // here.
        ProxyActivity.finishActivity(this);
    }
}

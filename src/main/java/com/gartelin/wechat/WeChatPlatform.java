/*
 * Bridges the library's share and login calls to the WeChat open SDK. share and auth both go
 * through sendRequest, which stores the caller's listener, registers this object with
 * ProxyActivity and sends the request; the reply reaches onNewIntent, the SDK calls onResp, and
 * handleResult fills the listener's result object before recycle clears state. For login, the
 * result type decides how far it goes: code only, then access token, then user profile, each
 * fetched in turn through LoginWX. One shared instance keeps the listener and auth state between
 * send and reply.
 */
package com.gartelin.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.IPlatform;
import com.gartelin.sharebase.IResultListener;
import com.gartelin.sharebase.ResultListenerWrapper;
import com.gartelin.sharebase.model.ResultInfo;
import com.gartelin.sharebase.proxy.ProxyActivity;
import com.gartelin.sharebase.proxy.ProxyHandlerWrapper;
import com.gartelin.sharebase.util.Singleton;
import com.gartelin.wechat.login.LoginWX;
import com.gartelin.wechat.login.model.WXAuthCodeInfo;
import com.gartelin.wechat.login.model.WXAuthTokenInfo;
import com.gartelin.wechat.login.model.WXUserInfo;

import java.math.BigInteger;
import java.security.SecureRandom;

public class WeChatPlatform extends ProxyHandlerWrapper implements IWXAPIEventHandler, IPlatform<SendMessageToWX.Req> {

    public static Singleton<WeChatPlatform> instance = new Singleton<WeChatPlatform>() {
        @Override
        public WeChatPlatform create() {
            return new WeChatPlatform();
        }
    };

    public static WeChatPlatform get() {
        return instance.get();
    }

    /**
     * Set by each sendRequest and cleared by recycle; a reply that arrives while it is null only
     * triggers recycle.
     */
    public ResultListenerWrapper resultListener;
    public IWXAPI api;
    /**
     * Random value sent with the last auth request and compared with the state WeChat echoes back.
     */
    private String authState;
    private final SecureRandom secureRandom = new SecureRandom();

    public IWXAPI getAPI() {
        if (api == null) {
            // Created on first use with the app id from WechatConfig and registered once.
            api = WXAPIFactory.createWXAPI(EasyShare.getContext(), WechatConfig.get().getAppId());
            api.registerApp(WechatConfig.get().getAppId());
        }
        return api;
    }

    public WeChatPlatform() {
    }

    @Override
    public boolean isAppInstalled() {
        return getAPI().isWXAppInstalled();
    }

    @Override
    public void onActivityCreated(Activity hostActivity, Bundle savedInstanceState) {
        // The reply may arrive in the intent that created the host activity, so it is handled like
        // a later one.
        onNewIntent(hostActivity, hostActivity.getIntent());
    }

    @Override
    public void onNewIntent(Activity hostActivity, Intent intent) {
        hostActivity.setIntent(intent);
        getAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only share and auth replies are acted on; any other type leaves the listener in place.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                handleResult(baseResp, false);
                break;
            case ConstantsAPI.COMMAND_SENDAUTH:
                handleResult(baseResp, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void recycle() {
        resultListener = null;
        ProxyActivity.finishActivity(this);
    }

    @Override
    public String getName() {
        return "wechat";
    }

    @Override
    public void share(SendMessageToWX.Req req, IResultListener listener) {
        sendRequest(req, listener);
    }

    @Override
    public void auth(IResultListener listener) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 128 random bits in hex, at most 32 digits since leading zeros are dropped.
        authState = new BigInteger(128, secureRandom).toString(16);
        req.state = authState;
        sendRequest(req, listener);
    }

    public final void fillAuthCode(SendAuth.Resp resp, WXAuthCodeInfo result) {
        result.setCode(resp.code);
        result.setCountry(resp.country);
        result.setState(resp.state);
        result.setLang(resp.lang);
        result.setUrl(resp.url);
    }

    /**
     * Shares and code-only auth results are delivered at once; token and user-info results are
     * delivered later from network callbacks, which call recycle themselves.
     */
    public final <T extends ResultInfo> void handleResult(BaseResp baseResp, boolean isAuth) {
        if (baseResp == null || resultListener == null) {
            recycle();
            return;
        }
        ResultInfo result = resultListener.getResultObj();
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                // Set before the checks; the state-mismatch branch overrides it, and the token
                // callback compares against this same code.
                result.resultCode = 16777216;
                if (isAuth) {
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String expectedState = authState;
                    // Cleared before comparing, so a state matches at most once; a missing or
                    // different echo becomes an auth-denied result.
                    authState = null;
                    if (expectedState == null || !expectedState.equals(resp.state)) {
                        result.setResultCode(BaseResp.ErrCode.ERR_AUTH_DENIED);
                        result.setErrStr("state mismatch");
                        break;
                    }
                    if ((result instanceof WXAuthCodeInfo)) {
                        fillAuthCode(resp, (WXAuthCodeInfo) result);
                    }
                    if (result instanceof WXAuthTokenInfo) {
                        // Exchanges the code for a token, copying the token fields into the same
                        // result object inside the callback.
                        LoginWX.get().getAccessToken(WechatConfig.get().getAppId(), WechatConfig.get().getAppSecret(),
                                ((WXAuthCodeInfo) result).getCode(), new IResultListener<WXAuthTokenInfo>() {
                                    @Override
                                    public void result(WXAuthTokenInfo tokenRet) {
                                        WXAuthTokenInfo tokenInfo = (WXAuthTokenInfo) result;
                                        tokenInfo.setResultCode(tokenRet.resultCode);
                                        tokenInfo.setScope(tokenRet.getScope());
                                        tokenInfo.setAccess_token(tokenRet.getAccess_token());
                                        tokenInfo.setExpires_in(tokenRet.getExpires_in());
                                        tokenInfo.setRefresh_token(tokenRet.getRefresh_token());
                                        tokenInfo.setOpenid(tokenRet.getOpenid());
                                        // The profile is fetched only when the token call returned
                                        // the same success code and the caller asked for
                                        // WXUserInfo; otherwise the token result goes out as it
                                        // is.
                                        if ((tokenInfo.resultCode == 16777216)
                                                && (tokenInfo instanceof WXUserInfo)) {
                                            LoginWX.get().getUserInfo(tokenInfo.getOpenid(), tokenInfo.getAccess_token(),
                                                    new IResultListener<WXUserInfo>() {
                                                        @Override
                                                        public void result(WXUserInfo retUserInfo) {
                                                            WXUserInfo userInfo = (WXUserInfo) tokenInfo;
                                                            userInfo.setResultCode(retUserInfo.resultCode);
                                                            userInfo.setNickname(retUserInfo.getNickname());
                                                            userInfo.setSex(retUserInfo.getSex());
                                                            userInfo.setProvince(retUserInfo.getProvince());
                                                            userInfo.setCity(retUserInfo.getCity());
                                                            userInfo.setHeadimgurl(retUserInfo.getHeadimgurl());
                                                            userInfo.setUnionid(retUserInfo.getUnionid());
                                                            resultListener.result(userInfo);
                                                            recycle();
                                                        }
                                                    });
                                        } else {
                                            resultListener.result(tokenInfo);
                                            recycle();
                                        }
                                    }
                                });
                        // Skips the shared delivery below so the listener is not called twice.
                        return;
                    }
                }
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                result.setResultCode(33554432);
                break;
            }
            default: {
                // Any other SDK code is passed through with the SDK's error string.
                result.setResultCode(baseResp.errCode);
                result.setErrStr(baseResp.errStr);
                break;
            }
        }
        resultListener.result(result);
        recycle();
    }

    public final void sendRequest(BaseReq req, IResultListener listener) {
        // Replaces any listener from an earlier request that has not yet replied.
        resultListener = ResultListenerWrapper.create(listener);
        if (!isAppInstalled()) {
            // Without WeChat the result goes straight back, no handler is set and nothing is sent.
            if (resultListener != null) {
                ResultInfo result = resultListener.getResultObj();
                result.setResultCode(67108864);
                result.setErrStr("not installed");
                resultListener.result(result);
            }
        } else {
            ProxyActivity.setTargetHandler(this);
            getAPI().sendReq(req);
        }
    }
}

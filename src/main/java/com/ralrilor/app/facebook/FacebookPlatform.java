/*
 * Runs Facebook login through a proxy activity and reports the outcome to an IResultListener. auth
 * stores the wrapped listener, registers a login callback on the shared CallbackManager and starts
 * ProxyActivity with this platform as its handler. When the activity is created, login starts with
 * read permissions. The activity result goes back through the CallbackManager, which fires
 * onSuccess, onCancel or onError. Each of these fills the listener's result object and then calls
 * recycle, which clears the listener and finishes the proxy activity. Only one listener is held at
 * a time, so a new auth replaces any earlier pending one.
 */
package com.ralrilor.app.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareContent;
import com.ralrilor.app.facebook.login.FacebookToken;
import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.IPlatform;
import com.gartelin.sharebase.IResultListener;
import com.gartelin.sharebase.ResultListenerWrapper;
import com.gartelin.sharebase.model.ResultInfo;
import com.gartelin.sharebase.proxy.ProxyActivity;
import com.gartelin.sharebase.proxy.ProxyHandlerWrapper;
import com.gartelin.sharebase.util.Singleton;

import java.util.Arrays;

public class FacebookPlatform extends ProxyHandlerWrapper implements IPlatform<ShareContent> {

    public ResultListenerWrapper resultListener;

    /**
     * Read permissions requested at login; onNewIntent passes them to logInWithReadPermissions.
     */
    public static String[] read_permissions = new String[]{"public_profile"};

    /**
     * The SDK is initialised with the context held by EasyShare, so that context must exist before
     * the first instance is built.
     */
    public FacebookPlatform() {
        FacebookSdk.sdkInitialize(EasyShare.getContext());
    }

    public static FacebookPlatform get() {
        return instance.get();
    }
    //------------------------------------------------------------------------

    @Override
    public void auth(IResultListener resultListener) {
        // Logging out any current token forces a fresh login, so the callback always receives a
        // new LoginResult.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        // The callback must be registered before ProxyActivity starts, because login begins as
        // soon as that activity is created.
        this.resultListener = ResultListenerWrapper.create(resultListener);
        // 注册监听
        LoginManager.getInstance().registerCallback(getCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The listener is read again through getResultListener, so a result that arrives
                // after recycle has cleared it is dropped.
                if (getResultListener(FacebookPlatform.this) != null) {
                    ResultInfo info = getResultListener(FacebookPlatform.this).getResultObj();
                    // Success, cancel and error each set a different resultCode, and listeners
                    // tell the outcomes apart by it.
                    info.resultCode = 16777216;
                    // Token details are filled only when the listener's result object is a
                    // FacebookToken; any other ResultInfo gets just the code.
                    if (info instanceof FacebookToken) {
                        FacebookToken token = (FacebookToken) info;
                        token.setAccessToken(loginResult.getAccessToken());
                        token.setRecentlyDeniedPermissions(loginResult.getRecentlyDeniedPermissions());
                        token.setRecentlyGrantedPermissions(loginResult.getRecentlyGrantedPermissions());
                    }
                    getResultListener(FacebookPlatform.this).result(info);
                }
                recycle();
            }

            @Override
            public void onCancel() {
                if (getResultListener(FacebookPlatform.this) != null) {
                    ResultInfo info = getResultListener(FacebookPlatform.this).getResultObj();
                    info.resultCode = 33554432;
                    getResultListener(FacebookPlatform.this).result(info);
                }
                recycle();
            }

            @Override
            public void onError(FacebookException error) {
                if (getResultListener(FacebookPlatform.this) != null) {
                    ResultInfo info = getResultListener(FacebookPlatform.this).getResultObj();
                    info.resultCode = 536870912;
                    // A null error leaves errStr unchanged.
                    if (error != null) {
                        info.errStr = error.getMessage();
                    }
                    getResultListener(FacebookPlatform.this).result(info);
                }
                recycle();
            }
        });
        // Hands control to the proxy activity, which drives the lifecycle callbacks below.
        ProxyActivity.startActivity(this);
    }

    @Override
    public void share(ShareContent shareContent, IResultListener resultListener) {
        // 不实现在facebook内分享
    }

    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public boolean isAppInstalled() {
        return true;
    }
    //------------------------------------------------------------------------

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // Creation is routed to onNewIntent, so the first launch and later intents both start
        // login the same way.
        onNewIntent(activity, activity.getIntent());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Forwards the result to the CallbackManager, which dispatches it to the FacebookCallback
        // registered in auth.
        getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // Each call starts a new login on the given activity.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(read_permissions));
    }

    @Override
    public void recycle() {
        // Clearing the listener first makes the null checks in the callbacks skip any later
        // result.
        resultListener = null;
        ProxyActivity.finishActivity(this);
    }
    //------------------------------------------------------------------------

    public final CallbackManager getCallbackManager() {
        // Created on first use and then reused, so auth and onActivityResult share the same
        // manager.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    public CallbackManager callbackManager;

    /**
     * get returns the instance supplied by this Singleton, whose create builds the platform.
     */
    public static Singleton<FacebookPlatform> instance = new Singleton<FacebookPlatform>() {
        @Override
        public FacebookPlatform create() {
            return new FacebookPlatform();
        }
    };

    /**
     * Static accessor that the anonymous callback uses to read the platform's current listener.
     */
    public static ResultListenerWrapper getResultListener(FacebookPlatform platform) {
        return platform.resultListener;
    }
}

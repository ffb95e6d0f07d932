/*
 * Runs Google sign-in through a proxy activity. auth stores the caller's listener, checks that
 * Play services are available, and starts ProxyActivity with this object as its handler. When that
 * activity is created or gets a new intent, it launches the sign-in intent under request code 100.
 * onActivityResult parses the result, delivers it to the listener and drops the listener. share is
 * not offered and reports "not support" at once.
 */
package com.gartelin.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.gartelin.google.login.model.GoogleAccount;
import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.IPlatform;
import com.gartelin.sharebase.IResultListener;
import com.gartelin.sharebase.ResultListenerWrapper;
import com.gartelin.sharebase.model.ResultInfo;
import com.gartelin.sharebase.proxy.ProxyActivity;
import com.gartelin.sharebase.proxy.ProxyHandlerWrapper;
import com.gartelin.sharebase.util.Singleton;

@SuppressWarnings("all")
public class GooglePlatform extends ProxyHandlerWrapper implements IPlatform {
    /**
     * Built on first use by getGoogleSignInClient and reused for later sign-ins.
     */
    public GoogleSignInClient signInClient;
    /**
     * Listener for the current request; auth or share sets it and recycle clears it, so a result
     * that arrives after that is dropped.
     */
    public ResultListenerWrapper listenerWrapper;

    public static Singleton<GooglePlatform> instance = new Singleton<GooglePlatform>() {
        @Override
        public GooglePlatform create() {
            return new GooglePlatform();
        }
    };

    public static GooglePlatform get() {
        return instance.get();
    }

    public GooglePlatform() {
    }

    @Override
    public String getName() {
        return "google";
    }

    public GoogleSignInClient getGoogleSignInClient() {
        // Creates the client once, with default sign-in plus email and an ID token requested with
        // GoogleConfig's appId. Later calls return the same client, so config read after the first
        // call has no effect.
        if (signInClient == null) {
            GoogleSignInOptions signInOptions = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(GoogleConfig.get().getAppId())
                    .requestEmail()
                    .build();
            signInClient = GoogleSignIn.getClient(EasyShare.getContext(), signInOptions);
        }
        return signInClient;
    }

    @Override
    public void auth(IResultListener listener) {
        // Replaces any earlier listener, so only the latest request receives a result.
        this.listenerWrapper = ResultListenerWrapper.create(listener);
        // The sign-in intent needs Play services. Without them, no activity starts and the
        // listener gets code 67108864 with "not support".
        if (isAppInstalled()) {
            ProxyActivity.startActivity(this);
        } else {
            if (listenerWrapper != null){
                ResultInfo resultObj = listenerWrapper.getResultObj();
                resultObj.setResultCode(67108864);
                resultObj.setErrStr("not support");
                listenerWrapper.result(resultObj);
            }
        }
    }

    @Override
    public void share(Object o, IResultListener listener) {
        listenerWrapper = ResultListenerWrapper.create(listener);
        // When a wrapper exists, it gets code 536870912 with "not support" right away, and no
        // activity is started.
        if (listenerWrapper != null){
            ResultInfo resultObj = listenerWrapper.getResultObj();
            resultObj.setResultCode(536870912);
            resultObj.setErrStr("not support");
            listenerWrapper.result(resultObj);
        }
    }

    @Override
    public boolean isAppInstalled() {
        // Counts as installed only when Play services report SUCCESS for the app context.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(EasyShare.getContext())
                == ConnectionResult.SUCCESS;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        super.onActivityCreated(activity, bundle);
        // Treats the first launch like a new intent, so both paths start sign-in the same way.
        onNewIntent(activity, activity.getIntent());
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // Request code 100 ties this launch to the check in onActivityResult.
        activity.startActivityForResult(getGoogleSignInClient().getSignInIntent(), 100);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Only results for request 100 that still have a listener are handled; the proxy activity
        // is finished either way.
        if (listenerWrapper != null && requestCode == 100){
            ResultInfo resultObj = listenerWrapper.getResultObj();
            try {
                Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException when sign-in failed; that is reported as code
                // 536870912 with the exception message.
                GoogleSignInAccount account = signInTask.getResult(ApiException.class);
                if (account != null){
                    resultObj.resultCode = 16777216;
                    // The account is attached only when the listener's result object is a
                    // GoogleAccount; any other ResultInfo gets only the code.
                    if (resultObj instanceof GoogleAccount){
                        ((GoogleAccount) resultObj).setAccount(account);
                    }
                } else {
                    resultObj.resultCode = 536870912;
                }
            } catch (ApiException e){
                resultObj.resultCode = 536870912;
                resultObj.setErrStr(e.getMessage());
            }
            listenerWrapper.result(resultObj);
            // Clears the listener so a repeated result cannot be delivered twice.
            recycle();
        }
        ProxyActivity.finishActivity(this);
    }

    @Override
    public void recycle() {
        this.listenerWrapper = null;
    }
}

/*
 * Asks the CAS login SDK to refresh the session token and reports the outcome through an optional
 * Callback. On failure it can also open the login screen, and on success it passes the new
 * NoxToken to LoginUtil.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;

import com.gartelin.app.cas_login.CasBaseCallback;
import com.gartelin.app.cas_login.CasClientSdk;
import com.gartelin.app.cas_login.network.beans.CasReponse;
import com.gartelin.app.cas_login.network.beans.NoxToken;

public class TokenUtil {
    private static final String TAG = "TokenUtil";

    public interface Callback {
        void onSuccess();
        void onFailed();
    }

    public static void refresh(Context context, Callback tokenCallback, boolean launchLogin) {
        CasClientSdk.refreshToken(new CasBaseCallback<NoxToken>() {
            @Override
            public void onError(CasReponse casReponse, Throwable ex) {
                LogUtil.d(TAG,"refreshToken onError.");
                // tokenCallback may be null; the login screen opens after onFailed and only when
                // launchLogin is true.
                if (tokenCallback != null) {
                    tokenCallback.onFailed();
                }
                if (launchLogin) {
                    LoginUtil.launchLoginActivity(context, null);
                }
            }

            @Override
            public void onSuccess(Object result) {
                LogUtil.d(TAG,"refreshToken onSuccess.");
                // The new token is stored before the callback fires, so onSuccess handlers already
                // see it.
                LoginUtil.refreshToken((NoxToken) result);
                if (tokenCallback != null) {
                    tokenCallback.onSuccess();
                }
            }
        });
    }
}

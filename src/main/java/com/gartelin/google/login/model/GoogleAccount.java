/*
 * Result object for Google sign-in that carries the GoogleSignInAccount, which GooglePlatform sets
 * only when sign-in returns an account.
 */
package com.gartelin.google.login.model;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.gartelin.sharebase.model.ResultInfo;

@SuppressWarnings("all")
public class GoogleAccount extends ResultInfo {
    public GoogleSignInAccount account;

    public GoogleSignInAccount getAccount() {
        return account;
    }

    public void setAccount(GoogleSignInAccount account) {
        this.account = account;
    }
}

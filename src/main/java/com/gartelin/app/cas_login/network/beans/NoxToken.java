/*
 * Plain holder for the three token strings; the snake_case field names are kept as they stand, and
 * only direct field access sets them.
 */
package com.gartelin.app.cas_login.network.beans;

/**
 * Token issued by the CAS login and refresh calls; stored as JSON by CasClientSdk.saveToken.
 */
public class NoxToken {
    public String access_token;
    public String refresh_token;
    public String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }
}

/*
 * Middle link of the model chain: it inherits the auth-code fields and the ResultInfo status, adds
 * the token reply's fields, and is extended by WXUserInfo. LoginWX.request fills it with Gson from
 * the oauth2/access_token JSON. expires_in is held as a String, and Gson reads a JSON number into
 * it as text, so 7200 becomes "7200".
 */
package com.gartelin.wechat.login.model;

/**
 * Auth code plus the access token that WeChat's oauth2/access_token answers (fields named as its
 * JSON).
 */
public class WXAuthTokenInfo extends WXAuthCodeInfo {
    public String access_token;
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}

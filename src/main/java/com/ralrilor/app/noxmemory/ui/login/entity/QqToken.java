/*
 * Plain holder pairing an access token with an openid. Unlike the response classes here, it
 * extends no base type.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

public class QqToken {
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String accessToken;
    public String openid;

}

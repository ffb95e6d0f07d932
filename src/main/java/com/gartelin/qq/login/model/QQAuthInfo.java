/*
 * Result object holding an access token, its expiry and the openid as strings, read and written
 * through accessors with snake-case names; as a ResultInfo it also carries a result code.
 */
package com.gartelin.qq.login.model;

import com.gartelin.sharebase.model.ResultInfo;

public class QQAuthInfo extends ResultInfo {
    public String accessToken;
    public String expiresIn;
    public String openid;

    public String getAccess_token() {
        return accessToken;
    }

    public String getExpires_in() {
        return expiresIn;
    }

    public String getOpenid() {
        return openid;
    }

    public void setAccess_token(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpires_in(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}

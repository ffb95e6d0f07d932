/*
 * Extends ResultInfo so request and listeners can set resultCode and errStr on it. Only code has a
 * getter; the other values are written through setters or the public fields.
 */
package com.gartelin.wechat.login.model;

import com.gartelin.sharebase.model.ResultInfo;

/**
 * Result of a WeChat auth: the code and the fields of SendAuth.Resp.
 */
public class WXAuthCodeInfo extends ResultInfo {
    public String code;
    public String country;
    public String state;
    public String lang;
    public String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

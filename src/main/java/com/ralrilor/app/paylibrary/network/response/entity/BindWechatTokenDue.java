/*
 * Single-field holder for wechatCode; its only constructor takes the code, which may be null and
 * can later be replaced through the setter.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class BindWechatTokenDue {

    public String wechatCode;

    public BindWechatTokenDue(String wechatCode) {
        this.wechatCode = wechatCode;
    }

    public String getWechatCode() {
        return wechatCode;
    }

    public void setWechatCode(String wechatCode) {
        this.wechatCode = wechatCode;
    }
}

/*
 * Last model in the chain, so one object can hold the auth code, the token fields and the profile.
 * LoginWX.getUserInfo parses the userinfo JSON into it with Gson, and inherited fields stay null
 * unless that reply carries them. sex is held as a String, so a numeric JSON value such as 1
 * arrives as "1".
 */
package com.gartelin.wechat.login.model;

/**
 * Token plus the profile that WeChat's sns/userinfo answers (fields named as its JSON).
 */
public class WXUserInfo extends WXAuthTokenInfo {
    public String nickname;
    public String sex;
    public String province;
    public String city;
    public String headimgurl;
    public String unionid;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}

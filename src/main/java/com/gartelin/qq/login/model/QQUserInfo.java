/*
 * Profile of a QQ user as filled by LoginQQ.fillUserInfo: nickname, gender, city, province, two QQ
 * avatar URLs, two QZone avatar URLs, and the raw reply. It extends QQAuthInfo, so it also carries
 * the token fields plus the result code and error text that LoginQQ's callbacks set.
 */
package com.gartelin.qq.login.model;

import org.json.JSONObject;

public class QQUserInfo extends QQAuthInfo {
    //昵称
    public String nickname;
    //城市
    public String city;
    //省份
    public String province;
    //性别
    public String sex;
    //QQ头像 大
    public String qqHeadImageUrlLarge;
    //QQ头像 小
    public String qqHeadImageUrl;
    //QZone头像 小
    public String qZoneImageUrl;
    //QZone头像 大
    public String qZoneImageUrlLarge;

    /**
     * The whole reply object; fillUserInfo stores it before reading any field, so it is kept even
     * when parsing stops early.
     */
    public JSONObject json;

    /**
     * A listener that declares this type gets it from ResultListenerWrapper.getResultObj, which
     * creates it through this public no-arg constructor.
     */
    public QQUserInfo() {

    }

    public String getCity() {
        return city;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProvince() {
        return province;
    }

    public String getQqHeadImageUrl() {
        return qqHeadImageUrl;
    }

    public String getQqHeadImageUrlLarge() {
        return qqHeadImageUrlLarge;
    }

    public String getSex() {
        return sex;
    }

    public String getqZoneImageUrl() {
        return qZoneImageUrl;
    }

    public String getqZoneImageUrlLarge() {
        return qZoneImageUrlLarge;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQqHeadImageUrl(String qqHeadImageUrl) {
        this.qqHeadImageUrl = qqHeadImageUrl;
    }

    public void setQqHeadImageUrlLarge(String qqHeadImageUrlLarge) {
        this.qqHeadImageUrlLarge = qqHeadImageUrlLarge;
    }

    /**
     * Filled from the reply's gender key.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setqZoneImageUrl(String qZoneImageUrl) {
        this.qZoneImageUrl = qZoneImageUrl;
    }

    public void setqZoneImageUrlLarge(String qZoneImageUrlLarge) {
        this.qZoneImageUrlLarge = qZoneImageUrlLarge;
    }
}

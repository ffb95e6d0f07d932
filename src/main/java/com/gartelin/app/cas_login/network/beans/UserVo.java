/*
 * Gson bean for the user-info payload, with public fields named as the JSON keys and getter and
 * setter pairs.
 */
package com.gartelin.app.cas_login.network.beans;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

/**
 * 用户信息
 */
@SuppressWarnings("all")
public class UserVo {

    public String id;
    public String userName;
    /**
     * The JSON key is openid, while the accessors are spelled getOpenId and setOpenId.
     */
    public String openid;
    public String unionid;
    public String nickName;
    public String avatar;
    public Integer gender;
    /**
     * Maps a key to one bound third-party account. Each entry carries that account's provider,
     * nickname, icon and openid.
     */
    public Map<String, PlatformInfo> bindVoMap;

    @SuppressWarnings("unchecked")
    public void setBindVoMap(Map<String, PlatformInfo> bindVoMap) {
        this.bindVoMap = bindVoMap;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, PlatformInfo> getBindVoMap() {
        return bindVoMap;
    }

    public Integer getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openid = openId;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public static class PlatformInfo {
        public String provider;
        public String nickName;
        public String icon;
        public String openid;

        public String getIcon() {
            return icon;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOpenid() {
            return openid;
        }

        public String getProvider() {
            return provider;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }
    }

    public static class BindInfo {

        /**
         * Uses Gson's LinkedTreeMap type, which keeps the insertion order of the parsed keys.
         */
        public LinkedTreeMap<String, UserVo.PlatformInfo> map;

        public void setMap(LinkedTreeMap<String, UserVo.PlatformInfo> map) {
            this.map = map;
        }

    }
}

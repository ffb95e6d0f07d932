/*
 * Holds a nickname, an originalUid, an avatar string and a double coinAmount, with plain getters
 * and setters.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class CoinRankBean {
    public String nickname;
    public String originalUid;
    public String avatar;
    public double coinAmount;

    /**
     * The only constructor takes all four values in field order; there is no no-argument
     * constructor, so every value is supplied at creation, though any string may be null.
     */
    public CoinRankBean(String nickname, String originalUid, String avatar, double coinAmount) {
        this.nickname = nickname;
        this.originalUid = originalUid;
        this.avatar = avatar;
        this.coinAmount = coinAmount;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getCoinAmount() {
        return coinAmount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOriginalUid() {
        return originalUid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoinAmount(double coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOriginalUid(String originalUid) {
        this.originalUid = originalUid;
    }
}

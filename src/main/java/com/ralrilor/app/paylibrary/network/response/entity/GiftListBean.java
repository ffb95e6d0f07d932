/*
 * Holds a double coinValidAmount, the ints likeValidAmount and sendLikeMaxAmount, and two lists,
 * giftList of BaseGiftBean and wheatGiftList of doubles, with getters and setters.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

import java.util.List;

public class GiftListBean {
    public double coinValidAmount;
    /**
     * Both lists are stored by reference, so later changes the caller makes to them show through
     * the getters.
     */
    public List<BaseGiftBean> giftList;
    public int likeValidAmount;
    public int sendLikeMaxAmount;
    public List<Double> wheatGiftList;

    /**
     * Parameters run coin amount, like amount, wheat list, then send-like maximum, which is not
     * field order; giftList is left null, so getGiftList returns null until setGiftList is called.
     */
    public GiftListBean(double coinValidAmount, int likeValidAmount, List<Double> wheatGiftList, int sendLikeMaxAmount) {
        this.coinValidAmount = coinValidAmount;
        this.likeValidAmount = likeValidAmount;
        this.wheatGiftList = wheatGiftList;
        this.sendLikeMaxAmount = sendLikeMaxAmount;

    }

    /**
     * Takes the same order as the shorter constructor, with giftList added last.
     */
    public GiftListBean(double coinValidAmount, int likeValidAmount, List<Double> wheatGiftList, int sendLikeMaxAmount, List<BaseGiftBean> giftList) {
        this.coinValidAmount = coinValidAmount;
        this.likeValidAmount = likeValidAmount;
        this.wheatGiftList = wheatGiftList;
        this.sendLikeMaxAmount = sendLikeMaxAmount;
        this.giftList = giftList;
    }

    public double getCoinValidAmount() {
        return coinValidAmount;
    }

    public List<BaseGiftBean> getGiftList() {
        return giftList;
    }

    public int getLikeValidAmount() {
        return likeValidAmount;
    }

    public int getSendLikeMaxAmount() {
        return sendLikeMaxAmount;
    }

    public List<Double> getWheatGiftList() {
        return wheatGiftList;
    }

    public void setCoinValidAmount(double coinValidAmount) {
        this.coinValidAmount = coinValidAmount;
    }

    public void setGiftList(List<BaseGiftBean> giftList) {
        this.giftList = giftList;
    }

    public void setLikeValidAmount(int likeValidAmount) {
        this.likeValidAmount = likeValidAmount;
    }

    public void setSendLikeMaxAmount(int sendLikeMaxAmount) {
        this.sendLikeMaxAmount = sendLikeMaxAmount;
    }

    public void setWheatGiftList(List<Double> wheatGiftList) {
        this.wheatGiftList = wheatGiftList;
    }
}

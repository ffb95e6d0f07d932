/*
 * Holds one VIP offer as the item type of the RetDate lists returned by OrderService's
 * findVipInfo, getWechatAndAliInfo, getWechatSleepDiscountInfo and findVipInfoForHalfYear. Fields
 * are public and each getter or setter only reads or writes its own field, so direct access and
 * the accessors behave the same.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class WXSkuDetail {
    /**
     * Fields left unset keep Java defaults, 0 for the numbers and null for the strings, and
     * nothing here checks them.
     */
    public int vipType;
    public String id;
    public long amount;
    public String productCode;
    public String subscribeBody;
    public int clientType;
    public long originalAmount;

    public long getAmount() {
        return amount;
    }

    public int getClientType() {
        return clientType;
    }

    public String getId() {
        return id;
    }

    public long getOriginalAmount() {
        return originalAmount;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSubscribeBody() {
        return subscribeBody;
    }

    public int getVipType() {
        return vipType;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOriginalAmount(long originalAmount) {
        this.originalAmount = originalAmount;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSubscribeBody(String subscribeBody) {
        this.subscribeBody = subscribeBody;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}

/*
 * Plain record of order, product and VIP fields, with public fields and matching getters and
 * setters; no method checks or converts a value. It has only the implicit no-argument constructor,
 * so every number starts at 0 and every string at null, and a 0 read back can't be told apart from
 * a field that was never set.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class AssetFlowBean {


    /**
     * A long, so a fractional amount can't be stored here.
     */
    public long amount;

    public int clientType;

    /**
     * createTime and updateTime are plain longs; this class attaches no unit or time zone to them.
     */
    public long createTime;

    public String currencyType;

    public String id;

    /**
     * 用户Id
     */
    public String uid;

    public String orderNum;

    /**
     * orderStatus, clientType and vipType are raw ints, and this class maps none of them to named
     * states.
     */
    public int orderStatus;

    /**
     * 商品ID
     */
    public String productCode;

    /**
     * Kept as an opaque string; nothing here parses it.
     */
    public String subscribeBody;

    public long updateTime;

    public String vipId;

    public int vipType;

    public long getAmount() {
        return amount;
    }

    public int getClientType() {
        return clientType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSubscribeBody() {
        return subscribeBody;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVipId() {
        return vipId;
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

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSubscribeBody(String subscribeBody) {
        this.subscribeBody = subscribeBody;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}

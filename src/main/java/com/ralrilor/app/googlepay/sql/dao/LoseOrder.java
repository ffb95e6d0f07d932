/*
 * Entity row for a purchase awaiting server confirmation, read and written through LoseOrderDao.
 * NoxPay builds one with a null id from a store purchase, stores it before checking, and deletes
 * it after a status-0 check. checkUpGoogle rebuilds one from check-up data and copies in a stored
 * row's id when the order numbers match. The no-arg constructor and setters let an instance be
 * filled field by field.
 */
package com.ralrilor.app.googlepay.sql.dao;

/**
 * A Google purchase whose server check has not succeeded yet; kept until GooglePay re-checks it.
 */
public class LoseOrder {

    /**
     * Boxed so it can be null, which is what NoxPay passes for a purchase not yet inserted.
     */
    private Long id;
    private int vipType;
    private String purchaseData;
    private String transactionId;
    /**
     * The access token at purchase time, sent with the check; checkUpGoogle swaps in a fresh one.
     */
    private String userToken;
    private String userId;
    /**
     * The server order number, also used as the store payload; checkUpGoogle matches stored rows
     * by it.
     */
    private String serviceOrderNum;

    public LoseOrder(Long id, int vipType, String purchaseData, String transactionId,
            String userToken, String userId, String serviceOrderNum) {
        this.id = id;
        this.vipType = vipType;
        this.purchaseData = purchaseData;
        this.transactionId = transactionId;
        this.userToken = userToken;
        this.userId = userId;
        this.serviceOrderNum = serviceOrderNum;
    }

    public LoseOrder() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVipType() {
        return this.vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getPurchaseData() {
        return this.purchaseData;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getUserToken() {
        return this.userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceOrderNum() {
        return this.serviceOrderNum;
    }

    public void setServiceOrderNum(String serviceOrderNum) {
        this.serviceOrderNum = serviceOrderNum;
    }

}

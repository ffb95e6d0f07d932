/*
 * Bundles an order number with purchase data, a pay mode and a VIP type; three constructors fill
 * different subsets of fields and leave the rest null or 0.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

import com.ralrilor.app.paylibrary.paysdk.VipType;

public class CheckupInfo {

    public String serviceOrderNum;
    public String purchaseData;
    public String transactionId;
    public String signature;
    public int payMode;
    /**
     * @see VipType
     */
    @VipType
    public int vipType;

    /**
     * Leaves every field null or 0 for the setters to fill.
     */
    public CheckupInfo() {
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public String getServiceOrderNum() {
        return serviceOrderNum;
    }

    public void setServiceOrderNum(String serviceOrderNum) {
        this.serviceOrderNum = serviceOrderNum;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Fills the four strings and leaves payMode and vipType at 0.
     */
    public CheckupInfo(String serviceOrderNum, String purchaseData, String transactionId, String signature) {
        this.serviceOrderNum = serviceOrderNum;
        this.purchaseData = purchaseData;
        this.transactionId = transactionId;
        this.signature = signature;
    }

    /**
     * Fills only the order number and the pay mode; purchaseData, transactionId and signature stay
     * null, and vipType stays 0.
     */
    public CheckupInfo(String serviceOrderNum, int payMode) {
        this.serviceOrderNum = serviceOrderNum;
        this.payMode = payMode;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(@VipType int vipType) {
        this.vipType = vipType;
    }


}

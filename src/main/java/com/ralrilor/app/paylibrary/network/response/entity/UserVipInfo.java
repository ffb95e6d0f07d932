/*
 * Record of VIP subscription fields with plain getters and setters, except isOverdue, which is
 * stored as an int and read back as a boolean.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class UserVipInfo {


    /**
     * endTime and updateTime are plain longs, and this class attaches no unit to them.
     */
    public long endTime;
    public String id;
    /**
     * Stored as an int; only the value 1 counts as overdue when read through getIsOverdue.
     */
    public int isOverdue;
    public int notificationType;

    /**
     * 商品ID
     */
    public String productCode;

    /**
     * 购买Token
     */
    public String purchaseToken;

    /**
     * 用户Id
     */
    public String uid;

    public long updateTime;

    public String vipNum;

    public int vipType;

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Only exactly 1 gives true; 0, 2 or -1 all give false.
     */
    public boolean getIsOverdue() {
        return isOverdue==1?true:false;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVipNum() {
        return vipNum;
    }

    public int getVipType() {
        return vipType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Takes the raw int, unlike the boolean getter; pass 1 to mark the record overdue, since a
     * value such as 2 reads back as false.
     */
    public void setIsOverdue(int isOverdue) {
        this.isOverdue = isOverdue;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVipNum(String vipNum) {
        this.vipNum = vipNum;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}

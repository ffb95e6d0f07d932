/*
 * Carries two strings, aliOrderInfo and serviceOrderNum, through plain getters and setters;
 * nothing here checks or changes them, and both stay null until set.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class AliOrderBean {
    public String aliOrderInfo;
    public String serviceOrderNum;

    public String getAliOrderInfo() {
        return aliOrderInfo;
    }

    public String getServiceOrderNum() {
        return serviceOrderNum;
    }

    public void setAliOrderInfo(String aliOrderInfo) {
        this.aliOrderInfo = aliOrderInfo;
    }

    public void setServiceOrderNum(String serviceOrderNum) {
        this.serviceOrderNum = serviceOrderNum;
    }
}

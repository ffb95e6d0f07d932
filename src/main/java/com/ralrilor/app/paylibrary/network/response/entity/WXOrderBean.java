/*
 * A two-field response body: sign is the payment string the client passes on to the payment SDK,
 * and serviceOrderNum is the number for later order queries.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

/**
 * WeChat unified order; also carries the Alipay order sign. serviceOrderNum is this service's
 * order number.
 */
public class WXOrderBean {

    public String sign;
    public String serviceOrderNum;

    public String getSign() {
        return sign;
    }

    public String getServiceOrderNum() {
        return serviceOrderNum;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setServiceOrderNum(String serviceOrderNum) {
        this.serviceOrderNum = serviceOrderNum;
    }
}

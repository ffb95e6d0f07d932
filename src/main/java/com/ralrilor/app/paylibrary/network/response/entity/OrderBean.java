/*
 * Pairs an order number string with an int orderStatus; the status is a raw int, and nothing here
 * maps it to named states.
 */
package com.ralrilor.app.paylibrary.network.response.entity;

public class OrderBean {

    public String orderNum;
    public int orderStatus;

    public String getOrderNum() {
        return orderNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}

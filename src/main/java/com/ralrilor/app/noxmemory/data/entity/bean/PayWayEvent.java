/*
 * Carries one pay way code, with ALI 1 and WECHAT 2 defined as constants; the constructor accepts
 * any int.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class PayWayEvent {
    public static final int ALI = 1;
    public static final int WECHAT = 2;

    public int mPayWay;
    public PayWayEvent(int payWay) {
        mPayWay = payWay;
    }

    public int getPayWay() {
        return mPayWay;
    }
}

package com.ralrilor.app.paylibrary.paysdk;

/**
 * T is whatever payload the order flow reports alongside the result code.
 */
public interface CreateOrderListener<T> {
    /**
     * 创建订单回调
     *
     * @param result 创建订单结果
     * @param msg     信息
     */
    void createOrderResult(@CreateOrderResultCode int result, T msg);
}

package com.ralrilor.app.paylibrary.paysdk;

/**
 *   充值主方法回调
 */
public interface NoxPayBaseCallBack<T> {
    /**
     * 支付状态回调
     * @param payResult 支付结果
     */
    void queryResult(@NoxPayCallBackCode int payResult, T msg);
}

package com.ralrilor.app.paylibrary.paysdk;

/**
 *   提现逻辑回调
 */
public interface NoxWithdrawBaseCallBack<T> {
    /**
     * 提现状态回调
     * @param withdrawResult 提现结果
     */
    void result(@NoxWithdrawCallBackCode int withdrawResult, T msg);
}

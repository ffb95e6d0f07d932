/*
 * Single-method callback contract; NoxPay implements it and dispatches on the code.
 */
package com.ralrilor.app.googlepay.listener;

/**
 * Receives every GooglePay result: the code (see NoxPayCallBackCode) and its payload, a
 * GooglePayResultInfo for a purchase, a CheckupInfo for a consume, otherwise null.
 */
public interface GooglePayResultListener {
    void payResult(int code, Object info);
}

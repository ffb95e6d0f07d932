package com.ralrilor.app.paylibrary.paysdk;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 创建订单数据库返回结果code
 */
@IntDef({CreateOrderResultCode.CREATE_ORDER_SUCCESS, CreateOrderResultCode.CREATE_ORDER_FAIL
        , CreateOrderResultCode.OPERATING_FREQUENCY, CreateOrderResultCode.TOKEN_INVALID, CreateOrderResultCode.RECHARGE_CLOSE})
@Retention(RetentionPolicy.SOURCE)
public @interface CreateOrderResultCode {

    /**
     * 创建订单成功
     */
    int CREATE_ORDER_SUCCESS = 1;

    /**
     * 创建订单失败
     */
    int CREATE_ORDER_FAIL = 2;

    /**
     * 操作频繁，请稍后再试!
     */
    int OPERATING_FREQUENCY = 3;

    /**
     * 登录无效
     */
    int TOKEN_INVALID = 10402;

    /**
     * 充值功能正在维护
     */
    int RECHARGE_CLOSE = 101005;
}

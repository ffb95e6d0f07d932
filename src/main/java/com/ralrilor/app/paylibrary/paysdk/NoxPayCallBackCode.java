package com.ralrilor.app.paylibrary.paysdk;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *      ---------------NoxPayManager执行Pay流程Result--------------
 *      ---------------BillingClientStateListener回调主要执行Pay流程Result--------------
 */
@IntDef({NoxPayCallBackCode.QUERY_FAIL, NoxPayCallBackCode.QUERY_SUCCESS
        , NoxPayCallBackCode.BUY_FAIL, NoxPayCallBackCode.BUY_SUCCESS,NoxPayCallBackCode.TOKEN_PAST_DUE
        , NoxPayCallBackCode.SERVICE_CREATE_ORDER_FAIL,NoxPayCallBackCode.DEVICE_NOT_SUPPORTED
        ,NoxPayCallBackCode.CONNECT_SUCCESS,NoxPayCallBackCode.CONNECT_FAIL
        ,NoxPayCallBackCode.CHECKUP_TOKEN_PAST_DUE,NoxPayCallBackCode.CHECKUP_FAIL
        ,NoxPayCallBackCode.OPERATING_FREQUENCY,NoxPayCallBackCode.GOOGLE_CONSUME_SUCCESS
        ,NoxPayCallBackCode.CANCEL_PAY,NoxPayCallBackCode.NET_ERROR,NoxPayCallBackCode.RECHARGE_CLOSE
        ,NoxPayCallBackCode.GOOGLE_PAY_PENDING})
@Retention(RetentionPolicy.SOURCE)
public @interface NoxPayCallBackCode {

    /**
     * 查询用户历史购买失败
     */
    int QUERY_FAIL = -1;

    /**
     * 查询用户历史购买成功
     */
    int QUERY_SUCCESS = 1;

    /**
     * Google支付失败
     */
    int BUY_FAIL = -2;

    /**
     * Google支付成功
     */
    int BUY_SUCCESS = 2;

    /**
     * 无效登录
     */
    int TOKEN_PAST_DUE = -3;

    /**
     * 服务器创建订单失败
     */
    int SERVICE_CREATE_ORDER_FAIL = -4;

    /**
     * 设备不支持
     */
    int DEVICE_NOT_SUPPORTED = -5;

    /**
     * 成功连接Google服务
     */
    int CONNECT_SUCCESS = 6;

    /**
     * 连接Google服务失败
     */
    int CONNECT_FAIL = -6;

    /**
     * 校验订单失败
     */
    int CHECKUP_FAIL= -7;

    /**
     * 校验订单时token过期
     */
    int CHECKUP_TOKEN_PAST_DUE = -8;

    /**
     * 操作频繁，支付功能不可用，请稍后再试
     */
    int OPERATING_FREQUENCY = -9;

    /**
     * 纯消耗盘点成功
     */
    int GOOGLE_CONSUME_SUCCESS = 3;

    /**
     * 取消支付
     */
    int CANCEL_PAY = -10;

    /**
     * 网络异常
     */
    int NET_ERROR = -11;

    /**
     * 充值功能正在维护
     */
    int RECHARGE_CLOSE = -12;

    /**
     * google待处理
     */
    int GOOGLE_PAY_PENDING = -13;
}

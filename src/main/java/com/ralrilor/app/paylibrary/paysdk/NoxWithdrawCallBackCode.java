package com.ralrilor.app.paylibrary.paysdk;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *      ---------------NoxWithdrawCallBackCode Result--------------
 */
@IntDef({NoxWithdrawCallBackCode.WITHDRAW_RESULT_FAIL, NoxWithdrawCallBackCode.WITHDRAW_RESULT_SUCCESS
        , NoxWithdrawCallBackCode.WITHDRAW_TOKEN_DUE, NoxWithdrawCallBackCode.BINDING_WECHAT
        , NoxWithdrawCallBackCode.IS_BINDING_WECHAT,
        NoxWithdrawCallBackCode.BIND_WECHAT_TOKEN_DUE,NoxWithdrawCallBackCode.IS_BIND_WECHAT_TOKEN_DUE
        ,NoxWithdrawCallBackCode.AMOUNT_TO_FREEZE,NoxWithdrawCallBackCode.REAL_NAME_NOT_SAME
        ,NoxWithdrawCallBackCode.CASH_BALANCE_INSUFFICIENT,NoxWithdrawCallBackCode.WITHDRAW_FUNCTION_CLOSE})
@Retention(RetentionPolicy.SOURCE)
public @interface NoxWithdrawCallBackCode {

    /**
     * 提现状态失败
     */
    int WITHDRAW_RESULT_FAIL = -1;

    /**
     * 提现状态成功
     */
    int WITHDRAW_RESULT_SUCCESS = 3;

    /**
     * 提现后,token过期，需要再次提现
     */
    int WITHDRAW_TOKEN_DUE = 4;

    /**
     * 查询用户是否绑定微信
     */
    int BINDING_WECHAT = 2;

    /**
     * 已绑定微信
     */
    int IS_BINDING_WECHAT = 1;

    /**
     * 查询绑定微信时，token过期，需要再次查询
     */
    int IS_BIND_WECHAT_TOKEN_DUE = 6;


    /**
     * 绑定微信时，token过期，需要再次绑定
     */
    int BIND_WECHAT_TOKEN_DUE = 5;

    /**
     * 每月提现累计达到最大值
     */
    int AMOUNT_TO_FREEZE = 1011100;

    /**
     * 用户微信绑定的真实姓名和 用户提交的真实姓名不一致
     */
    int REAL_NAME_NOT_SAME = 1011010;

    /**
     * 现金余额不足
     */
    int CASH_BALANCE_INSUFFICIENT = 101003;

    /**
     * 提现功能正在维护
     */
    int WITHDRAW_FUNCTION_CLOSE = 101000;
}

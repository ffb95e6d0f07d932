package com.ralrilor.app.paylibrary.paysdk;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *      ---------------支付种类--------------
 */
@IntDef({PayMode.PAY_WECHAT,PayMode.PAY_GOOGLE,PayMode.PAY_ALI})
@Retention(RetentionPolicy.SOURCE)
public @interface PayMode {

    /**
     * 微信支付
     */
    int PAY_WECHAT = 1;
    /**
     * Google支付
     */
    int PAY_GOOGLE = 2;

    /**
     * 支付宝支付
     */
    int PAY_ALI = 4;

}

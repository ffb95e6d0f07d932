package com.ralrilor.app.paylibrary.paysdk;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 充值类型
 */
@IntDef({VipType.INAPP_PAY, VipType.WX_ONE_MONTHS, VipType.WX_THREE_MONTHS
        , VipType.WX_ONE_YEARS, VipType.GOOGLE_CONSECUTIVE_MONTHLY,VipType.GOOGLE_CONSECUTIVE_YEAR
        ,VipType.WX_DISCOUNT,VipType.GOOGLE_DISCOUNT,VipType.WX_HALF_YEAR,VipType.GOOGLE_CONSECUTIVE_HALF_YEAR
        ,VipType.GOOGLE_SINGLE_MONTH,VipType.GOOGLE_SINGLE_YEAR,VipType.ONE_MONTH_PURCHASE,VipType.ONE_YEAR_PURCHASE
        ,VipType.GOOGLE_ABTEST_UP_CONSECUTIVE_MONTHLY})
@Retention(RetentionPolicy.SOURCE)
public @interface VipType {
    /**
     * google内购,摆放全版版内购项
     */
    int INAPP_PAY = 0;

    /**
     * 微信支付一个月
     */
    int WX_ONE_MONTHS = 1;
    /**
     * 微信支付三个月
     */
    int WX_THREE_MONTHS = 2;
    /**
     * 微信支付一年
     */
    int WX_ONE_YEARS = 3;

    /**
     * google支付连续包月
     */
    int GOOGLE_CONSECUTIVE_MONTHLY = 4;
    /**
     * google支付连续包年
     */
    int GOOGLE_CONSECUTIVE_YEAR = 5;
    /**
     * 微信折扣限时优惠。调获取折扣相关接口
     */
    int WX_DISCOUNT = 7;
    /**
     * wechat支付连续包半年
     */
    int WX_HALF_YEAR = 9;
    /**
     * google支付连续包半年
     */
    int GOOGLE_CONSECUTIVE_HALF_YEAR = 10;
    /**
     * google支付连续包月
     */
    int GOOGLE_ABTEST_UP_CONSECUTIVE_MONTHLY = 15;

    /**
     * google支付连续单月
     */
    int GOOGLE_SINGLE_MONTH = 11;
    /**
     * google支付连续单年
     */
    int GOOGLE_SINGLE_YEAR = 12;

    /**
     *  google单月购买
     */
    int ONE_MONTH_PURCHASE = 13;
    /**
     *  google单年购买
     */
    int ONE_YEAR_PURCHASE = 14;

    /**
     *  google或wx,折扣
     */
    int GOOGLE_DISCOUNT = 8;
}

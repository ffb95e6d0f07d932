package com.ralrilor.app.googlepay.listener;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *      ---------------Google商品种类--------------
 */
@IntDef({GoogleSkuType.SKUTYPE_INAPP, GoogleSkuType.SKUTYPE_SUBS})
@Retention(RetentionPolicy.SOURCE)
public @interface GoogleSkuType {

    /**
     * 一次性内购商品
     */
    int SKUTYPE_INAPP = 1;

    /**
     * 订阅商品
     */
    int SKUTYPE_SUBS = 2;
}

/*
 * Lowercase brand names compared against Build.BRAND. NotifyManager lowercases the brand for its
 * switch or matches case-insensitively, so these values must stay lowercase.
 */
package com.miralor.lib.notification.nocitation;

public class PhoneConstant {
    /**
     * 小米手机
     **/
    public static final String XIAOMI = "xiaomi";
    /**
     * 华为手机
     **/
    public static final String HUAWEI = "huawei";
    /**
     * 荣耀手机
     **/
    public static final String HONOR = "honor";

    public static final String SAMSUNG = "samsung";
    public static final String LENOVO = "lenovo";
    public static final String HTC = "htc";
    public static final String SONY = "sony";
}

/*
 * Reuses the whole HuaWeiPhone badge call and overrides only the provider address the call is sent
 * to.
 */
package com.miralor.lib.notification.nocitation.phone;

import com.miralor.lib.notification.nocitation.badge.IBadge;

/**
 * 功能描述：荣耀手机角标设置（与华为相同的桌面接口，荣耀桌面的地址）
 */
public class HonorPhone extends HuaWeiPhone {
    public HonorPhone(IBadge iBadge) {
        super(iBadge);
    }

    @Override
    protected String getBadgeUri() {
        return "content://com.hihonor.android.launcher.settings/badge/";
    }
}

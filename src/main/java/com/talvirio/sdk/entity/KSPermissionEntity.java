/*
 * Carries one permission request as a code, the permission string and a hint text, each read and
 * written through a plain getter and setter.
 */
package com.talvirio.sdk.entity;

public class KSPermissionEntity extends KSBaseEntity {
    // 请求权限标识
    public int requestCode;

    // 请求权限的字符串
    public String requestPermission;

    // 请求权限的提示信息
    public String requestPermissionsHint;

    /**
     * requestCode is a primitive int, so an instance whose code was never set reports 0 rather
     * than null.
     */
    public int getRequestCode() {
        return requestCode;
    }

    public String getRequestPermission() {
        return requestPermission;
    }

    public String getRequestPermissionsHint() {
        return requestPermissionsHint;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setRequestPermission(String requestPermission) {
        this.requestPermission = requestPermission;
    }

    public void setRequestPermissionsHint(String requestPermissionsHint) {
        this.requestPermissionsHint = requestPermissionsHint;
    }
}

/*
 * Describes one recommended game by its logo URL, name and APK download URL. It is the element
 * type of PopularGameResponseDataChild's list.
 */
package com.talvirio.sdk.entity;

import java.io.Serializable;

public class PopularGameEntity implements Serializable {
    //logo的url
    public String logoUrl;
    //应用名字
    public String name;
    //下载地址
    public String installApkUrl;

    /**
     * All three fields are plain Strings and stay null until set.
     */
    public String getInstallApkUrl() {
        return installApkUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setInstallApkUrl(String installApkUrl) {
        this.installApkUrl = installApkUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}

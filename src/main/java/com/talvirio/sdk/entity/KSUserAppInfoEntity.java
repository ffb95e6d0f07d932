/*
 * Records one app on the user's device: names, version, install and update times, whether it is a
 * system app, and its uninstall status and time. isSystemApp uses the two Integer constants, 1 for
 * a system app and 2 for a non-system app, so 0 or null fall outside that scheme. toString prints
 * seven of the fields.
 */
package com.talvirio.sdk.entity;

public class KSUserAppInfoEntity extends KSBaseEntity {
    /**
     * 系统应用
     */
    public static final Integer STATE_SYSTEM_APP = 1;
    /**
     * 非系统应用
     */
    public static final Integer STATE_NOT_SYSTEM_APP = 2;
    /**
     * 应用名称
     */
    public String appName;
    /**
     * 应用包名
     */
    public String packageName;
    /**
     * 应用版本
     */
    public String versionName;
    /**
     * 应用build号
     */
    public Integer versionCode;
    /**
     * 首次安装时间
     */
    public Long firstLaunchTime;
    /**
     * 最后一次更新时间
     */
    public Long lastUpdateTime;
    /**
     * 1：系统应用、2：非系统应用
     */
    public Integer isSystemApp;

    /**
     * 应用是否被卸载
     */
    public Boolean isUninstall;

    /**
     * 卸载时间
     */
    public Long uninstallTime;

    public String getAppName() {
        return appName;
    }

    /**
     * The time fields are boxed Long values, so they are null until set, and unboxing an unset one
     * throws NullPointerException.
     */
    public Long getFirstLaunchTime() {
        return firstLaunchTime;
    }

    /**
     * Returns the raw Integer. Compare it with STATE_SYSTEM_APP using equals rather than ==,
     * because == compares boxed references.
     */
    public Integer getIsSystemApp() {
        return isSystemApp;
    }

    /**
     * A boxed Boolean, so null means the status was never set, which is different from false.
     */
    public Boolean getIsUninstall() {
        return isUninstall;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Null until setUninstallTime stores a value.
     */
    public Long getUninstallTime() {
        return uninstallTime;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setFirstLaunchTime(Long firstLaunchTime) {
        this.firstLaunchTime = firstLaunchTime;
    }

    public void setIsSystemApp(Integer isSystemApp) {
        this.isSystemApp = isSystemApp;
    }

    public void setIsUninstall(Boolean isUninstall) {
        this.isUninstall = isUninstall;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUninstallTime(Long uninstallTime) {
        this.uninstallTime = uninstallTime;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // String concatenation turns null fields into the text "null" instead of throwing.
        // isUninstall and uninstallTime are not included in the output.
        return "KSUserAppInfoEntity [appName=" + appName + ", packageName=" + packageName
                + ", versionName=" + versionName + ", versionCode=" + versionCode
                + ", firstLaunchTime=" + firstLaunchTime + ", lastUpdateTime=" + lastUpdateTime
                + ", isSystemApp=" + isSystemApp + "]";
    }

}

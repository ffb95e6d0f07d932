/*
 * Plain holder, filled by CasClientSdk.buildRequestVo, of the client id and secret sent with
 * requests plus the app's package name and version. Fields are public and mutable. versionCode is
 * a boxed Long, so it stays null when the package lookup fails.
 */
package com.gartelin.app.cas_login;

public class RequestVo {
    public String clientId;
    public String clientSecret;
    public String packageName;
    public String versionName;
    public Long versionCode;


    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getPackageName() {
        return packageName;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}

/*
 * Plain holder for three public fields that callers may also set through setters; only the URL and
 * package have getters, so the id is read from the field.
 */
package com.talvirio.sdk.ads.rta.entity;

/**
 * What AdMobAdParser reads out of a loaded AdMob ad: its id, its destination URL and the package
 * that URL points to.
 */
public class AdMobInfo {
    public String adId;
    public String adUrl;
    public String pkgName;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}

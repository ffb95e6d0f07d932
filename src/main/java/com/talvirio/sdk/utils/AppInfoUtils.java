/*
 * Builds a new SDKAppEntity on every call from the Context: package name as bundle, the label
 * loaded through the package manager as name, and the version name; getAppInfo only forwards to
 * getAppEntity.
 */
package com.talvirio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.talvirio.sdk.entity.SDKAppEntity;

/**
 * The app as the ad requests describe it: package, label and version name.
 */
public class AppInfoUtils {
    public static SDKAppEntity getAppEntity(Context context) {
        SDKAppEntity entity = new SDKAppEntity();
        entity.setBundle(context.getPackageName());
        entity.setName(String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        try {
            // Any exception from this lookup leaves ver unset, while bundle and name stay filled.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            entity.setVer(info.versionName);
        } catch (Exception e) {
            // no version for an unknown package
        }
        return entity;
    }

    public static SDKAppEntity getAppInfo(Context context) {
        return getAppEntity(context);
    }
}

/*
 * Collects OS, maker, model, screen size, density and language into one SDKDeviceEntity, built on
 * the first call and kept in the static deviceEntity for the life of the process. init only warms
 * that cache, and getDeviceInfo returns the same object. The id helpers are separate and share
 * nothing: each call gives a new random hex string.
 */
package com.talvirio.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.talvirio.sdk.entity.SDKDeviceEntity;

import java.util.Locale;
import java.util.UUID;

/**
 * The device as the ad requests describe it, and the ids the SDK makes.
 */
public class DeviceInfoUtils {
    public static SDKDeviceEntity deviceEntity;

    public static void init(Context context) {
        getDeviceEntity(context);
    }

    /**
     * Synchronized so two first calls cannot build two entities; later calls return the cached
     * object, so a change in screen size or default locale after the first call is never seen.
     */
    public static synchronized SDKDeviceEntity getDeviceEntity(Context context) {
        if (deviceEntity == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            SDKDeviceEntity entity = new SDKDeviceEntity();
            entity.setOs("android");
            entity.setOsv(Build.VERSION.RELEASE);
            entity.setMake(Build.MANUFACTURER);
            entity.setModel(Build.MODEL);
            entity.setW(metrics.widthPixels);
            entity.setH(metrics.heightPixels);
            entity.setPpi(metrics.densityDpi);
            entity.setPxratio(metrics.density);
            entity.setLanguage(Locale.getDefault().getLanguage());
            entity.setMac(getMac(context));
            deviceEntity = entity;
        }
        return deviceEntity;
    }

    public static SDKDeviceEntity getDeviceInfo(Context context) {
        return getDeviceEntity(context);
    }

    /**
     * Apps cannot read the MAC address; the platform answers a fixed placeholder.
     */
    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }

    /**
     * The advertising id needs Play services; without them there is none.
     */
    public static String getGaid(Context context) {
        return "";
    }

    public static String generateId() {
        // A random UUID with its four dashes removed, so 36 characters become 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateDeviceId() {
        return generateId();
    }

    public static String generateBidRequestId() {
        return generateId();
    }
}

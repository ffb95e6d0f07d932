/*
 * Finds platform implementations declared in the app manifest. parse reads the application
 * meta-data, treats every key whose value is "platform-impl" as a class name, builds each one
 * through instantiatePlatform by reflection and indexes the results by getName(). Classes that are
 * missing, cannot be built or do not implement IPlatform are skipped.
 */
package com.gartelin.sharebase.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gartelin.sharebase.IPlatform;

import java.util.HashMap;
import java.util.Set;

public final class ManifestParser {

    /**
     * Returns null instead of throwing on each failure: unknown class, failed no-arg construction,
     * or an object that is not an IPlatform.
     */
    public static IPlatform instantiatePlatform(String cls) {
        Class<?> moduleClazz;
        try {
            moduleClazz = Class.forName(cls);
        } catch (ClassNotFoundException e) {
            return null;
        }

        Object module;
        try {
            module = moduleClazz.newInstance();
        } catch (Exception e) {
            String message = "Unable to instantiate IPlatform implementation for " + moduleClazz;
            return null;
        }

        if (!(module instanceof IPlatform)) {
            String message = "Expected instanceof IPlatform, but found: " + module;
            return null;
        }
        return (IPlatform) module;
    }

    public static HashMap<String, IPlatform> parse(Context context) {
        HashMap<String, IPlatform> platforms = new HashMap<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return platforms;
            }
            Set<String> keys = appInfo.metaData.keySet();
            for (String key : keys) {
                if (appInfo.metaData != null && "platform-impl".equals(appInfo.metaData.get(key))) {
                    IPlatform platform = instantiatePlatform(key);
                    // If two platforms report the same name, the one reached later in the key
                    // iteration replaces the earlier one.
                    if (platform != null)
                        platforms.put(platform.getName(), platform);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return platforms;
    }
}

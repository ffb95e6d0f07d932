/*
 * Holds one pid string in a static volatile field, written by savePid or its alias save and read
 * by UserInfoUtils when it builds the user entity.
 */
package com.talvirio.sdk.utils;

import android.content.Context;

import com.talvirio.sdk.entity.SDKUserFeatureEntity;

/**
 * The SDK's device id (pid) for this process, sent as the user in ad requests.
 */
public class PidStore {
    public static volatile String pid;

    public static void savePid(String value) {
        pid = value;
    }

    public static void save(String value) {
        savePid(value);
    }

    public static SDKUserFeatureEntity getUserInfo(Context context) {
        return UserInfoUtils.getUserInfo(context);
    }
}

/*
 * Wraps the current PidStore.pid in a new SDKUserFeatureEntity; if no pid has been saved yet, pid
 * is null.
 */
package com.talvirio.sdk.utils;

import android.content.Context;

import com.talvirio.sdk.entity.SDKUserFeatureEntity;

public class UserInfoUtils {
    public static SDKUserFeatureEntity getUserInfo(Context context) {
        SDKUserFeatureEntity entity = new SDKUserFeatureEntity();
        entity.setPid(PidStore.pid);
        return entity;
    }
}

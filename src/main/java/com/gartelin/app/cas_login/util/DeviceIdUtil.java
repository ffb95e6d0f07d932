/*
 * Gives one identifier string per device, preferring the system value and otherwise generating one
 * and keeping it in a private preference file.
 */
package com.gartelin.app.cas_login.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {

    /**
     * The ANDROID_ID; where the device gives none, a random id kept in preferences, so one device
     * always sends the same id.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // isEmpty covers both null and "", so either falls through to the stored id.
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("cas_device", Context.MODE_PRIVATE);
            id = sp.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // A single UUID is made and saved, and later calls then read the same value back.
                sp.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }
}

/*
 * Shared string constants: two tags with the same text, and three key names for the device id,
 * first launch time and pid.
 */
package com.talvirio.sdk.setting;

public class SdkConstants {
    public static final String TAG = "NoxmobiAds";
    public static final String LOG_TAG = "NoxmobiAds";
    public static final String DEVICE_ID_KEY = "noxmobi_device_id";
    public static final String FIRST_LAUNCH_TIME_KEY = "noxmobi_first_launch_time";
    public static final String PID_KEY = "noxmobi_pid";
}

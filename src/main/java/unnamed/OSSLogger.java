/*
 * One static flag drives both the OSS library's own log and log, which writes to Logcat under the
 * tag NoxOSS only while the flag is true.
 */
package unnamed;

import android.util.Log;

import com.alibaba.sdk.android.oss.common.OSSLog;

/**
 * Log switch of the OSS library; it also turns the SDK's own log on or off.
 */
public class OSSLogger {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        OSSLogger.enabled = enabled;
        if (enabled) {
            OSSLog.enableLog();
        } else {
            OSSLog.disableLog();
        }
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d("NoxOSS", msg);
        }
    }
}

// Stand-in for the private noxmobi utils library (com.noxmobi.utils), which no registry serves.
package com.noxmobi.utils.process;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {
    public static String getCurrentProcessName(Context context) {
        return Application.getProcessName();
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getCurrentProcessName(context));
    }
}

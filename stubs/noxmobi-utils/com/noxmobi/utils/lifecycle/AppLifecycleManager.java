// Stand-in for the private noxmobi utils library (com.noxmobi.utils), which no registry serves.
package com.noxmobi.utils.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

/**
 * Tells the listener when the app (its activities in the named processes) comes to the
 * foreground or goes to the background.
 */
public class AppLifecycleManager {
    public static final AppLifecycleManager instance = new AppLifecycleManager();
    public boolean logDebug;

    public static AppLifecycleManager getInstance() {
        return instance;
    }

    public void setLogDebug(boolean logDebug) {
        this.logDebug = logDebug;
    }

    public void registerAppLifecycleListener(Application application, String[] processNames, final AppLifecycleListener listener) {
        if (!Arrays.asList(processNames).contains(Application.getProcessName())) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            int started;

            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    log("foreground");
                    listener.onAppForeground();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0) {
                    log("background");
                    listener.onAppBackground();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    void log(String message) {
        if (logDebug) {
            Log.d("AppLifecycleManager", message);
        }
    }
}

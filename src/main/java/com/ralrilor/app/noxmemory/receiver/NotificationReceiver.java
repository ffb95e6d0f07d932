/*
 * Turns a tapped notification's broadcast into opening the app at a chosen screen. The int "type"
 * extra selects a fixed launch code and its optional arguments. Most types first log an "app_open"
 * event with the notify launch mode. Each branch then makes the same choice: if ActivityUtils
 * still tracks any activity, HomeTabActivity is opened directly, and otherwise SplashActivity is
 * opened with the same code and arguments. Types not listed in the switch open nothing.
 */
package com.ralrilor.app.noxmemory.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.analytics.EventProperty;
import com.ralrilor.app.noxmemory.ui.home.HomeTabActivity;
import com.ralrilor.app.noxmemory.ui.home.SplashActivity;

import java.util.Calendar;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Written only by types 1 and 3, and null when their broadcast lacks the "userEventID" extra.
     */
    public String userEventId;

    /**
     * MemoryFirebaseMessagingService puts this value in the "type" extra. For this type the launch
     * code is read from the intent instead of being fixed.
     */
    public static final int TYPE_FIREBASE = 1000;

    /**
     * Opens the app with launch code 16 and no arguments, without logging analytics; type 15
     * reaches it.
     */
    public final void launchMainScreen(Context context) {
        // A non-empty list means the app is already running, so the home screen can take the code
        // directly; with an empty list the splash screen starts the app first.
        if (ActivityUtils.getActivityList().size() > 0) {
            HomeTabActivity.launchActivity(context, 16, null);
        } else {
            SplashActivity.launchActivity(context, 16, null);
        }
    }

    /**
     * Returns true on the first running process whose name exactly equals packageName, and false
     * when none matches.
     */
    public boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

        for (int i = 0; i < procInfos.size(); i++) {
            if (procInfos.get(i).processName.equals(packageName)) {
                String.format("the %s is running, isAppAlive return true", packageName);
                return true;
            }
        }

        String.format("the %s is not running, isAppAlive return false", packageName);
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0, which has no case, so the broadcast opens nothing.
        int type = intent.getIntExtra("type",0);
        switch (type) {
            case 1:
            case 3:
                // Types 1 and 3 carry an event id that is passed on as the only launch argument;
                // it is kept in a field.
                userEventId = intent.getStringExtra("userEventID");
                DataAnalytics.getInstance().sendEventLog("app_open",
                        new BundleWrapper(EventProperty.LAUNCH_MODE_NOTIFY));
                if (ActivityUtils.getActivityList().size() > 0) {
                    HomeTabActivity.launchActivity(context, 2,
                            new Object[]{userEventId});
                } else {
                    SplashActivity.launchActivity(context, 2,
                            new Object[]{userEventId});
                }
                break;
            // Logs both "app_open" and "receive_daily_report", then passes true and the receive
            // time in milliseconds as the two launch arguments.
            case 2: {
                DataAnalytics.getInstance().sendEventLog("app_open",
                        new BundleWrapper(EventProperty.LAUNCH_MODE_NOTIFY));
                DataAnalytics.getInstance().sendEventLog("receive_daily_report", new BundleWrapper());
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                if (ActivityUtils.getActivityList().size() > 0) {
                    HomeTabActivity.launchActivity(context, 4, new Object[]{true, timeInMillis});
                } else {
                    SplashActivity.launchActivity(context, 4, new Object[]{true, timeInMillis});
                }
                break;
            }
            case 4:
                DataAnalytics.getInstance().sendEventLog("app_open",
                        new BundleWrapper(EventProperty.LAUNCH_MODE_NOTIFY));
                if (ActivityUtils.getActivityList().size() > 0) {
                    HomeTabActivity.launchActivity(context, 6, null);
                } else {
                    SplashActivity.launchActivity(context, 6, null);
                }
                break;
            case 5:
                DataAnalytics.getInstance().sendEventLog("app_open",
                        new BundleWrapper(EventProperty.LAUNCH_MODE_NOTIFY));
                if (ActivityUtils.getActivityList().size() > 0) {
                    HomeTabActivity.launchActivity(context, 17, null);
                } else {
                    SplashActivity.launchActivity(context, 17, null);
                }
                break;
            case 6:
                DataAnalytics.getInstance().sendEventLog("app_open",
                        new BundleWrapper(EventProperty.LAUNCH_MODE_NOTIFY));
                if (ActivityUtils.getActivityList().size() > 0) {
                    HomeTabActivity.launchActivity(context, 18, null);
                } else {
                    SplashActivity.launchActivity(context, 18, null);
                }
                break;
            // Types 7, 8 and 9 open the app without logging analytics; type 9 uses launch code 4
            // like type 2, but with no arguments.
            case 7:
                if (ActivityUtils.getActivityList().size() > 0) {
                    HomeTabActivity.launchActivity(context, 1, null);
                } else {
                    SplashActivity.launchActivity(context, 1, null);
                }
                break;
            case 8:
                if (ActivityUtils.getActivityList().size() > 0) {
                    HomeTabActivity.launchActivity(context, 13, null);
                } else {
                    SplashActivity.launchActivity(context, 13, null);
                }
                break;
            case 9:
                if (ActivityUtils.getActivityList().size() > 0) {
                    HomeTabActivity.launchActivity(context, 4, null);
                } else {
                    SplashActivity.launchActivity(context, 4, null);
                }
                break;
            case 10:
                DataAnalytics.getInstance().sendEventLog("app_open",
                        new BundleWrapper(EventProperty.LAUNCH_MODE_NOTIFY));
                if (ActivityUtils.getActivityList().size() > 0) {
                    HomeTabActivity.launchActivity(context, 8, null);
                } else {
                    SplashActivity.launchActivity(context, 8, null);
                }
                break;
            case 14:
                DataAnalytics.getInstance().sendEventLog("app_open",
                        new BundleWrapper(EventProperty.LAUNCH_MODE_NOTIFY));
                if (ActivityUtils.getActivityList().size() > 0) {
                    HomeTabActivity.launchActivity(context, 10, null);
                } else {
                    SplashActivity.launchActivity(context, 10, null);
                }
                break;
            case 15:
                launchMainScreen(context);
                break;
            case 21:
                DataAnalytics.getInstance().sendEventLog("app_open",
                        new BundleWrapper(EventProperty.LAUNCH_MODE_NOTIFY));
                if (ActivityUtils.getActivityList().size() > 0) {
                    HomeTabActivity.launchActivity(context, 9, null);
                } else {
                    SplashActivity.launchActivity(context, 9, null);
                }
                break;
            case TYPE_FIREBASE:
                // When the notification carried no usable launch type, this defaults to 0;
                // "firebase_data" may be null if it was absent.
                int fromType = intent.getIntExtra("launch_type", 0);
                String firebaseLaunchData = intent.getStringExtra("firebase_data");
                if (ActivityUtils.getActivityList().size() > 0) {
                    HomeTabActivity.launchActivity(context, fromType, new Object[]{firebaseLaunchData});
                } else {
                    // With no live activity the splash screen gets the same firebase launch code
                    // and data.
                    SplashActivity.launchActivity(context, fromType,
                            new Object[]{firebaseLaunchData});
                }
                break;
            // Unlisted values, including 0 and 11 to 13, are ignored.
            default:
                break;
        }
    }
}

package com.ralrilor.app.noxmemory.ui;

import android.app.Application;
import android.graphics.PixelFormat;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Application: holds the process-wide instance, the local user id stamped on new rows, the
 * system locale captured at start and the lunar-calendar flag.
 */
public class MApp extends Application {

    private static MApp sApplication;

    public static String localUserID = "";

    public static Locale sSystemLocale;

    public static boolean IS_SUPPORT_LUNAR;

    public static MApp getApplication() {
        return sApplication;
    }

    /**
     * Layout params for a view added to the application window manager on top of the screen.
     */
    public static WindowManager.LayoutParams getWindowLp() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        sSystemLocale = Locale.getDefault();
    }
}

/*
 * Process start-up. onCreate stores the instance and the system locale. It then sets up, in a
 * fixed order, analytics, the app language, the lunar flag, share, login, pay, object storage, the
 * video player, notification channels and the widget refresh receivers. The static fields are read
 * through the class elsewhere and keep their values for the life of the process.
 */
package com.ralrilor.app.noxmemory.ui;

import android.app.Application;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.Utils;
import com.gartelin.app.cas_login.CasClientSdk;
import com.gartelin.sharebase.EasyShare;
import com.ralrilor.app.noxmemory.BuildConfig;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.NotifyCompat;
import com.ralrilor.app.noxmemory.utils.OtsTokenUtils;
import com.ralrilor.app.noxmemory.utils.VideoPlayerUtils;
import com.ralrilor.app.noxmemory.widget.*;
import com.ralrilor.app.noxmemory.ui.views.wallpaper.FirstMutedIjkPlayerFactory;
import com.ralrilor.app.oss.NoxOSSClient;
import com.ralrilor.app.paylibrary.PaySdk;
import com.ralrilor.common.videoplayer.config.VideoViewConfig;
import com.ralrilor.common.videoplayer.player.VideoViewManager;

import java.util.Locale;

/**
 * Application: holds the process-wide instance, the local user id stamped on new rows, the
 * system locale captured at start and the lunar-calendar flag.
 */
public class MApp extends Application {

    /**
     * Assigned in onCreate, so getApplication returns null if called before the application is
     * created.
     */
    private static MApp sApplication;

    /**
     * Starts empty; nothing in this class assigns it.
     */
    public static String localUserID = "";

    public static Locale sSystemLocale;

    /**
     * Computed once in onCreate, after the app language is applied; a later language change does
     * not update it here.
     */
    public static boolean IS_SUPPORT_LUNAR;

    public static MApp getApplication() {
        return sApplication;
    }

    /**
     * Layout params for a view added to the application window manager on top of the screen.
     */
    public static WindowManager.LayoutParams getWindowLp() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // A panel window type attaches to an application window, so it needs that window's token
        // before the view is added.
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        lp.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so the panel never takes key input; not touch modal, so touches outside
        // it go to the windows behind.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Full screen width, with a height that wraps the content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    /**
     * The system locale is taken before the saved app language replaces the default. Analytics
     * starts first, since every later step may log an event.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        sSystemLocale = Locale.getDefault();
        // Hands the context to the utility library before any of its helpers are used below.
        Utils.init(this);
        DataAnalytics.getInstance().init(this, BuildConfig.DEBUG);
        LanguageManager.setApplicationLanguage(this);
        // Read after setApplicationLanguage, so it is computed with the language already applied.
        IS_SUPPORT_LUNAR = ComnUtil.isSupportLunar(this);
        EasyShare.init(this);
        // Login settings come from the build config, and debug mode follows the build type.
        CasClientSdk.init(this, BuildConfig.CAS_LOGIN_URL, BuildConfig.CAS_CLIENT_ID, BuildConfig.CAS_CLIENT_SECRET, BuildConfig.DEBUG);
        PaySdk.initPaySdk(this, BuildConfig.PAY_URL, "YOUR_APP_ID", BuildConfig.DEBUG, false);
        // Receives a method reference rather than a token, so OtsTokenUtils.getOtsToken runs
        // whenever the storage client asks for a token, not here.
        NoxOSSClient.init(this, OtsTokenUtils::getOtsToken);
        // wallpaper videos play through the muted-first IjkPlayer
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setPlayerFactory(FirstMutedIjkPlayerFactory.create())
                .setVideoOptionModels(VideoPlayerUtils.getOptions()).build());
        // Runs at start so these three channels exist before any later code posts a notification
        // to them.
        NotifyCompat.checkCreateChannel(NotifyCompat.CHANNELID0);
        NotifyCompat.checkCreateChannel(NotifyCompat.CHANNELID3);
        NotifyCompat.checkCreateChannel(NotifyCompat.CHANNELID_NO_SOUND);
        // the widgets redraw on MAppWidget5Events.refresh's local broadcast
        for (MAppWidget5Events widget : new MAppWidget5Events[]{new MAppWidget5Events(), new MAppWidgetBlack(),
                new MAppWidget2EventsCountUp(), new MAppWidget5EventsCountUp(), new MAppWidgetSingleEventCountUp(),
                new MAppWidgetSingleEventCountdown(), new MAppWidgetSystemInformation(), new MAppWidgetTopDeprecated()}) {
            // Each widget instance is registered on the in-process broadcast manager with the same
            // refresh action; the array's element type means every entry is a MAppWidget5Events or
            // a subclass of it.
            LocalBroadcastManager.getInstance(this).registerReceiver(widget, new IntentFilter(MAppWidget5Events.ACTION_REFRESH));
        }
    }
}

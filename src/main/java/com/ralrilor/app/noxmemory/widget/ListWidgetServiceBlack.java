/*
 * Serves the rows of a list widget through WidgetListViewsFactory while driving periodic
 * refreshes. onCreate puts the service in the foreground through InnerService, registers a
 * receiver for screen-on and screen-off broadcasts, and queues refreshTask one second later. The
 * receiver and refreshTask share the isScreenOn flag and one handler on the main looper; the flag
 * is false after a screen-on broadcast and true after a screen-off one. onDestroy unregisters the
 * receiver, releases a held wake lock and removes queued refreshes.
 */
package com.ralrilor.app.noxmemory.widget;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.RemoteViewsService;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.receiver.NotificationReceiver;
import com.ralrilor.app.noxmemory.utils.NotifyCompat;


public class ListWidgetServiceBlack extends RemoteViewsService {

  public Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Calls MAppWidget5Events.refresh(false) on each run and queues itself again one second later
   * only while isScreenOn is false, so it repeats every second from start-up and after screen-on,
   * and runs one last time after screen-off.
   */
  public Runnable refreshTask = new Runnable() {
    @Override
    public void run() {
      if (!isScreenOn) {
        handler.postDelayed(this, 1000);
      }
      MAppWidget5Events.refresh(false);
    }
  };

  public boolean isScreenOn = false;

  public BroadcastReceiver screenReceiver = new BroadcastReceiver() {

    // Created lazily on first use; it stays null if the power service is unavailable, which each
    // caller checks.
    public PowerManager.WakeLock wakeLock = null; // 屏锁

    public final PowerManager.WakeLock getLock() {
      if (wakeLock == null) {
        PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (manager != null) {
          wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "noxmemory:screen");
        }
      }
      return wakeLock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Screen-on restarts the refresh loop, removing first so only one task is queued, and
      // releases the held wake lock.
      if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {//亮屏
        isScreenOn = false;
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 1000);
        try {
          if (getLock() != null && getLock().isHeld()) {
            getLock().release();
          }
        } catch (Exception e) {
        }
      } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {//暗屏
        // Screen-off lets the refresh loop lapse and acquires the partial wake lock with no
        // timeout; it stays held until the next screen-on or onDestroy.
        isScreenOn = true;
        if (getLock() != null) {
          try {
            getLock().acquire();
          } catch (Exception e) {
          }
        }
      }
    }
  };


  public final void registerScreenReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    registerReceiver(screenReceiver, filter);
  }

  public static final class InnerService extends Service {

    public static String notificationText;

    /**
     * Below API 26 the separate InnerService is started and enters the foreground itself; from 26
     * the calling service is promoted directly. Both use notification id 66666 and the text in
     * notificationText, which is set first because InnerService.onStartCommand reads it.
     */
    public static void start(Service service){
      try {
        notificationText = service.getString(R.string.noxmemory_reminding);
        if (Build.VERSION.SDK_INT < 26) {
          service.startService(new Intent(service, InnerService.class));
        }else {
          //Android8.0以上app启动后通知栏会出现一条"正在运行"的通知
          service.startForeground(66666, getNotifycation(notificationText));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public IBinder onBind(Intent intent) {
      return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      // Enters the foreground under the same id as the caller, then stops itself at once;
      // onDestroy removes its notification.
      startForeground(66666, getNotifycation(notificationText));
      try {
        stopSelf();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
      super.onDestroy();
      try {
        stopForeground(true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  public static Notification getNotifycation(String notificationText) {
    Intent itd = new Intent(Utils.getApp(), NotificationReceiver.class);
    itd.putExtra("type", 3);
    // The request code is the current time truncated to int, so each call normally gets its own
    // PendingIntent; FLAG_UPDATE_CURRENT replaces the extras on a match.
    PendingIntent pi = PendingIntent.getBroadcast(Utils.getApp(),
            (int) System.currentTimeMillis(), itd, PendingIntent.FLAG_UPDATE_CURRENT);
    return NotifyCompat.getNoSoundBuilder()
            .setContentText(notificationText)
            .setContentIntent(pi)
            .build();
  }

  @Override
    public void onCreate() {
      super.onCreate();
      InnerService.start(this);
      registerScreenReceiver();
      handler.removeCallbacks(refreshTask);
      handler.postDelayed(refreshTask, 1000);
    }

    @Override
      public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetListViewsFactory(this, intent);
      }

    @Override
      public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
      }

    @Override
    public void onDestroy() {
      super.onDestroy();
      if(screenReceiver != null){
        try {
          unregisterReceiver(screenReceiver);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          // Treat destroy as a screen-on so a held wake lock is released; the queued refresh is removed below.
          screenReceiver.onReceive(this, new Intent(Intent.ACTION_SCREEN_ON));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      try {
        stopForeground(true);
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        handler.removeCallbacks(refreshTask);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
}

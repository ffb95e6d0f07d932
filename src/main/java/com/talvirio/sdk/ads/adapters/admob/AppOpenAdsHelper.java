/*
 * Singleton that decides when an app open ad may be shown, holds the ad prefetcher, tracks the
 * foreground activity and relays ad events to the host's AppOpenAdCallback. The daily show count
 * and the last show time persist through SPHelper, so the cap of three shows survives restarts and
 * resets on a new calendar day. init must run first. isReadyToShow then checks the scope, the
 * enable switches and the cap, and triggers fetches when no ad is ready. showAppOpenAds displays
 * the ad over the current activity and refetches after dismissal or failure.
 * AdPresentationActivity reads the background and auto-close settings from here and reports its
 * events back.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.talvirio.sdk.AppOpenAds;
import com.talvirio.sdk.export.listener.AppOpenAdCallback;
import com.talvirio.sdk.export.listener.AppOpenAdShowEnable;
import com.talvirio.sdk.other.FirebaseLog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.sql.Date;
import java.util.Calendar;

public class AppOpenAdsHelper {

  public static final String TAG = "AppOpenDemo";
  /**
   * Daily cap: once showTimes reaches 3, isShowTimeOver blocks both showing and prefetching.
   */
  public static final int MAX_SHOW_TIME = 3;
  public static final int FETCH_LIMIT_SEC = 2;
  public static final String LAST_SHOW_COUNT_KEY = "open_ads_last_show_count";
  public static final String LAST_SHOW_TIME_KEY = "open_ads_last_show_time";
  public static AppOpenAdsHelper instance;
  public static AdPrefetcher adPrefetcher = null;
  public MyLifeCycleObserver observer = null;

  /**
   * Shows counted for the current day. isShowTimeOver loads it lazily from storage, recordShowData
   * updates it and resetShowData sets it to zero.
   */
  public int showTimes = 0;
  /**
   * Cleared when showAppOpenAds starts a show; isReadyToShow or resetShowData sets it again.
   */
  public boolean isNeedShow = true;
  public boolean isFirstOpen = true;

  public Context context;
  public AppOpenAdCallback callback = null;
  public boolean showEnable = true;
  public AppOpenAdShowEnable showEnableInterface;
  public boolean logable = false;
  public Activity currentActivity = null;
  /**
   * Static so the presentation activity can clear it on destroy; it is true from the start of a
   * show until the ad is dismissed or fails.
   */
  public static boolean isShowingAd = false;

  public long lastFetchTime = 0;
  public long lastShowTime = 0;
  public AppOpenAds.AppOpenAdsSettings settings;

  public Activity adActivityInstance;

  public AppOpenAdsHelper() {
    this.showTimes = 0;
    this.isNeedShow = true;
    this.isFirstOpen = true;
    this.callback = null;
    this.showEnable = true;
    this.logable = false;
    this.currentActivity = null;
    this.lastFetchTime = 0;
    this.lastShowTime = 0;
  }

  public static AdPrefetcher getAdPrefetcher() {
    return adPrefetcher;
  }

  /**
   * Creates the single instance on the first call; init must then be called before anything that
   * uses context or the prefetcher.
   */
  public static AppOpenAdsHelper getInstance() {
    if (instance == null) {
      instance = new AppOpenAdsHelper();
    }
    return instance;
  }

  private int getLastShowCount() {
    return SPHelper.getInt(context, LAST_SHOW_COUNT_KEY, 0);
  }

  /**
   * A cached value of 0 is read again from storage on every call, so a stored 0 keeps reading as
   * 0.
   */
  private long getLastShowTime() {
    if (lastShowTime == 0) {
      lastShowTime = SPHelper.getLong(context, LAST_SHOW_TIME_KEY, 0);
    }
    return lastShowTime;
  }

  /**
   * Returns the class name of the top activity of the first running task, or null if the lookup
   * throws for any reason.
   */
  private String getTopActivity() {
    try {
      ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
      String className = runningTaskInfo.topActivity.getClassName();
      return className;
    } catch (Exception | Error e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * True only when timestamps falls on an earlier calendar day than now in the default time zone,
   * comparing year first and then day of year. Example: a stored time of 0 is in year 1970, so it
   * counts as an earlier day. A time from later today gives false.
   */
  public static boolean isBeforeDay(Long timestamps) {
    Calendar nowDay = Calendar.getInstance();
    nowDay.setTime(new Date(System.currentTimeMillis()));
    Calendar serverDay = Calendar.getInstance();
    serverDay.setTime(new Date(timestamps));
    boolean isBeforDay = true;
    if (serverDay.get(Calendar.YEAR) < nowDay.get(Calendar.YEAR)) {
      isBeforDay = true;
    } else if (serverDay.get(Calendar.YEAR) == nowDay.get(Calendar.YEAR)) {
      isBeforDay = serverDay.get(Calendar.DAY_OF_YEAR) - nowDay.get(Calendar.DAY_OF_YEAR) < 0;
    } else {
      isBeforDay = false;
    }
    return isBeforDay;
  }

  /**
   * With settings present, a top activity whose name does not contain the package scope string is
   * forbidden. Next, a non-empty allow list forbids every activity not on it; failing that, a
   * non-empty forbidden list forbids only the activities on it. Without settings nothing is
   * forbidden.
   */
  private boolean isForbiddenShow() {
    boolean isAllowActivity = false;

    if (null != settings) {

      String topActivity = getTopActivity();
      String whiteActivity = settings.getActivityPackageNameScope();
      if (whiteActivity != null && topActivity != null) {
        if (!topActivity.contains(whiteActivity)) {
          return true;
        }
      }

      Class[] allowScope = settings.getActivityAllowScope();
      Class[] forbiddenScope = settings.getActivityForbiddenScope();

      // The allow list takes precedence, so the forbidden list is ignored whenever an allow list
      // is set; a null top activity matches no entry.
      if (allowScope != null && allowScope.length != 0) {
        for (Class className : allowScope) {
          String canonicalName = className.getCanonicalName();
          if (TextUtils.equals(canonicalName, topActivity)) {
            isAllowActivity = true;
            break;
          }
        }
        return !isAllowActivity;
      } else if (forbiddenScope != null && forbiddenScope.length > 0) {
        for (Class className : forbiddenScope) {
          String canonicalName = className.getCanonicalName();
          if (TextUtils.equals(canonicalName, topActivity)) {
            // Here the flag means the activity was found in the forbidden list, so returning it
            // forbids the show.
            isAllowActivity = true;
            break;
          }
        }
        return isAllowActivity;
      }
    }
    return isAllowActivity;
  }

  private boolean isLimitFetch() {
    // Integer division rounds down: 1999 ms since the last fetch gives 1 and still blocks, while
    // 2000 ms gives 2 and allows. lastFetchTime starts at 0, so the first fetch is never limited.
    return (System.currentTimeMillis() - lastFetchTime) / 1000 < FETCH_LIMIT_SEC;
  }

  private boolean isNeedShow() {
    return isNeedShow && !isShowTimeOver();
  }

  private boolean isNewDay() {

    final long lastShowTime = getLastShowTime();
    return isBeforeDay(lastShowTime);
  }

  private boolean isShowTimeOver() {
    // Loads the persisted count only once per process, on the first check while nothing has been
    // counted yet.
    if (showTimes == 0 && isFirstOpen) {
      showTimes = getLastShowCount();
      isFirstOpen = false;
    }
    return showTimes >= MAX_SHOW_TIME;
  }

  /**
   * Runs after an ad has been shown: the count starts at 1 on a new day and otherwise goes up by
   * one, then the current time and the count are stored.
   */
  private void recordShowData() {
    if (isNewDay()) {
      showTimes = 1;
    } else {
      showTimes++;
    }
    saveLastShowTime();
    saveLastShowCount();
  }

  private void registerActivityLifeCycle() {
    ((Application) context.getApplicationContext())
        .registerActivityLifecycleCallbacks(
            new Application.ActivityLifecycleCallbacks() {
              @Override
              public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
              }

              @Override
              public void onActivityStarted(Activity activity) {
                // Tracks the foreground activity for showAppOpenAds; only destroying that same
                // activity clears it.
                currentActivity = activity;
              }

              @Override
              public void onActivityResumed(Activity activity) {
                currentActivity = activity;
              }

              @Override
              public void onActivityPaused(Activity activity) {
              }

              @Override
              public void onActivityStopped(Activity activity) {
              }

              @Override
              public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
              }

              @Override
              public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                  currentActivity = null;
                }
              }
            });
  }

  /**
   * Starts a new day: sets the count to zero, allows showing, resets the prefetcher and stores now
   * as the last show time, so isNewDay stays false until the next day.
   */
  private void resetShowData() {
    isNeedShow = true;
    isShowingAd = false;
    showTimes = 0;
    lastShowTime = 0;
    if (adPrefetcher != null) {
      adPrefetcher.reset();
    }
    saveLastShowTime();
    saveLastShowCount();
  }

  private void saveLastShowCount() {
    SPHelper.saveInt(context, LAST_SHOW_COUNT_KEY, showTimes);
  }

  private void saveLastShowTime() {
    SPHelper.saveLong(context, LAST_SHOW_TIME_KEY, System.currentTimeMillis());
  }

  public void callbackAppOpenAdsClosed() {
    if (callback != null) {
      callback.onAdClosed();
    }
  }

  public void callbackAppOpenAdsImpression() {
    if (callback != null) {
      callback.onAdImpression();
    }
  }

  public void callbackAppOpenAdsShowError(int code, String desc) {
    if (callback != null) {
      callback.onAdShowError(code, desc);
    }
  }

  public void closeAppOpenAds() {

    if (null != adActivityInstance) {
      adActivityInstance.finish();
    }
  }

  public long getAutoCloseTime() {
    if (null == settings) {
      return 0;
    } else {
      return settings.getAutoCloseTime();
    }
  }

  public int getBackgroundColor() {
    if (null == settings) {
      return 0;
    } else {
      return settings.getBackgroundColor();
    }
  }

  public int getBackgroundDrawable() {
    if (null == settings) {
      return 0;
    } else {
      return settings.getBackgroundDrawable();
    }
  }

  /**
   * Stores the app context used for storage and system services, creates the prefetcher for the
   * given ad source, starts Firebase logging if it is not enabled and begins tracking activities.
   */
  public void init(Application app, String adSource) {
    context = app;
    adPrefetcher = new AdPrefetcher(adSource);
    if (!FirebaseLog.getInstance().isFirebaseEnable()) {
      FirebaseLog.getInstance().init(context);
    }
    registerActivityLifeCycle();
  }

  /**
   * The day-change reset runs before isNeedShow reads the cap, so a new day is never blocked by
   * yesterday's count. When the ad can't be shown and none is on screen, this method re-arms
   * isNeedShow and triggers a fetch, so a later call may succeed. adPrefetcher is used without a
   * null check, so init must have run.
   */
  public boolean isReadyToShow() {
    if (isForbiddenShow()) {
      log("forbidden show");
      return false;
    }
    if (!isShowEnable()) {
      log("can not show");
      return false;
    }
    if (isNewDay()) {
      log("new day reset data");
      resetShowData();
    }
    boolean isCanShow = isNeedShow() && !isShowingAd && adPrefetcher.isAdAvailable();
    log("isCanShow  : " + isCanShow);
    if (!isCanShow) {
      log("isCanShow 1111");
      if (!isShowingAd) {
        log("isCanShow 2222");
        isNeedShow = true;
        prefetcherAd();
      }
    }
    return isCanShow;
  }

  public boolean isShowEnable() {
    if (showEnable) {
      // Showing needs the boolean switch and, when one is set, the host's AppOpenAdShowEnable
      // check to agree.
      return showEnableInterface == null || showEnableInterface.canShow();
    }
    return false;
  }

  public void log(String log) {
    // Log output is disabled.
  }

  public void mayShowAd() {
  }

  /**
   * Fetches only when a prefetcher exists, no ad is held, the daily cap is not reached, showing is
   * enabled and at least 2 s have passed since the last fetch. The time is stamped before
   * fetching, so repeated calls are throttled.
   */
  public void prefetcherAd() {
    if (adPrefetcher != null
        && !adPrefetcher.isAdAvailable()
        && !isShowTimeOver()
        && isShowEnable()
        && !isLimitFetch()) {
      lastFetchTime = System.currentTimeMillis();
      adPrefetcher.reset();
      adPrefetcher.fetchAd(context);
    }
  }

  public void setAppOpenAdsCallback(AppOpenAdCallback callback) {
    this.callback = callback;
  }

  public void setAppOpenAdsEnable(boolean enable) {
    showEnable = enable;
  }

  public void setAppOpenAdsSettings(AppOpenAds.AppOpenAdsSettings settings) {
    this.settings = settings;
  }

  public void setLogable(boolean logable) {
    this.logable = logable;
  }

  /**
   * Shows the ad over the tracked foreground activity through the library's own full-screen flow.
   * The flags are set before show, so isReadyToShow returns false meanwhile. Dismissal or failure
   * clears isShowingAd and prefetches again, and only a successful display counts toward the daily
   * cap.
   */
  public void showAppOpenAds() {
    log("show AppOpenAds");

    AppOpenAd adSource = getAdPrefetcher().popAppOpenAd();

    if (adSource != null && currentActivity != null) {
      isNeedShow = false;
      isShowingAd = true;
      adSource.show(
          currentActivity,
          new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              super.onAdDismissedFullScreenContent();
              log("onAdDismissedFullScreenContent");
              log("app open ad close");
              callbackAppOpenAdsClosed();
              isShowingAd = false;
              prefetcherAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              super.onAdFailedToShowFullScreenContent(adError);
              log("onAdFailedToShowFullScreenContent");
              // The code and message are joined with no separator, e.g. code 3 with message "No
              // fill" is tracked as "3No fill".
              FirebaseLog.getInstance().trackAppOpenAdsShowError(getAdPrefetcher().getRequestAdUnitId(),
                  adError.getCode() + adError.getMessage());
              callbackAppOpenAdsShowError(adError.getCode(), adError.getMessage());
              isShowingAd = false;
              prefetcherAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              super.onAdShowedFullScreenContent();
              log("onAdShowedFullScreenContent");
              FirebaseLog.getInstance().trackAppOpenAdsShow(getAdPrefetcher().getRequestAdUnitId());
              callbackAppOpenAdsImpression();
              recordShowData();
            }
          });
    } else {
      // With no ad a fetch is requested; with no activity nothing more happens.
      if (adSource == null) {
        log("not available adSource null");
        isShowingAd = false;
        prefetcherAd();
      } else {
        log("current activity null,nothing to do.");
        isShowingAd = false;
      }
    }
  }

  /**
   * Ticks every second but only the finish matters. The timer is not bound to any activity, so the
   * callback runs even if the ad screen has already closed.
   */
  public void startCountDown(final long timeMillis,final CountdownFinish callback) {

    String text = "startCountDown----timeMillis:" + timeMillis;

    new CountDownTimer(timeMillis, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {

      }

      @Override
      public void onFinish() {
        if (null != callback) {
          callback.onFinish();
        }
      }
    }.start();
  }

  /**
   * Sets a host check that isShowEnable consults on every call; null removes the check.
   */
  public void setAppOpenAdsEnable(AppOpenAdShowEnable enable) {
    showEnableInterface = enable;
  }
}

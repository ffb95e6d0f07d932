/*
 * Holds the app-open ad state and rules. It registers lifecycle hooks, starts config fetching and
 * caching for one placement, decides whether an ad may show, and fans ad events out to callbacks.
 * On foreground, a lifecycle observer or listener calls isAppOpenAdsAvailableInner, which runs
 * canShowNow (remote flag, local flag, full-screen and activity-scope checks) and then
 * isAppOpenAdsReady (the frequency rule in shouldShow plus mediation readiness). showAppOpenAds
 * fires will-show and opens the bridge activity. showAppOpenAdsInner records the show and asks the
 * mediation layer to display the ad, routing its events to the notify methods. Each event goes to
 * the per-placement callback stored at init and then to the single replaceable callback field.
 */
package com.talvirio.sdk.ads.openads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MultiProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.talvirio.sdk.AppOpenAds;
import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsShowListener;
import com.talvirio.sdk.cache.MediationManager;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.ConfigUpdateCallback;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.crazycache.entity.ConfigRequestTempEntity;
import com.talvirio.sdk.export.listener.AppOpenAdCallback;
import com.talvirio.sdk.export.listener.AppOpenAdShowEnable;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.rcconfig.RCConfigManager;
import com.noxmobi.utils.lifecycle.AppLifecycleListener;
import com.noxmobi.utils.lifecycle.AppLifecycleManager;
import com.noxmobi.utils.process.ProcessUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppOpenAdsManagerHelper {
    /**
     * Guards startFetch so that only the first call does the work; it is cleared again only by a
     * failed config update.
     */
    public boolean fetching = false;

    private static final String TAG = "AppOpenHelper";

    public String placementId;

    /**
     * Keyed by the placement id passed to init. A second init with the same id replaces the value,
     * and null values are allowed and skipped on notify.
     */
    public Map<String,AppOpenAdCallback> callbacks = new HashMap<>();

    /**
     * A second listener beside the map, set by setAppOpenAdCallback and cleared by
     * removeAppOpenAdCallback; every notify method calls it after the placement callback.
     */
    public AppOpenAdCallback callback = null;

    /**
     * Counts show chances since the last show. recordShowChance adds one only after a show has
     * started, and showAppOpenAdsInner resets it to 0.
     */
    public int showCount = 0;

    public static AppOpenAdsManagerHelper instance;

    public static AppOpenAdsManagerHelper getInstance() {
        if (instance == null) {
            instance = new AppOpenAdsManagerHelper();
        }
        return instance;
    }

    public AppOpenAds.AppOpenAdsSettings appOpenAdsSettings;

    public AppOpenAdShowEnable showEnable;
    public boolean appOpenAdsEnabled = true;

    /**
     * Holds the top activity name found by the last isForbiddenShow run, so canShowNow can report
     * it.
     */
    public String currentTopActivity = null;

    public void initAppOpenAds(Application application, String placeId, AppOpenAds.AppOpenAdsSettings settings,AppOpenAdCallback callback) {
        if (!FirebaseLog.getInstance().isFirebaseEnable()){
            FirebaseLog.getInstance().init(application.getApplicationContext());
        }
        this.appOpenAdsSettings = settings;

        // Null settings mean defaults: lifecycle hooks on, the single-process lifecycle owner, and
        // fetching only in the main process.
        if (settings == null || settings.isLifeCycleOn()) {
            Lifecycle lifecycle;
            LifecycleObserver lifecycleObserver;
            // MultiProcessLifecycleOwner tracks the foreground across processes, and its observer
            // also receives the application; ProcessLifecycleOwner covers only this process.
            if (settings != null && settings.isSupportLifecycleMultiProcess()) {
                Logger2.logSdk(TAG,"initAppOpenAds , multi lifecycle");
                lifecycle = MultiProcessLifecycleOwner.get(application).getLifecycle();
                lifecycleObserver = new NoxMobiMultiLifeCycleObserver(this, application);
            } else {
                Logger2.logSdk(TAG,"initAppOpenAds , single lifecycle");
                lifecycle = ProcessLifecycleOwner.get().getLifecycle();
                lifecycleObserver = new NoxMobiLifeCycleObserver(this);
            }
            lifecycle.addObserver(lifecycleObserver);
        }
        // Registered whatever the settings, so the default context always follows the latest
        // started or resumed activity, which showAppOpenAds and getTopActivity read.
        registerActivityCallbacks(application);

        this.placementId = placeId;
        // Stored before fetching so the notify methods can find it; a null placeId becomes a null
        // key, which HashMap accepts.
        callbacks.put(placeId,callback);
        // Outside the main process, fetching happens only with multi-process support enabled,
        // matching where AppOpenAdsManager.init started the SDK.
        if (ProcessUtils.isMainProcess(application)) {
            Logger2.logSdk(TAG,"initAppOpenAds , start fetch");
            startFetch(placeId);
        } else if (settings != null && settings.isSupportMultiProcess()) {
            Logger2.logSdk(TAG,"initAppOpenAds ,multi process start fetch");
            startFetch(placeId);
        }
    }

    public void initAppOpenAdsSingleProcess(Application application, String placeId, AppOpenAds.AppOpenAdsSettings settings,AppOpenAdCallback callback) {
        if (!FirebaseLog.getInstance().isFirebaseEnable()){
            FirebaseLog.getInstance().init(application.getApplicationContext());
        }
        this.appOpenAdsSettings = settings;

        if (settings == null || settings.isLifeCycleOn()) {
            // This path uses AppLifecycleManager, scoped to the current process name, instead of
            // the androidx lifecycle owners.
            registerProcessLifecycle(application);
        }
        registerActivityCallbacks(application);

        this.placementId = placeId;
        callbacks.put(placeId,callback);
        Logger2.logSdk(TAG,"initAppOpenAds , start fetch");
        startFetch(placeId);
    }

    public final void registerProcessLifecycle(Application application){
        String processName = ProcessUtils.getCurrentProcessName(application);
        // Debug logging follows the stored settings, so settings must be assigned before this
        // call, as both init paths do.
        AppLifecycleManager.getInstance().setLogDebug(appOpenAdsSettings != null && appOpenAdsSettings.isLogDebug());
        AppLifecycleManager.getInstance().registerAppLifecycleListener(application, new String[]{processName}, new AppLifecycleListener() {
            @Override
            public void onAppForeground() {
                Logger2.logSdk(TAG,"app foreground -process:"+processName);
                // Uses the counting check, so every foreground after the first show adds one show
                // chance.
                if (isAppOpenAdsAvailableInner()) {
                    Logger2.logSdk(TAG,"app open available");
                    showAppOpenAds();
                }
            }

            @Override
            public void onAppBackground() {
                Logger2.logSdk(TAG,"app background -process:"+processName);
            }
        });
    }

    public String currentActivityName;

    /**
     * Returns null rather than an empty list for a null or empty array. Null entries are dropped,
     * so the list can be shorter than the input.
     */
    public final List<String> toClassNames(Class[] activities) {
        if (activities == null || activities.length == 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (Class clazz : activities) {
            if (clazz != null) {
                list.add(clazz.getName());
            }
        }
        return list;
    }

    /**
     * Plain names come first, then class names: extra ["Splash"] with classes [A.class] gives
     * ["Splash", A's full name]. When one side is empty the other is returned alone, so the result
     * can be null (no classes) or a fixed-size list backed by the array.
     */
    public final List<String> mergeScopeNames(String[] extraActivityAllowScope, Class[] activityAllowScope) {
        List<String> list = new ArrayList<>();
        if (extraActivityAllowScope == null || extraActivityAllowScope.length == 0) {
            return toClassNames(activityAllowScope);
        }
        if (activityAllowScope == null || activityAllowScope.length == 0) {
            return Arrays.asList(extraActivityAllowScope);
        }
        list.addAll(Arrays.asList(extraActivityAllowScope));
        list.addAll(toClassNames(activityAllowScope));
        return list;
    }

    public final void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Both started and resumed update the name and the context, so the context tracks
                // the activity now in front, even after returning from another one.
                currentActivityName = activity.getClass().getName();
                Logger2.logSdk(TAG,"onActivityStarted :"+currentActivityName);
                updateDefaultContext(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                currentActivityName = activity.getClass().getName();
                Logger2.logSdk(TAG,"onActivityResumed :"+currentActivityName);
                updateDefaultContext(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public final void updateDefaultContext(Context activity) {
        // The cast expects the proxy's default context to be a MainContext; when it is null, the
        // update is skipped.
        MainContext defaultContext = (MainContext) ContextProxy.getDefaultContext();
        if (defaultContext != null) {
            defaultContext.setContext(activity);
        }
    }


    /**
     * A plain flag that isShowEnable combines with the showEnable object; both must allow before a
     * show can happen.
     */
    public void setAppOpenAdsEnable(boolean enable) {
        this.appOpenAdsEnabled = enable;
    }

    /**
     * set open ads,you should control show time by this
     *
     * @param showEnable
     */
    public void setAppOpenAdsEnable(AppOpenAdShowEnable showEnable) {
        this.showEnable = showEnable;
    }

    public void setAppOpenAdCallback(AppOpenAdCallback callback) {
        this.callback = callback;
    }

    public void removeAppOpenAdCallback(){
        this.callback = null;
    }

    public AppOpenAds.AppOpenAdsSettings getAppOpenAdsSettings() {
        return appOpenAdsSettings;
    }

    /**
     * Does not re-run the availability checks itself. Will-show fires before the activity starts,
     * and the intent is launched from the default context, which is the last started or resumed
     * activity.
     */
    public void showAppOpenAds() {
        notifyAdWillShow(placementId);
        MainContext defaultContext = (MainContext) ContextProxy.getDefaultContext();
        Intent intent = new Intent(defaultContext.getContext(), AppOpenAdsBridgeActivity.class);
        defaultContext.getContext().startActivity(intent);
    }


    public void showAppOpenAdsInner() {
        // Setting showStarted switches shouldShow from always-allow to its interval or count rule,
        // and the timestamp feeds the interval rule.
        lastShowTime = System.currentTimeMillis();
        showStarted = true;
        // Restarts the chance count at zero for the count rule.
        resetShowCount();
        MediationManager.getInstance().showAppOpenAd(placementId, new OnAppOpenAdsShowListener() {
            @Override
            public void onAppOpenAdsImpression() {
                notifyAdImpression(placementId);
            }

            @Override
            public void onAppOpenAdsError(int code, String msg) {
                notifyAdShowError(placementId,code,msg);
            }

            @Override
            public void onAppOpenAdsClose() {
                notifyAdClosed(placementId);
            }

            @Override
            public void onAppOpenAdsClick() {
                notifyAdClick(placementId);
            }
        });
    }

    public final void notifyAdClick(String placementId) {
        // containsKey plus the null check covers both a missing placement and one registered with
        // a null callback.
        if (callbacks.containsKey(placementId)){
            AppOpenAdCallback callback = callbacks.get(placementId);
            if (callback!=null) {
                callback.onAdClick();
            }
        }
        // This refers to the field; the local declared inside the if block shadows it only within
        // that block.
        if (callback!=null){
            callback.onAdClick();
        }
    }

    public final void notifyAdClosed(String placementId) {
        if (callbacks.containsKey(placementId)){
            AppOpenAdCallback callback = callbacks.get(placementId);
            if (callback!=null) {
                callback.onAdClosed();
            }
        }
        if (callback!=null){
            callback.onAdClosed();
        }
    }

    public final void notifyAdShowError(String placementId,int errCode,String errMsg) {
        if (callbacks.containsKey(placementId)){
            AppOpenAdCallback callback = callbacks.get(placementId);
            if (callback!=null){
                callback.onAdShowError(errCode,errMsg);
            }
        }
        if (callback!=null){
            callback.onAdShowError(errCode,errMsg);
        }
    }

    public final void notifyAdImpression(String placementId) {
        // The impression is tracked before any callback runs, so it is logged even if a callback
        // throws.
        FirebaseLog.getInstance().trackAppOpenAdsShow(placementId);
        
        if (callbacks.containsKey(placementId)) {
            AppOpenAdCallback callback = callbacks.get(placementId);
            if (callback!=null){
                callback.onAdImpression();
            }
        }
        if (callback!=null){
            callback.onAdImpression();
        }
    }

    public final void notifyAdWillShow(String placementId) {
        if (callbacks.containsKey(placementId)) {
            AppOpenAdCallback callback = callbacks.get(placementId);
            if (callback!=null){
                callback.onAdWillShow();
            }
        }
        if (callback!=null){
            callback.onAdWillShow();
        }
    }

    /**
     * Runs the same checks as the inner variant but leaves showCount alone, so polling from
     * outside does not use up chances.
     */
    public boolean isAppOpenAdsAvailable() {

        if (!canShowNow()) {
            return false;
        }

        return isAppOpenAdsReady();
    }

    public boolean isAppOpenAdsAvailableInner() {
        if (!canShowNow()) {
            return false;
        }
        // Counted after canShowNow passes and before the frequency rule, so blocked chances are
        // not counted, while chances that fail shouldShow are.
        recordShowChance();
        return isAppOpenAdsReady();
    }

    public final boolean isAppOpenAdsReady() {
        // The frequency rule runs first; when it fails, mediation readiness is not queried and a
        // chance problem is tracked instead.
        if (!shouldShow(placementId)) {
            Logger2.logSdk(TAG,"isAppOpenAdsAvailable shouldShow:false");
            FirebaseLog.getInstance().trackAppOpenAdsChanceProblem(placementId,"can not show");
            return false;
        }
        boolean adReady = MediationManager.getInstance().isAdReady(placementId);
        FirebaseLog.getInstance().trackAppOpenAdsChance(placementId,adReady);
        return adReady;
    }

    public final void resetShowCount() {
        showCount = 0;
    }

    public boolean showStarted = false;

    public final boolean canShowNow(){
        //check rc
        boolean appOpenAdsEnable = RCConfigManager.getInstance().isAppOpenAdsEnable(placementId);
        if (!appOpenAdsEnable){
            Logger2.logSdk(TAG,"shouldShow enable:false");
            return false;
        }
        FirebaseLog.getInstance().trackAppOpenAdsChanceMaybe(placementId);
        boolean showEnable = isShowEnable();
        if (!showEnable) {
            Logger2.logSdk(TAG,"showEnable enable:false");
            FirebaseLog.getInstance().trackAppOpenAdsChanceProblem(placementId,"can not show,maybe vip");
            return false;
        }
        // While another full-screen ad is flagged, a show is allowed only if the top activity name
        // contains the package scope, and the flag is then cleared so later checks skip this
        // branch.
        if (AppOpenAdsManager.getInstance().isFullScreenAdShowing()){
            Logger2.logSdk(TAG,"isAppOpenAdsAvailable isFullScreenAdShowing:true");

            String topActivity = getTopActivity();
            String scope = null;
            if (appOpenAdsSettings!=null){
                scope = appOpenAdsSettings.getActivityPackageNameScope();
            }
            //允许出现的界面
            if (scope!=null&&topActivity!=null&&topActivity.contains(scope)){
                AppOpenAdsManager.getInstance().setFullScreenAdShowing(false);
            }else{
                FirebaseLog.getInstance().trackAppOpenAdsChanceProblem(placementId,"fullscreen showing");
                return false;
            }
        }
        // Reset so the forbidden-show report carries only the name found by this run's
        // isForbiddenShow.
        currentTopActivity = null;
        //check activity forbidden
        boolean isForbiddenShow = isForbiddenShow();
        if (isForbiddenShow){
            Logger2.logSdk(TAG,"isAppOpenAdsAvailable isForbiddenShow:true");
            FirebaseLog.getInstance().trackAppOpenAdsChanceProblem(placementId,"forbidden show",currentTopActivity);
            return false;
        }
        return true;
    }

    /**
     * True means the show is blocked; with no settings, nothing is blocked.
     */
    public final boolean isForbiddenShow(){
        if (appOpenAdsSettings==null) {
            return false;
        }
        String topActivity = getTopActivity();
        currentTopActivity = topActivity;
        String scope = appOpenAdsSettings.getActivityPackageNameScope();
        String[] extraActivityAllowScope = appOpenAdsSettings.getExtraActivityAllowScope();
        String[] extraActivityForbiddenScope = appOpenAdsSettings.getExtraActivityForbiddenScope();
        Class[] activityAllowScope = appOpenAdsSettings.getActivityAllowScope();
        Class[] activityForbiddenScope = appOpenAdsSettings.getActivityForbiddenScope();

        List<String> allowList = mergeScopeNames(extraActivityAllowScope, activityAllowScope);
        List<String> forbiddenList = mergeScopeNames(extraActivityForbiddenScope, activityForbiddenScope);
        //允许出现的界面
        if (scope!=null&&topActivity!=null&&!topActivity.contains(scope)){
            //如果允许,则满足允许的activity才能弹出
            if (allowList==null||allowList.size()<=0){
                return true;
            }
            return !allowList.parallelStream().anyMatch((s) -> {
                if (topActivity.contains(s)) {
                    return true;
                } else {
                    return false;
                }
            });
        }else{
            // Inside the scope, or when the scope or top activity is unknown: with no allow list,
            // only forbidden-list matches block; with an allow list, anything that does not match
            // it is blocked. Matching is by substring, so "Main" matches "com.app.MainActivity".
            if (allowList==null||allowList.size()==0){
                if (forbiddenList!=null&&forbiddenList.size()>0){
                    Iterator<String> iterator = forbiddenList.iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (topActivity!=null&&topActivity.contains(next)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return !allowList.parallelStream().anyMatch((s) -> {
                if (topActivity!=null&&topActivity.contains(s)) {
                    return true;
                } else {
                    return false;
                }
            });
        }

    }

    public boolean isShowEnable() {
        // A null showEnable object counts as allowed, but the boolean flag must still be true.
        return appOpenAdsEnabled && (showEnable == null || showEnable.canShow());
    }

    public String getTopActivity() {
        String TopActivity = null;
        try {
            // Takes the top activity of the first task from getRunningTasks(1). Any Exception or
            // Error, such as a null context or an empty task list, is caught and null is returned.
            ActivityManager am = (ActivityManager) ((MainContext) ContextProxy.getDefaultContext()).getContext().getSystemService(Context.ACTIVITY_SERVICE);
            TopActivity = am.getRunningTasks(1).get(0).topActivity.getClassName();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return TopActivity;
    }

    /**
     * judge show
     * 1.firstShow
     * 2.> lastShow + interval
     *
     * @return
     */
    public boolean shouldShow(String placementId) {
        //拿接口判断的时长（优先级高） 拿本地 0为不开启
        if (!showStarted) {
            Logger2.logSdk(TAG,"shouldShow show time is 0");
            return true;
        } else {
            int interval = RCConfigManager.getInstance().getAppOpenAdsInterval(placementId);
            if (interval != 0) {
                long nextShowTime = lastShowTime + interval * 1000;
                Logger2.logSdk(TAG,"shouldShow interval time:" + nextShowTime + ",current time:" + System.currentTimeMillis());
                return System.currentTimeMillis() > nextShowTime;
            } else {
                int showTimes = RCConfigManager.getInstance().getAppOpenAdsTimes(placementId);
                if (showTimes == 0) {
                    Logger2.logSdk(TAG,"shouldShow rc show time is 0");
                    return true;
                }

                // showCount includes the current chance, so with showTimes 2 the rule passes on
                // the third chance after a show (showCount 3, and 3 - 1 >= 2).
                if (showCount - 1 >= showTimes) {
                    Logger2.logSdk(TAG,"shouldShow show time is over,show");

                    return true;
                }

                return false;
            }
        }
    }

    /**
     * Milliseconds from System.currentTimeMillis, set on each inner show; it stays 0 before any
     * show.
     */
    public long lastShowTime = 0;
    public final void startFetch(String placementId) {
        try {
            Logger2.logSdk("call method startAppOpenAdsFetch");
            // A second call returns here while fetching is true, including after the
            // remote-disable return below, because that path leaves the flag set.
            if (fetching) {
                return;
            }
            fetching = true;
            RCConfigManager.getInstance().isABTestThirdMediationBranch(placementId);
            boolean appOpenAdsEnable = RCConfigManager.getInstance().isAppOpenAdsEnable(placementId);
            if (!appOpenAdsEnable) {
                return;
            }
            ConfigRequestTempEntity configRequestTempEntity = new ConfigRequestTempEntity();
            configRequestTempEntity.setPlacementId(placementId);
            configRequestTempEntity.setAdSize(null);
            configRequestTempEntity.setAdType(7);
            configRequestTempEntity.setStartListener(null);
            // The request template is stored under the placement before fetching, so the config
            // layer has it for this placement.
            CrazyCacheConfig.getInstance().setConfigRequestTemp(placementId, configRequestTempEntity);
            CrazyCacheConfig.getInstance().fetchConfig(placementId, new ConfigUpdateCallback() {
                @Override
                public void onUpdateFailed() {
                    // Clearing the flag on failure lets a later startFetch try again; on success
                    // the flag stays set and caching starts.
                    fetching = false;
                }

                @Override
                public void onUpdateSuccess() {
                    MediationManager.getInstance().startCacheAppOpen(null, placementId, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts only after the first show, since before that shouldShow allows every chance anyway.
     */
    public void recordShowChance(){
        if (showStarted){
            showCount++;
        }
    }
}

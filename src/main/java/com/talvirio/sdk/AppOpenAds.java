/*
 * Static entry points for app-open ads, plus a settings object built through a nested fluent
 * builder. Every static method forwards to the AppOpenAdsManager singleton, either directly or
 * through initAds. Callers first run one of setup, initAds or setupSingleProcess with an
 * Application, two app credentials, a placement id, and optional settings and callback. The show,
 * close, availability and enable methods then act on whatever state the manager holds.
 * AppOpenAdsSettings is filled once, in its constructor, from the Builder's fields at build()
 * time.
 */
package com.talvirio.sdk;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.talvirio.sdk.ads.openads.AppOpenAdsManager;
import com.talvirio.sdk.export.listener.AppOpenAdCallback;
import com.talvirio.sdk.export.listener.AppOpenAdShowEnable;

/**
 * Holds no state of its own, so behaviour such as showing before setup is decided entirely by the
 * manager.
 */
public class AppOpenAds {

    public static void initAds(Application application, String noxmobiAppId, String nioadsAppKey,
                                String appOpenAdsPlacementId,
                                AppOpenAdsSettings noxAppOpenSettings,
                                AppOpenAdCallback appOpenAdsCallback) {
        // The manager takes the placement id before the two credentials, so the arguments are
        // reordered here: initAds(app, id, key, placement, …) becomes init(app, placement, id,
        // key, …). Keep this mapping if either signature changes.
        AppOpenAdsManager.getInstance().init(application, appOpenAdsPlacementId, noxmobiAppId,
                nioadsAppKey, noxAppOpenSettings, appOpenAdsCallback);
    }


    public static void closeAppOpenAds(String appOpenPlacementId) {
        AppOpenAdsManager.getInstance().closeAppOpenAds(appOpenPlacementId);
    }

    public static boolean hasAvailableAds() {
       return AppOpenAdsManager.getInstance().isAppOpenAdsAvailable();
    }

    /**
     * Overloaded below with a plain boolean; both forward to same-named manager methods, so the
     * manager decides how the two kinds of switch interact.
     */
    public static void setAppOpenAdsEnable(AppOpenAdShowEnable appOpenAdShowEnable) {
        AppOpenAdsManager.getInstance().setAppOpenAdsEnable(appOpenAdShowEnable);
    }

    public static void setAppOpenAdsEnable(boolean enable) {
        AppOpenAdsManager.getInstance().setAppOpenAdsEnable(enable);
    }

    /**
     * The four setup overloads differ only in which of settings and callback they supply; an
     * omitted one reaches initAds, and so the manager, as null.
     */
    public static void setup(Application application, String nioxmobiAppId, String nioadsAppKey, String appOpenAdsPlacementId) {
        initAds(application, nioxmobiAppId, nioadsAppKey, appOpenAdsPlacementId, null, null);
    }

    public static void setup(Application application, String nioxmobiAppId, String nioadsAppKey, String appOpenAdsPlacementId, AppOpenAdsSettings noxAppOpenSettings) {
        initAds(application, nioxmobiAppId, nioadsAppKey, appOpenAdsPlacementId, noxAppOpenSettings, null);
    }

    public static void setup(Application application, String nioxmobiAppId, String nioadsAppKey, String appOpenAdsPlacementId, AppOpenAdsSettings noxAppOpenSettings, AppOpenAdCallback appOpenAdsCallback) {
        initAds(application, nioxmobiAppId, nioadsAppKey, appOpenAdsPlacementId, noxAppOpenSettings, appOpenAdsCallback);
    }

    public static void setup(Application application, String nioxmobiAppId, String nioadsAppKey, String appOpenAdsPlacementId, AppOpenAdCallback appOpenAdsCallback) {
        initAds(application, nioxmobiAppId, nioadsAppKey, appOpenAdsPlacementId, null, appOpenAdsCallback);
    }

    /**
     * Takes the same arguments and reordering as initAds but calls initSingleProcess instead of
     * init. It does not go through initAds, so edits to initAds do not reach this path.
     */
    public static void setupSingleProcess(Application application, String nioxmobiAppId, String nioadsAppKey,
                                          String appOpenAdsPlacementId,
                                          AppOpenAdsSettings noxAppOpenSettings,
                                          AppOpenAdCallback appOpenAdsCallback) {
        AppOpenAdsManager.getInstance().initSingleProcess(application, appOpenAdsPlacementId, nioxmobiAppId, nioadsAppKey, noxAppOpenSettings, appOpenAdsCallback);
    }

    /**
     * Passes null as the per-call callback; the overload below passes the caller's.
     */
    public static void showAppOpenAds() {
        AppOpenAdsManager.getInstance().showAppOpenAds(null);
    }

    public static void showAppOpenAds(AppOpenAdCallback appOpenAdsCallback) {
        AppOpenAdsManager.getInstance().showAppOpenAds(appOpenAdsCallback);
    }

    /**
     * All fields are public and non-final, and the array fields refer to the same arrays the
     * builder holds, so changing an element after build() shows through both objects.
     */
    public static class AppOpenAdsSettings {
        /**
         * These initialisers are overwritten by the sole constructor, so the defaults that count
         * are the Builder's own: zero, false and null.
         */
        public int backgroundColor = 0;
        public int backgroundDrawable = 0;
        public long autoCloseTime = 0;
        public boolean autoShowOff = false;
        public boolean multiProcessSupport = false;
        public boolean lifecycleMultiProcessSupport = false;
        public boolean logDebug = false;
        public Class[] activityAllowScope;
        public Class[] activityForbiddenScope;
        public String activityPackageNameScope;
        public String[] extraActivityAllowScope;
        public String[] extraActivityForbiddenScope;

        /**
         * Needs a non-null builder, since every helper reads one of its fields; null throws
         * NullPointerException on the first line. Only turnOffAutoShow changes name, becoming
         * autoShowOff; every other field keeps its name.
         */
        public AppOpenAdsSettings(Builder builder) {
            this.backgroundColor = Builder.getBackgroundColor2(builder);
            this.backgroundDrawable = Builder.getBackgroundDrawable2(builder);
            this.activityAllowScope = Builder.getActivityAllowScope2(builder);
            this.activityForbiddenScope = Builder.getActivityForbiddenScope2(builder);
            this.activityPackageNameScope = Builder.getActivityPackageNameScope2(builder);
            this.autoCloseTime = Builder.getAutoCloseTime2(builder);
            this.autoShowOff = Builder.isTurnOffAutoShow(builder);
            this.multiProcessSupport = Builder.isSupportMultiProcess2(builder);
            this.lifecycleMultiProcessSupport = Builder.isSupportLifecycleMultiProcess2(builder);
            this.extraActivityAllowScope = Builder.getExtraActivityAllowScope2(builder);
            this.extraActivityForbiddenScope = Builder.getExtraActivityForbiddenScope2(builder);
            this.logDebug = Builder.isLogDebug2(builder);
        }

        public boolean isSupportLifecycleMultiProcess() {
            return lifecycleMultiProcessSupport;
        }

        public boolean isLogDebug() {
            return logDebug;
        }

        public Class[] getActivityAllowScope() {
            return activityAllowScope;
        }

        public Class[] getActivityForbiddenScope() {
            return activityForbiddenScope;
        }

        public String getActivityPackageNameScope() {
            return activityPackageNameScope;
        }

        public long getAutoCloseTime() {
            return autoCloseTime;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getBackgroundDrawable() {
            return backgroundDrawable;
        }

        public String[] getExtraActivityAllowScope() {
            return extraActivityAllowScope;
        }

        public String[] getExtraActivityForbiddenScope() {
            return extraActivityForbiddenScope;
        }

        /**
         * Inverts autoShowOff. Builder.turnOffAutoShow(true) stores autoShowOff = true, so this
         * returns false; with the default false it returns true.
         */
        public boolean isLifeCycleOn() {
            return !autoShowOff;
        }

        public boolean isSupportMultiProcess() {
            return multiProcessSupport;
        }

        /**
         * Each setter stores its argument and returns this, so calls chain and the last call for a
         * field wins. The fields are also public and can be set directly.
         */
        public static class Builder {
            public int backgroundColor = 0;
            public int backgroundDrawable = 0;
            public Class[] activityAllowScope;
            public Class[] activityForbiddenScope;
            public String activityPackageNameScope;
            public long autoCloseTime = 0;
            public boolean turnOffAutoShow = false;
            public boolean multiProcessSupport = false;
            public boolean lifecycleMultiProcessSupport = false;
            public String[] extraActivityAllowScope;
            public String[] extraActivityForbiddenScope;
            public boolean logDebug = false;

            public Builder() {

            }

            public Builder backgroundColor(@ColorInt int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            /**
             * Stores the resource id unchecked; 0 stays when the setter is never called.
             */
            public Builder backgroundDrawable(@DrawableRes int backgroundDrawable) {
                this.backgroundDrawable = backgroundDrawable;
                return this;
            }

            /**
             * Varargs: calling with no classes stores an empty array, while never calling leaves
             * null, so readers may see either for no scope. The other three varargs setters behave
             * the same way.
             */
            public Builder activityAllowScope(Class<? extends Activity>... activityAllowScope) {
                this.activityAllowScope = activityAllowScope;
                return this;
            }

            public Builder activityForbiddenScope(Class<? extends Activity>... activityForbiddenScope) {
                this.activityForbiddenScope = activityForbiddenScope;
                return this;
            }

            public Builder activityPackageNameScope(String activityPackageNameScope) {
                this.activityPackageNameScope = activityPackageNameScope;
                return this;
            }

            public Builder autoCloseTime(long autoCloseTime) {
                this.autoCloseTime = autoCloseTime;
                return this;
            }

            /**
             * true turns auto-show off; isLifeCycleOn reads it back inverted.
             */
            public Builder turnOffAutoShow(boolean can) {
                this.turnOffAutoShow = can;
                return this;
            }

            public Builder setMultiProcessSupport(boolean can) {
                this.multiProcessSupport = can;
                return this;
            }

            public Builder setLifecycleMultiProcessSupport(boolean can) {
                this.lifecycleMultiProcessSupport = can;
                return this;
            }

            public Builder extraActivityAllowScope(String... extraActivityAllowScopes) {
                this.extraActivityAllowScope = extraActivityAllowScopes;
                return this;
            }

            public Builder extraActivityForbiddenScope(String... extraActivityForbiddenScope) {
                this.extraActivityForbiddenScope = extraActivityForbiddenScope;
                return this;
            }


            public Builder setLogDebug(boolean logDebug) {
                this.logDebug = logDebug;
                return this;
            }

            /**
             * Each call makes a new settings object from the current fields, so later setter calls
             * do not reach objects already built, except through the shared arrays.
             */
            public AppOpenAdsSettings build() {
                return new AppOpenAdsSettings(this);
            }

            /**
             * Static accessors read by the AppOpenAdsSettings constructor; each returns one
             * builder field unchanged.
             */
            public static int getBackgroundColor2(Builder builder) {
                return builder.backgroundColor;
            }

            public static int getBackgroundDrawable2(Builder builder) {
                return builder.backgroundDrawable;
            }

            public static Class[] getActivityAllowScope2(Builder builder) {
                return builder.activityAllowScope;
            }

            public static Class[] getActivityForbiddenScope2(Builder builder) {
                return builder.activityForbiddenScope;
            }

            public static String getActivityPackageNameScope2(Builder builder) {
                return builder.activityPackageNameScope;
            }

            public static long getAutoCloseTime2(Builder builder) {
                return builder.autoCloseTime;
            }

            public static boolean isTurnOffAutoShow(Builder builder) {
                return builder.turnOffAutoShow;
            }

            public static boolean isSupportMultiProcess2(Builder builder) {
                return builder.multiProcessSupport;
            }

            public static boolean isSupportLifecycleMultiProcess2(Builder builder) {
                return builder.lifecycleMultiProcessSupport;
            }

            public static String[] getExtraActivityAllowScope2(Builder builder) {
                return builder.extraActivityAllowScope;
            }

            public static String[] getExtraActivityForbiddenScope2(Builder builder) {
                return builder.extraActivityForbiddenScope;
            }

            public static boolean isLogDebug2(Builder builder) {
                return builder.logDebug;
            }
        }
    }

}

/*
 * Wraps the rewarded-video ad SDK behind static calls. init sets options, including test mode on
 * debuggable builds, and starts fetching an ad for placementId. sdkShowRewardedAd then shows it
 * only if the SDK reports an available source. The outcome reaches the SimpleCallback as
 * onRewardVerify("") when a reward was granted before the ad closed, or as loadError: -9 when no
 * ad is available, -6 when the ad closed without a reward, or the SDK's own code and message.
 */
package com.ralrilor.app.noxmemory.thirdpart.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.NoxmobiAdFetcher;
import com.talvirio.sdk.ads.configration.NoxmobiOptions;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.ralrilor.app.noxmemory.utils.DataAnalyticsUtils;

public class AdCenter {

    /**
     * The same id is used for fetching, the availability check and showing, so all three must
     * agree.
     */
    public static String placementId = "YOUR_PLACEMENT_ID";

    public static void showRewardedVideo(final SimpleCallback listener) {

        Noxmobi.getInstance().showRewardedVideoAd(placementId, new OnRewardedVideoShowListener() {

            // Each show creates a new listener, so this flag starts false for every ad and records
            // only that ad's reward.
            public boolean rewarded;

            @Override
            public void onRewardedVideoStart() {
                DataAnalyticsUtils.rewardAdShow();
            }

            @Override
            public void onRewardedVideoPlaying() {
            }

            @Override
            public void onRewardedVideoFinish() {
            }

            @Override
            public void onRewardedVideoClick() {
            }

            @Override
            public void onRewardedVideoRewarded(String msg) {
                rewarded = true;
            }

            @Override
            public void onRewardedVideoClose() {
                // The result is decided at close rather than in onRewardedVideoRewarded, so the
                // caller hears about a reward only after the ad is dismissed.
                if (listener != null) {
                    if (rewarded) {
                        listener.onRewardVerify("");
                    } else {
                        listener.loadError(-6, "no reward");
                    }
                }
            }

            // Show errors are passed to the listener with the code and message from the SDK.
            @Override
            public void onRewardedVideoError(int code, String msg) {
                if (listener != null) {
                    listener.loadError(code, msg);
                }
            }
        });
    }

    public static void init(Activity activity) {
        // Test mode follows the app's debuggable flag, so debug builds request test ads.
        NoxmobiOptions noxmobiOptions = new NoxmobiOptions.Builder().setTestMode(isDebug(activity))
                .setMuted(false).setStrictMode(false)
                .build();

        Noxmobi.getInstance().setNoxmobiOptions(noxmobiOptions);
        Noxmobi.getInstance().init(activity, "YOUR_APP_ID", "YOUR_APP_KEY");
        // Fetching starts right after init, so an ad can be ready by the first sdkShowRewardedAd
        // call.
        loadAd();
    }

    /**
     * Returns false for a null context, missing application info or any exception.
     */
    public static boolean isDebug(Context context) {
        boolean isDebug = false;
        try {
            if (context != null && context.getApplicationInfo() != null) {
                isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isDebug;
    }

    public static void loadAd(){
        // Both fetch callbacks are empty, so a failed fetch shows up only later, as -9 from
        // sdkShowRewardedAd.
        NoxmobiAdFetcher.build().startRewardedVideoAdFetch(placementId, new OnAdCacheStartListener() {
            @Override
            public void startSuccess() {

            }

            @Override
            public void startFailed(int code, String msg) {

            }
        });
    }

    public static void sdkShowRewardedAd(final SimpleCallback listener) {
        // With no ad source, the listener gets -9 at once and nothing is shown.
        if (Noxmobi.getInstance().hasAvailableAdSource(placementId)) {
            showRewardedVideo(listener);
        } else {
            if (listener != null) {
                listener.loadError(-9, "no available ad");
            }
        }
    }

    /**
     * Instance entry point that delegates to the static init.
     */
    public void initActivity(Activity activity) {
        init(activity);
    }
}

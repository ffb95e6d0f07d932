/*
 * Connects the SDK's mediation layer to the Google Mobile Ads SDK for interstitial, rewarded and
 * app open ads. Each load asks the Google SDK for an ad. On success it stores the returned object
 * in a per-format map under the SDK's adId and then notifies the caller's load listener.
 * Availability checks and show calls later read the same map. Showing attaches a full-screen
 * callback that forwards close, error and show events to the show listener and removes the ad from
 * its map on close or failure. App open ads also record a load time and count as unavailable four
 * hours after loading. When the adapter name contains "Mediation", paid events become revenue
 * records.
 */
package com.talvirio.sdk.ads.adapters.tool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.mediation.base.MediationAppOpenAd;
import com.talvirio.sdk.ads.mediation.base.MediationInterstitialAd;
import com.talvirio.sdk.ads.mediation.base.MediationRewardedVideoAd;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsInitListener;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsLoadListener;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsShowListener;
import com.talvirio.sdk.entity.AdRevenueEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdMobAdapter extends AbstractAdapter
        implements MediationInterstitialAd, MediationRewardedVideoAd, MediationAppOpenAd {
    /**
     * Unit IDs used in place of the configured third-party ID when isDebug() is true: the
     * interstitial loader picks TEST_INTERSTITIAL and the rewarded loader picks TEST_REWARDED.
     */
    public static final String TEST_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static final String TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    public static final String TEST_REWARDED = "ca-app-pub-3940256099942544/5224354917";
    public static final String TEST_NATIVE = "ca-app-pub-3940256099942544/2247696110";

    /**
     * Loaded rewarded ads keyed by adId; written by loadAdMobReward, read by
     * isAdMobRewardAvailable and showAdMobReward, and cleared per key by clearShowedReward after
     * dismissal, show failure or load failure.
     */
    public Map<String, RewardedAd> rewardedAds = new HashMap<>();

    /**
     * Loaded interstitials keyed by adId; a successful load overwrites any earlier ad under the
     * same key, and close or show failure removes the entry.
     */
    public Map<String, InterstitialAd> interstitialAds = new HashMap<>();

    /**
     * Loaded app open ads keyed by adId, kept in step with adLoadedTimeMap so that each stored ad
     * has a load time for the expiry check.
     */
    public Map<String, AppOpenAd> appOpenAds = new HashMap<>();

    /**
     * Load time in epoch milliseconds per app open adId. Only app open loads write here, so
     * interstitial and rewarded ads carry no age and never expire.
     */
    public Map<String, Long> adLoadedTimeMap = new HashMap<>();

    /**
     * The name goes to the base adapter; the show methods attach revenue listeners only when
     * getAdapterName() contains "Mediation".
     */
    public BaseAdMobAdapter(String name) {
        super(name);
    }


    /**
     * No setup happens here and initListener is never called; loadAppOpenAds builds its own
     * request and does not depend on anything prepared by this method.
     */
    @Override
    public void initAppOpenAds(Application application, String thirdPlacementId, OnAppOpenAdsInitListener initListener) {

    }

    /**
     * True only when a non-null ad is stored under the given key and isAdExpire reports it fresh.
     * The argument is looked up in appOpenAds, whose keys are adIds. A stale ad is reported
     * unavailable but stays in the map until it is shown, fails, or a new load for that adId
     * overwrites it.
     */
    @Override
    public boolean isAppOpenAdAvailable(String placementId) {
        boolean available = false;
        if (appOpenAds.containsKey(placementId)) {
            AppOpenAd ad = appOpenAds.get(placementId);
            errorLog("isInterstitialAvailable adId:" + placementId + ",available:" + (ad == null ? false : true));
            if (ad != null && !isAdExpire(placementId)) {
                available = true;
            }
        }
        return available;
    }

    // A loaded ad counts as expired four hours after loading, or when no load time is known
    private boolean isAdExpire(String adId) {
        // Starts as expired, so an adId with no recorded time, or a null entry, never counts as
        // available.
        boolean isExpire = true;
        if (adLoadedTimeMap.containsKey(adId)) {

            Object time = adLoadedTimeMap.get(adId);
            if (time != null) {
                long wastTime = (Long) time;
                // 4 * 60 * 60 * 1000 = 14,400,000 ms. Example: loaded at 1,000,000 gives
                // expireTime 15,400,000; at now = 15,400,000 the ad is still fresh, and at
                // 15,400,001 it has expired.
                long expireTime = wastTime + 4 * 60 * 60 * 1000;
                isExpire = !(expireTime >= System.currentTimeMillis());
            }
        }
        return isExpire;
    }


    /**
     * Requests a portrait app open ad for thirdPlacementId, with no debug test unit substitution.
     * On success the ad and its load time are stored under adId, replacing any earlier entry, and
     * the listener gets a null payload. On failure only the listener is told; nothing is stored or
     * removed.
     */
    @Override
    public void loadAppOpenAds(Context context, String appPlacementId, String thirdPlacementId,
                               String adId, AdUnitEntity unitEntity, AdSize adSize, OnAppOpenAdsLoadListener loadListener) {
        errorLog(appPlacementId, "appopen load start");
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(context, thirdPlacementId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                // Both entries are written together. Without the time entry, isAppOpenAdAvailable
                // would treat the new ad as expired.
                appOpenAds.put(adId, ad);
                adLoadedTimeMap.put(adId, System.currentTimeMillis());
                errorLog(appPlacementId, "appopen  onAdLoaded");
                if (loadListener != null) {
                    loadListener.onAppOpenAdsLoadSuccess(null);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // For code 3 and message "No fill" this yields "Ad failed to load. Error Code
                // 3,Msg No fill".
                String errorMessage = "Ad failed to load. Error Code " + loadAdError.getCode()
                        + ",Msg " + loadAdError.getMessage();
                errorLog(appPlacementId, "appopen  onAdFailedToLoad new---code:" + loadAdError.getCode() + ",message:" + loadAdError.getMessage());
                if (loadListener != null) {
                    loadListener.onAppOpenAdsLoadFailed(loadAdError.getCode(), errorMessage);
                }
            }
        });

    }

    /**
     * Looks up the ad by the entity's adId, wires the revenue and full-screen callbacks, and then
     * shows it. Expiry is not checked here; only isAppOpenAdAvailable applies the four-hour rule.
     * When nothing is stored, the listener gets -1 with "ad source is null" and no Google callback
     * runs.
     */
    @Override
    public void showAppOpenAds(Context context, com.talvirio.sdk.ads.entity.AppOpenAd appOpenAd, OnAppOpenAdsShowListener showListener) {
        String adId = appOpenAd.getAdId();
        String appPlacementId = appOpenAd.getPlacementId();
        AppOpenAd thirdOppenAds = appOpenAds.get(adId);
        if (thirdOppenAds != null) {
            if (getAdapterName() != null && getAdapterName().contains("Mediation")) {
                // valueMicros is divided by 1,000,000 as a double, so 2500 micros is reported as
                // "0.0025". The precision type int is passed as a string, and the last two
                // createAdRevenueEntity arguments are null.
                thirdOppenAds.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        errorLog(appPlacementId, "interstitial onPaidEvent :" + adValue.getValueMicros()
                                + ",currency:" + adValue.getCurrencyCode() + ",precision:" + adValue.getPrecisionType());
                        AdRevenueEntity adRevenueEntity = createAdRevenueEntity(appOpenAd, String.valueOf(adValue.getValueMicros() / 1000000d),
                                adValue.getCurrencyCode(), String.valueOf(adValue.getPrecisionType()), null,
                                null);
                        appOpenAd.getAdPaidListener().onPaid(adRevenueEntity);
                    }
                });
            }

            // The callback is installed before show() is called, so events raised while the ad
            // opens reach it.
            thirdOppenAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    errorLog(appPlacementId, "showAppOpenAds onAdClosed");
                    if (showListener != null) {
                        showListener.onAppOpenAdsClose();
                    }
                    // Runs after the listener and also drops the load time, so the same ad object
                    // cannot be found or shown again.
                    clearShowedAppOpenAd(adId);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    errorLog(appPlacementId, "showAppOpenAds onAdFailedToShowFullScreenContent");
                    if (showListener != null) {
                        // The listener always gets -1 with a fixed message here, not the Google
                        // error code. The ad is then discarded, so the caller must load again.
                        showListener.onAppOpenAdsError(-1, "third source not ready");
                    }
                    clearShowedAppOpenAd(adId);
                }

                // This only calls super; the listener's impression call comes from
                // onAdShowedFullScreenContent below.
                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    errorLog(appPlacementId, "showAppOpenAds onAdImpression");
                    if (showListener != null) {
                        showListener.onAppOpenAdsImpression();
                    }
                }
            });

            // context must be an Activity; any other Context makes this cast throw
            // ClassCastException before anything is shown.
            thirdOppenAds.show((Activity) context);
        } else {
            errorLog(appPlacementId, "showAppOpenAds show error : no ads");
            if (showListener != null) {
                showListener.onAppOpenAdsError(-1, "ad source is null");
            }
        }
    }

    /**
     * Removes the ad and its load time together so the two maps stay in step. A missing key leaves
     * both maps unchanged.
     */
    public void clearShowedAppOpenAd(String adId) {
        appOpenAds.remove(adId);
        adLoadedTimeMap.remove(adId);
    }

    /**
     * Unlike app open ads, there is no age check: any non-null stored ad counts. The argument is
     * used as a key of interstitialAds, whose keys are adIds.
     */
    @Override
    public boolean isInterstitialAvailable(String placementId) {
        boolean available = false;
        if (interstitialAds.containsKey(placementId)) {
            InterstitialAd ad = interstitialAds.get(placementId);
            errorLog("isInterstitialAvailable adId:" + placementId + ",available:" + (ad == null ? false : true));
            if (ad != null) {
                available = true;
            }
        }
        return available;
    }

    /**
     * Builds a default AdRequest and delegates. The shared loader also accepts a request built by
     * the caller.
     */
    @Override
    public void loadInterstitialAd(Context context, String placementId, String thirdPlacementId,
                                   String adId, AdUnitEntity unitEntity, OnInterstitialLoadListener listener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        loadAdMobInterstitial(context, placementId, thirdPlacementId, adId, unitEntity, adRequest, listener);
    }


    /**
     * Delegates to showAdMobInterstitial, which owns the lookup and the callback wiring.
     */
    @Override
    public void showInterstitialAd(Context context, com.talvirio.sdk.ads.entity.InterstitialAd interstitialAd, OnInterstitialShowListener listener) {
        showAdMobInterstitial(context, interstitialAd, listener);
    }

    /**
     * Builds a default AdRequest and hands off to loadAdMobReward, which picks the unit ID and
     * stores the result.
     */
    @Override
    public void loadRewardedVideo(Context context, String placementId, String thirdPlacementId, String adId,
                                  AdUnitEntity adUnitEntity, OnRewardedVideoLoadListener listener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        loadAdMobReward(context, placementId, thirdPlacementId, adId, adUnitEntity, adRequest, listener);
    }

    /**
     * Same lookup as isAdMobRewardAvailable: the argument is a key of rewardedAds, and stored
     * rewarded ads have no age limit.
     */
    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        return isAdMobRewardAvailable(placementId);
    }

    /**
     * Delegates to showAdMobReward.
     */
    @Override
    public void showRewardedVideo(Context context, RewardedVideoAd videoAd, OnAdapterVideoShowListener listener) {
        showAdMobReward(context, videoAd, listener);
    }

    /**
     * Logs and forwards the Google code and message to the listener unchanged.
     */
    public void deliveryAdMobInterstitialLoadFailed(String placementId, int errorCode,
                                                    String errorMsg, OnInterstitialLoadListener listener) {
        errorLog(placementId, "interstitial  onAdFailedToLoad new---code:" + errorCode + ",message:" + errorMsg);
        if (listener != null) {
            listener.onInterstitialLoadFailed(errorCode, errorMsg);
        }
    }

    /**
     * The listener receives null rather than an ad entity; the loaded ad lives only in
     * interstitialAds.
     */
    public void deliveryAdMobInterstitialLoaded(String placementId, OnInterstitialLoadListener listener) {
        errorLog(placementId, "interstitial  onAdLoaded");
        if (listener != null) {
            listener.onInterstitialLoadSuccess(null);
        }
    }

    /**
     * The listener runs first and the ad is removed afterwards. Once this returns,
     * isInterstitialAvailable gives false for that adId.
     */
    public void deliveryAdMobInterstitialClose(String placementId, String adId, OnInterstitialShowListener listener) {
        errorLog(placementId, "showInterstitialAd onAdClosed");
        if (listener != null) {
            listener.onInterstitialClose();
        }
        clearShowedInterstitial(adId);
    }

    /**
     * Called when the full-screen content is shown, not on the Google impression event, which only
     * logs.
     */
    public void deliveryAdMobInterstitialImpression(String placementId, String adId, OnInterstitialShowListener listener) {
        errorLog(placementId, "showInterstitialAd onAdImpression");
        if (listener != null) {
            listener.onInterstitialImpression();
        }
    }

    /**
     * The listener always receives -1 and "third source not ready", whatever errorCode and
     * errorMsg are passed. The stored ad is then dropped.
     */
    public void deliveryAdMobInterstitialShowError(String placementId, String adId, int errorCode,
                                                   String errorMsg, OnInterstitialShowListener listener) {
        errorLog(placementId, "showInterstitialAd show error,callback error");
        if (listener != null) {
            listener.onInterstitialError(-1, "third source not ready");
        }
        clearShowedInterstitial(adId);
    }

    /**
     * Removing an absent adId leaves the map unchanged, so calling this after a failed lookup does
     * nothing.
     */
    public void clearShowedInterstitial(String adId) {
        interstitialAds.remove(adId);
    }

    /**
     * Used after rewarded dismissal, show failure and load failure. An absent key leaves the map
     * unchanged.
     */
    public void clearShowedReward(String adId) {
        rewardedAds.remove(adId);
    }

    /**
     * Chooses TEST_INTERSTITIAL in debug mode and thirdPlacementId otherwise, then loads with the
     * given request. On success the ad is stored under adId before the listener is notified, so a
     * check made inside the listener already sees it. On failure the listener is only notified,
     * and any earlier ad under that adId stays in place.
     */
    public void loadAdMobInterstitial(Context context, String placementId, String thirdPlacementId, String adId, AdUnitEntity unitEntity,
                                      AdRequest adRequest, OnInterstitialLoadListener loadListener) {
        String unitId = "";
        if (isDebug()) {
            unitId = TEST_INTERSTITIAL;
        } else {
            unitId = thirdPlacementId;
        }

        errorLog(placementId, "interstitial load start");

        InterstitialAd.load(context, unitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        interstitialAds.put(adId, ad);
                        deliveryAdMobInterstitialLoaded(placementId, loadListener);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        deliveryAdMobInterstitialLoadFailed(placementId, adError.getCode(), adError.getMessage(), loadListener);
                    }
                });
    }

    /**
     * Shows the interstitial stored under the entity's adId. As with app open ads, context must be
     * an Activity for the cast at show time. A missing ad goes straight to the show-error path,
     * which notifies with -1 and clears the key.
     */
    public void showAdMobInterstitial(Context context, com.talvirio.sdk.ads.entity.InterstitialAd interstitialAd, OnInterstitialShowListener listener) {
        String adId = interstitialAd.getAdId();
        String placementId = interstitialAd.getPlacementId();
        InterstitialAd thirdInterstitialAds = interstitialAds.get(adId);
        if (thirdInterstitialAds != null) {
            errorLog(placementId, "interstitial show");
            if (getAdapterName() != null && getAdapterName().contains("Mediation")) {
                thirdInterstitialAds.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        // Same conversion as for app open ads: micros over 1,000,000 as a double,
                        // so 1,200,000 micros becomes "1.2".
                        errorLog(placementId, "interstitial onPaidEvent :" + adValue.getValueMicros()
                                + ",currency:" + adValue.getCurrencyCode() + ",precision:" + adValue.getPrecisionType());
                        AdRevenueEntity adRevenueEntity = createAdRevenueEntity(interstitialAd, String.valueOf(adValue.getValueMicros() / 1000000d),
                                adValue.getCurrencyCode(), String.valueOf(adValue.getPrecisionType()), null,
                                null);
                        interstitialAd.getAdPaidListener().onPaid(adRevenueEntity);
                    }
                });
            }
            // The named inner callback routes every event through the public delivery methods, so
            // overriding those changes how both close and errors are reported.
            thirdInterstitialAds.setFullScreenContentCallback(new AdMobFullScreenContentCallback(placementId, adId, listener));

            thirdInterstitialAds.show((Activity) context);
        } else {
            deliveryAdMobInterstitialShowError(placementId, adId, -1, "third source error", listener);
        }
    }

    /**
     * True when a non-null rewarded ad is stored under the given key. The argument is looked up in
     * rewardedAds, whose keys are adIds.
     */
    public boolean isAdMobRewardAvailable(String placementId) {
        boolean available = false;
        if (rewardedAds.containsKey(placementId)) {
            RewardedAd ad = rewardedAds.get(placementId);
            errorLog("isRewardedVideoAvailable adId:" + placementId);
            if (ad != null) {
                available = true;
            }
        }
        return available;
    }

    /**
     * Forwards the Google code and message unchanged to onLoadFailed.
     */
    private void deliveryRewardedLoadFailed(String placementId, int errorCode, String errorMsg,
                                            OnRewardedVideoLoadListener listener) {
        errorLog(placementId, "reward onRewardedVideoAdFailedToLoad new---code:" + errorCode + ",message:" + errorMsg);
        if (listener != null) {
            listener.onLoadFailed(errorCode, errorMsg);
        }
    }

    /**
     * Passes null to onLoadSuccess; the ad itself stays in rewardedAds.
     */
    private void deliveryRewardedLoadSuccess(String placementId, OnRewardedVideoLoadListener listener) {
        errorLog(placementId, "reward onRewardedAdLoaded");
        if (listener != null) {
            listener.onLoadSuccess(null);
        }
    }

    /**
     * Uses TEST_REWARDED in debug mode and thirdPlacementId otherwise. On success the ad is stored
     * under adId before the listener is told.
     */
    public void loadAdMobReward(Context context, String placementId, String thirdPlacementId, String adId,
                                AdUnitEntity adUnitEntity, AdRequest adRequest, OnRewardedVideoLoadListener listener) {
        errorLog(placementId, "reward load start");
        String unitId = "";
        if (isDebug()) {
            unitId = TEST_REWARDED;
        } else {
            unitId = thirdPlacementId;
        }
        RewardedAd.load(context, unitId, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        super.onAdLoaded(ad);
                        rewardedAds.put(adId, ad);
                        deliveryRewardedLoadSuccess(placementId, listener);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // On failure, availableListener (if set) is told the placement is
                        // unavailable before the load listener hears of it. Any ad previously
                        // stored under adId is then discarded as well.
                        if (availableListener != null) {
                            availableListener.onVideoPlacementAvailableListener(placementId, false);
                        }
                        deliveryRewardedLoadFailed(placementId, adError.getCode(), adError.getMessage(), listener);
                        clearShowedReward(adId);
                    }
                });
    }


    /**
     * Shows the rewarded ad stored under the entity's adId and reports start, reward, close and
     * error to the listener. As elsewhere, context must be an Activity. Revenue listeners are
     * added only for adapter names containing "Mediation".
     */
    public void showAdMobReward(Context context, RewardedVideoAd rewardedVideoAd, OnAdapterVideoShowListener listener) {
        String adId = rewardedVideoAd.getAdId();
        String placementId = rewardedVideoAd.getPlacementId();
        RewardedAd rewardedAd = rewardedAds.get(adId);
        errorLog(placementId, "showRewardedVideo ready to show adId:" + adId);
        if (rewardedAd != null) {
            errorLog(placementId, "showRewardedVideo start");
            if (getAdapterName() != null && getAdapterName().contains("Mediation")) {
                rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        errorLog(placementId, "reward onPaidEvent :" + adValue.getValueMicros()
                                + ",currency:" + adValue.getCurrencyCode() + ",precision:" + adValue.getPrecisionType());
                        AdRevenueEntity adRevenueEntity = createAdRevenueEntity(rewardedVideoAd, String.valueOf(adValue.getValueMicros() / 1000000d),
                                adValue.getCurrencyCode(), String.valueOf(adValue.getPrecisionType()), null,
                                null);
                        rewardedVideoAd.getAdPaidListener().onPaid(adRevenueEntity);
                    }
                });
            }
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    errorLog(placementId, "showRewardedVideo onRewardedAdFailedToShow code:" + adError.getCode()
                            + ",message:" + adError.getMessage());

                    if (listener != null) {
                        // Unlike the interstitial and app open paths, the Google error code and
                        // message are passed through unchanged.
                        listener.onVideoError(adError.getCode(), adError.getMessage());
                    }
                    clearShowedReward(adId);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    errorLog(placementId, "showRewardedVideo close adId:" + adId);
                    // The ad is removed before onVideoClose, the reverse of the interstitial and
                    // app open order, so the listener already sees it as unavailable.
                    clearShowedReward(adId);
                    if (listener != null) {
                        listener.onVideoClose();
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    errorLog(placementId, "showRewardedVideo  onRewardedVideoAdOpened");
                    if (listener != null) {
                        listener.onVideoStart();
                    }
                }
            });

            // The reward callback is given to show() directly, separate from the full-screen
            // callback set above.
            rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    errorLog(placementId, "showRewardedVideo  onRewarded");

                    if (listener != null) {
                        // The amount defaults to 0 when no RewardItem arrives and is sent as a
                        // decimal string; an amount of 10 becomes "10".
                        int reward = 0;
                        if (rewardItem != null) {
                            reward = rewardItem.getAmount();
                        }
                        listener.onVideoRewarded(String.valueOf(reward), placementId);
                    }
                }
            });
        } else {
            // With no stored ad, the placement is reported unavailable, the listener gets -1, and
            // the key is cleared, even though nothing is stored under it.
            errorLog(placementId, "showRewardedVideo show error,callback error");
            if (availableListener != null) {
                availableListener.onVideoPlacementAvailableListener(placementId, false);
            }
            if (listener != null) {
                listener.onVideoError(-1, "third source not ready");
            }
            clearShowedReward(adId);
        }
    }

    /**
     * A non-static inner class, so each instance calls the enclosing adapter's delivery methods.
     * It keeps the placementId, adId and listener of one interstitial show.
     */
    public class AdMobFullScreenContentCallback extends FullScreenContentCallback {
        public String placementId;
        public String adId;
        public OnInterstitialShowListener listener;

        public AdMobFullScreenContentCallback(String placementId, String adId, OnInterstitialShowListener listener) {
            this.placementId = placementId;
            this.adId = adId;
            this.listener = listener;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            deliveryAdMobInterstitialClose(placementId, adId, listener);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // The code and message are passed along, but deliveryAdMobInterstitialShowError
            // reports -1 and a fixed message to the listener.
            deliveryAdMobInterstitialShowError(placementId, adId, adError.getCode(), adError.getMessage(), listener);
        }

        @Override
        public void onAdImpression() {
            // Only logs; the listener's impression call comes from onAdShowedFullScreenContent.
            super.onAdImpression();
            errorLog(placementId, "interstitial  onAdOpened");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            deliveryAdMobInterstitialImpression(placementId, adId, listener);
        }
    }
}

/*
 * Loads a mediated ad through an adapter and reports the result to an ExecutorCallback, guarded by
 * a timeout. A request method maps the ad type to a numeric code and calls load. load looks up the
 * placement, adapter, context and ad unit, fails early if any is missing, applies bid data to the
 * ad unit, starts the timer and initializes the adapter. On init success dispatchLoad picks the
 * loader for that type; on init failure the request goes to MediationResultManager. The timer, the
 * timedOut flag and the stored callback are shared instance state: an adapter result that arrives
 * before the timer fires cancels it, and one that arrives after is dropped. Display events such as
 * clicks and impressions go to the app's show listeners found through MainContext, not to the
 * callback.
 */
package com.talvirio.sdk.cache;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterInitListener;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKBidResponseEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.logging.Logger;

import java.util.List;

public class MediationExecutor {

    /**
     * Timeout for the current load. startTimeout replaces this reference, so cancelTimer only
     * stops the most recently started timer.
     */
    public CountDownTimer timer;

    /**
     * Set to true by the timer's onFinish. Once true, each load success or failure listener here
     * returns early without touching the timer or the callback.
     */
    public boolean timedOut = false;

    /**
     * Callback of the latest load call, read by the timer's onFinish. The loader listeners use the
     * callback passed to them instead.
     */
    public ExecutorCallback callback = null;

    /**
     * Routes by type code: 2 native, 3 rewarded, 4 banner, 5 interstitial. Any other code starts
     * no load, so the timer that is already running is what eventually reports failure.
     */
    public final void dispatchLoad(int adType, int adNum, AdSize adSize, AbstractAdapter adapter,
                              final AdUnitEntity adUnit, final PlacementEntity placementEntity,
                              final ExecutorCallback callback) {
        switch (adType) {
            case 2:
                // The placement ID here comes from the placement entity, not from the caller's
                // string, and it keys the show-listener lookups.
                loadNative(placementEntity.getPlacementId(), adNum, adSize, adapter, adUnit, placementEntity, callback);
                break;
            case 3:
                loadRewarded(adapter, adUnit, placementEntity, callback);
                break;
            case 4:
                loadBanner(placementEntity.getPlacementId(), adapter, adUnit, adSize, placementEntity, callback);
                break;
            case 5:
                loadInterstitial(adapter, adUnit, placementEntity, callback);
                break;
        }
    }

    /**
     * Returns the log label for a type code, using the same mapping as dispatchLoad; an unknown
     * code yields an empty string.
     */
    public final String getAdTypeName(int type) {
        String name = "";
        switch (type) {
            case 2:
                name = "native";
                break;
            case 3:
                name = "reward";
                break;
            case 4:
                name = "banner";
                break;
            case 5:
                name = "interstitial";
                break;
        }
        return name;
    }

    /**
     * Builds the adapter lookup key by appending the suffix, so "Sample" gives "SampleMediation".
     * The one checked literal is first swapped for a shorter name, and a null input yields
     * "nullMediation".
     */
    public final String getMediationName(String mediationName) {
        if ("PrebidMoPub".equals(mediationName)) {
            mediationName = "MoPub";
        }

        return mediationName + "Mediation";
    }


    /**
     * Loads a banner and also forwards impression, click and error events to the app's banner show
     * listener for placementId.
     */
    public final void loadBanner(final String placementId, AbstractAdapter adapter, AdUnitEntity adUnit, AdSize adSize,
                            PlacementEntity placementEntity, final ExecutorCallback<BannerAd> callback) {
        adapter.loadAdapterBannerAd(adUnit, adSize, placementEntity, null, new OnBannerAdListener() {
            @Override
            public void onAdLoaded(BannerAd bannerAd) {
                // A result after the timeout is discarded, so the caller does not get both the
                // timeout failure and a late result.
                if (timedOut) {
                    return;
                }

                // Cancelling here keeps the timer from firing a timeout failure after this result
                // has been delivered.
                cancelTimer();

                if (callback != null) {
                    callback.onExecutorSuccess(bannerAd);
                }
            }

            @Override
            public void onAdError(int errorCode, String errorMessage) {
                if (timedOut) {
                    return;
                }

                cancelTimer();

                Logger.log("[MediationManagerExecutor]work for pid:" + placementId + ",mediation banner error,code:" + errorCode + ",message:" + errorMessage);

                // If there is no default context the method returns here, before the show listener
                // and the callback are notified.
                MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                if (mainContext == null) {
                    return;
                }

                OnBannerShowListener bannerShowListener = mainContext.getBannerShowListener(placementId);
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerError(errorCode, errorMessage);
                }

                if (callback != null) {
                    callback.onExecutorFailed(errorCode, errorMessage);
                }
            }

            @Override
            public void onAdImpression() {
                // Impression and click events are not gated by timedOut or the timer; they only
                // reach the show listener.
                Logger.log("[MediationManagerExecutor]work for pid:" + placementId + ",mediation banner impression");

                MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                if (mainContext == null) {
                    return;
                }

                OnBannerShowListener bannerShowListener = mainContext.getBannerShowListener(placementId);
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerImpression();
                }
            }

            @Override
            public void onAdClick() {
                Logger.log("[MediationManagerExecutor]work for pid:" + placementId + ",mediation banner click");

                MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                if (mainContext == null) {
                    return;
                }
                OnBannerShowListener bannerShowListener = mainContext.getBannerShowListener(placementId);
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerClick();
                }
            }
        });
    }

    /**
     * Loads an interstitial and reports only load success or failure to the callback; no display
     * events are wired here.
     */
    public final void loadInterstitial(AbstractAdapter adapter, AdUnitEntity adUnit, PlacementEntity placementEntity, final ExecutorCallback<InterstitialAd> callback) {
        adapter.loadAdapterInterstitialAd(adUnit, null, placementEntity, new OnInterstitialLoadListener() {
            @Override
            public void onInterstitialLoadFailed(int errorCode, String errorMessage) {
                if (timedOut) {
                    return;
                }

                cancelTimer();

                if (callback != null) {
                    callback.onExecutorFailed(errorCode, errorMessage);
                }
            }

            @Override
            public void onInterstitialLoadSuccess(InterstitialAd ad) {
                if (timedOut) {
                    return;
                }

                cancelTimer();

                if (callback != null) {
                    callback.onExecutorSuccess(ad);
                }
            }
        });
    }

    /**
     * Registers the template state listener before starting the load, so template events for
     * placementId reach the app's native show listener. adNum is passed through to the adapter
     * unchanged.
     */
    public final void loadNative(final String placementId, int adNum, AdSize adSize, AbstractAdapter adapter, AdUnitEntity adUnit,
                            PlacementEntity placementEntity, final ExecutorCallback<NativeAd> callback) {
        adapter.registerNativeStateListener(placementId, new OnNativeTemplateStateListener() {
            @Override
            public void onTemplateClick() {
                Logger.log("[MediationManagerExecutor]work for pid:" + placementId + ",mediation native click");

                MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                if (mainContext == null) {
                    return;
                }
                OnNativeShowListener listener = mainContext.getTemplateNativeListener(placementId);
                if (listener != null) {
                    listener.onTemplateClick();
                }
            }

            @Override
            public void onTemplateError(int errorCode, String errorMessage) {
                Logger.log("[MediationManagerExecutor]work for pid:" + placementId + ",mediation native error,code:" + errorCode + ",message:" + errorMessage);

                MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                if (mainContext == null) {
                    return;
                }
                OnNativeShowListener listener = mainContext.getTemplateNativeListener(placementId);
                if (listener != null) {
                    listener.onTemplateError(errorCode, errorMessage);
                }
            }

            @Override
            public void onTemplateImpression() {
                Logger.log("[MediationManagerExecutor]work for pid:" + placementId + ",mediation native impression");

                MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                if (mainContext == null) {
                    return;
                }

                OnNativeShowListener listener = mainContext.getTemplateNativeListener(placementId);
                if (listener != null) {
                    listener.onTemplateImpression();
                }
            }
        });
        // Handles the load result like the other loaders: it is ignored after a timeout; otherwise
        // the timer is cancelled and the callback is called.
        adapter.loadAdapterNativeAd(adUnit, adSize, placementEntity, adNum, new OnNativeLoadListener() {
            @Override
            public void onNativeLoadFailed(int errorCode, String errorMessage) {
                if (timedOut) {
                    return;
                }

                cancelTimer();

                if (callback != null) {
                    callback.onExecutorFailed(errorCode, errorMessage);
                }
            }

            @Override
            public void onNativeLoadSuccess(List<NativeAd> listNativeAds) {
                if (timedOut) {
                    return;
                }

                cancelTimer();

                // Only the first ad is passed on. A null or empty list still reports success, with
                // a null ad.
                NativeAd nativeAd = null;
                if (listNativeAds != null && listNativeAds.size() > 0) {
                    nativeAd = listNativeAds.get(0);
                }
                if (callback != null) {
                    callback.onExecutorSuccess(nativeAd);
                }
            }
        });
    }

    /**
     * Loads a rewarded video; like the interstitial path, it reports only load success or failure.
     */
    public final void loadRewarded(AbstractAdapter adapter, AdUnitEntity adUnit, PlacementEntity placementEntity, final ExecutorCallback<RewardedVideoAd> callback) {
        adapter.loadAdapterRewardedVideo(adUnit, null, placementEntity, new OnRewardedVideoLoadListener() {
            @Override
            public void onLoadFailed(int errorCode, String errorMessage) {
                if (timedOut) {
                    return;
                }

                cancelTimer();

                if (callback != null) {
                    callback.onExecutorFailed(errorCode, errorMessage);
                }
            }

            @Override
            public void onLoadSuccess(RewardedVideoAd ad) {
                if (timedOut) {
                    return;
                }

                cancelTimer();

                if (callback != null) {
                    callback.onExecutorSuccess(ad);
                }
            }
        });
    }

    // Fails the pending load and resets the adapter if no result arrives in time
    public void startTimeout(String mediationName, final AbstractAdapter adapter) {
        // The default wait is 5 × 60 × 1000 = 300000 ms, and a name equal to the checked literal
        // gets 120000 ms. The check sees the name as passed to load, before getMediationName maps
        // it, so only an exact match gets the shorter wait.
        long millisInFuture = 5 * 60 * 1000;
        if ("MoPub".equals(mediationName)) {
            millisInFuture = 2 * 60 * 1000;
        }

        // CountDownTimer delivers onTick and onFinish through a Handler bound to the creating
        // thread's Looper, so startTimeout must be called on a thread that has one.
        timer = new CountDownTimer(millisInFuture, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String tickMessage = "onTick ===" + millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // The flag is set before anyone is notified, so any adapter result that arrives
                // later returns early.
                timedOut = true;

                if (adapter != null) {
                    // The adapter is reset before the caller hears the timeout failure, which uses
                    // code -1.
                    adapter.resetAdapter();
                }

                if (callback != null) {
                    callback.onExecutorFailed(-1, "time out");
                }
            }
        };

        timer.start();
    }

    /**
     * Does nothing if startTimeout has not run yet.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Native request, type code 2; it is the only request that passes a real ad count, while the
     * others pass -1.
     */
    public void requestNative(String mediationName, int adNum, AdSize adSize, String placementId, SDKBidResponseEntity sdkBidResponseEntity, boolean hasCriteoBid, final ExecutorCallback<NativeAd> callback) {
        load(mediationName, placementId, 2, adNum, adSize, sdkBidResponseEntity, hasCriteoBid, callback);
    }


    public void requestBanner(String mediationName, AdSize adSize, final String placementId, SDKBidResponseEntity sdkBidResponseEntity, boolean hasCriteoBid, final ExecutorCallback<BannerAd> callback) {
        load(mediationName, placementId, 4, -1, adSize, sdkBidResponseEntity, hasCriteoBid, callback);
    }

    /**
     * Interstitial (5) and rewarded (3) requests pass no size and an ad count of -1.
     */
    public void requestInterstitial(String mediationName, String placementStr, SDKBidResponseEntity sdkBidResponseEntity, boolean hasCriteoBid, final ExecutorCallback<InterstitialAd> callback) {
        load(mediationName, placementStr, 5, -1, null, sdkBidResponseEntity, hasCriteoBid, callback);
    }

    public void requestRewarded(String mediationName, String placementStr, SDKBidResponseEntity sdkBidResponseEntity, boolean hasCriteoBid, final ExecutorCallback<RewardedVideoAd> callback) {
        load(mediationName, placementStr, 3, -1, null, sdkBidResponseEntity, hasCriteoBid, callback);
    }

    /**
     * Copies bid flags from the response onto the ad unit, overwriting earlier values; each flag's
     * companion field is set from the response when the flag is true and cleared otherwise. For
     * example, a response with the ad-unit bid flag true and the top-bid flag false leaves the bid
     * ad unit ID set, preBid false and keywords null. A null response clears all four fields.
     */
    public final void applyBidResponse(String placementId, SDKBidResponseEntity sdkBidResponseEntity, AdUnitEntity adUnit) {
        if (sdkBidResponseEntity != null) {
            if (sdkBidResponseEntity.isCriteoBid()) {
                adUnit.setCriteoBid(true);
                adUnit.setCriteoAdUnitId(sdkBidResponseEntity.getCriteoAdUnitId());
            } else {
                adUnit.setCriteoBid(false);
                adUnit.setCriteoAdUnitId(null);
            }

            if (sdkBidResponseEntity.isContainTopBid()) {
                adUnit.setPreBid(true);
                adUnit.setBidKeywords(sdkBidResponseEntity.getKeywords());
            } else {
                adUnit.setPreBid(false);
                adUnit.setBidKeywords(null);
            }
        } else {
            adUnit.setCriteoBid(false);
            adUnit.setPreBid(false);
            adUnit.setCriteoAdUnitId(null);
            adUnit.setBidKeywords(null);
        }

        // A configured ad unit ID for the placement overrides the entity's; an empty or null one
        // leaves it unchanged.
        String adUnitId = CrazyCacheConfig.getInstance().getAdUnitId(placementId);
        if (!TextUtils.isEmpty(adUnitId)) {
            adUnit.setAdUnitId(adUnitId);
        }
    }

    /**
     * Stores the callback first, so a timeout reports to this caller, and then gathers the inputs.
     * checkPreconditions runs before the timer starts, so an early failure leaves no timer
     * running.
     */
    public final void load(final String mediationName, final String placementId, final int adType, final int adNum,
                      final AdSize adSize, SDKBidResponseEntity sdkBidResponseEntity, boolean hasCriteoBid, final ExecutorCallback callback) {
        this.callback = callback;

        final PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        Logger2.log("[MediationManagerExecutor]", "invalid----" + placement + "----" + "placement:" + placementId);

        String adapterName = getMediationName(mediationName);
        // The adapter is looked up by the suffixed name, while findAdUnit and startTimeout get the
        // raw mediation name.
        final AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adapterName);
        final MainContext context = (MainContext) ContextProxy.getDefaultContext();
        final AdUnitEntity adUnit = CrazyCacheConfig.getInstance().findAdUnit(placementId, mediationName);

        // A true result means the callback has already been told why the load stopped; returning
        // here skips the timer entirely.
        if (checkPreconditions(callback, placement, context, adUnit, adapter)) return;

        Logger.log("[MediationManagerExecutor]work for pid:" + placementId + ",mediation " + getAdTypeName(adType) + " load start");

        String adUnitId = CrazyCacheConfig.getInstance().getAdUnitId(placementId);
        if (!TextUtils.isEmpty(adUnitId)) {
            adUnit.setAdUnitId(adUnitId);
        }

        applyBidResponse(placementId, sdkBidResponseEntity, adUnit);

        // The timer starts before adapter init, so a slow init counts against the same deadline as
        // the load.
        startTimeout(mediationName, adapter);

        try {
            final SDKBidResponseEntity responseEntity = sdkBidResponseEntity;

            OnAdapterInitListener listener = new OnAdapterInitListener() {
                @Override
                public void onInitSuccess() {
                    // Init success does not check timedOut, so the load is dispatched even after a
                    // timeout, and the result listeners then drop the outcome.
                    MediationResultManager.getInstance().flush(mediationName);

                    dispatchLoad(adType, adNum, adSize, adapter, adUnit, placement, callback);
                }

                @Override
                public void onInitFailed() {
                    // On init failure the timer is cancelled and no failure is sent here. Instead,
                    // a request built from the same name, placement, bid response and callback is
                    // passed to enqueue.
                    if (timedOut) return;

                    cancelTimer();

                    MediationResultManager.CacheRequest result = MediationResultManager.getInstance().createRequest(mediationName, placementId, responseEntity, callback);
                    MediationResultManager.getInstance().enqueue(result);
                }
            };

            // Any exception or Error thrown synchronously while init is being started lands in the
            // catch below.
            adapter.initAdapterForResult(placementId, context, adUnit, listener);
        } catch (Exception | Error e) {
            e.printStackTrace();

            // After a timeout the caller already has a failure, so the exception is only printed.
            // Otherwise the timer is cancelled and failure -1 "adapter exception" is reported.
            if (timedOut) return;

            cancelTimer();
            if (callback != null) {
                callback.onExecutorFailed(-1, "adapter exception");
            }
        }
    }

    /**
     * Returns true when the load must stop, after sending one failure with code -1 for the first
     * missing input, checked in the order placement, adapter, context, ad unit. With both
     * placement and adapter null, only "placement not available" is sent. A null callback still
     * stops the load, without any notice.
     */
    public final boolean checkPreconditions(ExecutorCallback callback, PlacementEntity placement,
                                       MainContext context, AdUnitEntity adUnit, AbstractAdapter adapter) {
        if (placement == null) {
            if (callback != null) {
                callback.onExecutorFailed(-1, "placement not available");
            }
            return true;
        }

        if (adapter == null) {
            if (callback != null) {
                callback.onExecutorFailed(-1, "mediation branch error");
            }

            return true;
        }

        if (context == null) {
            if (callback != null) {
                callback.onExecutorFailed(-1, "mediation context error");
            }
            return true;
        }


        if (adUnit == null) {
            if (callback != null) {
                callback.onExecutorFailed(-1, "config error");
            }
            return true;
        }
        return false;
    }

}

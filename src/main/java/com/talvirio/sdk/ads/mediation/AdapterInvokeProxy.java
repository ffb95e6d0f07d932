/*
 * Each load method first runs prepare, which looks up the adapter that AdUnitManager holds for the
 * unit's ad source and initialises it for the placement. It then hands the unit, the placement and
 * the caller's listener to that adapter's load call for the format. The listener is the only
 * channel for the result: when no adapter is found, it gets the failure synchronously on the
 * calling thread; otherwise the adapter reports to it. Listeners must be non-null, because the
 * missing-adapter path calls them without a check.
 */
package com.talvirio.sdk.ads.mediation;

import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.listener.OnAudioLoadListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsLoadListener;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;

/**
 * Loads one ad unit of a placement through the adapter of the unit's network; a network
 * without an adapter fails the load at once (code -1).
 */
public class AdapterInvokeProxy {
    /**
     * The single shared instance is created eagerly at class load, and getInstance returns this
     * same object; the proxy keeps no per-call state.
     */
    public static final AdapterInvokeProxy instance = new AdapterInvokeProxy();

    public static AdapterInvokeProxy getInstance() {
        return instance;
    }

    /**
     * Returns null when AdUnitManager has no adapter for the unit's ad source, and every caller
     * treats that as the code -1 failure. initAdapter runs on every call, so the adapter is
     * re-initialised with the placement id and context before each load; the last argument is
     * passed as null.
     */
    public final AbstractAdapter prepare(BaseContext context, PlacementEntity placement, AdUnitEntity adUnitEntity) {
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adUnitEntity.getAdSource());
        if (adapter != null) {
            adapter.initAdapter(placement.getPlacementId(), context, adUnitEntity, null);
        }
        return adapter;
    }

    public void loadRewardedVideoAd(BaseContext context, PlacementEntity placement, AdUnitEntity adUnitEntity, OnRewardedVideoLoadListener listener) {
        AbstractAdapter adapter = prepare(context, placement, adUnitEntity);
        if (adapter == null) {
            // The failure is reported before this method returns, and no load is attempted.
            listener.onLoadFailed(-1, "no adapter");
        } else {
            // The second argument is passed as null; the adapter receives the listener directly
            // and reports the load result to it.
            adapter.loadAdapterRewardedVideo(adUnitEntity, null, placement, listener);
        }
    }

    public void loadInterstitialAd(BaseContext context, PlacementEntity placement, AdUnitEntity adUnitEntity, OnInterstitialLoadListener listener) {
        AbstractAdapter adapter = prepare(context, placement, adUnitEntity);
        if (adapter == null) {
            listener.onInterstitialLoadFailed(-1, "no adapter");
        } else {
            adapter.loadAdapterInterstitialAd(adUnitEntity, null, placement, listener);
        }
    }

    /**
     * Here adSize comes before the placement in the parameters. The adapter's banner call takes
     * the size, then a null argument ahead of the listener.
     */
    public void loadBannerAd(BaseContext context, AdSize adSize, PlacementEntity placement, AdUnitEntity adUnitEntity, OnBannerAdListener listener) {
        AbstractAdapter adapter = prepare(context, placement, adUnitEntity);
        if (adapter == null) {
            listener.onAdError(-1, "no adapter");
        } else {
            adapter.loadAdapterBannerAd(adUnitEntity, adSize, placement, null, listener);
        }
    }

    /**
     * Audio and app-open loads also pass the requested AdSize to the adapter, which the
     * interstitial and rewarded loads do not.
     */
    public void loadAudioAd(BaseContext context, PlacementEntity placement, AdUnitEntity adUnitEntity, AdSize adSize, OnAudioLoadListener listener) {
        AbstractAdapter adapter = prepare(context, placement, adUnitEntity);
        if (adapter == null) {
            listener.onLoadFailed(-1, "no adapter");
        } else {
            adapter.loadAdapterAudioAd(adUnitEntity, adSize, placement, listener);
        }
    }

    public void loadAppOpenAd(BaseContext context, PlacementEntity placement, AdUnitEntity adUnitEntity, AdSize adSize, OnAppOpenAdsLoadListener listener) {
        AbstractAdapter adapter = prepare(context, placement, adUnitEntity);
        if (adapter == null) {
            listener.onAppOpenAdsLoadFailed(-1, "no adapter");
        } else {
            adapter.loadAdapterAppOpenAd(adUnitEntity, adSize, placement, listener);
        }
    }
}

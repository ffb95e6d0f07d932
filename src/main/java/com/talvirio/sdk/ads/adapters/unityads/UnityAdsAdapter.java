/*
 * Bridges the mediation layer to the Unity Ads SDK for interstitial and rewarded video. It
 * initializes the SDK, loads and shows ads by source id, and turns Unity callbacks into mediation
 * listener calls. Two maps hold the shared state. A load puts a record in unityAdsAdapterTempMap
 * under its source id, which blocks further loads of that id, and a successful load adds the ad id
 * to readySourceMap, which the availability checks read. Load failure, show failure and show
 * completion all go through clearInvalidAd, which frees both entries, so the expected order is
 * load, check availability, then show.
 */
package com.talvirio.sdk.ads.adapters.unityads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterInitListener;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.mediation.base.MediationInterstitialAd;
import com.talvirio.sdk.ads.mediation.base.MediationRewardedVideoAd;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class UnityAdsAdapter extends AbstractAdapter implements MediationInterstitialAd,
        MediationRewardedVideoAd {

    /**
     * Keyed by sourceId; an entry means a load for that id has started and has not been cleared.
     * It is not removed on load success, so a loaded but unshown id keeps rejecting new loads with
     * "id is dealing". Interstitial and rewarded loads share this map, so a pending load of one
     * type blocks the other for the same sourceId.
     */
    public Map<String, UnityAdsAdapterTemp> unityAdsAdapterTempMap = new HashMap<>();
    /**
     * Maps adId to the sourceId that finished loading. Example: a load with adId "a1" and sourceId
     * "u1" succeeds, so the map holds a1 -> u1 and both availability checks return true for "a1"
     * until a show failure or completion removes the entry.
     */
    public Map<String, String> readySourceMap = new HashMap<>();

    public UnityAdsAdapter(String sourceName) {
        super(sourceName);
    }

    /**
     * Returns null when the check on the Unity Ads class name fails, so callers must handle a null
     * adapter rather than expect a later load error.
     */
    public static UnityAdsAdapter setupAdapter(String sourceName) {
        if (ConfigCheckHelper.checkIfPackageMainClass("com.unity3d.ads.UnityAds")) {
            return new UnityAdsAdapter(sourceName);
        }
        return null;
    }

    @Override
    public String getMediationSDKVersion() {
        return UnityAds.getVersion();
    }

    /**
     * Starts SDK initialization without reporting back: the outcome is only logged, and
     * placementAvailableListener is not used here. Use initForResult when the caller must wait for
     * the result.
     */
    @Override
    public void init(Context context, AdUnitEntity adUnitEntity, final OnVideoPlacementAvailableListener placementAvailableListener) {
        String gameId = adUnitEntity.getNetworkAppId();
        errorLog("init gameId : " + gameId);
        UnityAds.initialize(context, gameId, isDebug(), new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                errorLog( "init success");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                errorLog( "init failed");
            }
        });
    }

    /**
     * Reports success at once when the SDK is already initialized, so repeat calls do not
     * initialize again. Otherwise the listener gets onInitSuccess or onInitFailed from the Unity
     * callback. A null listener is allowed.
     */
    @Override
    public void initForResult(Context context, AdUnitEntity adUnitEntity, final OnAdapterInitListener initListener) {
        String gameId = adUnitEntity.getNetworkAppId();
        errorLog("initForResult gameId : " + gameId);
        if(UnityAds.isInitialized()){
            if(initListener != null){
                initListener.onInitSuccess();
            }
            return;
        }
        UnityAds.initialize(context, gameId, isDebug(), new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                errorLog("initForResult success");
                if(initListener != null){
                    initListener.onInitSuccess();
                }
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                errorLog("initForResult failed:" + unityAdsInitializationError + ",message:" + s);
                if(initListener != null){
                    initListener.onInitFailed();
                }
            }
        });
    }

    /**
     * Both checks look up the given id as an adId in readySourceMap. They return false for an
     * empty id or for an id with no loaded source. Because the map is shared, an adId loaded as
     * rewarded also reads as an available interstitial, and the reverse.
     */
    @Override
    public boolean isInterstitialAvailable(String s) {
        return !TextUtils.isEmpty(s) && !TextUtils.isEmpty(readySourceMap.get(s));
    }

    @Override
    public boolean isRewardedVideoAvailable(String s) {
        return !TextUtils.isEmpty(s) && !TextUtils.isEmpty(readySourceMap.get(s));
    }

    @Override
    public void loadInterstitialAd(Context context, final String placementId,
                                   final String sourceId, final String adId, AdUnitEntity adUnitEntity, final OnInterstitialLoadListener interstitialLoadListener) {
        // The sourceId is the guard key. If a record already exists, the request fails at once
        // with code -1 and "id is dealing", and no Unity load is started.
        if(!unityAdsAdapterTempMap.containsKey(sourceId)){
            UnityAdsAdapterTemp unityAdsAdapterTemp = new UnityAdsAdapterTemp();
            unityAdsAdapterTemp.setAdId(adId);
            unityAdsAdapterTemp.setPlacementId(placementId);
            unityAdsAdapterTemp.setAdUnitEntity(adUnitEntity);
            unityAdsAdapterTemp.setAdType(UnityAdsAdapterTemp.AD_TYPE_INTERSTITIAL);
            unityAdsAdapterTemp.setInterstitialLoadListener(interstitialLoadListener);
            unityAdsAdapterTempMap.put(sourceId, unityAdsAdapterTemp);
            //加载
            errorLog(placementId, "loadInterstitialAd start");
            UnityAds.load(sourceId, new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String s) {
                    errorLog(placementId, "loadInterstitialAd onUnityAdsAdLoaded :" + s);
                    // Records adId -> sourceId, so isInterstitialAvailable(adId) becomes true. The
                    // temp record stays, keeping the sourceId blocked until the ad is shown. The
                    // success callback passes null, not an ad object.
                    readySourceMap.put(adId, sourceId);
                    if(interstitialLoadListener != null){
                        interstitialLoadListener.onInterstitialLoadSuccess(null);
                    }
                }

                @Override
                public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                    errorLog(placementId, "loadInterstitialAd onUnityAdsFailedToLoad:" + unityAdsLoadError.toString() + ",message:" + s1);
                    // Removes the temp record under the id Unity reports and also removes the
                    // ready entry, so the same sourceId can be loaded again.
                    clearInvalidAd(adId, s);
                    if(interstitialLoadListener != null){
                        interstitialLoadListener.onInterstitialLoadFailed(-1, s1);
                    }
                }
            });
        } else {
            if(interstitialLoadListener != null){
                interstitialLoadListener.onInterstitialLoadFailed(-1, "id is dealing");
            }
        }
    }

    @Override
    public void loadRewardedVideo(Context context, final String placementId, final String sourceId,
                                  final String adId, AdUnitEntity adUnitEntity, final OnRewardedVideoLoadListener rewardedVideoLoadListener) {
        // Same guard and flow as loadInterstitialAd, but with the rewarded listener: a sourceId
        // already in the temp map fails at once with "id is dealing".
        if(!unityAdsAdapterTempMap.containsKey(sourceId)){
            UnityAdsAdapterTemp unityAdsAdapterTemp = new UnityAdsAdapterTemp();
            unityAdsAdapterTemp.setAdId(adId);
            unityAdsAdapterTemp.setAdType(UnityAdsAdapterTemp.AD_TYPE_REWARDED);
            unityAdsAdapterTemp.setPlacementId(placementId);
            unityAdsAdapterTemp.setAdUnitEntity(adUnitEntity);
            unityAdsAdapterTemp.setVideoLoadListener(rewardedVideoLoadListener);
            unityAdsAdapterTempMap.put(sourceId, unityAdsAdapterTemp);
            //加载
            errorLog(placementId, "loadRewardedAd start");
            UnityAds.load(sourceId, new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String s) {
                    errorLog(placementId, "loadRewardedAd ---- onUnityAdsAdLoaded:" + s);
                    // Makes isRewardedVideoAvailable(adId) true; a load failure below clears both
                    // maps instead.
                    readySourceMap.put(adId, sourceId);
                    if(rewardedVideoLoadListener != null){
                        rewardedVideoLoadListener.onLoadSuccess(null);
                    }
                }

                @Override
                public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                    errorLog(placementId, "loadRewardedAd ---- onUnityAdsFailedToLoad:" + unityAdsLoadError.toString() + ",message:" + s1);
                    clearInvalidAd(adId, s);
                    if(rewardedVideoLoadListener != null){
                        rewardedVideoLoadListener.onLoadFailed(-1, s1);
                    }
                }
            });
        } else {
            if(rewardedVideoLoadListener != null){
                rewardedVideoLoadListener.onLoadFailed(-1, "id is dealing");
            }
        }
    }

    /**
     * Shows the ad stored under the interstitial's sourceId. The context must be an Activity, or
     * the cast throws ClassCastException before any listener is called. Unity's start, click and
     * completion events become impression, click and close.
     */
    @Override
    public void showInterstitialAd(Context context, InterstitialAd interstitialAd, final OnInterstitialShowListener interstitialShowListener) {
        final String placementId = interstitialAd.getPlacementId();
        final String sourceId = interstitialAd.getSourceId();
        final String adId = interstitialAd.getAdId();
        errorLog(placementId, "showInterstitialAd ---- start");
        UnityAds.show((Activity) context, sourceId, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                errorLog(placementId, "showRewardedVideo ---- onUnityAdsShowFailure:" + unityAdsShowError.toString() + ",message:" + s1);
                clearInvalidAd(adId, sourceId);
                if(null != interstitialShowListener) {
                    // A show failure clears both maps. The ad is no longer reported as
                    // available, and the sourceId is free for new loads.
                    interstitialShowListener.onInterstitialError(-1, s1);
                }
            }

            @Override
            public void onUnityAdsShowStart(String s) {
                errorLog(placementId, "showRewardedVideo ---- onUnityAdsShowStart:" + s);
                if(interstitialShowListener != null){
                    interstitialShowListener.onInterstitialImpression();
                }
            }

            @Override
            public void onUnityAdsShowClick(String s) {
                errorLog(placementId, "showRewardedVideo ---- onUnityAdsShowClick:" + s);
                if(interstitialShowListener != null){
                    interstitialShowListener.onInterstitialClick();
                }
            }

            @Override
            public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                errorLog(placementId, "showRewardedVideo ---- onUnityAdsShowComplete:" + s + ",state:" + unityAdsShowCompletionState.toString());
                // Completion clears both maps whatever the completion state, so a skipped
                // interstitial still frees its sourceId and stops reading as available. The ad
                // must be loaded again before the next show.
                clearInvalidAd(adId, s);
                if(interstitialShowListener != null){
                    interstitialShowListener.onInterstitialClose();
                }
            }
        });
    }

    /**
     * Has the same Activity precondition as showInterstitialAd, and the same clearing of both maps
     * on failure and on completion.
     */
    @Override
    public void showRewardedVideo(Context context, RewardedVideoAd rewardedVideoAd, final OnAdapterVideoShowListener videoShowListener) {
        final String adId = rewardedVideoAd.getAdId();
        final String placementId = rewardedVideoAd.getPlacementId();
        final String sourceId = rewardedVideoAd.getSourceId();
        errorLog(placementId, "showRewardedVideo ---- start");
        UnityAds.show((Activity) context, sourceId, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                errorLog(placementId, "showRewardedVideo ---- onUnityAdsShowFailure:" + unityAdsShowError + ",message:" + s1);
                clearInvalidAd(adId, sourceId);
                if(null != videoShowListener) {
                    videoShowListener.onVideoError(-1, s1);
                }
            }

            @Override
            public void onUnityAdsShowStart(String s) {
                errorLog(placementId, "showRewardedVideo ---- onUnityAdsShowStart:" + s);
                if(videoShowListener != null){
                    // Both onVideoStart and onVideoPlaying are sent back to back from the single
                    // show-start callback.
                    videoShowListener.onVideoStart();
                    videoShowListener.onVideoPlaying();
                }
            }

            @Override
            public void onUnityAdsShowClick(String s) {
                errorLog(placementId,  "showRewardedVideo ---- onUnityAdsShowClick:" + s);
                if(videoShowListener != null){
                    videoShowListener.onVideoClick();
                }
            }

            @Override
            public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                errorLog(placementId, "showRewardedVideo ---- onUnityAdsShowComplete:" + s + ",state:" + unityAdsShowCompletionState.toString());
                // On completion the listener order is finish, then reward only for COMPLETED, then
                // close. Any other state, such as SKIPPED, still gets finish and close but no
                // reward. The reward is sent with amount "0" and the placementId.
                clearInvalidAd(adId, s);
                if(null != videoShowListener) {
                    videoShowListener.onVideoFinish();
                    if(UnityAds.UnityAdsShowCompletionState.COMPLETED.equals(unityAdsShowCompletionState)) {
                        videoShowListener.onVideoRewarded("0",placementId);
                    }
                    videoShowListener.onVideoClose();
                }
            }
        });
    }

    /**
     * Frees both pieces of state for one ad: the load guard by sourceId and the availability entry
     * by adId. Removing absent keys does nothing, so repeated calls are harmless.
     */
    private void clearInvalidAd(String adId, String sourceId){
        clearTempEntity(sourceId);
        readySourceMap.remove(adId);
    }

    private void clearTempEntity(String sourceId){
        unityAdsAdapterTempMap.remove(sourceId);
    }

    /**
     * Reports this adapter's own version from BuildConfig, separate from the Unity SDK version
     * that getMediationSDKVersion returns.
     */
    @Override
    public String getAdapterVersion() {
        return BuildConfig.VERSION_NAME;
    }
}

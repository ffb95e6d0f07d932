/*
 * Shows a cached ad in one of four formats through the mediation adapter registered for the ad's
 * network, and wraps the caller's listener so impressions and clicks are logged before they are
 * passed on. Each show method follows the same path: reject a null ad, an empty network source
 * name or a network with no available adapter, read the cache count for the placement, log a show
 * start, then hand the ad to the adapter together with a wrapping listener. The wrapper only adds
 * logging or bookkeeping, so the caller still receives each event it receives. A null caller
 * listener is accepted throughout and simply gets nothing.
 */
package com.talvirio.sdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.SdkLimitManager;
import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.bidding.NoxBiddingManager;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.AppOpenAd;
import com.talvirio.sdk.ads.entity.AudioAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnAudioShowListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsShowListener;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.AdSource;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.log.mediationlog.MediationActionLog;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.rcconfig.RCConfigManager;

public class AdShowManager {

    /**
     * Created lazily by getInstance; the class keeps no other fields, so the four show methods
     * share no state between calls.
     */
    public static AdShowManager instance;

    public static AdShowManager getInstance() {
        if (instance == null) {
            instance = new AdShowManager();
        }
        return instance;
    }

    /**
     * Three checks run before any logging: a null ad, an empty network source name and a network
     * with no available adapter each report code -1 with a distinct message and return at once, so
     * no show-start event is logged for an ad that never reaches an adapter.
     */
    public void showAppOpenAd(final AppOpenAd ad, final OnAppOpenAdsShowListener callback) {
        if (ad == null) {
            if (callback != null) {
                callback.onAppOpenAdsError(-1, "ad source error");
            }
            return;
        }
        final String adNetwork = ad.getNetworkSourceName();
        if (TextUtils.isEmpty(adNetwork)) {
            if (callback != null) {
                callback.onAppOpenAdsError(-1, "ad params error");
            }
            return;
        }

        final AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adNetwork);
        if (null == adapter) {
            if (callback != null) {
                callback.onAppOpenAdsError(-1, "not found adapter");
            }
            return;
        }

        final String placementId = ad.getPlacementId();
        final String sourceId = ad.getSourceId();
        final String appId = ad.getAppId();
        final String bidRequestId = ad.getBidRequestId();
        final String sessionId = ad.getSessionId();

        // Read before the show and captured by the wrapper, so the impression event reports the
        // same position as the show-start event even if the cache changes meanwhile; whatever
        // countAllAds returns here, say 3, is logged in both events.
        final int position = AdCacheManager.getInstance().countAllAds(placementId);

        FirebaseLog.getInstance().trackSDKShowStartEvent(placementId, sourceId, appId, adNetwork, position);

        // Only what is thrown while showAdapterAppOpenAd is running is caught here, Errors
        // included, and it is reported to the caller as code -1 with "Adapter Exception". Events
        // the adapter delivers later through the listener run outside this try.
        try {
            adapter.showAdapterAppOpenAd(ad, new OnAppOpenAdsShowListener() {
                @Override
                public void onAppOpenAdsImpression() {
                    // The impression is logged under action code 3002 with the bid request and
                    // session ids read when the show began, followed by the two show events, and
                    // only then is the caller told.
                    MediationActionLog.getInstance().mediationActionLog(3002,
                            AdSource.getAdSourceFlag(adNetwork), placementId, sourceId, appId, bidRequestId, sessionId);

                    FirebaseLog.getInstance().trackSDKShowEvent(placementId, sourceId, appId, adNetwork, position);
                    FirebaseLog.getInstance().trackSDKShowNew(placementId,adNetwork,appId,sourceId);
                    if (null != callback) {
                        callback.onAppOpenAdsImpression();
                    }
                }

                @Override
                public void onAppOpenAdsClick() {
                    // Clicks are logged under action code 3003. Unlike the audio, interstitial and
                    // rewarded paths, the app-open click does not call
                    // SdkLimitManager.recordClick.
                    MediationActionLog.getInstance().mediationActionLog(3003,
                            AdSource.getAdSourceFlag(adNetwork), placementId, sourceId, appId, bidRequestId, sessionId);

                    FirebaseLog.getInstance().trackSDKClickNew(placementId,adNetwork,appId,sourceId);

                    // These locals shadow the captured values and re-read them from the ad at
                    // click time; they feed only trackSDKClickEvent.
                    String placementId = ad.getPlacementId();
                    String sourceId = ad.getSourceId();
                    String appId = ad.getAppId();
                    String adNetwork = ad.getNetworkSourceName();
                    FirebaseLog.getInstance().trackSDKClickEvent(placementId, sourceId, appId, adNetwork);
                    if (null != callback) {
                        callback.onAppOpenAdsClick();
                    }
                }

                @Override
                public void onAppOpenAdsClose() {
                    // Close and error events are passed on unchanged, with no logging or
                    // bookkeeping.
                    if (null != callback) {
                        callback.onAppOpenAdsClose();
                    }
                }

                @Override
                public void onAppOpenAdsError(int code, String message) {
                    if (null != callback) {
                        callback.onAppOpenAdsError(code, message);
                    }
                }
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onAppOpenAdsError(-1, "Adapter Exception");
            }
        }

    }

    /**
     * Uses the same three checks, the same position count and the same impression and click
     * logging as showAppOpenAd; the extra reward event is passed straight through.
     */
    public void showAudioAd(final AudioAd ad, final OnAudioShowListener callback) {
        if (ad == null) {
            if (callback != null) {
                callback.onAudioError(-1, "ad source error");
            }
            return;
        }
        final String adNetwork = ad.getNetworkSourceName();
        if (TextUtils.isEmpty(adNetwork)) {
            if (callback != null) {
                callback.onAudioError(-1, "ad params error");
            }
            return;
        }

        final AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adNetwork);
        if (null == adapter) {
            if (callback != null) {
                callback.onAudioError(-1, "not found adapter");
            }
            return;
        }

        final String placementId = ad.getPlacementId();
        final String sourceId = ad.getSourceId();
        final String appId = ad.getAppId();
        final String bidRequestId = ad.getBidRequestId();
        final String sessionId = ad.getSessionId();

        final int position = AdCacheManager.getInstance().countAllAds(placementId);

        FirebaseLog.getInstance().trackSDKShowStartEvent(placementId, sourceId, appId, adNetwork, position);

        // As with the other formats, only what is thrown during the adapter's show call is turned
        // into an "Adapter Exception" error with code -1.
        try {
            adapter.showAdapterAudioAd(ad, new OnAudioShowListener() {
                @Override
                public void onAudioImpression() {
                    MediationActionLog.getInstance().mediationActionLog(3002,
                            AdSource.getAdSourceFlag(adNetwork), placementId, sourceId, appId, bidRequestId, sessionId);

                    FirebaseLog.getInstance().trackSDKShowEvent(placementId, sourceId, appId, adNetwork, position);
                    FirebaseLog.getInstance().trackSDKShowNew(placementId,adNetwork,appId,sourceId);
                    if (null != callback) {
                        callback.onAudioImpression();
                    }
                }

                @Override
                public void onAudioClick() {

                    MediationActionLog.getInstance().mediationActionLog(3003,
                            AdSource.getAdSourceFlag(adNetwork), placementId, sourceId, appId, bidRequestId, sessionId);

                    FirebaseLog.getInstance().trackSDKClickNew(placementId,adNetwork,appId,sourceId);


                    // Here the caller is notified before recordClick and trackSDKClickEvent run,
                    // the reverse of the interstitial and rewarded-video paths, where the click is
                    // recorded first.
                    if (null != callback) {
                        callback.onAudioClick();
                    }

                    // These locals shadow the captured values and re-read the placement, source,
                    // app and network from the ad at click time for the click record and click
                    // event.
                    String placementId = ad.getPlacementId();
                    String sourceId = ad.getSourceId();
                    String appId = ad.getAppId();
                    String adNetwork = ad.getNetworkSourceName();
                    SdkLimitManager.getInstance().recordClick(placementId, adNetwork);

                    FirebaseLog.getInstance().trackSDKClickEvent(placementId, sourceId, appId, adNetwork);

                }

                @Override
                public void onAudioClose() {

                    if (null != callback) {
                        callback.onAudioClose();
                    }
                }

                @Override
                public void onAudioError(int code, String message) {
                    if (null != callback) {
                        callback.onAudioError(code, message);
                    }
                }

                // The reward is passed through with no logging and no server callback, unlike the
                // rewarded-video path.
                @Override
                public void onAudioReward() {
                    if (null != callback) {
                        callback.onAudioReward();
                    }
                }
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onAudioError(-1, "Adapter Exception");
            }
        }
    }

    /**
     * Shares the checks and show logging of the other formats; its close handler also restarts
     * bidding for the placement and counts the placement's frequency.
     */
    public void showInterstitialAd(final InterstitialAd ad, final OnInterstitialShowListener callback) {
        if (ad == null) {
            if (callback != null) {
                callback.onInterstitialError(-1, "ad source error");
            }
            return;
        }
        final String adNetwork = ad.getNetworkSourceName();
        if (TextUtils.isEmpty(adNetwork)) {
            if (callback != null) {
                callback.onInterstitialError(-1, "ad params error");
            }
            return;
        }

        final AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adNetwork);
        if (null == adapter) {
            if (callback != null) {
                callback.onInterstitialError(-1, "not found adapter");
            }
            return;
        }

        final String placementId = ad.getPlacementId();
        final String sourceId = ad.getSourceId();
        final String appId = ad.getAppId();
        final String bidRequestId = ad.getBidRequestId();
        final String sessionId = ad.getSessionId();

        final int position = AdCacheManager.getInstance().countAllAds(placementId);

        FirebaseLog.getInstance().trackSDKShowStartEvent(placementId, sourceId, appId, adNetwork, position);

        try {
            // The listener class is written fully qualified, but it is the same type as the
            // imported OnInterstitialShowListener.
            adapter.showAdapterInterstitialAd(ad, new com.talvirio.sdk.export.listener.OnInterstitialShowListener() {
                @Override
                public void onInterstitialImpression() {

                    MediationActionLog.getInstance().mediationActionLog(3002,
                            AdSource.getAdSourceFlag(adNetwork), placementId, sourceId, appId, bidRequestId, sessionId);

                    FirebaseLog.getInstance().trackSDKShowEvent(placementId, sourceId, appId, adNetwork, position);
                    FirebaseLog.getInstance().trackSDKShowNew(placementId,adNetwork,appId,sourceId);
                    if (null != callback) {
                        callback.onInterstitialImpression();
                    }
                }

                @Override
                public void onInterstitialClick() {

                    // The click is recorded against the placement and network through
                    // SdkLimitManager before any logging or callback runs.
                    String placementId = ad.getPlacementId();
                    String sourceId = ad.getSourceId();
                    String appId = ad.getAppId();
                    String adNetwork = ad.getNetworkSourceName();
                    SdkLimitManager.getInstance().recordClick(placementId, adNetwork);

                    FirebaseLog.getInstance().trackSDKClickEvent(placementId, sourceId, appId, adNetwork);

                    MediationActionLog.getInstance().mediationActionLog(3003,
                            AdSource.getAdSourceFlag(adNetwork), placementId, sourceId, appId, bidRequestId, sessionId);

                    FirebaseLog.getInstance().trackSDKClickNew(placementId,adNetwork,appId,sourceId);
                    if (null != callback) {
                        callback.onInterstitialClick();
                    }
                }

                @Override
                public void onInterstitialClose() {

                    // When bidding is not set to load before the next show, a new bidding config
                    // for this placement is requested asynchronously here, sized by that
                    // placement's bid size, so the next ad can be ready ahead of time.
                    if (!RCConfigManager.getInstance().isBiddingLoadBeforeShow()) {
                        NoxBiddingManager.getInstance().requestBiddingConfigAsync(placementId, NoxBiddingManager.getInstance().getBidSize(placementId));
                    }

                    // Frequency is increased only when a default context is available; with none,
                    // the close still reaches the caller but is not counted.
                    BaseContext mainContext = (MainContext) ContextProxy.getDefaultContext();
                    if (null != mainContext) {
                        Context context = mainContext.getContext();
                        AdPlacementManager.getInstance().increaseFrequency(context, placementId);
                    }

                    // The caller's close runs last, after the bidding request has started and the
                    // frequency has been counted.
                    if (null != callback) {
                        callback.onInterstitialClose();
                    }
                }

                @Override
                public void onInterstitialError(int code, String message) {
                    if (null != callback) {
                        callback.onInterstitialError(code, message);
                    }
                }
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onInterstitialError(-1, "Adapter Exception");
            }
        }
    }

    /**
     * Unlike the other formats, an empty placement id is also rejected as a params error, before
     * the adapter lookup. The adapter reports generic video events, which the wrapper maps onto
     * the caller's rewarded-video events.
     */
    public void showRewardedVideoAd(final RewardedVideoAd ad, final OnRewardedVideoShowListener callback) {
        if (ad == null) {
            if (callback != null) {
                callback.onRewardedVideoError(-1, "ad source error");
            }
            return;
        }
        final String placementId = ad.getPlacementId();
        final String adNetwork = ad.getNetworkSourceName();
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(adNetwork)) {
            if (callback != null) {
                callback.onRewardedVideoError(-1, "ad params error");
            }
            return;
        }

        final AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(adNetwork);
        if (null == adapter) {
            if (callback != null) {
                callback.onRewardedVideoError(-1, "not found adapter");
            }
            return;
        }

        final String sourceId = ad.getSourceId();
        final String appId = ad.getAppId();
        final String bidRequestId = ad.getBidRequestId();
        final String sessionId = ad.getSessionId();

        // Captured for both the show-start and the impression event, as in the other formats.
        final int position = AdCacheManager.getInstance().countAllAds(placementId);

        FirebaseLog.getInstance().trackSDKShowStartEvent(placementId, sourceId, appId, adNetwork, position);

        // Only failures thrown during showAdapterRewardedVideo are caught here and reported as
        // code -1 with "Adapter Exception".
        try {
            adapter.showAdapterRewardedVideo(ad, new OnAdapterVideoShowListener() {
                @Override
                public void onVideoStart() {

                    // For this format, video start is what triggers the 3002 action log and both
                    // show events; there is no separate impression event.
                    MediationActionLog.getInstance().mediationActionLog(3002,
                            AdSource.getAdSourceFlag(adNetwork), placementId, sourceId, appId, bidRequestId, sessionId);

                    FirebaseLog.getInstance().trackSDKShowEvent(placementId, sourceId, appId, adNetwork, position);

                    FirebaseLog.getInstance().trackSDKShowNew(placementId,adNetwork,appId,sourceId);
                    if (null != callback) {
                        callback.onRewardedVideoStart();
                    }
                }

                @Override
                public void onVideoPlaying() {
                    if (null != callback) {
                        callback.onRewardedVideoPlaying();
                    }
                }

                @Override
                public void onVideoFinish() {
                    if (null != callback) {
                        callback.onRewardedVideoFinish();
                    }
                }

                @Override
                public void onVideoRewarded(String label, String callbackData) {
                    //support server reward
                    RewardedContext rewardedContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
                    // The callback data reaches only the rewarded context registered under
                    // "aiad_rewarded_context"; if none is registered, it is dropped, and the
                    // caller always gets the label alone.
                    if (null != rewardedContext) {
                        rewardedContext.invokeServerCallback(callbackData);
                    }

                    if (null != callback) {
                        callback.onRewardedVideoRewarded(label);
                    }
                }

                @Override
                public void onVideoClick() {

                    String placementId = ad.getPlacementId();
                    String sourceId = ad.getSourceId();
                    String appId = ad.getAppId();
                    String adNetwork = ad.getNetworkSourceName();
                    // The click is recorded before logging and before the caller is told, the same
                    // order as the interstitial path.
                    SdkLimitManager.getInstance().recordClick(placementId, adNetwork);

                    FirebaseLog.getInstance().trackSDKClickEvent(placementId, sourceId, appId, adNetwork);

                    MediationActionLog.getInstance().mediationActionLog(3003,
                            AdSource.getAdSourceFlag(adNetwork), placementId, sourceId, appId, bidRequestId, sessionId);

                    FirebaseLog.getInstance().trackSDKClickNew(placementId,adNetwork,appId,sourceId);
                    if (null != callback) {
                        callback.onRewardedVideoClick();
                    }
                }

                @Override
                public void onVideoClose() {
                    if (null != callback) {
                        callback.onRewardedVideoClose();
                    }
                }

                @Override
                public void onVideoError(int code, String message) {
                    if (null != callback) {
                        callback.onRewardedVideoError(code, message);
                    }
                }
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onRewardedVideoError(-1, "Adapter Exception");
            }
        }
    }

}

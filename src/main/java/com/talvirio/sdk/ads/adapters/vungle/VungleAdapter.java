/*
 * Connects the mediation layer's banner, interstitial and rewarded-video calls to the Vungle SDK.
 * Each load first checks a per-source-id flag in one of three boolean maps. The flag is set before
 * the SDK request and cleared on a load error, an ad end, a failed show or banner destruction, so
 * a second load for the same source id fails at once while one is pending. Successful interstitial
 * and rewarded loads store the SDK's returned placement id under the mediation ad id, and the
 * availability checks read that back before asking Vungle.canPlayAd. Shows play by source id and
 * translate PlayAdCallback events into the listeners' impression, click, close, reward and error
 * calls. Banner SDK objects are kept by ad id so destroyBannerAd can release them.
 */
package com.talvirio.sdk.ads.adapters.vungle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterInitListener;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.mediation.base.MediationBannerAd;
import com.talvirio.sdk.ads.mediation.base.MediationInterstitialAd;
import com.talvirio.sdk.ads.mediation.base.MediationRewardedVideoAd;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance serves all three formats, and all of its state lives in the public maps below.
 * Limit maps are keyed by source id (spotId), while loaded-ad and view maps are keyed by the
 * mediation ad id (integrateId).
 */
public class VungleAdapter extends AbstractAdapter implements MediationBannerAd,
      MediationInterstitialAd, MediationRewardedVideoAd {

    /**
     * Type codes read by VungleBannerLoadCallback.onAdLoad: with the banner code a load is
     * reported only the first time for an ad id (guarded by bannerLoad), and with the native code
     * every load is reported.
     */
    public static final int VUNGLE_BANNER_TYPE = 0;
    public static final int VUNGLE_NATIVE_TYPE = 1;

    /**
     * Ad id to the placement id the SDK passed to onAdLoad. An entry is written on a successful
     * load and removed when a show finds the ad not playable.
     */
    public Map<String, String> interstitialAds = new HashMap<>();
    /**
     * True from the start of a load until a load error, the ad's end, a show error or a failed
     * canPlayAd check at show time; while true, loadInterstitialAd rejects the same source id.
     */
    public Map<String, Boolean> interstitialLimitMap = new HashMap<>();

    /**
     * Same layout as interstitialAds: ad id to the SDK placement id recorded on a successful
     * rewarded load.
     */
    public Map<String, String> rewardedVideoAds = new HashMap<>();
    /**
     * Same rule as interstitialLimitMap for rewarded loads. Here a failed show check also tells
     * the availability listener the placement is unavailable.
     */
    public Map<String,Boolean> rewardedVideoLimitMap = new HashMap<>();

    /**
     * Ad ids whose banner load has already been reported. It is written by bannerCallback and only
     * consulted for callbacks built with VUNGLE_BANNER_TYPE.
     */
    public Map<String, Boolean> bannerLoad = new HashMap<>();
    /**
     * Per source id flag: true while a banner request for that id is outstanding.
     */
    public Map<String, Boolean> isBannerLimited = new HashMap<>();
    /**
     * Values are either a VungleBanner or a VungleNativeAd, so destroyBannerAd checks the runtime
     * type to pick the matching teardown call.
     */
    public Map<String, Object> bannerViews = new HashMap<>();

    public VungleAdapter(String supportSDKVersion) {
        super(supportSDKVersion);
    }

    /**
     * Called only when a show finds the ad not playable. Dropping the entry makes
     * isInterstitialAvailable return false for that ad id until another load succeeds.
     */
    private void clearShowedInterstitial(String integrateId) {
        interstitialAds.remove(integrateId);
    }

    private void clearShowedReward(String integrateId) {
        rewardedVideoAds.remove(integrateId);
    }

    /**
     * A missing key gives null, and showBanner never stores a null view, so null here means no
     * banner is held for the ad id.
     */
    private Object getBannerView(String integrateId) {
        if (bannerViews.containsKey(integrateId)) {
            return bannerViews.get(integrateId);
        }

        return null;
    }

    private String getInterstitialAd(String key) {
        if (interstitialAds.containsKey(key)) {
            return interstitialAds.get(key);
        }

        return null;
    }

    private String getRewardedVideoAd(String key) {
        if (rewardedVideoAds.containsKey(key)) {
            return rewardedVideoAds.get(key);
        }

        return null;
    }


    /**
     * A missing key or a null value both count as not limited, so a source id never requested
     * before may always load.
     */
    private boolean isBannerLimited(String key) {
        if (isBannerLimited.containsKey(key)) {
            Object single = isBannerLimited.get(key);
            if (single != null) {
                return (boolean) single;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * The catch turns any failure from the lookup or the unboxing into "not limited", so a load
     * goes ahead rather than being blocked.
     */
    private boolean isInterstitialLimited(String key) {
        try{
            if (interstitialLimitMap.containsKey(key)) {
                Object single = interstitialLimitMap.get(key);
                if (single != null) {
                    return (boolean) single;
                } else {
                    return false;
                }
            }
        }catch (Exception e){}
        return false;
    }

    private boolean isRewardedVideoLimited(String key) {
        try{
            if (rewardedVideoLimitMap.containsKey(key)) {
                Object single = rewardedVideoLimitMap.get(key);
                if (single != null) {
                    return (boolean) single;
                } else {
                    return false;
                }
            }
        }catch (Exception e){}
        return false;
    }


    /**
     * Does nothing when the key is absent, so destroying an ad that never showed is harmless.
     */
    private void removeBannerView(String key) {
        if (bannerViews.containsKey(key)) {
            bannerViews.remove(key);
        }
    }


    private void saveBannerViewByAdId(String adId, Object view) {
        bannerViews.put(adId, view);
    }

    private void setBannerLimited(String key, boolean isLimit) {
        isBannerLimited.put(key, isLimit);
    }

    private void setInterstitialLimit(String key, boolean isLimit) {
        interstitialLimitMap.put(key, isLimit);
    }

    private void setRewardedVideoLimit(String key, boolean isLimit) {
        rewardedVideoLimitMap.put(key, isLimit);
    }

    /**
     * Returns null when ConfigCheckHelper does not find the Vungle entry class, so callers must
     * null-check before using the adapter.
     */
    public static VungleAdapter setupAdapter(String supportSDKVersion) {
        if (ConfigCheckHelper.checkIfPackageMainClass("com.vungle.warren.Vungle")) {
            return new VungleAdapter(supportSDKVersion);
        }
        return null;
    }

    /**
     * The SDK object is chosen by exact size: 320x50 uses Banners.getBanner with the BANNER
     * config, and 300x250 uses Vungle.getNativeAd with the MREC size. Any other size, for example
     * 728x90, gets "ad size is wrong", then leaves vungleBanner null and also gets "third source
     * error".
     */
    private void showBanner(final NoxBannerView parent, final OnBannerShowListener bannerShowListener,final String pid, String sourceId, String integrateId, AdSize adSize, PlayAdCallback listener) {
        Object vungleBanner = null;

        if (adSize.getWidth() == 320 && adSize.getHeight() == 50) {
            vungleBanner = Banners.getBanner(sourceId, new BannerAdConfig(AdConfig.AdSize.BANNER), listener);
        } else if (adSize.getWidth() == 300 && adSize.getHeight() == 250) {
            com.vungle.warren.AdConfig adConfig = new com.vungle.warren.AdConfig();
            adConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
            vungleBanner = Vungle.getNativeAd(sourceId, null, adConfig, listener);
        } else {
            if (bannerShowListener != null) {
                bannerShowListener.onBannerError(-1, "ad size is wrong");
            }
        }

        if (vungleBanner != null) {
            View bannerView = null;
            try {
                errorLog(pid,"banner show start");
                // Stored before rendering, so destroyBannerAd can still release the SDK object if
                // rendering later throws.
                saveBannerViewByAdId(integrateId, vungleBanner);
                if (vungleBanner instanceof VungleBanner) {
                    bannerView = (VungleBanner) vungleBanner;
                } else {
                    // Any object that is not a VungleBanner is cast to VungleNativeAd. This holds
                    // because only getBanner and getNativeAd assign vungleBanner above.
                    VungleNativeAd nativeAd = (VungleNativeAd) vungleBanner;
                    bannerView = nativeAd.renderNativeView();
                }

                if (bannerView != null) {
                    // An Android view can have only one parent, and addView throws if it is still
                    // attached, so a view reused from an earlier show is detached first. The cast
                    // expects that earlier parent to be a NoxBannerView.
                    if (bannerView.getParent() != null) {
                        ((NoxBannerView) bannerView.getParent()).removeView(bannerView);
                    }
                    // Empties the container so the new banner is the only child shown.
                    parent.removeAllViews();
                    parent.addView(bannerView);
                } else {
                    if (bannerShowListener != null) {
                        bannerShowListener.onBannerError(-1, "cant find third view");
                    }
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerError(-1, "show exception");
                }
            }
        } else {
            errorLog(pid,"banner show error,callback error");
            if (bannerShowListener != null) {
                bannerShowListener.onBannerError(-1, "third source error");
            }
        }
    }

    /**
     * Mute state comes from the base class's isMuted() at each show, so a change takes effect on
     * the next play.
     */
    private void showVungleAd(String targetPlacement, PlayAdCallback listener) {
        com.vungle.warren.AdConfig adConfig = new com.vungle.warren.AdConfig();
        adConfig.setMuted(isMuted());
        Vungle.playAd(targetPlacement, adConfig, listener);
    }


    @Override
    public void destroyBannerAd(BannerAd bannerAd) {
        // The limit is keyed by source id but the view by ad id, so both keys are read. Resetting
        // the limit lets a fresh banner load start for that source id.
        String sourceId = bannerAd.getSourceId();
        Object view = getBannerView(bannerAd.getAdId());
        if (view != null) {
            // A standard banner is torn down with destroyAd, and the 300x250 native ad with
            // finishDisplayingAd.
            if (view instanceof VungleBanner) {
                ((VungleBanner) view).destroyAd();
            } else if (view instanceof VungleNativeAd) {
                ((VungleNativeAd) view).finishDisplayingAd();
            }
        }
        setBannerLimited(sourceId, false);
        removeBannerView(bannerAd.getAdId());
    }

    /**
     * Left empty: the SDK is started only through initForResult.
     */
    @Override
    public void init(Context context, AdUnitEntity adUnitEntity, OnVideoPlacementAvailableListener listener) {

    }

    @Override
    public void initForResult(Context context, AdUnitEntity adUnitEntity, OnAdapterInitListener initListener) {

        errorLog("adapter init start");
        // Only the application context is passed, so the SDK keeps no reference to a short-lived
        // Activity context handed in by the caller.
        Vungle.init(adUnitEntity.getNetworkAppId(), context.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                if (initListener != null) {
                    initListener.onInitSuccess();
                }
            }

            @Override
            public void onError(VungleException exception) {
                // Failure is reported without the exception's details, so only the outcome reaches
                // the mediation layer.
                if (initListener != null) {
                    initListener.onInitFailed();
                }
            }

            // Auto-cache notices are ignored; availability is decided only by canPlayAd in the
            // is...Available and show methods.
            @Override
            public void onAutoCacheAdAvailable(String placementId) {

            }
        });
    }

    @Override
    public boolean isInterstitialAvailable(String placementId) {
        // Looked up by ad id. It is null when no load has succeeded for this ad or after a failed
        // show cleared it, and TextUtils.isEmpty below treats both null and "" as not available.
        String targetPlacementId = getInterstitialAd(placementId);

        if (!TextUtils.isEmpty(targetPlacementId)) {
            return Vungle.canPlayAd(targetPlacementId);
        }
        return false;
    }

    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        String targetPlacementId = getRewardedVideoAd(placementId);
        if (!TextUtils.isEmpty(targetPlacementId)) {
            boolean result = Vungle.canPlayAd(targetPlacementId);
            return result;
        }
        return false;
    }

    /**
     * Banner loads are rejected with "not init" until Vungle reports itself initialized, so
     * initForResult has to have succeeded first.
     */
    @Override
    public void loadBannerAd(Context context, final String pid, final String spotId, final String integrateId,
                             AdUnitEntity entity, AdSize adSize, final OnBannerAdListener bannerAdListener) {
        errorLog(pid,"banner load start");
        if (!Vungle.isInitialized()) {
            errorLog(pid,"banner not init");
            if (bannerAdListener != null) {
                bannerAdListener.onAdError(-1, "not init");
            }
            return;
        }

        // One banner request per spot id at a time. The flag is set before the SDK call and
        // cleared by destroyBannerAd, a load error or an unsupported size.
        if (isBannerLimited(spotId)) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdError(-1, "has request for the same sourceId");
            }
            return;
        } else {
            setBannerLimited(spotId, true);
        }

        // Sizes must match exactly. For example, 320x50 goes to Banners.loadBanner and 300x250 to
        // Vungle.loadAd, and both callbacks get VUNGLE_NATIVE_TYPE, so every successful load is
        // reported.
        if (adSize.getWidth() == 320 && adSize.getHeight() == 50) {
            errorLog(pid,"banner load start small banner");
            Banners.loadBanner(spotId, new BannerAdConfig(AdConfig.AdSize.BANNER), new VungleBannerLoadCallback(VUNGLE_NATIVE_TYPE,pid, integrateId, bannerAdListener));
        } else if (adSize.getWidth() == 300 && adSize.getHeight() == 250) {
            errorLog(pid,"banner load start medium banner");
            Vungle.loadAd(spotId, new VungleBannerLoadCallback(VUNGLE_NATIVE_TYPE, pid,integrateId, bannerAdListener));
        } else {
            errorLog(pid,"banner load failed banner size not support");
            // The flag set just above is released here, so a later request for the same source id
            // with a supported size is not refused.
            setBannerLimited(spotId, false);
            if (bannerAdListener != null) {
                bannerAdListener.onAdError(-1, "banner size not support");
            }
        }
    }


    @Override
    public void loadInterstitialAd(Context context, final String pid, final String spotId, final String integrateId, AdUnitEntity adUnitEntity, final OnInterstitialLoadListener loadListener) {

        // A second request for a source id whose previous load or show has not finished is refused
        // without reaching the SDK.
        if (isInterstitialLimited(spotId)) {
            if (loadListener != null) {
                loadListener.onInterstitialLoadFailed(-1, "has request for the same sourceId");
            }
            return;
        } else {
            setInterstitialLimit(spotId, true);
        }

        errorLog(pid,"interstitial load start");
        Vungle.loadAd(spotId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                errorLog(pid,"interstitial  onAdLoaded");
                // Keyed by the mediation ad id with the id the SDK returned;
                // isInterstitialAvailable and the show path depend on this entry. The success
                // listener receives null rather than an ad object.
                interstitialAds.put(integrateId, id);
                if (loadListener != null) {
                    loadListener.onInterstitialLoadSuccess(null);
                }
            }

            @Override
            public void onError(String id, VungleException exception) {

                // Releasing the flag on failure lets the next load for this source id go to the
                // SDK.
                setInterstitialLimit(spotId, false);

                String msg = "third load error";
                if (exception != null) {
                    // The exception's text becomes the message, while the code passed on is always
                    // -1.
                    msg = exception.toString();
                }
                errorLog(pid,"interstitial  onError---msg:" + msg);
                if (loadListener != null) {
                    loadListener.onInterstitialLoadFailed(-1, msg);
                }
            }
        });
    }

    @Override
    public void loadRewardedVideo(Context context, final String pid, final String spotId, final String integrateId, AdUnitEntity adUnitEntity, final OnRewardedVideoLoadListener listener) {
        // Same guard as loadInterstitialAd, but against the rewarded-video limit map.
        if (isRewardedVideoLimited(spotId)) {
            if (listener != null) {
                listener.onLoadFailed(-1, "has request for the same sourceId");
            }
            return;
        } else {
            setRewardedVideoLimit(spotId, true);
        }

        errorLog(pid,"reward load start");
        Vungle.loadAd(spotId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                errorLog(pid,"reward onAdLoaded");
                // Recorded under the mediation ad id so isRewardedVideoAvailable can find the SDK
                // placement later.
                rewardedVideoAds.put(integrateId, id);
                if (listener != null) {
                    listener.onLoadSuccess(null);
                }
            }

            @Override
            public void onError(String id, VungleException exception) {
                setRewardedVideoLimit(spotId, false);
                String msg = "third load error";
                if (exception != null) {
                    msg = exception.toString();
                }
                errorLog(pid,"reward onError---msg:" + msg);

                // The availability listener, when set, hears that pid is unavailable before the
                // load listener gets the failure.
                if (availableListener != null) {
                    availableListener.onVideoPlacementAvailableListener(pid,false);
                }

                if (listener != null) {
                    listener.onLoadFailed(-1, msg);
                }
            }
        });
    }

    @Override
    public void showBannerAd(final NoxBannerView parent, BannerAd ad, final OnBannerShowListener bannerShowListener) {

        final String pid = ad.getPlacementId();
        final String spotId = ad.getSourceId();
        String integrateId = ad.getAdId();

        // Readiness is checked by source id before any view is built. This early failure leaves
        // the banner limit flag as it is.
        if (!Vungle.canPlayAd(spotId)) {
            if (bannerShowListener != null) {
                bannerShowListener.onBannerError(-1, "network ad not ready");
            }
            return;
        }
        // Only click and impression are forwarded to the show listener; start, end,
        // left-application, creative and reward events are just logged.
        showBanner(parent, bannerShowListener,pid, spotId, integrateId, ad.getAdSize(), new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {

                errorLog(id,"banner onAdStart");
            }

            @Override
            public void onAdEnd(String id) {

                errorLog(id,"banner onAdEnd");
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

                errorLog(id,"banner onAdEnd");
            }

            @Override
            public void onAdClick(String id) {

                errorLog(id,"banner onAdClick");
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerClick();
                }
            }

            @Override
            public void onAdLeftApplication(String id) {

                errorLog(id,"banner onAdLeftApplication");
            }

            @Override
            public void creativeId(String id) {

                errorLog(pid,"banner creativeId");
            }

            @Override
            public void onAdViewed(String id) {

                errorLog(id,"banner onAdViewed");
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerImpression();
                }
            }

            @Override
            public void onAdRewarded(String id) {

                errorLog(id,"banner onAdRewarded");
            }

            @Override
            public void onError(String id, VungleException exception) {

                // The SDK's own exception code is forwarded here, unlike the fixed -1 used by the
                // other error paths.
                errorLog(id,"banner onError code:" + exception.getExceptionCode() + ",message:" + exception.getLocalizedMessage());
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerError(exception.getExceptionCode(), exception.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void showInterstitialAd(final Context context, InterstitialAd ad, final OnInterstitialShowListener listener) {
        String integrateId = ad.getAdId();
        final String pid = ad.getPlacementId();
        final String spotId = ad.getSourceId();

        // When the ad is no longer playable, the limit is released, the error is reported and the
        // stored id is dropped, in that order, so a new load can start and availability reads
        // false.
        if (!Vungle.canPlayAd(spotId)) {
            errorLog(pid,"interstitial show error,callback error");
            setInterstitialLimit(spotId, false);
            if (listener != null) {
                listener.onInterstitialError(-1, "third source error");
            }
            clearShowedInterstitial(integrateId);
            return;
        }

        errorLog(pid,"interstitial show start");

        // onAdStart is reported as the impression. The three-argument onAdEnd only logs, and the
        // one-argument onAdEnd releases the limit and reports the close.
        showVungleAd(spotId, new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {

                errorLog(pid,"interstitial  onAdStart");
                if (listener != null) {
                    listener.onInterstitialImpression();
                }
            }

            @Override
            public void onAdEnd(String id) {

                errorLog(pid,"interstitial  onAdEnd id:" + id);
                // Closing releases the source-id limit, so a new interstitial load for this spot
                // is accepted only after the previous ad ended or failed.
                setInterstitialLimit(spotId, false);
                if (listener != null) {
                    listener.onInterstitialClose();
                }
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

                errorLog(pid,"interstitial  onAdEnd id:" + id + "--completed:" + completed + "--isCTAClicked:" + isCTAClicked);
            }

            @Override
            public void onAdClick(String id) {

                errorLog(pid,"interstitial onAdClick id:" + id);
                if (listener != null) {
                    listener.onInterstitialClick();
                }
            }

            @Override
            public void onAdLeftApplication(String id) {

                errorLog(pid,"interstitial onAdLeftApplication id:" + id);
            }

            @Override
            public void creativeId(String id) {

                errorLog(pid,"interstitial creativeId :" + id);
            }

            @Override
            public void onAdViewed(String id) {

                errorLog(pid,"interstitial onAdViewed id:" + id);
            }

            @Override
            public void onAdRewarded(String id) {

                errorLog(pid,"interstitial onAdRewarded id:" + id);
            }

            @Override
            public void onError(String id, VungleException exception) {

                // A show failure also releases the limit, so the source id can be loaded again.
                setInterstitialLimit(spotId, false);
                String msg = "interstitial show error";
                if (exception != null) {
                    msg = exception.toString();
                }
                errorLog(pid,"interstitial onError msg:" + msg);
                if (listener != null) {
                    listener.onInterstitialError(-1, msg);
                }
            }
        });
    }

    @Override
    public void showRewardedVideo(final Context context, RewardedVideoAd ad, final OnAdapterVideoShowListener listener) {
        String integrateId = ad.getAdId();
        final String spotId = ad.getSourceId();
        final String pid = ad.getPlacementId();

        // Same unplayable path as the interstitial show, with the availability listener also told
        // that pid is unavailable before the show listener's error.
        if (!Vungle.canPlayAd(spotId)) {
            errorLog(pid,"reward show error,callback error");
            setRewardedVideoLimit(spotId, false);
            if (availableListener != null) {
                availableListener.onVideoPlacementAvailableListener(pid,false);
            }
            if (listener != null) {
                listener.onVideoError(-1, "third source error");
            }
            clearShowedReward(integrateId);
            return;
        }
        errorLog(pid,"reward show start");
        // The one-argument onAdEnd releases the limit and reports the close, onAdStart maps to
        // onVideoStart, and onAdRewarded grants the reward.
        showVungleAd(spotId, new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {

                errorLog(pid,"reward onAdStart");
                if (listener != null) {
                    listener.onVideoStart();
                }
            }

            @Override
            public void onAdEnd(String id) {

                // The limit is released before the close is reported, so a load started from
                // inside onVideoClose is not refused.
                setRewardedVideoLimit(spotId, false);

                errorLog(pid,"reward onAdEnd id:" + id);
                if (listener != null) {
                    listener.onVideoClose();
                }
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

                errorLog(pid,"reward onAdEnd id:" + id + "--completed:" + completed + "--isCTAClicked:" + isCTAClicked);
            }

            @Override
            public void onAdClick(String id) {

                errorLog(pid,"reward onAdClick id:" + id);
                if (listener != null) {
                    listener.onVideoClick();
                }
            }

            @Override
            public void onAdLeftApplication(String id) {

                errorLog(pid,"reward onAdLeftApplication id:" + id);
            }

            @Override
            public void creativeId(String id) {

                errorLog(pid,"reward creativeId:" + id);
            }

            @Override
            public void onAdViewed(String id) {

                errorLog(pid,"reward onAdViewed id:" + id);
            }

            @Override
            public void onAdRewarded(String id) {

                errorLog(pid,"reward onAdRewarded id:" + id);
                if (listener != null) {
                    // The reward is passed as the fixed string "0" together with the placement id,
                    // rather than any amount from the SDK.
                    listener.onVideoRewarded("0", pid);
                }
            }

            @Override
            public void onError(String id, VungleException exception) {

                // Released on a show error too, matching onAdEnd, so the source id can be loaded
                // again.
                setRewardedVideoLimit(spotId, false);

                String msg = "show error";
                if (exception != null) {
                    msg = exception.toString();
                }
                errorLog(pid,"reward onError msg:" + msg);
                if (listener != null) {
                    listener.onVideoError(-1, msg);
                }
            }
        });

    }

    @Override
    public String getMediationSDKVersion() {
        // This is the SDK version the adapter targets, written as a literal. It is separate from
        // the adapter version, which getAdapterVersion reads from BuildConfig.VERSION_NAME.
        return "6.10.4";
    }


    @Override
    public String getAdapterVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * A non-static inner class, so it can reach the adapter's bannerLoad and isBannerLimited maps
     * and errorLog. One instance is created per banner load request.
     */
    public class VungleBannerLoadCallback implements LoadAdCallback {

        /**
         * Starts as VUNGLE_BANNER_TYPE, but the constructor always overwrites it with the value
         * the caller passes.
         */
        public int adType = VUNGLE_BANNER_TYPE;
        public String placementId;
        public String adId;
        public OnBannerAdListener bannerAdListener;

        public VungleBannerLoadCallback(int adType,String placeId,String integrateAdId, OnBannerAdListener bannerAdListener) {
            this.adId = integrateAdId;
            this.adType = adType;
            this.placementId = placeId;
            this.bannerAdListener = bannerAdListener;
        }

        @Override
        public void onAdLoad(String id) {
            errorLog(this.placementId,"banner onAdLoaded");
            // A banner-type callback stays silent once bannerLoad holds the ad id, while a
            // native-type callback reports on every load. Any other type value is never reported.
            if (adType == VUNGLE_BANNER_TYPE) {
                if (!bannerLoad.containsKey(adId)) {
                    bannerCallback();
                }
            } else if (adType == VUNGLE_NATIVE_TYPE) {
                bannerCallback();
            }
        }

        @Override
        public void onError(String id, VungleException exception) {

            // Releases the limit under the id the SDK hands back, so a new banner load for that id
            // is accepted.
            setBannerLimited(id, false);
            errorLog(this.placementId,"banner onError:" + exception.getExceptionCode() + ","+ exception.getLocalizedMessage());
            if (bannerAdListener != null) {
                bannerAdListener.onAdError(exception.getExceptionCode(), exception.getLocalizedMessage());
            }
        }

        private void bannerCallback() {
            errorLog(this.placementId,"banner onAdLoaded callback");
            // Recording the ad id is what suppresses repeat reports for banner-type callbacks. The
            // listener receives null rather than an ad object.
            bannerLoad.put(adId, true);
            if (bannerAdListener != null) {
                bannerAdListener.onAdLoaded(null);
            }
        }
    }


}

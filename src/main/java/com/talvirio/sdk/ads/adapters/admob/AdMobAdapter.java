/*
 * Bridges the SDK's banner and native mediation interfaces to the Google Mobile Ads library. A
 * banner load builds an AdView whose listener forwards failures, impressions and clicks to the
 * caller. On the first successful load for an adId, the view is cached in admobBannerViews so
 * showBannerAd can attach it later. A native load stores the returned NativeAd in a cached map
 * keyed by adId. Reading it through getAdmobAppInstallImpressionSource copies it into the
 * impression map, which show, validity, title and destroy all go through. The destroy methods
 * release the Google object and drop its map entries, so load must come before show, and destroy
 * ends the ad's lifecycle.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.talvirio.sdk.ads.adapters.tool.BaseAdMobAdapter;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.ads.mediation.base.MediationBannerAd;
import com.talvirio.sdk.ads.mediation.base.MediationNativeAd;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.HashMap;
import java.util.Map;

public class AdMobAdapter extends BaseAdMobAdapter implements MediationBannerAd, MediationNativeAd {

    /**
     * Native ads written by the load callback, keyed by adId; an entry stays here after it is
     * read, and a later load for the same adId overwrites it.
     */
    public Map<String, NativeAd> nativeAdmobAppInstallCachedSources = new HashMap<String, NativeAd>();
    /**
     * Native ads copied from the cached map on each read; this is the map every lookup actually
     * returns from.
     */
    public Map<String, NativeAd> nativeAdmobAppInstallImpressionSources = new HashMap<String, NativeAd>();
    /**
     * Banner views keyed by adId, stored only by the first onAdLoaded for that adId, so a view is
     * absent until its load succeeds.
     */
    public Map<String, AdView> admobBannerViews = new HashMap<String, AdView>();
    /**
     * Keyed by adId; an entry marks that the first load for that adId was already reported.
     * destroyBannerAd removes it, so a reused adId reports onAdLoaded again.
     */
    public Map<String, Boolean> bannerLoad = new HashMap<String, Boolean>();

    public AdMobAdapter(String placementId) {
        super(placementId);
    }

    /**
     * Returns an adapter only when ConfigCheckHelper finds the MobileAds class, otherwise null, so
     * callers must handle a null adapter.
     */
    public static AdMobAdapter setupAdapter(String placementId) {
        boolean result = ConfigCheckHelper.checkIfPackageMainClass("com.google.android.gms.ads.MobileAds");
        if (result) {
            return new AdMobAdapter(placementId);
        } else {
            return null;
        }
    }

    /**
     * Ignores adUnitEntity and listener; the mute state from the base class is applied to the
     * whole MobileAds library, not just this placement.
     */
    @Override
    public void init(Context context, AdUnitEntity adUnitEntity, OnVideoPlacementAvailableListener listener) {
        MobileAds.initialize(context);
        MobileAds.setAppMuted(isMuted());
    }

    @Override
    public String getAdapterVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * channel is used as the AdMob ad unit id. Until onAdLoaded fires nothing is cached, so
     * showBannerAd called earlier reports "not ready".
     */
    @Override
    public void loadBannerAd(final Context context, final String placementId, String channel, final String adId, AdUnitEntity adUnitEntity, AdSize size, final OnBannerAdListener bannerListener) {
        final AdView adView = new AdView(context);
        adView.setAdUnitId(channel);
        setAdSize(size, adView);
        adView.setAdListener(new AdListener() {
            @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A null error is reported as code -1 with message "unknown", so the listener
                // always receives a code and a message.
                int errorCode;
                String message;
                if (null != loadAdError) {
                    errorCode = loadAdError.getCode();
                    message = loadAdError.getMessage();
                } else {
                    errorCode = -1;
                    message = "unknown";
                }
                errorLog(placementId, "loadBannerAd onAdFailedToLoad new code:" + errorCode + ",message:" + message);

                if (null != bannerListener) {
                    bannerListener.onAdError(errorCode, message);
                }
            }

            @Override public void onAdImpression() {
                errorLog(placementId, "loadBannerAd onAdImpression");
                super.onAdImpression();

                if (null != bannerListener) {
                    bannerListener.onAdImpression();
                }
            }

            @Override public void onAdLoaded() {
                errorLog(placementId, "loadBannerAd onAdLoaded");
                super.onAdLoaded();
                // Later onAdLoaded calls for the same adId, such as from a refreshed banner, are
                // ignored, so the view is cached and success is reported only once per adId.
                if (!bannerLoad.containsKey(adId)) {
                    bannerLoad.put(adId, true);
                    saveAdmobBannerViewByAdId(adId, adView);
                    if (null != bannerListener) {
                        // The listener receives null, not an ad object; the view is reached later
                        // through the adId.
                        bannerListener.onAdLoaded(null);
                    }
                }
            }

            @Override public void onAdOpened() {
                errorLog(placementId, "loadBannerAd onAdOpened");
                super.onAdOpened();
            }

            @Override public void onAdClicked() {
                errorLog(placementId, "loadBannerAd onAdClicked");
                super.onAdClicked();

                if (null != bannerListener) {
                    bannerListener.onAdClick();
                }
            }
        });

        errorLog(placementId, "banner load start");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The listener is cleared before destroy so no late callback reaches bannerListener after the
     * banner is torn down; both map entries are removed even when no view was cached.
     */
    @Override
    public void destroyBannerAd(BannerAd bannerAd) {
        String bannerAdId = bannerAd.getAdId();
        AdView adView = getAdmobBannerView(bannerAdId);
        errorLog("destroyBannerAd adId:" + bannerAdId);
        if (null != adView) {
            adView.setAdListener(null);
            adView.destroy();
        }
        removeAdmobBannerView(bannerAdId);
        bannerLoad.remove(bannerAdId);
    }

    /**
     * Reuses the cached AdView rather than creating one. Because an Android view can have only one
     * parent, it is detached from any previous container before being added, centered horizontally
     * at its own size. No impression is reported here; impressions come from the AdView listener.
     */
    @Override
    public void showBannerAd(NoxBannerView bannerView, BannerAd bannerAd, OnBannerShowListener listener) {
        AdView adView = getAdmobBannerView(bannerAd.getAdId());
        if (null != adView) {
            errorLog(bannerAd.getPlacementId(), "showBannerAd start");
            if (null != adView.getParent()) {
                ((NoxBannerView) adView.getParent()).removeView(adView);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerView.removeAllViews();
            bannerView.addView(adView, lp);
        } else {
            if (null != listener) {
                listener.onBannerError(-1, "third source error, not ready.");
            }
        }
    }

    private void deliveryBannerImpression(BannerAd bannerAd, OnBannerShowListener listener) {
        if (!bannerAd.isShowed()) {
            bannerAd.setShowed(true);
            if (null != listener) {
                listener.onBannerImpression();
            }
        }
    }

    private AdView getAdmobBannerView(String adId) {
        if (admobBannerViews.containsKey(adId)) {
            return admobBannerViews.get(adId);
        } else {
            return null;
        }
    }

    /**
     * Maps the requested size to a fixed AdMob size: 320x50 gives BANNER, 320x100 gives
     * LARGE_BANNER, 300x250 gives MEDIUM_RECTANGLE, and any other size, for example 728x90, falls
     * back to SMART_BANNER.
     */
    private void setAdSize(AdSize size, AdView mAdmobAdView) {
        if (size.getWidth() == 320 && size.getHeight() == 50) {
            mAdmobAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        } else if (size.getWidth() == 320 && size.getHeight() == 100) {
            mAdmobAdView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        } else if (size.getWidth() == 300 && size.getHeight() == 250) {
            mAdmobAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        } else {
            mAdmobAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        }
    }

    private void removeAdmobBannerView(String adId) {
        admobBannerViews.remove(adId);
    }

    private void saveAdmobBannerViewByAdId(String adId, AdView adView) {
        admobBannerViews.put(adId, adView);
    }

    /**
     * Requests a single native ad with landscape media. On success the ad is stored under adId and
     * onNativeLoadSuccess(null) is called, so consumers fetch it by adId rather than from the
     * callback.
     */
    @Override
    public void loadNativeAd(final Context context, final String placementId, String channel, final String adId, final AdUnitEntity adUnitEntity, final AdSize size, final OnNativeLoadListener loadListener) {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), channel);
        errorLog(placementId, "loadNativeAd");
        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                errorLog(placementId, "loadNativeAd onUnifiedNativeAdLoaded");
                if (null != nativeAd) {
                    saveAdmobAppInstallSource(adId, nativeAd);
                    if (null != loadListener) {
                        loadListener.onNativeLoadSuccess(null);
                    }
                } else {
                    if (null != loadListener) {
                        loadListener.onNativeLoadFailed(-1, "success but null");
                    }
                }
            }
        }).withAdListener(new AdListener() {
            @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                errorLog(placementId, "loadNativeAd onAdFailedToLoad new code:" + loadAdError.getCode() + ",message:" + loadAdError.getMessage());
                deliveryNativeLoadFailed(loadAdError.getCode(), loadAdError.getMessage(), loadListener);
            }

            @Override public void onAdImpression() {
                errorLog(placementId, "loadNativeAd onAdImpression");
                super.onAdImpression();
                // Impression and click callbacks look up the listener by placementId, not adId, so
                // ads sharing a placement share the one listener stored for it.
                OnNativeTemplateStateListener onTemplateStateListener = (OnNativeTemplateStateListener) templateListeners.get(placementId);
                if (null != onTemplateStateListener) {
                    onTemplateStateListener.onTemplateImpression();
                }
            }

            @Override public void onAdClicked() {
                errorLog(placementId, "loadNativeAd onAdClicked");
                super.onAdClicked();
                OnNativeTemplateStateListener onTemplateStateListener = (OnNativeTemplateStateListener) templateListeners.get(placementId);
                if (null != onTemplateStateListener) {
                    onTemplateStateListener.onTemplateClick();
                }
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE).build()).build();
        errorLog(placementId, "loadNativeAd start");
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Null-safe forwarding of a native load failure.
     */
    private void deliveryNativeLoadFailed(int code, String message, OnNativeLoadListener serviceNativeLoadListener) {
        if (null != serviceNativeLoadListener) {
            serviceNativeLoadListener.onNativeLoadFailed(code, message);
        }
    }

    /**
     * Only templateType -1 drawn into a CustomNoxNativeView is rendered; every other case reports
     * a template error. A missing native ad is passed through as null and reported by the filler
     * as "source error".
     */
    @Override
    public void showNativeAd(NoxNativeView noxNativeView, com.talvirio.sdk.ads.entity.NativeAd entity, OnNativeShowListener listener) {
        int templateType = entity.getTemplateType();
        NativeAd admobNativeAd = getAdmobAppInstallImpressionSource(entity.getAdId());
        errorLog(entity.getPlacementId(), "showNativeAd start");
        if (templateType == -1) {
            if (noxNativeView instanceof CustomNoxNativeView) {
                CustomNoxNativeView customNoxNativeView = (CustomNoxNativeView) noxNativeView;
                AdMobCustomNativeViewFiller.fillAdmobNative(customNoxNativeView, entity, admobNativeAd, listener);
            } else {
                if (null != listener) {
                    listener.onTemplateError(-1, "not support");
                }
            }
        } else {
            if (null != listener) {
                listener.onTemplateError(-1, "not support fixed template.");
            }
        }
    }

    /**
     * Goes through the reader, so checking validity also copies a cached ad into the impression
     * map.
     */
    @Override
    public boolean isNativeAdValid(String adId) {
        return null != getAdmobAppInstallImpressionSource(adId);
    }

    public void saveAdmobAppInstallSource(String adId, NativeAd source) {
        nativeAdmobAppInstallCachedSources.put(adId, source);
    }

    /**
     * A null or empty adId is ignored; otherwise the entry is dropped from both maps without
     * destroying the ad, which destroyNativeAd does first.
     */
    public void removeAdmobAppInstallSource(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        nativeAdmobAppInstallImpressionSources.remove(adId);
        nativeAdmobAppInstallCachedSources.remove(adId);
    }

    /**
     * Example: a load stores ad A under "x"; the first read copies A into the impression map and
     * returns it. A second load storing B under "x" replaces A on the next read, because the
     * cached entry is checked first every time.
     */
    public NativeAd getAdmobAppInstallImpressionSource(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        NativeAd unifiedNativeAd = nativeAdmobAppInstallCachedSources.get(adId);
        if (null != unifiedNativeAd) {
            nativeAdmobAppInstallImpressionSources.put(adId, unifiedNativeAd);
        }

        return nativeAdmobAppInstallImpressionSources.get(adId);
    }

    @Override
    public String getNativeAdTitle(com.talvirio.sdk.ads.entity.NativeAd noxNativeAd) {
        // Returns the AdMob headline, or null when the entity is null or no ad is stored for its
        // adId.
        if (null == noxNativeAd) {
            return null;
        }
        NativeAd unifiedNativeAd = getAdmobAppInstallImpressionSource(noxNativeAd.getAdId());
        if (null != unifiedNativeAd) {
            return unifiedNativeAd.getHeadline();
        } else {
            return null;
        }
    }

    @Override
    public void fillNoxMediaView(NoxMediaView noxMediaView, com.talvirio.sdk.ads.entity.NativeAd nativeAd, NoxMediaListener listener) {
        // Replaces the contents of the media container with a new MediaView that fills it; the
        // nativeAd and listener arguments are not read here.
        if (null == noxMediaView) {
            return;
        }
        MediaView adMobMediaView = new MediaView(noxMediaView.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noxMediaView.removeAllViews();
        noxMediaView.addView(adMobMediaView, lp);
    }

    @Override
    public void destroyNativeAd(String adId) {
        errorLog("destroy native ad, adId:" + adId);
        NativeAd nativeAd = getAdmobAppInstallImpressionSource(adId);
        if (null != nativeAd) {
            nativeAd.destroy();
        }
        removeAdmobAppInstallSource(adId);
    }
}

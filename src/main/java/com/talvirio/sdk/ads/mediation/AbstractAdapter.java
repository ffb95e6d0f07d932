/*
 * Puts an ad source behind one load, show and destroy surface for banner, interstitial, rewarded
 * video, native, audio and app-open ads. A subclass supports a format by also implementing the
 * matching Mediation*Ad interface. Each public entry point checks that with instanceof, casts this
 * to the interface, and otherwise reports "not support". A load generates an adId from the
 * placement id, calls the network through the interface and gives the caller a new wrapper built
 * from the placement, the ad unit and the network's result. A show wraps the caller's listener to
 * log, to record revenue at impression unless a paid listener reports it, and, for interstitial,
 * rewarded and app-open ads, to set and clear the full-screen flag in AppOpenAdsManager.
 */
package com.talvirio.sdk.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.RevenueTracker;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.entity.AppOpenAd;
import com.talvirio.sdk.ads.entity.AudioAd;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnAdPaidListener;
import com.talvirio.sdk.ads.listener.OnAudioLoadListener;
import com.talvirio.sdk.ads.listener.OnAudioShowListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.listener.OnNativeTemplateStateListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.mediation.base.MediationAppOpenAd;
import com.talvirio.sdk.ads.mediation.base.MediationAudioAd;
import com.talvirio.sdk.ads.mediation.base.MediationBannerAd;
import com.talvirio.sdk.ads.mediation.base.MediationInterstitialAd;
import com.talvirio.sdk.ads.mediation.base.MediationNativeAd;
import com.talvirio.sdk.ads.mediation.base.MediationRewardedVideoAd;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.ads.openads.AppOpenAdsManager;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsLoadListener;
import com.talvirio.sdk.ads.openads.listener.OnAppOpenAdsShowListener;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.util.TimeUtils2;
import com.talvirio.sdk.entity.AdRevenueEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.logging.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Package: com.talvirio.sdk.ads.mediation
 * @ClassName: AbstractAdapter
 * @Description: mediation的抽象类，每个mediation源都要实现以下这些方法
 * 广告初始化
 * 广告加载（banner、interstitial、reward、native）
 * 广告展示（banner、interstitial、reward、native）
 * 广告状态
 */
@Keep
public abstract class AbstractAdapter {

    /**
     * Prefix string for log output. The log calls below spell the same text inline and do not read
     * this constant, so changing it alters nothing they print.
     */
    public static final String TAG = "[AbstractAdapter] ";

    /**
     * Name passed to the constructor. getSourceName derives the network source name of every
     * created wrapper from it by removing "Adapter", and both errorLog overloads print it in
     * brackets.
     */
    public String adapterName;

    //native 模板化广告状态监听
    public Map<String, OnNativeTemplateStateListener> templateListeners = new HashMap<>();
    public Map<String, OnAdapterVideoShowListener> videoShowListeners = new HashMap<>();
    public Map<String, OnInterstitialShowListener> interstitialShowListeners = new HashMap<>();

    /**
     * Set only by setDebugMode. Together with Logger2.isEnabled, logable uses it to decide whether
     * errorLog writes anything.
     */
    public boolean isDebug = false;

    /**
     * Replaced on every initAdapter call, including calls made after initialization has already
     * happened, so it holds the most recent caller's listener.
     */
    public OnVideoPlacementAvailableListener availableListener;

    /**
     * Set to true by initAdapter before init runs and by a successful initForResult. Cleared by a
     * failed initForResult or by setInit. initAdapter and initAdapterForResult both read it to
     * skip repeated initialization.
     */
    public boolean isInit = false;

    /**
     * 是否正在初始化
     */
    public boolean isIniting = false;

    /**
     * 缓存banner
     */
    public Map<String, BannerAd> tempBannerMap = new HashMap<>();

    /**
     * 显示中的banner
     */
    public Map<String, BannerAd> showingBannerMap = new HashMap<>();

    /**
     * Keyed by placement id, so showing a second banner for the same placement replaces the entry
     * for the first. The load-time impression callback reads this entry to record revenue.
     */
    private void recordShowingBanner(String placementId, BannerAd bannerAd) {
        showingBannerMap.put(placementId, bannerAd);
    }

    /**
     * Called first in destroyAdapterBannerAd. It removes the entry by placement id alone and does
     * not compare the stored banner with the one being destroyed.
     */
    private void clearShowingBanner(String placementId) {
        showingBannerMap.remove(placementId);
    }

    /**
     * Returns null when nothing is recorded for the placement, and then the load-time impression
     * callback skips revenue tracking.
     */
    private BannerAd getShowingBanner(String placementId) {
        if (showingBannerMap.containsKey(placementId)) {
            return showingBannerMap.get(placementId);
        }

        return null;
    }

    /**
     * Looks up the wrapper registered under its generated adId, during its load or after it. The
     * entry stays until destroyAdapterBannerAd removes it, and null means no banner is registered
     * under that id.
     */
    public BannerAd getTempBannerAd(String adId) {
        if (tempBannerMap.containsKey(adId)) {
            return tempBannerMap.get(adId);
        }

        return null;
    }

    /**
     * Entries are keyed by the hashed adId from generateAdId, so each load adds a new entry and
     * does not replace an earlier one for the same placement.
     */
    private void setTempBannerAd(String adId, BannerAd bannerAd) {
        tempBannerMap.put(adId, bannerAd);
    }

    /**
     * Last step of destroyAdapterBannerAd. It runs only if the network destroy call before it did
     * not throw.
     */
    private void removeTempBannerAd(String adId) {
        tempBannerMap.remove(adId);
    }

    /**
     * The tag becomes adapterName and no other state is set, so the adapter starts uninitialized,
     * with empty banner maps and debug off.
     */
    public AbstractAdapter(String tag) {
        this.adapterName = tag;
    }

    public String getAdapterName() {
        return adapterName;
    }

    /**
     * getDefaultMediationSDKVersion cuts this string at its last dot, so it must contain at least
     * one dot; otherwise substring throws StringIndexOutOfBoundsException.
     */
    public abstract String getAdapterVersion();

    /**
     * Called by initAdapter only while isInit is false, and initAdapter swallows any exception it
     * throws. It receives the same listener that initAdapter stores in availableListener.
     */
    public abstract void init(Context context, AdUnitEntity adUnitEntity, OnVideoPlacementAvailableListener availableListener);

    /**
     * The default body never calls initListener, so with an adapter that does not override it,
     * initAdapterForResult gets no result and isIniting stays set. Later calls then get
     * onInitFailed at once. Overrides report through onInitSuccess or onInitFailed, and that
     * callback is what clears isIniting.
     */
    public void initForResult(Context context, AdUnitEntity adUnitEntity, OnAdapterInitListener initListener) {

    }

    /**
     * 是否支持Banner广告
     *
     * @return
     */
    private boolean isBannerSupport() {
        // Capability test for banners; the five methods below do the same for their interfaces.
        // Every public banner method checks it before touching the network and, when it is false,
        // reports "not support" or does nothing.
        return this instanceof MediationBannerAd;
    }

    /**
     * 是否支持插屏广告
     *
     * @return
     */
    private boolean isInterstitialSupport() {
        return this instanceof MediationInterstitialAd;
    }


    /**
     * 是否支持激励广告
     *
     * @return
     */
    private boolean isRewardedVideoSupport() {
        return this instanceof MediationRewardedVideoAd;
    }


    /**
     * 是否支持原生广告
     *
     * @return
     */
    private boolean isNativeSupport() {
        return this instanceof MediationNativeAd;
    }

    /**
     * 是否支持appopen广告
     *
     * @return
     */
    private boolean isAppOpenAdSupport() {
        return this instanceof MediationAppOpenAd;
    }

    /**
     * 是否支持音频广告
     *
     * @return
     */
    private boolean isAudioAdSupport() {
        return this instanceof MediationAudioAd;
    }

    /**
     * Only reached after the matching support check has passed, so the cast succeeds. If it were
     * reached otherwise, the ClassCastException would be caught and null returned, which callers
     * also treat as unsupported. The other get*Agent methods follow the same pattern.
     */
    private MediationBannerAd getBannerAgent() {
        try {
            return (MediationBannerAd) this;
        } catch (Exception e) {
        }
        return null;
    }

    private MediationInterstitialAd getInterstitialAgent() {
        try {
            return (MediationInterstitialAd) this;
        } catch (Exception e) {
        }
        return null;
    }

    private MediationNativeAd getNativeAgent() {
        try {
            return (MediationNativeAd) this;
        } catch (Exception e) {
        }
        return null;
    }

    private MediationRewardedVideoAd getRewardAgent() {
        try {
            return (MediationRewardedVideoAd) this;
        } catch (Exception e) {
        }
        return null;
    }

    private MediationAudioAd getAudioAdAgent() {
        try {
            return (MediationAudioAd) this;
        } catch (Exception e) {
        }
        return null;
    }

    private MediationAppOpenAd getAppOpenAdAgent() {
        try {
            return (MediationAppOpenAd) this;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 返回当前上下文，没有时返回application context
     *
     * @return
     */
    public Context getContext() {
        Context c = null;
        // Reads the process-wide default context from ContextProxy and casts it to MainContext.
        // Its current context is preferred and its application context is the fallback. Null comes
        // back only when there is no default context or both are null.
        BaseContext baseContext = ContextProxy.getDefaultContext();
        if (null != baseContext) {
            c = ((MainContext) baseContext).getContext();
            if (null == c) {
                c = ((MainContext) baseContext).getApplicationContext();
            }
        }
        return c;
    }

    /**
     * Only stores the flag; the context and ad unit are unused by this default. An override that
     * skips super leaves logable unaffected by debug mode.
     */
    public void setDebugMode(Context context, AdUnitEntity adUnitEntity, boolean isDebug) {
        this.isDebug = isDebug;
    }

    public final boolean isDebug() {
        return isDebug;
    }

    /**
     * No-op unless a subclass overrides it; nothing in this class calls it.
     */
    public void startDebuggerView(Context context, AdUnitEntity adUnitEntity) {

    }

    /**
     * Overridable. The default derives the SDK version from the adapter version string.
     */
    public String getMediationSDKVersion() {
        return getDefaultMediationSDKVersion();
    }

    public final String getDefaultMediationSDKVersion() {
        String adapterVersion = getAdapterVersion();
        String ddtMediationSdkVersion = adapterVersion.substring(0, adapterVersion.lastIndexOf("."));
        return ddtMediationSdkVersion;
    }

    /**
     * Starts initialization without reporting a result. availableListener is stored on every call,
     * but init runs only while isInit is false. The flag is set before init runs, so a second call
     * made during init, or after init threw, does not run it again; setInit(false) allows another
     * attempt.
     */
    public final void initAdapter(String pid, BaseContext baseContext, AdUnitEntity adUnitEntity, OnVideoPlacementAvailableListener listener) {
        this.availableListener = listener;
        if (!isInit) {
            isInit = true;
            if (adUnitEntity != null) {
                Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",adapter init start");
            }
            // Any exception from init is swallowed here and nothing is reported, including a
            // NullPointerException from a null baseContext.
            try {
                init(baseContext.getContext(), adUnitEntity, listener);
            } catch (Exception e) {

            }
        }
    }

    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    public final boolean isInit() {
        return this.isInit;
    }


    /**
     * Only one initialization runs at a time. A caller arriving while isIniting is set gets
     * onInitFailed immediately instead of waiting. Success and failure both clear isIniting;
     * failure also clears isInit so a later call can retry. If initForResult throws before
     * reporting, the call is treated as a failure.
     */
    public final void initAdapterForResult(String pid, BaseContext baseContext, AdUnitEntity adUnitEntity, OnAdapterInitListener listener) {
        // Already initialized: success is reported synchronously without touching the network, so
        // every call after a first success ends here.
        if (isInit) {
            if (listener != null) {
                listener.onInitSuccess();
            }
        } else {
            // A second caller during an initialization in progress is not queued. It gets
            // onInitFailed, and the initialization already running continues unaffected.
            if (isIniting) {
                if (listener != null) {
                    listener.onInitFailed();
                }
                return;
            }
            isIniting = true;
            Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",adapter init");

            try {
                // The wrapper listener updates both flags before forwarding. When the caller's
                // listener runs, isInit and isIniting already reflect the outcome, so a retry from
                // inside onInitFailed starts a new initialization.
                initForResult(baseContext.getContext(), adUnitEntity, new OnAdapterInitListener() {
                    @Override
                    public void onInitFailed() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",adapter init failed");
                        isInit = false;
                        isIniting = false;
                        if (listener != null) {
                            listener.onInitFailed();
                        }
                    }

                    @Override
                    public void onInitSuccess() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",adapter init success");
                        isInit = true;
                        isIniting = false;
                        if (listener != null) {
                            listener.onInitSuccess();
                        }
                    }
                });
            } catch (Exception e) {
                // isIniting is still true here only if initForResult threw before calling back. If
                // it had already reported, the flag is false and the caller is not told twice.
                // isInit stays false because it was false on entry.
                if (isIniting) {
                    isIniting = false;
                    if (listener != null) {
                        listener.onInitFailed();
                    }
                }
            }
        }
    }


    /**
     * Validates in this order: placement entity, then placement id, source id and context, then
     * size. Each failure reports "params error" or "size error" with code -1. On success the
     * caller receives the wrapper BannerAd created here, not the network's object, with the
     * network's revenue, format and real source copied into it by fillNoxBannerAd.
     */
    public final void loadAdapterBannerAd(AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity, NoxBannerView noxBannerView, final OnBannerAdListener listener) {
        if (isBannerSupport() && getBannerAgent() != null) {
            if (placementEntity == null) {
                if (listener != null) {
                    listener.onAdError(-1, "params error");
                }
                return;
            }
            final String pid = placementEntity.getPlacementId();
            final String sourceId = adUnitEntity.getSourceId();
            // A missing placement id, a missing source id or a null context each reports "params
            // error", and then no wrapper is created or registered.
            if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(sourceId) && getContext() != null) {

                if (adSize == null) {
                    if (listener != null) {
                        listener.onAdError(-1, "size error");
                    }
                    return;
                }

                Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",banner load start");

                try {
                    //生成新的广告
                    final String adId = generateAdId(pid);
                    // No network ad exists yet, so the wrapper starts with placement and ad-unit
                    // data only. If its revenue reads below zero, createNoxBannerAd falls back to
                    // cpm/1000.
                    final BannerAd bannerAd = createNoxBannerAd(adId, placementEntity, adUnitEntity, null);
                    bannerAd.setThirdAutoRefreshSupport(adUnitEntity.isThirdBannerAutoRefreshSupport());

                    // Attaches a paid listener only for the mediation source names listed in
                    // setAdPaidListener. For those ads, the impression callbacks below skip direct
                    // revenue tracking because onPaid reports it.
                    setAdPaidListener(bannerAd);

                    //set temp bannerView ad
                    setTempBannerAd(adId, bannerAd);

                    // The wrapper is registered under its adId before this network call, so
                    // getTempBannerAd can find it while the load is in flight. A load that fails
                    // or throws leaves the entry in place until destroyAdapterBannerAd removes it.
                    getBannerAgent().loadBannerAd(getContext(), pid, sourceId, adId, adUnitEntity, adSize, new OnBannerAdListener() {
                        @Override
                        public void onAdLoaded(BannerAd ad) {
                            Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",banner load success");

                            // Fills the same wrapper instance that was registered in
                            // tempBannerMap, so the temp entry and the object passed to onAdLoaded
                            // are one object. A network revenue of 1.5 becomes 0.0015 on the
                            // wrapper; a null network ad leaves the wrapper as created.
                            fillNoxBannerAd(bannerAd, ad);

                            if (listener != null) {
                                listener.onAdLoaded(bannerAd);
                            }
                        }

                        @Override
                        public void onAdClick() {
                            Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",banner click");
                            if (listener != null) {
                                listener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdError(int errorCode, String errorMsg) {
                            Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",banner load failed,code:" + errorCode + ",message:" + errorMsg);
                            if (listener != null) {
                                listener.onAdError(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onAdImpression() {
                            Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",banner impression");
                            // Looks up the banner recorded as showing for this placement, not the
                            // wrapper created above. Revenue is tracked here only after
                            // showAdapterBannerAd has run for the placement, and only for the
                            // banner it recorded last.
                            NoxAd noxAd = getShowingBanner(pid);
                            if (noxAd != null) {
                                if (noxAd.getAdPaidListener() == null) {
                                    RevenueTracker.getInstance().trackRevenue(noxAd);
                                }
                            }

                            if (listener != null) {
                                listener.onAdImpression();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached when wrapper creation or the network load call throws synchronously.
                    // Errors the network reports later arrive through onAdError above.
                    Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",banner load exception");

                    if (listener != null) {
                        listener.onAdError(-1, "load exception");
                    }
                }

            } else {
                if (listener != null) {
                    listener.onAdError(-1, "params error");
                }
            }

        } else {
            if (listener != null) {
                listener.onAdError(-1, "not support");
            }
        }
    }


    /**
     * Records the banner as showing for its placement and asks the network to render it into the
     * view. Revenue is tracked at impression only when the ad has no paid listener. This method
     * does not call setAdPaidListener, so any paid listener was attached during
     * loadAdapterBannerAd.
     */
    public final void showAdapterBannerAd(NoxBannerView noxBannerView, BannerAd ad, OnBannerShowListener listener) {
        if (isBannerSupport() && getBannerAgent() != null) {
            if (ad != null && noxBannerView != null) {
                Logger2.info("[AbstractAdapter] ,show banner pid:" + ad.getPlacementId() + ",source:" + ad.getNetworkSourceName() + ",sourceId:" + ad.getSourceId() + ",banner show start");

                try {
                    // Recorded before the network call, so the load listener's impression callback
                    // can already find the banner. If showBannerAd throws, the record stays.
                    recordShowingBanner(ad.getPlacementId(), ad);
                    getBannerAgent().showBannerAd(noxBannerView, ad, new OnBannerShowListener() {
                        @Override
                        public void onBannerClick() {
                            Logger2.info("[AbstractAdapter] ,show banner pid:" + ad.getPlacementId() + ",source:" + ad.getNetworkSourceName() + ",sourceId:" + ad.getSourceId() + ",banner click");
                            if (listener != null) {
                                listener.onBannerClick();
                            }
                        }

                        @Override
                        public void onBannerError(int errorCode, String errorMsg) {
                            Logger2.info("[AbstractAdapter] ,show banner pid:" + ad.getPlacementId() + ",source:" + ad.getNetworkSourceName() + ",sourceId:" + ad.getSourceId() + ",banner error,code:" + errorCode + ",message:" + errorMsg);
                            if (listener != null) {
                                listener.onBannerError(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onBannerImpression() {
                            Logger2.info("[AbstractAdapter] ,show banner pid:" + ad.getPlacementId() + ",source:" + ad.getNetworkSourceName() + ",sourceId:" + ad.getSourceId() + ",banner impression");
                            // The paid-listener check decides whether revenue is recorded in this
                            // callback or left to onPaid.
                            if (ad != null) {
                                if (ad.getAdPaidListener() == null) {
                                    RevenueTracker.getInstance().trackRevenue(ad);
                                }
                            }

                            if (listener != null) {
                                listener.onBannerImpression();
                            }
                        }
                    });

                } catch (Exception e) {
                    Logger2.info("[AbstractAdapter] ,show banner pid:" + ad.getPlacementId() + ",source:" + ad.getNetworkSourceName() + ",sourceId:" + ad.getSourceId() + ",banner show exception");
                    if (listener != null) {
                        listener.onBannerError(-1, "show exception");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onBannerError(-1, "third params error");
                }
            }
        } else {
            if (listener != null) {
                listener.onBannerError(-1, "not support");
            }
        }
    }


    /**
     * Does nothing for a null banner or an adapter without banner support. The steps run in this
     * order: clear the showing record, destroy on the network, remove the temp entry. An exception
     * at any step is swallowed and skips the steps after it.
     */
    public final void destroyAdapterBannerAd(BannerAd bannerAd) {
        if (isBannerSupport() && bannerAd != null && getBannerAgent() != null) {

            try {
                clearShowingBanner(bannerAd.getPlacementId());

                getBannerAgent().destroyBannerAd(bannerAd);

                removeTempBannerAd(bannerAd.getAdId());
            } catch (Exception e) {

            }
        }
    }


    /**
     * Checks only that the source id is non-empty and a context exists. The placement entity and
     * ad unit must be non-null, because their fields are read before any check. The adId is
     * generated before the network call, and the wrapper returned on success carries the same id.
     */
    public final void loadAdapterNativeAd(AdUnitEntity adUnitEntity, AdSize adSize, final PlacementEntity placementEntity, final int templateType, final OnNativeLoadListener listener) {
        if (isNativeSupport() && getNativeAgent() != null) {
            final String pid = placementEntity.getPlacementId();
            final String sourceId = adUnitEntity.getSourceId();
            if (!TextUtils.isEmpty(sourceId) && getContext() != null) {
                final String adId = generateAdId(pid);

                Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",native load start");

                try {
                    getNativeAgent().loadNativeAd(getContext(), pid, sourceId, adId, adUnitEntity, adSize, new OnNativeLoadListener() {
                                @Override
                                public void onNativeLoadSuccess(List<NativeAd> ads) {

                                    Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",native load success");

                                    // The list the network passes in is not read. The caller gets
                                    // a one-element list holding a new wrapper with the template
                                    // type; with no network ad, its revenue falls back to cpm/1000
                                    // when it reads below zero. The wrapper's adId matches the one
                                    // given to loadNativeAd, which the destroy and validity checks
                                    // use later.
                                    NativeAd noxNativeAd = createNoxNativeAd(adId, placementEntity, adUnitEntity, templateType, null);
                                    List<NativeAd> adMobNativeAds = new ArrayList<>();
                                    adMobNativeAds.add(noxNativeAd);

                                    if (listener != null) {
                                        listener.onNativeLoadSuccess(adMobNativeAds);
                                    }
                                }

                                @Override
                                public void onNativeLoadFailed(int errorCode, String errorMsg) {
                                    Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",native load failed,code:" + errorCode + ",message:" + errorMsg);
                                    if (listener != null) {
                                        // The network's error code and message go only to the log;
                                        // the caller always receives code -1 with a fixed message
                                        // here.
                                        listener.onNativeLoadFailed(-1, "success but null");
                                    }
                                }
                            }
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",native load exception");
                    if (listener != null) {
                        listener.onNativeLoadFailed(-1, "load exception");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onNativeLoadFailed(-1, "params error");
                }
            }
        } else {
            if (listener != null) {
                listener.onNativeLoadFailed(-1, "not support");
            }
        }
    }


    /**
     * Passes only the adId to the network and does not change the wrapper. Exceptions are printed
     * and swallowed.
     */
    public final void destroyAdapterNativeAd(NativeAd noxNativeAd) {
        if (isNativeSupport() && getNativeAgent() != null) {
            if (noxNativeAd == null) {
                return;
            }
            String adId = noxNativeAd.getAdId();
            try {
                getNativeAgent().destroyNativeAd(adId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * An ad is valid when the wrapper is non-null, its adId is non-empty, it was created within
     * the period checked below, and the network reports it valid. Any failed step, a thrown
     * exception or missing native support yields false.
     */
    public final boolean isAdapterNativeAdValid(NativeAd noxNativeAd) {
        if (isNativeSupport() && getNativeAgent() != null) {
            if (noxNativeAd == null) {
                return false;
            }

            String adId = noxNativeAd.getAdId();
            if (TextUtils.isEmpty(adId)) {
                return false;
            }

            // Uses the creation time stamped by createNoxNativeAd with a period of 3600, in the
            // unit TimeUtils2.isInPeriod expects. An ad outside the period is rejected without
            // asking the network.
            boolean inPeriod = isInPeriodTime(noxNativeAd.getCreateTime(), 3600L);
            if (!inPeriod) {
                return false;
            }

            try {
                boolean nativeAdValid = getNativeAgent().isNativeAdValid(adId);
                return nativeAdValid;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }


    /**
     * Overridable hook. The default passes both arguments unchanged to TimeUtils2.isInPeriod.
     */
    public boolean isInPeriodTime(long lastLoadTime, long periodTime) {
        return TimeUtils2.isInPeriod(lastLoadTime, periodTime);
    }


    /**
     * The default returns null; only a subclass that overrides it supplies a title.
     */
    public String getNativeAdTitle(NativeAd ad) {
        return null;
    }

    /**
     * 由子类单独实现
     *
     * @param mediaView
     * @param ad
     * @param noxMediaListener
     */
    public void fillNoxMediaView(NoxMediaView mediaView, NativeAd ad, NoxMediaListener noxMediaListener) {

    }

    /**
     * Returns false for an empty adId, missing rewarded support or an exception from the network
     * check; otherwise it returns the network's answer. The id expected is the adId on the wrapper
     * from loadAdapterRewardedVideo.
     */
    public final boolean isAdapterRewardedVideoAvailable(String adId) {
        if (isRewardedVideoSupport() && !TextUtils.isEmpty(adId) && getRewardAgent() != null) {
            try {
                boolean rewardedVideoAvailable = getRewardAgent().isRewardedVideoAvailable(adId);
                return rewardedVideoAvailable;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }


    /**
     * The placement entity and ad unit must be non-null, because their fields are read before any
     * check; only an empty source id is rejected up front. On success the caller gets a new
     * wrapper, not the network's object, and its adId is the one generated here.
     */
    public final void loadAdapterRewardedVideo(AdUnitEntity adUnitEntity, AdSize adSize, final PlacementEntity placementEntity, final OnRewardedVideoLoadListener listener) {
        if (isRewardedVideoSupport() && getRewardAgent() != null) {

            final String pid = placementEntity.getPlacementId();
            final String sourceId = adUnitEntity.getSourceId();
            if (TextUtils.isEmpty(sourceId)) {
                if (listener != null) {
                    listener.onLoadFailed(-1, "params error");
                }
                return;
            }
            Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",reward load start");
            try {
                // Generated inside the try, so a failure here is reported as "load exception".
                final String adId = generateAdId(pid);
                getRewardAgent().loadRewardedVideo(getContext(), pid, sourceId, adId, adUnitEntity, new OnRewardedVideoLoadListener() {
                    @Override
                    public void onLoadSuccess(RewardedVideoAd rewardedVideoAd) {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",reward load success");
                        // The network's revenue is divided by 1000 into the wrapper, so 2.0
                        // becomes 0.002. A result that still reads below zero, such as -1 becoming
                        // -0.001, is replaced by cpm/1000.
                        RewardedVideoAd rewardedVideoAd1 = createNoxRewardedVideoAd(adId, placementEntity, adUnitEntity, rewardedVideoAd);
                        if (listener != null) {
                            listener.onLoadSuccess(rewardedVideoAd1);
                        }
                    }

                    @Override
                    public void onLoadFailed(int errorCode, String errorMsg) {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",reward load failed,code:" + errorCode + ",message:" + errorMsg);
                        if (listener != null) {
                            listener.onLoadFailed(errorCode, errorMsg);
                        }
                    }
                });
            } catch (Exception e) {
                Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",reward load exception");
                if (listener != null) {
                    listener.onLoadFailed(-1, "load exception");
                }
            }
        } else {
            if (listener != null) {
                listener.onLoadFailed(-1, "not support");
            }
        }
    }


    /**
     * A null ad, an ad missing its adId, placement id or source id, and a context that is not an
     * Activity are all rejected with "third params error". The full-screen flag set before showing
     * is cleared by onVideoError, onVideoClose or a thrown exception. onVideoFinish and
     * onVideoRewarded leave it set.
     */
    public final void showAdapterRewardedVideo(RewardedVideoAd rewardedVideoAd, OnAdapterVideoShowListener listener) {
        if (isRewardedVideoSupport() && getRewardAgent() != null) {

            if (rewardedVideoAd == null) {
                if (listener != null) {
                    listener.onVideoError(-1, "third params error");
                }
                return;
            }

            String adId = rewardedVideoAd.getAdId();
            String pid = rewardedVideoAd.getPlacementId();
            String sourceId = rewardedVideoAd.getSourceId();

            // An application context fails the instanceof test, so rewarded shows need the
            // MainContext to hold a current Activity.
            if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(pid) || TextUtils.isEmpty(sourceId) || getContext() == null
                    || !(getContext() instanceof Activity)) {
                if (listener != null) {
                    listener.onVideoError(-1, "third params error");
                }
                return;
            }
            final String pid1 = pid;
            final String sourceId1 = sourceId;
            final String sourceType = rewardedVideoAd.getNetworkSourceName();

            Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",reward show start");

            try {
                // Runs before the show call so the paid listener exists when the network starts
                // reporting. onVideoStart below checks it to decide whether revenue is recorded
                // there or in onPaid.
                setAdPaidListener(rewardedVideoAd);
                //设置正在全屏展示
                AppOpenAdsManager.getInstance().setFullScreenAdShowing(true);
                // From here until close, error or exception, AppOpenAdsManager is told a
                // full-screen ad is showing.
                getRewardAgent().showRewardedVideo(getContext(), rewardedVideoAd, new OnAdapterVideoShowListener() {

                    @Override
                    public void onVideoStart() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",reward impression");
                        // For rewarded ads, revenue is recorded at video start, since the show
                        // listener has no separate impression callback.
                        if (rewardedVideoAd.getAdPaidListener() == null) {
                            RevenueTracker.getInstance().trackRevenue(rewardedVideoAd);
                        }

                        if (listener != null) {
                            listener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoFinish() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",reward finish");
                        if (listener != null) {
                            listener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, String errorMsg) {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",reward error,code:" + errorCode + ",message:" + errorMsg);

                        //清空正在全屏展示标志
                        AppOpenAdsManager.getInstance().setFullScreenAdShowing(false);

                        if (listener != null) {
                            listener.onVideoError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onVideoClose() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",reward close");

                        //清空正在全屏展示标志
                        AppOpenAdsManager.getInstance().setFullScreenAdShowing(false);

                        if (listener != null) {
                            listener.onVideoClose();
                        }
                    }

                    @Override
                    public void onVideoPlaying() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",reward playing");

                        if (listener != null) {
                            listener.onVideoPlaying();
                        }
                    }

                    @Override
                    public void onVideoClick() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",reward click");
                        if (listener != null) {
                            listener.onVideoClick();
                        }
                    }

                    @Override
                    public void onVideoRewarded(String rewardAdId, String rewardName) {
                        Logger2.info("[AbstractAdapter] ,pid:" + rewardName + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",reward rewarded");

                        if (listener != null) {
                            listener.onVideoRewarded(rewardAdId, rewardName);
                        }
                    }
                });

            } catch (Exception e) {
                Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",reward show exception");
                //清空正在全屏展示标志
                AppOpenAdsManager.getInstance().setFullScreenAdShowing(false);

                if (listener != null) {
                    listener.onVideoError(-1, "show exception");
                }
            }
        } else {
            if (listener != null) {
                listener.onVideoError(-1, "not support");
            }
        }
    }


    /**
     * Same contract as the rewarded check: false for an empty adId, missing support or an
     * exception, otherwise the network's answer.
     */
    public final boolean isAdapterInterstitialAvailable(String adId) {
        if (isInterstitialSupport() && !TextUtils.isEmpty(adId) && getInterstitialAgent() != null) {
            try {
                boolean adAvaInterstitialAdAvailable = getInterstitialAgent().isInterstitialAvailable(adId);
                return adAvaInterstitialAdAvailable;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }


    /**
     * The adId is generated before the source id check and outside the try, unlike the rewarded
     * and audio loads. The placement entity and ad unit must be non-null. Success gives the caller
     * a wrapper from createNoxInterstitialAd that carries the generated adId.
     */
    public final void loadAdapterInterstitialAd(AdUnitEntity adUnitEntity, AdSize adSize, final PlacementEntity placementEntity, final OnInterstitialLoadListener listener) {
        if (isInterstitialSupport() && getInterstitialAgent() != null) {
            final String pid = placementEntity.getPlacementId();
            final String sourceId = adUnitEntity.getSourceId();
            final String adId = generateAdId(pid);
            if (TextUtils.isEmpty(sourceId)) {
                if (listener != null) {
                    listener.onInterstitialLoadFailed(-1, "params error");
                }
                return;
            }

            Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",interstitial load start");

            try {
                getInterstitialAgent().loadInterstitialAd(getContext(), pid, sourceId, adId, adUnitEntity, new OnInterstitialLoadListener() {
                                                              @Override
                                                              public void onInterstitialLoadSuccess(InterstitialAd interstitialAd) {
                                                                  Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",interstitial load success");
                                                                  InterstitialAd interstitialAd1 = createNoxInterstitialAd(adId, placementEntity, adUnitEntity, interstitialAd);
                                                                  if (listener != null) {
                                                                      listener.onInterstitialLoadSuccess(interstitialAd1);
                                                                  }
                                                              }

                                                              @Override
                                                              public void onInterstitialLoadFailed(int errorCode, String errorMsg) {
                                                                  Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",interstitial load failed,code:" + errorCode + ",message:" + errorMsg);

                                                                  if (listener != null) {
                                                                      listener.onInterstitialLoadFailed(errorCode, errorMsg);
                                                                  }
                                                              }
                                                          }
                );
            } catch (Exception e) {
                Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",interstitial load exception");
                if (listener != null) {
                    listener.onInterstitialLoadFailed(-1, "load exception");
                }
            }

        } else {
            if (listener != null) {
                listener.onInterstitialLoadFailed(-1, "not support");
            }
        }
    }


    /**
     * Only the adId, placement id and source id are required. Unlike the rewarded and app-open
     * shows there is no Activity check, and getContext is passed as it is, even when it is the
     * application context or null.
     */
    public final void showAdapterInterstitialAd(InterstitialAd interstitialAd, OnInterstitialShowListener listener) {
        if (isInterstitialSupport() && getInterstitialAgent() != null) {
            if (interstitialAd == null) {
                if (listener != null) {
                    listener.onInterstitialError(-1, "third params error");
                }
                return;
            }

            String pid = interstitialAd.getPlacementId();
            String adId = interstitialAd.getAdId();
            String sourceId = interstitialAd.getSourceId();
            final String sourceType = interstitialAd.getNetworkSourceName();

            if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(pid) || TextUtils.isEmpty(sourceId)) {
                if (listener != null) {
                    listener.onInterstitialError(-1, "third params error");
                }
                return;
            }

            final String pid1 = pid;
            final String sourceId1 = sourceId;

            Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",interstitial show start");

            try {
                // Order matters: the paid listener is attached, then the full-screen flag is set,
                // then the network is asked to show. An exception anywhere in the try clears the
                // flag again and reports "show exception".
                setAdPaidListener(interstitialAd);

                //设置正在全屏展示
                AppOpenAdsManager.getInstance().setFullScreenAdShowing(true);
                getInterstitialAgent().showInterstitialAd(getContext(), interstitialAd, new OnInterstitialShowListener() {
                    @Override
                    public void onInterstitialClick() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",interstitial click");
                        if (listener != null) {
                            listener.onInterstitialClick();
                        }
                    }

                    @Override
                    public void onInterstitialClose() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",interstitial close");

                        //清空正在全屏展示标志
                        AppOpenAdsManager.getInstance().setFullScreenAdShowing(false);
                        if (listener != null) {
                            listener.onInterstitialClose();
                        }
                    }

                    @Override
                    public void onInterstitialError(int errorCode, String errorMsg) {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",interstitial error,code:" + errorCode + ",message:" + errorMsg);

                        //清空正在全屏展示标志
                        AppOpenAdsManager.getInstance().setFullScreenAdShowing(false);
                        if (listener != null) {
                            listener.onInterstitialError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onInterstitialImpression() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",interstitial impression");
                        // Records revenue directly only when the ad has no paid listener. Ads from
                        // the mediation sources handled by setAdPaidListener report through
                        // onPaid.
                        if (interstitialAd.getAdPaidListener() == null) {
                            RevenueTracker.getInstance().trackRevenue(interstitialAd);
                        }
                        if (listener != null) {
                            listener.onInterstitialImpression();
                        }
                    }
                });
            } catch (Exception e) {
                Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",interstitial show exception");
                //清空正在全屏展示标志
                AppOpenAdsManager.getInstance().setFullScreenAdShowing(false);
                if (listener != null) {
                    listener.onInterstitialError(-1, "show exception");
                }
            }
        } else {
            if (listener != null) {
                listener.onInterstitialError(-1, "not support");
            }
        }
    }


    /**
     * Needs both a wrapper and a view; without either it reports "third params error". It attaches
     * the paid listener, then asks the network to render the ad into the view. No full-screen flag
     * is set or cleared for native ads.
     */
    public final void showAdapterNativeAd(NoxNativeView noxNativeView, NativeAd ad, OnNativeShowListener listener) {
        if (isNativeSupport() && getNativeAgent() != null) {
            if (ad != null && noxNativeView != null) {
                Logger2.info("[AbstractAdapter] ,pid:" + ad.getPlacementId() + ",source:" + ad.getNetworkSourceName() + ",sourceId:" + ad.getSourceId() + ",native show start");

                try {
                    setAdPaidListener(ad);

                    getNativeAgent().showNativeAd(noxNativeView, ad, new OnNativeShowListener() {
                        @Override
                        public void onTemplateImpression() {
                            Logger2.info("[AbstractAdapter] ,pid:" + ad.getPlacementId() + ",source:" + ad.getNetworkSourceName() + ",sourceId:" + ad.getSourceId() + ",native impression");
                            // ad is the caller's wrapper, so a paid listener attached just above
                            // is visible here.
                            if (ad.getAdPaidListener() == null) {
                                RevenueTracker.getInstance().trackRevenue(ad);
                            }
                            if (listener != null) {
                                listener.onTemplateImpression();
                            }
                        }

                        @Override
                        public void onTemplateError(int errorCode, String errorMsg) {
                            Logger2.info("[AbstractAdapter] ,pid:" + ad.getPlacementId() + ",source:" + ad.getNetworkSourceName() + ",sourceId:" + ad.getSourceId() + ",native error,code:" + errorCode + ",message:" + errorMsg);
                            if (listener != null) {
                                listener.onTemplateError(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onTemplateClick() {
                            Logger2.info("[AbstractAdapter] ,pid:" + ad.getPlacementId() + ",source:" + ad.getNetworkSourceName() + ",sourceId:" + ad.getSourceId() + ",native click");
                            if (listener != null) {
                                listener.onTemplateClick();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.info("[AbstractAdapter] ,pid:" + ad.getPlacementId() + ",source:" + ad.getNetworkSourceName() + ",sourceId:" + ad.getSourceId() + ",native show exception");
                    if (listener != null) {
                        listener.onTemplateError(-1, "show exception");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onTemplateError(-1, "third params error");
                }
            }
        } else {
            if (listener != null) {
                listener.onTemplateError(-1, "not support");
            }
        }
    }


    /**
     * No-op by default. Nothing in this class calls it, and any state reset is left to overrides.
     */
    public void resetAdapter() {

    }

    /**
     * Reads the global mute option on every call and does not cache it, so a change to the options
     * takes effect on the next read.
     */
    public final boolean isMuted() {
        return Noxmobi.getInstance().getNoxmobiOptions().isMuted();
    }


    /**
     * Same contract as the other availability checks, against the audio interface.
     */
    public final boolean isAdapterAudioAdAvailable(String adId) {
        if (isAudioAdSupport() && !TextUtils.isEmpty(adId) && getAudioAdAgent() != null) {
            try {
                boolean audioAdAvailable = getAudioAdAgent().isAudioAdAvailable(adId);
                return audioAdAvailable;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Not final, unlike most entry points, so a subclass may replace the whole flow. The placement
     * entity and ad unit must be non-null, only an empty source id is rejected before the network
     * call, and success yields a wrapper from createNoxAudioAd.
     */
    public void loadAdapterAudioAd(AdUnitEntity adUnitEntity, AdSize adSize, final PlacementEntity placementEntity, final OnAudioLoadListener listener) {
        if (isAudioAdSupport() && getAudioAdAgent() != null) {
            final String pid = placementEntity.getPlacementId();
            final String sourceId = adUnitEntity.getSourceId();
            if (TextUtils.isEmpty(sourceId)) {
                if (listener != null) {
                    listener.onLoadFailed(-1, "params error");
                }
                return;
            }
            Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",audio load start");
            try {
                final String adId = generateAdId(pid);
                getAudioAdAgent().loadAudioAd(getContext(), pid, sourceId, adId, adUnitEntity, adSize, new OnAudioLoadListener() {
                    @Override
                    public void onLoadSuccess(AudioAd ad) {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",audio load success");
                        AudioAd audioAd1 = createNoxAudioAd(adId, placementEntity, adUnitEntity, ad);
                        if (listener != null) {
                            listener.onLoadSuccess(audioAd1);
                        }
                    }

                    @Override
                    public void onLoadFailed(int errorCode, String errorMsg) {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",audio load failed,code:" + errorCode + ",message:" + errorMsg);
                        if (listener != null) {
                            listener.onLoadFailed(errorCode, errorMsg);
                        }
                    }
                });
            } catch (Exception e) {
                Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",audio load exception");
                if (listener != null) {
                    listener.onLoadFailed(-1, "load exception");
                }
            }
        } else {
            if (listener != null) {
                listener.onLoadFailed(-1, "not support");
            }
        }
    }

    /**
     * Uses the same argument checks as the rewarded show, including the Activity requirement. No
     * full-screen flag is set or cleared for audio ads.
     */
    public final void showAdapterAudioAd(AudioAd audioAd, OnAudioShowListener listener) {
        if (isAudioAdSupport() && getAudioAdAgent() != null) {

            if (audioAd == null) {
                if (listener != null) {
                    listener.onAudioError(-1, "third params error");
                }
                return;
            }

            String adId = audioAd.getAdId();
            String pid = audioAd.getPlacementId();
            String sourceId = audioAd.getSourceId();

            if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(pid) || TextUtils.isEmpty(sourceId) || getContext() == null
                    || !(getContext() instanceof Activity)) {
                if (listener != null) {
                    listener.onAudioError(-1, "third params error");
                }
                return;
            }
            final String pid1 = pid;
            final String sourceId1 = sourceId;
            final String sourceType = audioAd.getNetworkSourceName();
            Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",audio show start");

            try {
                // Attached before the show so onAudioImpression can tell whether to record revenue
                // itself.
                setAdPaidListener(audioAd);
                getAudioAdAgent().showAudioAd(getContext(), audioAd, new OnAudioShowListener() {
                    @Override
                    public void onAudioImpression() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",audio impression");
                        if (audioAd.getAdPaidListener() == null) {
                            RevenueTracker.getInstance().trackRevenue(audioAd);
                        }
                        if (listener != null) {
                            listener.onAudioImpression();
                        }
                    }

                    @Override
                    public void onAudioError(int errorCode, String errorMsg) {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",audio error,code:" + errorCode + ",message:" + errorMsg);
                        if (listener != null) {
                            listener.onAudioError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onAudioClose() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",audio close");
                        if (listener != null) {
                            listener.onAudioClose();
                        }
                    }

                    @Override
                    public void onAudioClick() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",audio click");
                        if (listener != null) {
                            listener.onAudioClick();
                        }
                    }

                    @Override
                    public void onAudioReward() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",audio rewarded");

                        if (listener != null) {
                            listener.onAudioReward();
                        }
                    }
                });

            } catch (Exception e) {
                Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",audio exception");
                if (listener != null) {
                    listener.onAudioError(-1, "show exception");
                }
            }
        } else {
            if (listener != null) {
                listener.onAudioError(-1, "not support");
            }
        }
    }

    /**
     * Does nothing when audio is unsupported, the ad is null or its adId is empty, and network
     * exceptions are swallowed. resumeAdapterAudioAd has the same guards.
     */
    public final void pauseAdapterAudioAd(AudioAd audioAd) {
        if (isAudioAdSupport() && getAudioAdAgent() != null) {
            if (audioAd != null) {
                String audioAdId = audioAd.getAdId();
                if (!TextUtils.isEmpty(audioAdId)) {
                    try {
                        getAudioAdAgent().pauseAd(audioAdId);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * No state here tracks whether the ad was paused, so a resume without a prior pause still
     * reaches the network.
     */
    public final void resumeAdapterAudioAd(AudioAd audioAd) {
        if (isAudioAdSupport() && getAudioAdAgent() != null) {
            if (audioAd != null) {
                String audioAdId = audioAd.getAdId();
                if (!TextUtils.isEmpty(audioAdId)) {
                    try {
                        getAudioAdAgent().resumeAd(audioAdId);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Same contract as the other availability checks, against the app-open interface.
     */
    public final boolean isAdapterAppOpenAdAvailable(String adId) {
        if (isAppOpenAdSupport() && !TextUtils.isEmpty(adId) && getAppOpenAdAgent() != null) {
            try {
                boolean available = getAppOpenAdAgent().isAppOpenAdAvailable(adId);
                return available;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Not final, so a subclass may replace it. Apart from the listener names it follows the audio
     * load: a non-null placement and ad unit are required, an empty source id is rejected as
     * "params error", and success yields a wrapper from createNoxAppOpenAd.
     */
    public void loadAdapterAppOpenAd(AdUnitEntity adUnitEntity, AdSize adSize, final PlacementEntity placementEntity, final OnAppOpenAdsLoadListener listener) {
        if (isAppOpenAdSupport() && getAppOpenAdAgent() != null) {
            final String pid = placementEntity.getPlacementId();
            final String sourceId = adUnitEntity.getSourceId();
            if (TextUtils.isEmpty(sourceId)) {
                if (listener != null) {
                    listener.onAppOpenAdsLoadFailed(-1, "params error");
                }
                return;
            }
            Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",appopen load start");
            try {
                final String adId = generateAdId(pid);
                getAppOpenAdAgent().loadAppOpenAds(getContext(),pid, sourceId, adId, adUnitEntity, adSize, new OnAppOpenAdsLoadListener() {
                    @Override
                    public void onAppOpenAdsLoadSuccess(AppOpenAd ad) {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",appopen load success");
                        AppOpenAd appOpenAd = createNoxAppOpenAd(adId, placementEntity, adUnitEntity, ad);
                        if (listener != null) {
                            listener.onAppOpenAdsLoadSuccess(appOpenAd);
                        }
                    }

                    @Override
                    public void onAppOpenAdsLoadFailed(int errorCode, String errorMsg) {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",appopen load failed,code:" + errorCode + ",message:" + errorMsg);
                        if (listener != null) {
                            listener.onAppOpenAdsLoadFailed(errorCode, errorMsg);
                        }
                    }
                });
            } catch (Exception e) {
                Logger2.info("[AbstractAdapter] ,pid:" + pid + ",source:" + adUnitEntity.getAdSource() + ",sourceId:" + sourceId + ",appopen load exception");
                if (listener != null) {
                    listener.onAppOpenAdsLoadFailed(-1, "load exception");
                }
            }
        } else {
            if (listener != null) {
                listener.onAppOpenAdsLoadFailed(-1, "not support");
            }
        }
    }

    /**
     * Requires the same fields and Activity context as the rewarded show. The full-screen flag is
     * set before the network call and cleared on error, close or a thrown exception. Impressions
     * record revenue directly only when there is no paid listener.
     */
    public final void showAdapterAppOpenAd(AppOpenAd appOpenAd, OnAppOpenAdsShowListener listener) {
        if (isAppOpenAdSupport() && getAppOpenAdAgent() != null) {

            if (appOpenAd == null) {
                if (listener != null) {
                    listener.onAppOpenAdsError(-1, "third params error");
                }
                return;
            }

            String adId = appOpenAd.getAdId();
            String pid = appOpenAd.getPlacementId();
            String sourceId = appOpenAd.getSourceId();

            if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(pid) || TextUtils.isEmpty(sourceId) || getContext() == null
                    || !(getContext() instanceof Activity)) {
                if (listener != null) {
                    listener.onAppOpenAdsError(-1, "third params error");
                }
                return;
            }
            final String pid1 = pid;
            final String sourceId1 = sourceId;
            final String sourceType = appOpenAd.getNetworkSourceName();
            Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",appopen show start");

            try {
                setAdPaidListener(appOpenAd);

                //设置正在展示
                AppOpenAdsManager.getInstance().setFullScreenAdShowing(true);
                getAppOpenAdAgent().showAppOpenAds(getContext(),appOpenAd,new OnAppOpenAdsShowListener(){
                    @Override
                    public void onAppOpenAdsImpression() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",appopen impression");
                        if (appOpenAd.getAdPaidListener() == null) {
                            RevenueTracker.getInstance().trackRevenue(appOpenAd);
                        }
                        if (listener != null) {
                            listener.onAppOpenAdsImpression();
                        }
                    }

                    @Override
                    public void onAppOpenAdsError(int errorCode, String errorMsg) {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",appopen error,code:" + errorCode + ",message:" + errorMsg);

                        //清空广告正在展示标志
                        AppOpenAdsManager.getInstance().setFullScreenAdShowing(false);
                        if (listener != null) {
                            listener.onAppOpenAdsError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onAppOpenAdsClose() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",appopen close");

                        //清空广告正在展示标志
                        AppOpenAdsManager.getInstance().setFullScreenAdShowing(false);
                        if (listener != null) {
                            listener.onAppOpenAdsClose();
                        }
                    }

                    @Override
                    public void onAppOpenAdsClick() {
                        Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",appopen click");
                        if (listener != null) {
                            listener.onAppOpenAdsClick();
                        }
                    }
                });

            } catch (Exception e) {
                Logger2.info("[AbstractAdapter] ,pid:" + pid1 + ",source:" + sourceType + ",sourceId:" + sourceId1 + ",appopen exception");

                //清空广告正在展示标志
                AppOpenAdsManager.getInstance().setFullScreenAdShowing(false);

                if (listener != null) {
                    listener.onAppOpenAdsError(-1, "show exception");
                }
            }
        } else {
            if (listener != null) {
                listener.onAppOpenAdsError(-1, "not support");
            }
        }
    }

    /**
     * Keyed by placement id. Registering again for the same placement replaces the earlier
     * listener, and a null listener is stored as it is.
     */
    public final void registerNativeStateListener(String placementId, OnNativeTemplateStateListener listener) {
        templateListeners.put(placementId, listener);
    }

    /**
     * Multiplies ecppm by 1000 into the ad's revenue and sets the format and real source on the
     * same instance, which is then returned. Example: ecppm 0.002 gives revenue 2.0, and passing
     * that ad to a create* factory later divides by 1000 again, giving 0.002. A null noxAd throws
     * after the log line.
     */
    public NoxAd createTempAd(String sourceName, String sourceId, String adFormat, double ecppm, NoxAd noxAd) {
        errorLog("FirebaseLog", "create temp ad" + sourceName + " revenue:" + ecppm);
        noxAd.setRevenue(ecppm * 1000);
        noxAd.setRealSourceName(sourceName);
        noxAd.setAdFormat(adFormat);
        noxAd.setRealSourceId(sourceId);
        return noxAd;
    }

    private String getSourceName() {
        String adapterName = this.adapterName;
        try {
            // replace removes every occurrence of "Adapter", not only a suffix, so "FooAdapter"
            // becomes "Foo". A null name stays null, and any failure keeps the original name.
            adapterName = this.adapterName == null ? null : this.adapterName.replace("Adapter", "").trim();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }


        return adapterName;
    }

    /**
     * Resolves the app's display name from its label resource. A zero labelRes or a missing
     * package makes the lookup throw; the exception is printed and null is returned. Static and
     * synchronized on the class, so concurrent callers run one at a time.
     */
    public static synchronized String getAppName(Context context) {
        String appName;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            appName = null;
        }

        return appName;
    }

    /**
     * Only ads whose network source name equals one of the four mediation names listed get a paid
     * listener, and other ads are left untouched. Each call replaces any earlier paid listener
     * with a new one bound to this ad.
     */
    private void setAdPaidListener(NoxAd ad) {
        //如果是mediation的singleAd
        if ("AdMobMediation".equals(ad.getNetworkSourceName()) || "MoPubMediation".equals(ad.getNetworkSourceName())
                || "IronSourceMediation".equals(ad.getNetworkSourceName()) || "AppLovinMediation".equals(ad.getNetworkSourceName())) {
            // On payment the ad is first updated from the reported revenue entity and then passed
            // to RevenueTracker, so the tracked values are the paid values, not the estimate set
            // at load time.
            ad.setAdPaidListener(new OnAdPaidListener() {
                @Override
                public void onPaid(AdRevenueEntity adRevenueEntity) {
                    syncAdData(ad, adRevenueEntity);

                    RevenueTracker.getInstance().trackRevenue(ad);
                }
            });
        }
    }

    /**
     * A null entity leaves the ad unchanged, and the caller still tracks revenue afterwards with
     * the existing values.
     */
    private void syncAdData(NoxAd ad, AdRevenueEntity adRevenueEntity) {
        if (adRevenueEntity == null) {
            return;
        }

        // Currency is the only field guarded against empty input. Format, precision type, real
        // source name and real source id are overwritten even with null. Revenue is copied as
        // reported, without the division by 1000 that the create* factories apply.
        if (!TextUtils.isEmpty(adRevenueEntity.getCurrency())) {
            ad.setCurrency(adRevenueEntity.getCurrency());
        }
        try {
            ad.setRevenue(adRevenueEntity.getRevenue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ad.setAdFormat(adRevenueEntity.getFormat());

        ad.setPrecisionType(adRevenueEntity.getPrecisionType());

        ad.setRealSourceName(adRevenueEntity.getNetwork());

        ad.setRealSourceId(adRevenueEntity.getNetworkId());
    }

    /**
     * Builds the entity that an onPaid callback passes to syncAdData. Revenue text is parsed as a
     * double and clamped at zero: "0.0021" stays 0.0021 and "-0.5" becomes 0. Empty text leaves
     * the revenue unset, and unparsable text does too, with the exception printed.
     */
    public AdRevenueEntity createAdRevenueEntity(NoxAd ad, String revenue, String currency, String precisionType,
                                                 String network, String networkId) {
        AdRevenueEntity adRevenueEntity = new AdRevenueEntity();
        adRevenueEntity.setPlacementId(ad.getPlacementId());

        try {
            if (!TextUtils.isEmpty(revenue)) {
                double price = Double.parseDouble(revenue);

                if (price < 0) {
                    price = 0;
                }
                adRevenueEntity.setRevenue(price);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Maps the ad type as follows: 2 is NATIVE, 3 REWARD, 4 BANNER, 5 INTER, 6 AUDIO and 7
        // APPOPEN; any other value gives an empty string.
        adRevenueEntity.setFormat(ad.getAdType() == 4 ? "BANNER" : (ad.getAdType() == 5 ? "INTER" : (ad.getAdType() == 2 ? "NATIVE" : (ad.getAdType() == 3 ? "REWARD" : (ad.getAdType() == 6 ? "AUDIO" : (ad.getAdType() == 7 ? "APPOPEN" : ""))))));
        adRevenueEntity.setCurrency(currency);
        adRevenueEntity.setPrecisionType(precisionType);

        adRevenueEntity.setSourceId(ad.getSourceId());

        adRevenueEntity.setNetwork(network);
        adRevenueEntity.setNetworkId(networkId);
        return adRevenueEntity;
    }

    /**
     * Builds a new wrapper, and every create* factory below follows the same steps. Placement data
     * and ad-unit data are each copied only when present, and the source name comes from
     * getSourceName. The network ad's revenue is divided by 1000. A missing real source name or
     * id, a negative revenue and an empty format are then filled with defaults.
     */
    public final BannerAd createNoxBannerAd(String adId, PlacementEntity placementEntity, AdUnitEntity adUnitEntity, BannerAd bannerAd) {
        final BannerAd noxBannerAd = new BannerAd();
        // The banner, native and audio factories stamp a creation time; the native one is the time
        // isAdapterNativeAdValid checks.
        noxBannerAd.setCreateTime(System.currentTimeMillis());
        noxBannerAd.setAdId(adId);
        if (placementEntity != null) {
            noxBannerAd.setPlacementId(placementEntity.getPlacementId());
            noxBannerAd.setBidRequestId(placementEntity.getBidRequestId());

            noxBannerAd.setSessionId(placementEntity.getConfigSessionId());
            noxBannerAd.setAdType(placementEntity.getAdType());
        }
        if (adUnitEntity != null) {
            noxBannerAd.setNetworkSourceName(getSourceName());
            noxBannerAd.setSourceType(getSourceName());
            noxBannerAd.setAppId(adUnitEntity.getNetworkAppId());
            noxBannerAd.setSourceId(adUnitEntity.getSourceId());
            noxBannerAd.setCpm(adUnitEntity.getCpm());
        }

        // The network revenue is divided by 1000, so 1.5 becomes 0.0015.
        if (bannerAd != null) {
            noxBannerAd.setRevenue(bannerAd.getRevenue() / 1000);
            noxBannerAd.setAdFormat(bannerAd.getAdFormat());
            noxBannerAd.setRealSourceName(bannerAd.getRealSourceName());
            noxBannerAd.setRealSourceId(bannerAd.getRealSourceId());
        }


        // With no network ad, or one lacking these values, the wrapper's own network source name
        // and source id are used as the real ones.
        if (noxBannerAd.getRealSourceName() == null) {
            noxBannerAd.setRealSourceName(noxBannerAd.getNetworkSourceName());
        }
        if (noxBannerAd.getRealSourceId() == null) {
            noxBannerAd.setRealSourceId(noxBannerAd.getSourceId());
        }
        // Falls back to the ad unit's cpm divided by 1000, converted through a string into a
        // Double, so a cpm of 2000 yields 2.0. With no ad-unit entity, the cpm is whatever the new
        // wrapper holds by default.
        if (noxBannerAd.getRevenue() < 0) {
            noxBannerAd.setRevenue(Double.valueOf(noxBannerAd.getCpm() / 1000 + ""));
        }
        if (TextUtils.isEmpty(noxBannerAd.getAdFormat())) {
            noxBannerAd.setAdFormat("BANNER");
        }

        return noxBannerAd;
    }


    /**
     * Same steps as createNoxBannerAd, with "INTER" as the default format and no creation time
     * stamped.
     */
    public final InterstitialAd createNoxInterstitialAd(String adId, PlacementEntity placementEntity, AdUnitEntity adUnitEntity, InterstitialAd interstitialAd) {
        final InterstitialAd noxInterstitialAd = new InterstitialAd();
        noxInterstitialAd.setAdId(adId);
        if (placementEntity != null) {
            noxInterstitialAd.setPlacementId(placementEntity.getPlacementId());
            noxInterstitialAd.setBidRequestId(placementEntity.getBidRequestId());

            noxInterstitialAd.setSessionId(placementEntity.getConfigSessionId());
            noxInterstitialAd.setAdType(placementEntity.getAdType());
        }
        if (adUnitEntity != null) {
            noxInterstitialAd.setNetworkSourceName(getSourceName());
            noxInterstitialAd.setSourceType(getSourceName());
            noxInterstitialAd.setSourceId(adUnitEntity.getSourceId());
            noxInterstitialAd.setAppId(adUnitEntity.getNetworkAppId());
            noxInterstitialAd.setCpm(adUnitEntity.getCpm());
        }

        if (interstitialAd != null) {
            noxInterstitialAd.setRevenue(interstitialAd.getRevenue() / 1000);
            noxInterstitialAd.setAdFormat(interstitialAd.getAdFormat());
            noxInterstitialAd.setRealSourceName(interstitialAd.getRealSourceName());
            noxInterstitialAd.setRealSourceId(interstitialAd.getRealSourceId());
        }


        if (noxInterstitialAd.getRealSourceName() == null) {
            noxInterstitialAd.setRealSourceName(noxInterstitialAd.getNetworkSourceName());
        }
        if (noxInterstitialAd.getRealSourceId() == null) {
            noxInterstitialAd.setRealSourceId(noxInterstitialAd.getSourceId());
        }
        if (noxInterstitialAd.getRevenue() < 0) {
            noxInterstitialAd.setRevenue(Double.valueOf(noxInterstitialAd.getCpm() / 1000 + ""));
        }
        if (TextUtils.isEmpty(noxInterstitialAd.getAdFormat())) {
            noxInterstitialAd.setAdFormat("INTER");
        }

        return noxInterstitialAd;
    }

    /**
     * Same steps as createNoxBannerAd, with "NATIVE" as the default format. The template type is
     * stored first, and isAdapterNativeAdValid measures from the creation time set here.
     */
    public final NativeAd createNoxNativeAd(String adId, PlacementEntity placementEntity, AdUnitEntity adUnitEntity, int templateType, NativeAd ad) {

        final NativeAd noxNativeAd = new NativeAd();
        noxNativeAd.setTemplateType(templateType);
        noxNativeAd.setCreateTime(System.currentTimeMillis());
        noxNativeAd.setAdId(adId);
        if (placementEntity != null) {
            noxNativeAd.setPlacementId(placementEntity.getPlacementId());
            noxNativeAd.setBidRequestId(placementEntity.getBidRequestId());

            noxNativeAd.setSessionId(placementEntity.getConfigSessionId());
            noxNativeAd.setAdType(placementEntity.getAdType());
        }
        if (adUnitEntity != null) {
            noxNativeAd.setNetworkSourceName(getSourceName());
            noxNativeAd.setSourceType(getSourceName());
            noxNativeAd.setSourceId(adUnitEntity.getSourceId());
            noxNativeAd.setAppId(adUnitEntity.getNetworkAppId());
            noxNativeAd.setCpm(adUnitEntity.getCpm());
        }

        if (ad != null) {
            noxNativeAd.setRevenue(ad.getRevenue() / 1000);
            noxNativeAd.setAdFormat(ad.getAdFormat());
            noxNativeAd.setRealSourceName(ad.getRealSourceName());
            noxNativeAd.setRealSourceId(ad.getRealSourceId());
        }


        if (noxNativeAd.getRealSourceName() == null) {
            noxNativeAd.setRealSourceName(noxNativeAd.getNetworkSourceName());
        }
        if (noxNativeAd.getRealSourceId() == null) {
            noxNativeAd.setRealSourceId(noxNativeAd.getSourceId());
        }
        if (noxNativeAd.getRevenue() < 0) {
            noxNativeAd.setRevenue(Double.valueOf(noxNativeAd.getCpm() / 1000 + ""));
        }
        if (TextUtils.isEmpty(noxNativeAd.getAdFormat())) {
            noxNativeAd.setAdFormat("NATIVE");
        }
        return noxNativeAd;
    }

    /**
     * Same steps as createNoxBannerAd, with "REWARDED" as the default format and no creation time
     * stamped.
     */
    public final RewardedVideoAd createNoxRewardedVideoAd(String adId, PlacementEntity placementEntity, AdUnitEntity adUnitEntity, RewardedVideoAd ad) {
        final RewardedVideoAd noxRewardedVideoAd = new RewardedVideoAd();
        noxRewardedVideoAd.setAdId(adId);
        if (placementEntity != null) {
            noxRewardedVideoAd.setPlacementId(placementEntity.getPlacementId());
            noxRewardedVideoAd.setBidRequestId(placementEntity.getBidRequestId());

            noxRewardedVideoAd.setSessionId(placementEntity.getConfigSessionId());
            noxRewardedVideoAd.setAdType(placementEntity.getAdType());
        }
        if (adUnitEntity != null) {
            noxRewardedVideoAd.setSourceType(getSourceName());
            noxRewardedVideoAd.setNetworkSourceName(getSourceName());
            noxRewardedVideoAd.setSourceId(adUnitEntity.getSourceId());
            noxRewardedVideoAd.setAppId(adUnitEntity.getNetworkAppId());
            noxRewardedVideoAd.setCpm(adUnitEntity.getCpm());
        }

        if (ad != null) {
            noxRewardedVideoAd.setRevenue(ad.getRevenue() / 1000);
            noxRewardedVideoAd.setAdFormat(ad.getAdFormat());
            noxRewardedVideoAd.setRealSourceName(ad.getRealSourceName());
            noxRewardedVideoAd.setRealSourceId(ad.getRealSourceId());
        }


        if (noxRewardedVideoAd.getRealSourceName() == null) {
            noxRewardedVideoAd.setRealSourceName(noxRewardedVideoAd.getNetworkSourceName());
        }
        if (noxRewardedVideoAd.getRealSourceId() == null) {
            noxRewardedVideoAd.setRealSourceId(noxRewardedVideoAd.getSourceId());
        }
        if (noxRewardedVideoAd.getRevenue() < 0) {
            noxRewardedVideoAd.setRevenue(Double.valueOf(noxRewardedVideoAd.getCpm() / 1000 + ""));
        }
        if (TextUtils.isEmpty(noxRewardedVideoAd.getAdFormat())) {
            noxRewardedVideoAd.setAdFormat("REWARDED");
        }
        return noxRewardedVideoAd;
    }

    /**
     * Same steps as createNoxBannerAd, with "APPOPEN" as the default format and no creation time
     * stamped.
     */
    public final AppOpenAd createNoxAppOpenAd(String adId, PlacementEntity placementEntity, AdUnitEntity adUnitEntity, AppOpenAd ad) {
        final AppOpenAd noxAppOpenAd = new AppOpenAd();
        noxAppOpenAd.setAdId(adId);
        if (placementEntity != null) {
            noxAppOpenAd.setPlacementId(placementEntity.getPlacementId());
            noxAppOpenAd.setBidRequestId(placementEntity.getBidRequestId());
            noxAppOpenAd.setSessionId(placementEntity.getConfigSessionId());
            noxAppOpenAd.setAdType(placementEntity.getAdType());
        }
        if (adUnitEntity != null) {
            noxAppOpenAd.setNetworkSourceName(getSourceName());
            noxAppOpenAd.setSourceType(getSourceName());
            noxAppOpenAd.setAppId(adUnitEntity.getNetworkAppId());
            noxAppOpenAd.setSourceId(adUnitEntity.getSourceId());
            noxAppOpenAd.setCpm(adUnitEntity.getCpm());
        }

        if (ad != null) {
            noxAppOpenAd.setRevenue(ad.getRevenue() / 1000);
            noxAppOpenAd.setAdFormat(ad.getAdFormat());
            noxAppOpenAd.setRealSourceName(ad.getRealSourceName());
            noxAppOpenAd.setRealSourceId(ad.getRealSourceId());
        }


        if (noxAppOpenAd.getRealSourceName() == null) {
            noxAppOpenAd.setRealSourceName(noxAppOpenAd.getNetworkSourceName());
        }
        if (noxAppOpenAd.getRealSourceId() == null) {
            noxAppOpenAd.setRealSourceId(noxAppOpenAd.getSourceId());
        }
        if (noxAppOpenAd.getRevenue() < 0) {
            noxAppOpenAd.setRevenue(Double.valueOf(noxAppOpenAd.getCpm() / 1000 + ""));
        }
        if (TextUtils.isEmpty(noxAppOpenAd.getAdFormat())) {
            noxAppOpenAd.setAdFormat("APPOPEN");
        }
        return noxAppOpenAd;
    }

    /**
     * Same steps as createNoxBannerAd, with "AUDIO" as the default format and a creation time
     * stamped.
     */
    public final AudioAd createNoxAudioAd(String adId, PlacementEntity placementEntity, AdUnitEntity adUnitEntity, AudioAd ad) {
        final AudioAd noxAudioAd = new AudioAd();
        noxAudioAd.setCreateTime(System.currentTimeMillis());
        noxAudioAd.setAdId(adId);
        if (placementEntity != null) {
            noxAudioAd.setPlacementId(placementEntity.getPlacementId());
            noxAudioAd.setBidRequestId(placementEntity.getBidRequestId());

            noxAudioAd.setSessionId(placementEntity.getConfigSessionId());
            noxAudioAd.setAdType(placementEntity.getAdType());
        }
        if (adUnitEntity != null) {
            noxAudioAd.setNetworkSourceName(getSourceName());
            noxAudioAd.setSourceType(getSourceName());
            noxAudioAd.setAppId(adUnitEntity.getNetworkAppId());
            noxAudioAd.setSourceId(adUnitEntity.getSourceId());
            noxAudioAd.setCpm(adUnitEntity.getCpm());
        }

        if (ad != null) {
            noxAudioAd.setRevenue(ad.getRevenue() / 1000);
            noxAudioAd.setAdFormat(ad.getAdFormat());
            noxAudioAd.setRealSourceName(ad.getRealSourceName());
            noxAudioAd.setRealSourceId(ad.getRealSourceId());
        }


        if (noxAudioAd.getRealSourceName() == null) {
            noxAudioAd.setRealSourceName(noxAudioAd.getNetworkSourceName());
        }
        if (noxAudioAd.getRealSourceId() == null) {
            noxAudioAd.setRealSourceId(noxAudioAd.getSourceId());
        }
        if (noxAudioAd.getRevenue() < 0) {
            noxAudioAd.setRevenue(Double.valueOf(noxAudioAd.getCpm() / 1000 + ""));
        }
        if (TextUtils.isEmpty(noxAudioAd.getAdFormat())) {
            noxAudioAd.setAdFormat("AUDIO");
        }
        return noxAudioAd;
    }

    /**
     * Copies network results onto the existing wrapper and builds no new one, so references
     * already held, such as the tempBannerMap entry, see the update. Unlike the factories it
     * applies no fallbacks: a null real source name from the network overwrites the default set
     * earlier.
     */
    private void fillNoxBannerAd(BannerAd errorBannerAd, BannerAd bannerAd) {
        if (bannerAd != null) {
            errorBannerAd.setRevenue(bannerAd.getRevenue() / 1000);
            errorBannerAd.setAdFormat(bannerAd.getAdFormat());
            errorBannerAd.setRealSourceName(bannerAd.getRealSourceName());
            errorBannerAd.setRealSourceId(bannerAd.getRealSourceId());
        }
    }

    /**
     * 根据广告位id和当前时间生成广告id
     *
     * @return
     */
    public final String generateAdId(String pid) {
        // Appends the current time in milliseconds to the placement id and hashes the result. Two
        // calls for the same placement within the same millisecond hash the same input and get the
        // same id. A null pid becomes the text "null" in the concatenation.
        String threeId = "";
        threeId = pid + System.currentTimeMillis();
        threeId = HashUtils.hash(threeId);
        return threeId;
    }

    /**
     * True when global logging is on or setDebugMode has put this adapter in debug mode.
     */
    public final boolean logable() {
        return Logger2.isEnabled() || isDebug;
    }

    /**
     * For an adapter named "DemoAdapter", the message "load" is written as "[DemoAdapter] load".
     */
    public final void errorLog(String msg) {
        if (logable()) {
            Logger2.log("[" + getAdapterName() + "] " + msg);
        }
    }

    /**
     * No space follows the bracket: log1 "a" and log2 "b" are written as "[DemoAdapter]work for
     * a,b".
     */
    public final void errorLog(String log1, String log2) {
        if (logable()) {
            Logger2.log("[" + getAdapterName() + "]" + "work for " + log1 + "," + log2);
        }
    }
}

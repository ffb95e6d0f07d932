/*
 * Shows one banner placement inside this layout. It picks an ad for the placement, renders it as a
 * native template or as an adapter banner, and relays impression, click and error callbacks to the
 * caller while logging them by source. It can also re-show the placement on a timer. The show
 * overloads map the placement id and call showAd, which wraps the caller's listener and hands off
 * to showAdInternal. That method resolves the ad through getCurrentNoxAd, which sets the mode
 * flags that the report methods and scheduleAutoRefresh read later. Every ad taken is kept in
 * adHistory until destroyAd tears each one down through destroyAdInternal.
 */
package com.talvirio.sdk.ads.banner.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.SdkLimitManager;
import com.talvirio.sdk.ads.bidding.NoxBiddingManager;
import com.talvirio.sdk.ads.bidding.dsp.DspBidCache;
import com.talvirio.sdk.ads.bidding.dsp.DspBidEntity;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.ads.offline.OfflineAdManager;
import com.talvirio.sdk.ads.offline.SpecialOfflineManager;
import com.talvirio.sdk.ads.web.DspHtmlWebView;
import com.talvirio.sdk.cache.AdCacheManager;
import com.talvirio.sdk.util.AdClickHandler;
import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.logging.LogUtils;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.entity.SDKBidResponseEntity;
import com.talvirio.sdk.export.AdSource;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.entity.AiadBanner;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.log.mediationlog.MediationActionLog;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.rcconfig.RCConfigManager;
import com.talvirio.sdk.rcconfig.ThirdSpecialMediationManager;
import com.talvirio.sdk.rcconfig.ThirdSpecialMediationManagerHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders either a native view or a nested NoxBannerView sized for an adapter banner as its child,
 * with an optional flag image on top.
 */
public class NoxBannerView extends RelativeLayout {

    /**
     * Only stored by setAdSize and returned by getBannerSize; nothing else in this class reads it.
     */
    public int adSize = -1;
    /**
     * The ad most recently resolved by showAdInternal. The report methods read it at callback
     * time, and showNativeAd and showBannerAd cast it to the matching ad kind.
     */
    public NoxAd currentAd = null;
    /**
     * Every ad taken for display, in order. getSdkAd searches it so the show-start event is not
     * repeated for an ad id already shown, and destroyAd drains it.
     */
    public List<NoxAd> adHistory = new ArrayList<>();
    /**
     * When true, addFlagView adds nothing and the native view is told to hide its own flag.
     */
    public boolean flagHidden = false;

    /**
     * The wrapper built by showAd. It is also handed to the refresh timer, so a timer-driven show
     * passes the same object back and showAd reuses it.
     */
    public OnBannerShowListener bannerListener = null;
    /**
     * Hash of the placement id plus the current time, renewed on every showAd call and attached to
     * the newer-style SDK show event.
     */
    public String showRequestId = "";

    /**
     * Native styling values in which zero means not set. A color whose int value is 0 therefore
     * can never be applied through these fields.
     */
    public int nativeBackground = 0;
    public int nativeBackgroundColor = 0;
    public int nativeHeadlineColor = 0;
    public int nativeBodyTextColor = 0;
    /**
     * Reused across native shows unless showNativeAd replaces it. It may also be a caller's custom
     * view stored by setCustomNativeView.
     */
    public NoxNativeView nativeAdView;

    /**
     * Source mode flags, all cleared by resetAdFlags and then set by getCurrentNoxAd. After a
     * resolve, at most one is true, because each path that sets one returns or takes an exclusive
     * branch. The flags choose the logging branch and whether auto refresh is allowed.
     */
    public boolean biddingMode = false;
    public boolean offlineMode = false;
    public boolean localCacheMode = false;
    public boolean thirdPartyMode = false;

    /**
     * Relays from native template callbacks to the banner listener, keyed by ad id; cleared on
     * every destroyAdInternal.
     */
    public Map<String, OnNativeShowListener> nativeListeners = new HashMap<>();

    /**
     * Pending auto-refresh timer, or null when none is scheduled.
     */
    public BannerCountDownTimer refreshTimer = null;

    public NoxBannerView(@NonNull Context context) {
        this(context, null);
    }

    public NoxBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoxBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The id is mapped through remote config and wrapped in a bare NoxAd that carries only that
     * id. posId -1 marks a fresh show: earlier ads are destroyed and auto refresh is scheduled.
     */
    public void show(String placementId, OnBannerShowListener bannerShowListener) {
        String realPlacementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
        NoxAd ad = new NoxAd();
        ad.setPlacementId(realPlacementId);
        showAd(ad, -1, bannerShowListener);
    }

    /**
     * The index is forwarded as posId to the cache and bidding lookups. Any value other than -1
     * keeps earlier ads alive and schedules no auto refresh.
     */
    public void show(String placementId, int index, OnBannerShowListener bannerShowListener) {

        String realPlacementId = RCConfigManager.getInstance().getRealSSPPlacementId(placementId);
        NoxAd ad = new NoxAd();
        ad.setPlacementId(realPlacementId);
        showAd(ad, index, bannerShowListener);
    }

    /**
     * The banner is passed as-is without remote-config mapping; only its placement id is used to
     * resolve the ad shown.
     */
    public void show(AiadBanner banner, OnBannerShowListener bannerShowListener) {
        showAd(banner, -1, bannerShowListener);
    }

    public int getBannerSize() {
        return adSize;
    }

    /**
     * Each call logs a show start, renews showRequestId and sends callbacks through a wrapper that
     * logs first and forwards second. An exception here reaches the caller's own listener as -1
     * "inner error", bypassing the wrapper, so no error is logged for it.
     */
    public final void showAd(NoxAd ad, int posId, OnBannerShowListener bannerShowListener) {
        try {
            FirebaseLog.getInstance().trackBannerShowStart(ad.getPlacementId());
            showRequestId = HashUtils.hash(ad.getPlacementId() + System.currentTimeMillis());
            // A new wrapper is built for each listener passed in. Auto refresh passes the current
            // wrapper back, and it is reused then.
            if (bannerListener == null || bannerShowListener != bannerListener) {
                bannerListener = new OnBannerShowListener() {
                    @Override
                    public void onBannerError(int code, String message) {
                        // The wrapper reads currentAd and the mode flags when the callback fires.
                        // A late callback from an earlier ad is therefore logged against whichever
                        // ad is current at that moment.
                        reportError(code, message);
                        if (bannerShowListener != null) {
                            bannerShowListener.onBannerError(code, message);
                        }
                    }

                    @Override
                    public void onBannerImpression() {
                        reportShow();
                        if (bannerShowListener != null) {
                            bannerShowListener.onBannerImpression();
                        }
                    }

                    @Override
                    public void onBannerClick() {
                        reportClick();
                        if (bannerShowListener != null) {
                            bannerShowListener.onBannerClick();
                        }
                    }
                };
            }
            showAdInternal(ad, posId, bannerListener);
        } catch (Exception e) {
            if (bannerShowListener != null) {
                bannerShowListener.onBannerError(-1, "inner error");
            }
        }
    }

    public final void resetAdFlags() {
        offlineMode = false;
        localCacheMode = false;
        biddingMode = false;
        thirdPartyMode = false;
    }

    /**
     * Exactly one branch is checked, in the order bidding, third party, offline, then SDK.
     * Third-party errors are logged only for placements on the special branch, and local-cache
     * errors are not logged. The text is the code joined to the message, so -1 with "no source"
     * becomes "-1no source". A null currentAd throws inside the try and is only printed.
     */
    public final void reportError(int code, String errorMsg) {
        try {
            String placementId = currentAd.getPlacementId();
            String sourceId = currentAd.getSourceId();
            String adSourceAppId = currentAd.getAppId();
            String NetworkFlagName = currentAd.getNetworkSourceName();
            if (biddingMode) {
                FirebaseLog.getInstance().trackBiddingShowError(placementId, sourceId, code + errorMsg);
            } else if (thirdPartyMode) {
                boolean isThirdSpecialMediation =
                    ThirdSpecialMediationManager.getInstance().isThirdSpecialMediationBranch(placementId);
                if (isThirdSpecialMediation) {
                    FirebaseLog.getInstance().trackRCThirdMediationShowError(placementId, sourceId,
                        code + errorMsg);
                }
            } else if (offlineMode) {
                FirebaseLog.getInstance().trackOfflineShowError(placementId, code + errorMsg);
            } else if (!localCacheMode) {
                FirebaseLog.getInstance().trackSDKShowErrorEvent(placementId, sourceId, adSourceAppId,
                    NetworkFlagName, code + errorMsg);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * The passed ad supplies only the placement id; the ad actually shown comes from
     * getCurrentNoxAd. Every failure path calls the listener's onBannerError with -1 and returns
     * without throwing.
     */
    public final void showAdInternal(NoxAd ad, int posId, OnBannerShowListener bannerShowListener) {
        try {
            if (ad == null) {
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerError(-1, "no source");
                }
                return;

            }

            // A fresh show tears down every earlier ad and cancels any pending refresh. Indexed
            // shows leave earlier ads in place.
            if (-1 == posId) {
                destroyAd();
            }
            // Flags must be cleared first because getCurrentNoxAd sets only the flag for the path
            // it takes and leaves the others as they were.
            resetAdFlags();

            String placementId = ad.getPlacementId();

            currentAd = getCurrentNoxAd(placementId, posId);
            if (currentAd == null) {
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerError(-1, "no cache source");
                }
                return;
            }
            // Recorded before the id checks, so destroyAd still cleans up an ad whose display
            // fails below.
            adHistory.add(currentAd);

            String adId = currentAd.getAdId();
            // Both ids must be non-empty. The placement id tested here is the one passed in, and
            // if either is empty the caller gets "no cache source".
            if (!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(placementId)) {
                String networkSourceName = currentAd.getNetworkSourceName();
                if (TextUtils.isEmpty(networkSourceName)) {
                    if (bannerShowListener != null) {
                        bannerShowListener.onBannerError(-1, "error source type");
                    }
                    return;
                }
                // May be null when no adapter is available for the source name; showNativeAd and
                // showBannerAd turn that into "adapter error".
                AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(networkSourceName);
                // A ready offline ad wins over any other branch, whatever kind currentAd is. The
                // DSP web path is taken only when remote config enables it for the placement, and
                // after that the ad's class picks the renderer. A plain NoxAd, such as the one
                // built from a bid response entity, reaches the last branch when DSP web showing
                // is off.
                if (OfflineAdManager.getInstance().isReady(placementId)) {
                    OfflineAdManager.getInstance().showOfflineBanner(placementId, NoxBannerView.this, bannerShowListener);
                } else if (biddingMode && RCConfigManager.getInstance().isDspWebShowEnable(placementId)) {
                    NoxBiddingManager.getInstance().showBannerBid(placementId, NoxBannerView.this, bannerShowListener);
                } else if (currentAd instanceof NativeAd) {
                    showNativeAd(bannerShowListener, adId, adapter);
                } else if (currentAd instanceof BannerAd) {
                    showBannerAd(bannerShowListener, adapter);
                } else {
                    if (bannerShowListener != null) {
                        bannerShowListener.onBannerError(-1, "adapter error");
                    }
                }

                // Scheduled only for fresh shows, even after a branch above reported an error.
                // scheduleAutoRefresh itself declines in third-party, offline and local-cache
                // modes.
                if (posId == -1) {
                    scheduleAutoRefresh(placementId, bannerShowListener);
                }
            } else {
                if (bannerShowListener != null) {
                    bannerShowListener.onBannerError(-1, "no cache source");
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            if (bannerShowListener != null) {
                bannerShowListener.onBannerError(-1, "inner error");
            }
        }
    }

    /**
     * The bannerShowListener passed in is the wrapper from showAd, which already logs. The relay
     * below only forwards, so events are not logged twice.
     */
    public final void showNativeAd(OnBannerShowListener bannerShowListener, String adId, AbstractAdapter adapter) {
        // A new view is created when none exists or when the native ad has a template type other
        // than -1. In that case it replaces any custom view set by setCustomNativeView.
        if (nativeAdView == null
            || (currentAd != null
            && currentAd instanceof NativeAd
            && ((NativeAd) currentAd).getTemplateType() != -1)) {
            nativeAdView = new NoxNativeView(getContext());
        }

        // Only true or nonzero settings are pushed, so a reused view keeps whatever styling was
        // applied to it before.
        if (flagHidden) {
            nativeAdView.hideAdFlag(flagHidden);
        }
        if (nativeBackground != 0) {
            nativeAdView.setNativeBackgroundDrawable(nativeBackground);
        }
        if (nativeBackgroundColor != 0) {
            nativeAdView.setNativeBackgoundColor(nativeBackgroundColor);
        }
        if (nativeHeadlineColor != 0) {
            nativeAdView.setNativeTitleColor(nativeHeadlineColor);
        }
        if (nativeBodyTextColor != 0) {
            nativeAdView.setNativeBodyTextColor(nativeBodyTextColor);
        }

        // The native view fills the width and wraps its height. Existing children are removed
        // first, so it becomes the only child.
        RelativeLayout.LayoutParams layoutParam =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        removeAllViews();
        addView(nativeAdView, layoutParam);

        if (adapter != null) {
            OnNativeShowListener listener = new OnNativeShowListener() {

                @Override
                public void onTemplateError(int code, String message) {
                    if (bannerShowListener != null) {
                        bannerShowListener.onBannerError(code, message);
                    }
                }

                @Override
                public void onTemplateImpression() {
                    if (bannerShowListener != null) {
                        bannerShowListener.onBannerImpression();
                    }
                }

                @Override
                public void onTemplateClick() {
                    if (bannerShowListener != null) {
                        bannerShowListener.onBannerClick();
                    }
                }
            };

            // A second show of the same ad id replaces the earlier relay. The map keeps the relay
            // reachable until destroyAdInternal clears it.
            nativeListeners.put(adId, listener);

            adapter.showAdapterNativeAd(nativeAdView, (NativeAd) currentAd, nativeListeners.get(adId));

        } else {
            if (bannerShowListener != null) {
                bannerShowListener.onBannerError(-1, "adapter error");
            }
        }
    }

    /**
     * The listener is registered on the SDK singleton under the placement id before the adapter
     * check, so it stays registered even when the adapter is missing. destroyAdInternal removes
     * it.
     */
    public final void showBannerAd(OnBannerShowListener bannerShowListener, AbstractAdapter adapter) {
        Noxmobi.getInstance().registerBannerShowListener(currentAd.getPlacementId(), bannerShowListener);
        if (adapter != null) {
            BannerAd bannerAd = (BannerAd) currentAd;
            AdSize adsize = bannerAd.getAdSize();
            // A nested NoxBannerView serves as a plain container for the adapter's banner. Its
            // size is the ad's width and height converted from dp to pixels for this context.
            NoxBannerView noxMobiBannerView = new NoxBannerView(getContext());
            int width = (int) DensityUtils.dpToPx(getContext(), adsize.getWidth());
            int height = (int) DensityUtils.dpToPx(getContext(), adsize.getHeight());
            LayoutParams params =
                    new LayoutParams(width, height);
            params.addRule(CENTER_HORIZONTAL);
            removeAllViews();
            addView(noxMobiBannerView, params);
            adapter.showAdapterBannerAd(noxMobiBannerView, bannerAd, bannerShowListener);
            // Added after the container, so the RelativeLayout draws the flag over the banner at
            // the left edge.
            addFlagView();
        } else {
            if (bannerShowListener != null) {
                bannerShowListener.onBannerError(-1, "adapter error");
            }
        }
    }

    /**
     * Does nothing when the flag is hidden. Failures such as a missing resource are printed and do
     * not interrupt the show.
     */
    public final void addFlagView() {
        try {
            if (flagHidden) {
                return;
            }
            ImageView flagImageView = new ImageView(getContext());
            Drawable flagRes = getResources().getDrawable(R.drawable.ad_oblique_flag_img);
            flagImageView.setBackground(flagRes);

            LayoutParams flagLayout =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            flagLayout.addRule(ALIGN_PARENT_LEFT);
            addView(flagImageView, flagLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only until showNativeAd builds a fresh view for an ad with a template type other than
     * -1.
     */
    public void setCustomNativeView(CustomNoxNativeView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    /**
     * This setter and the ones below only store values. They take effect at the next showNativeAd.
     */
    public void setBackgroundForNative(int res) {
        this.nativeBackground = res;
    }

    public void setBackgroundColorForNative(@ColorInt int color) {
        this.nativeBackgroundColor = color;
    }

    public void setNativeHeadlineTextColor(@ColorInt int color) {
        this.nativeHeadlineColor = color;
    }

    public void setNativeBodyTextColor(@ColorInt int color) {
        this.nativeBodyTextColor = color;
    }

    /**
     * Read at the next show. A flag image already added stays in place.
     */
    public void hideAdFlag(boolean hide) {
        this.flagHidden = hide;
    }

    public void setAdSize(int size) {
        this.adSize = size;
    }

    /**
     * Cancels the refresh first, even for a null ad or one with missing ids. If any of the three
     * ids is empty, it returns before removing views or listeners.
     */
    public final void destroyAdInternal(NoxAd nad) {
        cancelAutoRefresh();
        if (nad == null) {
            return;
        }
        String networkSourceName = nad.getNetworkSourceName();
        String adId = nad.getAdId();
        String placementId = nad.getPlacementId();
        if (TextUtils.isEmpty(networkSourceName)
            || TextUtils.isEmpty(adId)
            || TextUtils.isEmpty(placementId)) {
            return;
        }

        // Both destroy calls are attempted. An ad is normally only one of the two kinds, so one
        // cast throws; separate try blocks keep that failure from skipping the other call.
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(networkSourceName);
        if (adapter != null) {
            try {
                adapter.destroyAdapterNativeAd((NativeAd) nad);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                adapter.destroyAdapterBannerAd((BannerAd) nad);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reads the mode flags of the current show, not of nad. In those modes the first child is
        // cast to the web view, and a cast failure is caught below. Clients are detached before
        // destroy so no callbacks arrive during teardown.
        try {
            if (biddingMode || offlineMode) {
                DspHtmlWebView webView = (DspHtmlWebView) getChildAt(0);
                if (webView != null) {
                    webView.stopLoading();
                    webView.setWebViewClient(null);
                    webView.setWebChromeClient(null);
                    webView.destroy();
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        // Removes all children plus the global banner and template listeners for the placement,
        // then every native relay.
        removeAllViews();

        Noxmobi.getInstance().removeBannerShowListener(placementId);
        Noxmobi.getInstance().removeTemplateNativeListener(placementId);
        nativeListeners.clear();
        Logger2.log("banner destroy finished.");
    }

    /**
     * Cancels the refresh even when the history is empty.
     */
    public void destroyAd() {
        try {
            LogUtils.log("NoxBannerView", "destroy ad");
            cancelAutoRefresh();
            if (adHistory == null || adHistory.size() == 0) {
                return;
            }

            // Each non-null entry is removed and then destroyed; null entries are skipped and left
            // in place. For history [A, B]: at i=0 A is removed and i drops to -1, the loop raises
            // it to 0, and B is removed at index 0.
            for (int i = 0; i < adHistory.size(); i++) {
                NoxAd nad = adHistory.get(i);
                if (nad != null) {
                    adHistory.remove(nad);
                    // the next entry has moved to this index
                    i--;
                    destroyAdInternal(nad);
                }
            }
        } catch (Exception se) {
            se.printStackTrace();
        }
    }

    /**
     * Precedence: special offline cache, regular offline, bid winner, then SDK cache and third
     * party as fallbacks. Only the flag for the path taken is set to true.
     */
    public NoxAd getCurrentNoxAd(String placementId, int posId) {
        if (SpecialOfflineManager.getInstance().hasAvailableAd(placementId)) {
            localCacheMode = true;
            return SpecialOfflineManager.getInstance().takeBannerAd(placementId);
        }
        localCacheMode = false;
        if (OfflineAdManager.getInstance().isReady(placementId)) {
            offlineMode = true;
            return createOfflineAd(placementId);
        }
        offlineMode = false;
        // Returns the winning source name for this placement and index, or an empty value when
        // there is no winner.
        String adSourceName = NoxBiddingManager.getInstance().bidAndJudgeWin(placementId, posId);
        NoxAd result = null;

        if (!TextUtils.isEmpty(adSourceName)) {
            // The SDK's own name reads from its cache, and the DSP name reads the loaded bid. Any
            // other non-empty name is treated as third-party mediation.
            if ("Noxmobi".equals(adSourceName)) {
                result = getSdkAd(placementId, posId);
            } else if ("NoxmobiDsp".equals(adSourceName)) {
                biddingMode = true;
                result = getBiddingAd(placementId);
            } else {
                thirdPartyMode = true;
                result = ThirdSpecialMediationManagerHelper.getInstance().pullBannerAd(placementId);
            }
        } else {
            //check sdk default
            result = getSdkAd(placementId, posId);
            if (result == null) {
                //check Third Party
                thirdPartyMode = true;
                result = ThirdSpecialMediationManagerHelper.getInstance().pullBannerAd(placementId);
            }
        }
        return result;
    }

    /**
     * A banner bid is consumed from the cache and a new bid is requested asynchronously at the
     * placement's bid size. A bid response entity becomes a placeholder ad whose ad id is the
     * bid's ad unit id, and the cache entry is kept. Any other payload gives null.
     */
    public final NoxAd getBiddingAd(String placementId) {
        FirebaseLog.getInstance().trackBiddingShowStart(placementId);
        DspBidEntity dbe = DspBidCache.getInstance().getLoadedAd(placementId);
        NoxAd bidResult = null;
        if (dbe != null
            && dbe.getAd() != null) {
            if (dbe.getAd() instanceof BannerAd) {
                bidResult = (BannerAd) dbe.getAd();
                DspBidCache.getInstance().removeLoadedAd(placementId);
                NoxBiddingManager.getInstance().requestBiddingConfigAsync(placementId, NoxBiddingManager.getInstance().getBidSize(placementId));
            } else if (dbe.getAd() instanceof SDKBidResponseEntity) {
                NoxAd offlineAd = new NoxAd();
                offlineAd.setAdType(4);
                offlineAd.setPlacementId(placementId);
                offlineAd.setNetworkSourceName("Noxmobi");
                offlineAd.setSourceId(placementId);
                offlineAd.setAdId(dbe.getAdUnitId());
                bidResult = offlineAd;
            }
        }
        return bidResult;
    }

    /**
     * Reads the cache only when the placement's cache config version equals "2.0.0"; otherwise it
     * returns null and requests no bid.
     */
    public final NoxAd getSdkAd(String placementId, int posId) {
        NoxAd result = null;
        String eventVersion = CrazyCacheConfig.getInstance().getVersion(placementId);
        if (!TextUtils.isEmpty(eventVersion) && "2.0.0".equals(eventVersion)) {
            result = AdCacheManager.getInstance().obtainNoxAd(placementId, posId);
            if (result != null) {
                String adId = result.getAdId();
                boolean containsResultAd = false;
                // Scans the whole history for the same ad id, so an ad shown again is not counted
                // as a new show start.
                for (int i = 0; i < adHistory.size(); i++) {
                    NoxAd nad = adHistory.get(i);
                    if (nad != null && TextUtils.equals(adId, nad.getAdId())) {
                        containsResultAd = true;
                    }
                }
                if (!containsResultAd && (result instanceof NativeAd || result instanceof BannerAd)) {
                    String sourceId = "";
                    String sourceAppId = "";
                    String networkName = "";
                    if (result instanceof NativeAd) {
                        sourceId = ((NativeAd) result).getSourceId();
                        sourceAppId = ((NativeAd) result).getAppId();
                        networkName = ((NativeAd) result).getNetworkSourceName();
                    } else if (result instanceof BannerAd) {
                        sourceId = ((BannerAd) result).getSourceId();
                        sourceAppId = ((BannerAd) result).getAppId();
                        networkName = ((BannerAd) result).getNetworkSourceName();
                    }
                    int cacheSize = AdCacheManager.getInstance().countAllAds(placementId);
                    FirebaseLog.getInstance()
                        .trackSDKShowStartEvent(placementId, sourceId, sourceAppId, networkName, cacheSize);
                }
            }
            // A new bid config is requested whenever the version matches, even when the cache
            // returned nothing.
            NoxBiddingManager.getInstance().requestBiddingConfigAsync(placementId, NoxBiddingManager.getInstance().getBidSize(placementId));
        }
        return result;
    }

    /**
     * Follows the same branch order as reportError. Third-party shows are logged under either the
     * special or the regular event, and local-cache shows are not logged. The SDK path writes a
     * mediation action log entry with the cache count and showRequestId.
     */
    public final void reportShow() {
        try {
            if (currentAd != null) {
                // Holds the source id, not the ad id; reportClick does the same.
                String adId = currentAd.getSourceId();
                String placementId = currentAd.getPlacementId();
                String NetworkFlagName = currentAd.getNetworkSourceName();
                String bidRequestId = currentAd.getBidRequestId();
                String sessionId = currentAd.getSessionId();
                String adSourceAppId = currentAd.getAppId();
                if (biddingMode) {
                    FirebaseLog.getInstance().trackBiddingShow(placementId, adId);
                } else if (thirdPartyMode) {
                    boolean isThirdSpecial =
                        ThirdSpecialMediationManager.getInstance().isThirdSpecialMediationBranch(placementId);
                    if (isThirdSpecial) {
                        FirebaseLog.getInstance().trackRCThirdMediationShow(placementId, adId);
                    } else {
                        FirebaseLog.getInstance().trackThirdMediationShow(placementId, adId);
                    }
                } else if (offlineMode) {
                    FirebaseLog.getInstance().trackOfflineShow(placementId);
                } else if (!localCacheMode) {
                    MediationActionLog.getInstance()
                        .mediationActionLog(3002, AdSource.getAdSourceFlag(NetworkFlagName), placementId, adId,
                            adSourceAppId, bidRequestId, sessionId);
                    int cacheSize = AdCacheManager.getInstance().countAllAds(placementId);
                    FirebaseLog.getInstance()
                        .trackSDKShowEvent(placementId, adId, adSourceAppId, NetworkFlagName, cacheSize);
                    FirebaseLog.getInstance()
                        .trackSDKShowNew(placementId, NetworkFlagName, adSourceAppId, adId, showRequestId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same branch order as reportShow. Only the SDK path also records the click with
     * SdkLimitManager, where it may count toward per-placement limits.
     */
    public final void reportClick() {
        try {
            if (currentAd != null) {
                String placementId = currentAd.getPlacementId();
                String adId = currentAd.getSourceId();
                String sourceAppKey = currentAd.getAppId();
                String NetworkFlagName = currentAd.getNetworkSourceName();
                String bidRequestId = currentAd.getBidRequestId();
                String sessionId = currentAd.getSessionId();
                if (biddingMode) {
                    FirebaseLog.getInstance().trackBiddingClick(placementId, adId);
                } else if (thirdPartyMode) {
                    boolean isThirdSpecial =
                        ThirdSpecialMediationManager.getInstance().isThirdSpecialMediationBranch(placementId);
                    if (isThirdSpecial) {
                        FirebaseLog.getInstance().trackRCThirdMediationClick(placementId, adId);
                    } else {
                        FirebaseLog.getInstance().trackThirdMediationClick(placementId, adId);
                    }
                } else if (offlineMode) {
                    FirebaseLog.getInstance().trackOfflineClick(placementId);
                } else if (!localCacheMode) {
                    SdkLimitManager.getInstance().recordClick(placementId, NetworkFlagName);
                    FirebaseLog.getInstance().trackSDKClickEvent(placementId, adId, sourceAppKey, NetworkFlagName);
                    MediationActionLog.getInstance()
                        .mediationActionLog(3003, AdSource.getAdSourceFlag(NetworkFlagName), placementId, adId,
                            sourceAppKey, bidRequestId, sessionId);
                    FirebaseLog.getInstance().trackSDKClickNew(placementId, NetworkFlagName, sourceAppKey, adId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a placeholder with the placement id as its source id. It also gets a fixed non-empty
     * ad id so the id check in showAdInternal passes.
     */
    public final NoxAd createOfflineAd(String placementId) {
        NoxAd offlineAd = new NoxAd();
        offlineAd.setAdType(4);
        offlineAd.setPlacementId(placementId);
        offlineAd.setNetworkSourceName("Noxmobi");
        offlineAd.setSourceId(placementId);
        offlineAd.setAdId("123");
        FirebaseLog.getInstance().trackOfflineShowStart(placementId);
        return offlineAd;
    }

    /**
     * Declines in third-party, offline and local-cache modes, and when auto refresh is off in the
     * SDK options.
     */
    public final void scheduleAutoRefresh(String placementId, OnBannerShowListener bannerShowListener) {
        if (thirdPartyMode || offlineMode || localCacheMode) {
            Logger2.log("banner auto refresh is not support for third mediation.");
            return;
        }
        if (!Noxmobi.getInstance().getNoxmobiOptions().isBannerAutoRefresh()) {
            Logger2.log("banner auto refresh is turned off");
            return;
        }
        // Re-reads the option together with the interval. An interval of zero or less also
        // disables refresh.
        boolean enableRefresh = Noxmobi.getInstance().getNoxmobiOptions().isBannerAutoRefresh();
        long refreshIntervalSeconds = Noxmobi.getInstance().getNoxmobiOptions().getBannerAutoRefreshIntervalSec();
        if (!enableRefresh || refreshIntervalSeconds <= 0L) {
            Logger2.log("banner auto refresh not support isAutoRefresh:"
                + enableRefresh
                + ",refreshInterval:"
                + refreshIntervalSeconds);
            return;
        }
        // With an interval of 30 seconds, this gives 30000 ms. The 1000 ms ticks do nothing.
        long realInterval = refreshIntervalSeconds * 1000L;
        Logger2.log("Banner will refresh after " + realInterval + "ms.");
        refreshTimer = new BannerCountDownTimer(realInterval, 1000, placementId) {
            @Override
            public void onFinish() {
                // When the banner is visible and a source is available, it starts a fresh show
                // with posId -1. That show destroys the current ads and schedules the next timer.
                // Otherwise the wait restarts for a full interval, so a hidden banner is checked
                // once per interval.
                if (NoxBannerView.this.isBannerVisible()) {
                    Logger2.log("banner is showing , ready to refresh.");
                    // check there is any available , call show if ready
                    if (Noxmobi.getInstance().hasAvailableAdSource(placementId)) {
                        show(placementId, bannerShowListener);
                    } else {
                        Logger2.log("banner is not available , will refresh next chance.");
                        //call this method again , waiting process will retry at next chance.
                        NoxBannerView.this.scheduleAutoRefresh(placementId, bannerShowListener);
                    }
                } else {
                    Logger2.log("banner is hidden , will refresh next chance.");
                    NoxBannerView.this.scheduleAutoRefresh(placementId, bannerShowListener);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        };
        refreshTimer.start();
    }

    /**
     * Nulls the field after cancelling, so later calls only log.
     */
    public final void cancelAutoRefresh() {
        Logger2.log("ready to cancel banner auto refresh...");
        if (refreshTimer != null) {
            Logger2.log("work for pid : " + refreshTimer.getBannerPlacementId() + ",cancel auto refresh");
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * True only when part of the view is on screen, it and its ancestors are shown, the screen is
     * on and it is not locked.
     */
    public final boolean isBannerVisible() {
        boolean isGlobalVisibleRect = getGlobalVisibleRect(new Rect());
        boolean isLocalVisibleRect = getLocalVisibleRect(new Rect());
        boolean isShowVisible = isShown() && getVisibility() == VISIBLE;
        return isGlobalVisibleRect
            && isLocalVisibleRect
            && isShowVisible
            && AdClickHandler.isScreenOn(getContext())
            && !AdClickHandler.isScreenLocked(getContext());
    }

    /**
     * Keeps the placement id for the cancel log. Its empty callbacks are overridden by the timer
     * built in scheduleAutoRefresh.
     */
    public static class BannerCountDownTimer extends CountDownTimer {

        public String placementId = null;

        public BannerCountDownTimer(long millisInFuture, long countDownInterval, String placementId) {
            super(millisInFuture, countDownInterval);
            this.placementId = placementId;
        }

        public String getBannerPlacementId() {
            return placementId;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Holds the banner listener through a weak reference so it does not keep the listener alive.
     * Once the listener is collected, template callbacks are dropped silently.
     */
    public static class BlendNativeShowListener implements OnNativeShowListener {
        public WeakReference<OnBannerShowListener> weakBannerShowListener = null;

        public BlendNativeShowListener(OnBannerShowListener listener) {
            weakBannerShowListener = new WeakReference<>(listener);
        }

        @Override
        public void onTemplateImpression() {
            if (weakBannerShowListener.get() != null) {
                weakBannerShowListener.get().onBannerImpression();
            }
        }

        @Override
        public void onTemplateError(int code, String message) {
            if (weakBannerShowListener.get() != null) {
                weakBannerShowListener.get().onBannerError(code, message);
            }
        }

        @Override
        public void onTemplateClick() {
            if (weakBannerShowListener.get() != null) {
                weakBannerShowListener.get().onBannerClick();
            }
        }
    }
}

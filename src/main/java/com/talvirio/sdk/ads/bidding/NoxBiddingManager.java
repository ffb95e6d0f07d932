/*
 * Runs a header-bidding round for each placement. It fetches a bidding config, picks a channel,
 * sends a prebid, caches whichever creative loads, and later compares the cached prices to decide
 * which source shows. requestBiddingConfig leads to selectBidChannel, which either hands off to
 * RTAManager or calls requestPrebid. The prebid response becomes a DspBidEntity in DspBidCache in
 * one of three ways: directly, after VAST parsing, or after a mediation adapter load.
 * bidAndJudgeWin compares that entry with the SDK's own ad and a third-party ad, records a BidInfo
 * and returns the winning branch. Each show removes the cached entry and starts the next round,
 * either at once or after a timeout, and the singleton shares per-placement loading flags,
 * configs, results and pending timers.
 */
package com.talvirio.sdk.ads.bidding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.RevenueTracker;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.bid.BidContext;
import com.talvirio.sdk.ads.bidding.cache.BidConfig;
import com.talvirio.sdk.ads.bidding.cache.BidInfo;
import com.talvirio.sdk.ads.bidding.result.BidEventStore;
import com.talvirio.sdk.ads.bidding.dsp.BiddingConfigContext;
import com.talvirio.sdk.ads.bidding.dsp.DspBidCache;
import com.talvirio.sdk.ads.bidding.dsp.DspBidEntity;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.ads.listener.OnBidResponseListener;
import com.talvirio.sdk.ads.listener.OnBiddingConfigResponseListener;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterInitListener;
import com.talvirio.sdk.ads.offline.OfflineAdManager;
import com.talvirio.sdk.ads.offline.OfflineShowActivity;
import com.talvirio.sdk.ads.offline.OfflineVideoAd;
import com.talvirio.sdk.ads.rta.RTAManager;
import com.talvirio.sdk.ads.web.DspHtmlWebView;
import com.talvirio.sdk.ads.web.DspWebAdListener;
import com.talvirio.sdk.ads.web.DspWebViewFactory;
import com.talvirio.sdk.agreement.AgreementAdSize;
import com.talvirio.sdk.agreement.AgreementManager;
import com.talvirio.sdk.agreement.AgreementParseListener;
import com.talvirio.sdk.agreement.AgreementShowListener;
import com.talvirio.sdk.agreement.vast.VastEntity;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.CrazyCacheConfig;
import com.talvirio.sdk.util.AdClickHandler;
import com.talvirio.sdk.util.BackgroundExecutor;
import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.util.HashUtils;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKBidResponseEntity;
import com.talvirio.sdk.entity.SDKBiddingConfigResponseEntity;
import com.talvirio.sdk.entity.SDKDeviceEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.log.BidLogReporter;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.rcconfig.RCConfigManager;
import com.talvirio.sdk.rcconfig.ThirdSpecialMediationManagerHelper;
import com.talvirio.sdk.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoxBiddingManager {
    /**
     * Channel chosen by the most recent selectBidChannel call. It is 1 after a DSP prebid starts
     * and 2 after the round is handed to RTAManager. It is one field for all placements, so an
     * impression handler reads whatever the latest selection of any placement wrote.
     */
    public int bidMode = 1;
    /**
     * Per-placement loading flag. It is true while a config fetch or prebid is in flight and false
     * once that attempt succeeds or fails. requestBiddingConfig refuses to start while it is true,
     * so every failure path must reset it, or the placement stays blocked.
     */
    public Map<String, Boolean> loadStates;
    /**
     * Delayed re-bid runnables keyed by placement. An entry means a refresh is posted on handler
     * and has neither run nor been cancelled; isNotPendingTimeout reads exactly this.
     */
    public Map<String, Runnable> timeoutTasks = new HashMap<>();
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first builds the
     * singleton. Delayed re-bids posted by scheduleTimeout run on that thread, and construction
     * throws if that thread has no Looper.
     */
    public Handler handler = new Handler();

    public Map<String, BidInfo> bidResults; //bid results by placement
    public Map<String, BidConfig> bidConfigs; //bid configs by placement

    public static NoxBiddingManager instance;

    public NoxBiddingManager(){
        loadStates = new HashMap<>();
        bidResults = new HashMap<>();
        bidConfigs = new HashMap<>();
    }

    /**
     * Creates the shared instance lazily on first use. Several internal paths, such as
     * showBannerBid, also go through getInstance, so the loading flags, configs and timers stay in
     * this one object.
     */
    public static NoxBiddingManager getInstance(){
        if(null == instance){
            instance = new NoxBiddingManager();
        }
        return instance;
    }

    /**
     * description : bid and judge win branch
     *
     * @param placementId placementId
     * @param source source
     * @return winning branch, null if nothing loaded
     */
    public String bidAndJudgeWin(String placementId, int source){
        // Every price starts at 0, and the comparison below treats a source with no ad, an
        // excluded ad or a negative price as bidding 0.
        String winBranch = null;
        float noxSdkPrice = 0f;
        String noxSdkGenre = null;
        //0. prepare noxmobi ecpm info
        NoxAd noxmobiAd = AdProvider.getInstance().getAd(placementId,source);
        if(noxmobiAd != null){
            BaseContext baseContext = (MainContext) ContextProxy.getDefaultContext();
            // The SDK price enters the auction only when the bidding limit for the placement is
            // not reached. If no default context exists, the limit check is skipped and the price
            // still counts. A negative price is clamped to 0.
            if(baseContext == null || !RCConfigManager.getInstance().isBiddingLimitOver(baseContext.getContext(),placementId)){
                float price = noxmobiAd.getCpm();
                noxSdkPrice =  price < 0 ? 0 : price;
                noxSdkGenre = noxmobiAd.getNetworkSourceName();
            }
        }

        float dspPrice = 0f;
        String dspSource = null;
        //1. prepare dsp ecpm info
        DspBidEntity dspBidEntity = DspBidCache.getInstance().getLoadedAd(placementId);
        if(null != dspBidEntity){
            dspPrice = dspBidEntity.getPrice() < 0 ? 0 : dspBidEntity.getPrice();
            dspSource = dspBidEntity.getSourceName();
        }

        //2. prepare third-party ecpm info
        float thirdEcpm = 0f;
        String thirdGenre = null;
        NoxAd thirdParty = ThirdSpecialMediationManagerHelper.getInstance().getAvailableThirdAd(placementId);
        if(null != thirdParty){
            // Revenue is multiplied by 1000 to compare it with the other prices, the inverse of
            // the division in buildNoxAd. For example, a revenue of 0.0018 becomes 1.8.
            thirdEcpm = (float) (thirdParty.getRevenue() * 1000);
            thirdEcpm = thirdEcpm < 0 ? 0 : thirdEcpm;
            thirdGenre = thirdParty.getRealSourceName();
        }

        //3. judge who has higher ecpm
        float maxPrice = 0f;
        // Ties favour the DSP, which wins whenever it is at least as high as both others, while
        // the SDK ad must beat the third party strictly. For example, dsp 2.0, SDK 1.5 and third
        // 1.8 give the DSP branch at 2.0. Dsp 1.0, SDK 1.8 and third 1.8 give the third-party
        // branch at 1.8.
        if(dspPrice >= noxSdkPrice){
            if(dspPrice >= thirdEcpm){
                winBranch = "NoxmobiDsp";
                maxPrice = dspPrice;
                // thirdGenre is reused to carry the winning source's name, so after this block it
                // names the winner and no longer the third party.
                thirdGenre = dspSource;
            }else{
                // A third-party win returns the branch name held in remote config for this
                // placement, not a fixed literal like the other two branches.
                winBranch = RCConfigManager.getInstance().getRCConfigSource(placementId);
                maxPrice = thirdEcpm;
            }
        }else{
            if(noxSdkPrice > thirdEcpm){
                winBranch = "Noxmobi";
                maxPrice = noxSdkPrice;
                thirdGenre = noxSdkGenre;
            }else{
                winBranch = RCConfigManager.getInstance().getRCConfigSource(placementId);
                maxPrice = thirdEcpm;
            }
        }

        //4. no loaded ad draw nothing
        if(dspPrice == 0f && noxSdkPrice == 0f && thirdEcpm == 0f){
            winBranch = null;
            thirdGenre = null;
            maxPrice = 0f;
        }

        Logger2.log("[Bidding] for "+placementId+",judge win branch win:"+winBranch+",reason:noxmobi price("+noxSdkPrice+")"+",dsp price("+dspPrice+")"+",max price("+thirdEcpm+")");

        //5. record bid result
        String finalBidRequestId = null;
        // Reuses the request id that requestPrebid registered for this placement, so the recorded
        // result carries the id of the request that produced it. The id is removed after use, so a
        // later auction without a new prebid falls back to a fresh hash of the placement id plus
        // the current time.
        if(!TextUtils.isEmpty(DspBidCache.getInstance().getResolvedId(placementId)) && RCConfigManager.getInstance().isRCConfigNoxBiddingEnable(placementId)){
            finalBidRequestId = DspBidCache.getInstance().getResolvedId(placementId);
            DspBidCache.getInstance().removeResolvedId(placementId);
        }else{
            finalBidRequestId = HashUtils.hash(placementId+System.currentTimeMillis());
        }

        // The record replaces any earlier result for the placement. It keeps all three prices, 0
        // for absent sources, and the names and ids only of the sources that had an ad.
        BidInfo info = new BidInfo();
        info.setStatus(1);
        info.setBidRequestId(finalBidRequestId);
        info.setPlacementId(placementId);
        info.setWinBranch(winBranch);
        info.setWinSourceName(thirdGenre);
        info.setWinPrice(maxPrice);
        if(dspBidEntity != null){
            info.setDspSourceName(dspBidEntity.getSourceName());
            info.setDspPrice(dspPrice);
        }
        if(noxmobiAd != null){
            info.setNoxSourceName(noxmobiAd.getNetworkSourceName());
            info.setNoxSourceId(noxmobiAd.getSourceId());
        }
        info.setNoxPrice(noxSdkPrice);
        if(thirdParty != null){
            info.setThirdSourceName(thirdParty.getRealSourceName());
            info.setThirdSourceId(thirdParty.getRealSourceId());
        }
        info.setThirdPrice(thirdEcpm);
        putBidResult(placementId,info);

        // The tracker event is sent for every auction, including a no-winner auction. The extra
        // bid log report below depends on a remote switch.
        FirebaseLog.getInstance().trackBidEvent(info);

        if(RCConfigManager.getInstance().isBidLogEnable()){
            BidLogReporter.getInstance().report(info);
        }

        return winBranch;
    }

    /**
     * Hands the URL to AdClickHandler. Success and failure are both observed only here and are
     * never passed on to a caller.
     */
    public final void openClickUrl(Context context, final String clickUrl) {
        AdClickHandler.open(context, new OnAdClickOpenListener() {
            @Override
            public void openSuccess() {

            }

            @Override
            public void openFailed(int errorCode, String errorMsg) {
                String failMsg = "open url failed code:" + errorCode + ",message:" + errorMsg;
            }
        }, 10, clickUrl);
    }

    /**
     * Turns a prebid response into a cached DspBidEntity and clears the loading flag on every
     * outcome. Only the first ad datum is used, and a null or empty list counts as a failure. Type
     * 2 goes through asynchronous VAST parsing, so its cache write and flag reset happen later in
     * a parse callback. Every other type is cached immediately. The price comes from the datum's
     * bannerUrl string.
     */
    public final void parseDspResponse(Context context, final String placementId, final SDKBidResponseEntity response, int source) {
        try {
            List<OfflineVideoAd> dspAds = response.getAdDatas();
            if (dspAds != null && dspAds.size() > 0 ) {
                final OfflineVideoAd dspAd = dspAds.get(0);
                if(dspAd.getAdType() == 2){
                    // The VAST parse size is the device's width and height from DeviceInfoUtils,
                    // not the placement's bid size.
                    SDKDeviceEntity mDeviceEntity = DeviceInfoUtils.getDeviceEntity(context);
                    AgreementAdSize size = new AgreementAdSize(mDeviceEntity.getW(), mDeviceEntity.getH());
                    // imageUrl carries the creative payload. Here it is handed to the VAST parser;
                    // on the HTML paths the same field is loaded as markup.
                    AgreementManager.getInstance().parseAgreementData(size, dspAd.getImageUrl(), new AgreementParseListener() {
                        @Override
                        public void onStartParse() {}

                        @Override
                        public void onParseSuccess(VastEntity entity) {
                            try {
                                DspBidEntity<SDKBidResponseEntity> entityDspBidEntity = new DspBidEntity<>();
                                // The parsed VAST is attached to the ad datum inside the cached
                                // response. showVastInterstitial later reads it from there and
                                // fails with "ad data error" if it is missing.
                                dspAd.setVastEntity(entity);
                                entityDspBidEntity.setAd(response);
                                // The price is parsed from getBannerUrl. The callback runs outside the
                                // surrounding try block, so a non-numeric value is caught below.
                                entityDspBidEntity.setPrice(Float.parseFloat(dspAd.getBannerUrl()));
                                entityDspBidEntity.setVideoUrl(dspAd.getVideoUrl());
                                entityDspBidEntity.setEndCardUrl(dspAd.getEndCardUrl());
                                // Each cached entry gets its own hash of the placement id plus the
                                // time, separate from the request id that requestPrebid stored.
                                entityDspBidEntity.setBidRequestId(HashUtils.hash(placementId+System.currentTimeMillis()));
                                DspBidCache.getInstance().putLoadedAd(placementId,entityDspBidEntity);
                                setLoadingState(placementId,false);
                                FirebaseLog.getInstance().trackBiddingRequest(1,placementId,"dsp got vast");
                            } catch (Exception e) {
                                e.printStackTrace();
                                setLoadingState(placementId,false);
                                FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"dsp parse failed,-1parse failed or null");
                            }
                        }

                        @Override
                        public void onParseFailed() {
                            setLoadingState(placementId,false);
                            FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"dsp parse failed,-1parse vast failed");
                        }

                        @Override
                        public void onParseCanceled() {
                            // A cancelled parse only clears the loading flag and sends no tracking
                            // event, unlike the failure callback.
                            setLoadingState(placementId,false);
                        }
                    });
                }else{
                    DspBidEntity<SDKBidResponseEntity> dspBidEntity = new DspBidEntity<>();
                    dspBidEntity.setAd(response);
                    // For example, "1.25" gives a price of 1.25. A non-numeric or null string
                    // throws here and lands in the outer catch, which records a failure and clears
                    // the flag.
                    dspBidEntity.setPrice(Float.parseFloat(dspAd.getBannerUrl()));
                    dspBidEntity.setVideoUrl(dspAd.getVideoUrl());
                    dspBidEntity.setEndCardUrl(dspAd.getEndCardUrl());
                    dspBidEntity.setBidRequestId(HashUtils.hash(placementId + System.currentTimeMillis()));
                    DspBidCache.getInstance().putLoadedAd(placementId, dspBidEntity);
                    setLoadingState(placementId,false);
                    FirebaseLog.getInstance().trackBiddingRequest(1,placementId,"dsp got html");
                }
            } else {
                setLoadingState(placementId,false);
                FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"dsp parse failed,-1parse failed or null");
            }
        }catch (Exception e){
            e.printStackTrace();
            setLoadingState(placementId,false);
            FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"dsp parse failed,-1parse failed or null");
        }
    }

    /**
     * Opens the deep link first and falls back to the click URL when the link is empty or fails to
     * open. A null context does nothing at all.
     */
    public final void openDeepLink(Context context, String deepLink, final String clickUrl){
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(deepLink)) {
            openClickUrl(context, clickUrl);
            return;
        }
        AdClickHandler.open(context, new OnAdClickOpenListener() {
            @Override
            public void openSuccess() {

            }

            @Override
            public void openFailed(int errorCode, String errorMsg) {
                String failMsg = "open deepLink failed code:" + errorCode + ",message:" + errorMsg;
                // The fallback runs from the failure callback, so the click URL is tried only
                // after the deep link has been rejected.
                openClickUrl(context, clickUrl);
            }
        }, 10, deepLink);
    }

    /**
     * Removes both the posted callback and the map entry, so isNotPendingTimeout turns true
     * afterwards. For a placement with no entry this does nothing.
     */
    public void cancelTimeout(String placementId){
        if(timeoutTasks.containsKey(placementId)){
            Runnable runnable = timeoutTasks.get(placementId);
            if(runnable != null && handler != null){
                handler.removeCallbacks(runnable);
            }
            timeoutTasks.remove(placementId);
        }
    }

    /**
     * Acts only when the cached ad is a bid response. With no entry or any other cached type,
     * nothing is shown and no listener is called. The entry is removed and a new config request
     * started before rendering, so the next bid runs while this banner shows.
     */
    public void showBannerBid(final String placementId, NoxBannerView bannerView, OnBannerShowListener onBannerShowListener){
        DspBidEntity bidEntity = DspBidCache.getInstance().getLoadedAd(placementId);
        if(bidEntity != null){
            Object object = null;
            if((object = bidEntity.getAd()) != null){
                //dsp show
                if(object instanceof SDKBidResponseEntity){
                    //step1: mark has showed
                    DspBidCache.getInstance().removeLoadedAd(placementId);
                    //step2: prebid
                    getInstance().requestBiddingConfigAsync(placementId,getInstance().getBidSize(placementId));
                    //step3: show ad
                    showDspBanner(placementId,(SDKBidResponseEntity)object,bannerView,onBannerShowListener);
                }
            }
        }
    }



    /**
     * One result per placement; each auction replaces the previous record, which getBidResult then
     * returns.
     */
    public final void putBidResult(String placementId,BidInfo info){
        bidResults.put(placementId,info);
    }

    /**
     * Called at the start of each requestBiddingConfig. The size stored here is what later re-bids
     * reuse through getBidSize.
     */
    public void putBidConfig(String placementId , BidConfig bidConfig){
        bidConfigs.put(placementId,bidConfig);
    }

    /**
     * Shows an adapter-loaded interstitial through the adapter registered under the fixed
     * mediation name and wraps the caller's listener to add tracking and logging. A missing
     * adapter or a null ad reports -1 "params error" and leaves the cache untouched.
     */
    public final void showMopubInterstitial(final String placementId, final InterstitialAd ad, final OnInterstitialShowListener onInterstitialShowListener){
        Logger2.log("[Bidding] for "+placementId+",show bidding ad start");
        AbstractAdapter mopubAdapter = AdUnitManager.getInstance().getAvailableAdapter("MoPubMediation");
        if(mopubAdapter == null || ad == null){
            Logger2.log("[Bidding] for "+placementId+",show bidding ad failed params is null");
            //callback params error
            if(onInterstitialShowListener != null){
                onInterstitialShowListener.onInterstitialError(-1,"params error");
            }
            return;
        }
        // The cache entry is removed and the next round started before the adapter shows. This
        // path has no load-before-show check and no timeout, so the re-bid always starts at once.
        DspBidCache.getInstance().removeLoadedAd(placementId);
        requestBiddingConfigAsync(placementId,getBidSize(placementId));
        //callback adapter show interstitial ad
        mopubAdapter.showAdapterInterstitialAd(ad, new OnInterstitialShowListener() {
            @Override
            public void onInterstitialError(int errorCode, String errorMessage) {
                // The ad's source id fills the second tracking slot here, whereas the DSP show
                // paths pass the placement id in that slot.
                FirebaseLog.getInstance().trackBiddingShowError(placementId,ad.getSourceId(),errorCode+errorMessage);
                Logger2.log("[Bidding] for "+placementId+",show bidding ad interstitial onInterstitialError code:"+errorCode+",message:"+errorMessage);
                if(onInterstitialShowListener != null){
                    onInterstitialShowListener.onInterstitialError(errorCode,errorMessage);
                }
            }

            @Override
            public void onInterstitialClick() {
                FirebaseLog.getInstance().trackBiddingClick(placementId,ad.getSourceId());
                Logger2.log("[Bidding] for "+placementId+",show bidding ad interstitial onInterstitialClick");
                if(onInterstitialShowListener != null){
                    onInterstitialShowListener.onInterstitialClick();
                }
            }

            @Override
            public void onInterstitialImpression() {
                FirebaseLog.getInstance().trackBiddingShow(placementId,ad.getSourceId());
                Logger2.log("[Bidding] for "+placementId+",show bidding ad interstitial onInterstitialImpression");
                if(onInterstitialShowListener != null){
                    onInterstitialShowListener.onInterstitialImpression();
                }
            }

            @Override
            public void onInterstitialClose() {
                Logger2.log("[Bidding] for "+placementId+",show bidding ad interstitial onInterstitialClose");
                if(onInterstitialShowListener != null){
                    onInterstitialShowListener.onInterstitialClose();
                }
            }
        });
    }

    /**
     * Loads a banner through the adapter with the prebid keywords. On success the banner is cached
     * as a DspBidEntity priced by parseHbPbPrice, which lets bidAndJudgeWin compare it with the
     * other sources. Both outcomes clear the loading flag; impression and click are ignored during
     * this load.
     */
    public final void loadMopubBanner(final String placementId, final AbstractAdapter mopubAdapter, final AdUnitEntity adUnitEntity, PlacementEntity placementEntity, final AdSize size, final String keywords) {
        mopubAdapter.loadAdapterBannerAd(adUnitEntity, size, placementEntity, null, new OnBannerAdListener() {
            @Override
            public void onAdLoaded(BannerAd ad) {
                // The requested size is stamped on the loaded ad before caching. The entity is
                // cached even if the ad is null.
                if (ad != null)
                    ad.setAdSize(size);
                DspBidEntity entity = new DspBidEntity();
                entity.setAd(ad);
                entity.setKeywords(keywords);
                entity.setPrice(parseHbPbPrice(keywords));
                DspBidCache.getInstance().putLoadedAd(placementId, entity);
                setLoadingState(placementId,false);
                FirebaseLog.getInstance().trackBiddingRequest(1,placementId,"success keywords:"+keywords);
                Logger2.log("[Bidding] for "+placementId+",get banner bidding mopub ad success keywords:"+keywords);
            }

            @Override
            public void onAdImpression() {
                //not use
            }

            @Override
            public void onAdClick() {
                //not use
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                Logger2.log("[Bidding] for "+placementId+",get banner bidding mopub ad failed,code:"+errorCode+",message:"+errorMsg);
                setLoadingState(placementId,false);
                FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"mopub load failed,"+errorCode+errorMsg);
            }
        });
    }

    /**
     * Plays a VAST interstitial from the VastEntity attached in parseDspResponse, using the
     * context held by MainContext. A missing context or missing VAST data reports -1 and shows
     * nothing.
     */
    public final void showVastInterstitial(final String placementId,final OfflineVideoAd offlineVideoAd,final OnInterstitialShowListener onInterstitialShowListener){
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        if(mainContext == null || mainContext.getContext() == null){
            if(onInterstitialShowListener != null){
                onInterstitialShowListener.onInterstitialError(-1,"env error");
            }
            return;
        }
        final VastEntity vastEntity = offlineVideoAd.getVastEntity();
        if(vastEntity == null){
            if(onInterstitialShowListener != null){
                onInterstitialShowListener.onInterstitialError(-1,"ad data error");
            }
            return;
        }
        FirebaseLog.getInstance().trackBiddingVastShowStart(placementId,vastEntity.getCreateId());
        AgreementManager.getInstance().show(mainContext.getContext(), vastEntity, new AgreementShowListener() {
            @Override
            public void onImpression() {
                // Revenue is reported at impression through buildNoxAd, which derives it from the
                // datum's price string. When the latest channel choice was RTA (bidMode 2), the
                // show time is also recorded with RTAManager.
                RevenueTracker.getInstance().trackRevenue(buildNoxAd(placementId, OfflineAdManager.AdFormat.INTERSTITIAL, offlineVideoAd));
                // The placement id fills both tracking slots here, because no separate source id
                // is passed for DSP creatives.
                FirebaseLog.getInstance().trackBiddingShow(placementId,placementId);
                FirebaseLog.getInstance().trackBiddingVastImpression(placementId,vastEntity.getCreateId());
                Logger2.log("[Bidding] for "+placementId+",noxmobi show bidding ad interstitial onInterstitialImpression");
                if(bidMode == 2){
                    RTAManager.getInstance().recordRTAShowTime(placementId);
                }
                if(null != onInterstitialShowListener){
                    onInterstitialShowListener.onInterstitialImpression();
                }
            }

            @Override
            public void onClick(String url) {
                FirebaseLog.getInstance().trackBiddingClick(placementId,placementId);
                FirebaseLog.getInstance().trackVastClick(placementId,url,"bidding");
                Logger2.log("[Bidding] for "+placementId+",noxmobi show bidding ad interstitial onInterstitialClick");
                if(null != onInterstitialShowListener){
                    onInterstitialShowListener.onInterstitialClick();
                }
            }

            @Override
            public void onMediaFinish() {
                FirebaseLog.getInstance().trackVastMediaFinish(placementId,"bidding");
            }

            @Override
            public void onEndCardShow() {
                FirebaseLog.getInstance().trackVastEndCardShow(placementId,"bidding");
            }

            @Override
            public void onShowError(int errorCode, String errorMsg) {
                FirebaseLog.getInstance().trackBiddingShowError(placementId,placementId,errorCode+errorMsg);
                Logger2.log("[Bidding] for "+placementId+",noxmobi show bidding ad interstitial onInterstitialError code:"+errorCode+",message:"+errorMsg);
                if(null != onInterstitialShowListener){
                    onInterstitialShowListener.onInterstitialError(errorCode,errorMsg);
                }
            }

            @Override
            public void onClose() {
                Logger2.log("[Bidding] for "+placementId+",noxmobi show bidding ad interstitial onInterstitialClose");
                // If showDspInterstitial deferred the re-bid with scheduleTimeout, closing the ad
                // cancels that timer and starts the request at once. With load-before-show on, the
                // re-bid already started at show time and nothing happens here.
                if(!RCConfigManager.getInstance().isBiddingLoadBeforeShow() && !isNotPendingTimeout(placementId)){
                    cancelTimeout(placementId);
                    requestBiddingConfigAsync(placementId,getBidSize(placementId));
                }

                if( null != onInterstitialShowListener){
                    onInterstitialShowListener.onInterstitialClose();
                }
            }
        });
    }

    /**
     * Renders the first ad datum's HTML in a DspHtmlWebView added to bannerView and sized from the
     * placement's stored bid size. The listener gets -1 if the web view cannot be created or
     * anything throws, for example on an empty ad list.
     */
    public final void showDspBanner(final String placementId, SDKBidResponseEntity dspResponse,final NoxBannerView bannerView,final OnBannerShowListener mOnBannerShowListener){
        Logger2.log("[Bidding] for "+placementId+",show dsp banner ad by noxmobi");
        try{
            // Without a stored bid config, both sides stay WRAP_CONTENT. Otherwise the stored size
            // is converted from dp to pixels with the banner view's context.
            int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            AdSize adSize = getBidSize(placementId);
                if (null != adSize) {
                    width = (int) DensityUtils.dpToPx(bannerView.getContext(), adSize.getWidth());
                    height = (int) DensityUtils.dpToPx(bannerView.getContext(), adSize.getHeight());
                }
                final OfflineVideoAd offlineVideoAd = dspResponse.getAdDatas().get(0);
            DspHtmlWebView bannerWebView = DspWebViewFactory.createWebView(bannerView.getContext(),placementId,"show");
            if(null == bannerWebView){
                if(mOnBannerShowListener != null){
                    mOnBannerShowListener.onBannerError(-1,"create webview failed");
                }
                return;
            }
            bannerWebView.setOfflineAdShowListener(new DspWebAdListener() {
                @Override
                public void onAdImpression() {
                    Logger2.log("[Bidding] for "+placementId+",show dsp banner ad,onAdImpression");
                    RevenueTracker.getInstance().trackRevenue(buildNoxAd(placementId, OfflineAdManager.AdFormat.BANNER, offlineVideoAd));
                    // An impression reports revenue and fires the creative's postback tracking
                    // through OfflineAdManager before notifying the listener.
                    OfflineAdManager.getInstance().postbackTracking(offlineVideoAd);
                    if(null != mOnBannerShowListener){
                        mOnBannerShowListener.onBannerImpression();
                    }
                }

                @Override
                public void onAdClick(String clickUrl) {
                    Logger2.log("[Bidding] for "+placementId+",show dsp banner ad,onAdClick");
                    String deepLink = offlineVideoAd.getDeepLink();
                    // A click opens the creative's deep link, with the web view's click URL as
                    // fallback, and then notifies the listener whether or not opening succeeded.
                    openDeepLink(bannerView.getContext(), deepLink, clickUrl);
                    if(null != mOnBannerShowListener){
                        mOnBannerShowListener.onBannerClick();
                    }
                }

                @Override
                public void onAdError(int errorCode, String errorMsg) {
                    Logger2.log("[Bidding] for "+placementId+",show dsp banner ad,onAdError code:"+errorCode+",message:"+errorMsg);
                    if(mOnBannerShowListener != null){
                        mOnBannerShowListener.onBannerError(errorCode,errorMsg);
                    }
                }
            });
            // The creative HTML travels in the imageUrl field and is loaded only after the view is
            // attached to bannerView.
            String htmlData = offlineVideoAd.getImageUrl();
            RelativeLayout.LayoutParams bannerWebParams = new RelativeLayout.LayoutParams(width, height);
            bannerWebParams.addRule(13);
            bannerView.addView(bannerWebView, bannerWebParams);
            bannerWebView.loadHtmlWithOpenFlag(true,htmlData);
        }catch (Exception e){
            if(mOnBannerShowListener != null){
                mOnBannerShowListener.onBannerError(-1,"show exception");
            }
        }
    }

    /**
     * Checks the context and ad data, removes the cached entry, starts or schedules the next bid,
     * and then picks the VAST or HTML show path by ad type. Each early return reports -1 without
     * touching the cache.
     */
    public final void showDspInterstitial(final String placementId, SDKBidResponseEntity dspResponse, final OnInterstitialShowListener onInterstitialShowListener){
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        if(mainContext == null || mainContext.getContext() == null){
            if(onInterstitialShowListener != null){
                onInterstitialShowListener.onInterstitialError(-1,"env error");
            }
            return;
        }

        if(dspResponse.getAdDatas() == null || dspResponse.getAdDatas().size() == 0){
            if(onInterstitialShowListener != null){
                onInterstitialShowListener.onInterstitialError(-1,"ad data null");
            }
            return;
        }

        final OfflineVideoAd offlineVideoAd = dspResponse.getAdDatas().get(0);
        //step1: mark has showed
        DspBidCache.getInstance().removeLoadedAd(placementId);
        //step2: prebid
        if(RCConfigManager.getInstance().isBiddingLoadBeforeShow()){
            requestBiddingConfigAsync(placementId,getBidSize(placementId));
        }else{
            scheduleTimeout(placementId);
        }
        //step3: show dsp ad
        if(offlineVideoAd.getAdType() == 2){
            showVastInterstitial(placementId,offlineVideoAd,onInterstitialShowListener);
        }else{
            showOfflineInterstitial(mainContext.getContext(), placementId, offlineVideoAd, onInterstitialShowListener);
        }
    }

    /**
     * First step of a bidding round. It records the size, checks eligibility and the loading flag,
     * and then takes one of two routes. If DspBidCache already holds the config, it goes straight
     * to selectBidChannel. Otherwise it fetches the config and selects the channel in the success
     * callback. An empty placement id returns before anything is stored.
     */
    public void requestBiddingConfig(final String placementId,final AdSize adSize){
        Logger2.log("[Bidding] for "+placementId+",get bidding config start");
        if(TextUtils.isEmpty(placementId)){
            Logger2.log("[Bidding] for "+placementId+",get bidding config failed,params is null");
            return;
        }

        // The config is stored before the eligibility check, so getBidSize returns this size even
        // when the request is refused.
        putBidConfig(placementId,new BidConfig(placementId,adSize));
        String baseInfo = "for "+placementId+",1:"+RCConfigManager.getInstance().isRCConfigNoxBiddingEnable(placementId)+",2:"
                +RTAManager.getInstance().isSupportRTA(placementId)+",3:"+RTAManager.getInstance().hasTargetApp(placementId)+",4:"+isNoBidFlagged(placementId);
        // By Java precedence this reads (!enabled && (!RTA supported || !target app)) || loading.
        // A placement proceeds when it is not loading and either bidding is enabled or RTA is
        // supported with a target app. For example, bidding off, RTA supported, target app present
        // and not loading proceeds; the same with loading true stops.
        if(!RCConfigManager.getInstance().isRCConfigNoxBiddingEnable(placementId)
        && (!RTAManager.getInstance().isSupportRTA(placementId) || !RTAManager.getInstance().hasTargetApp(placementId))
        || isNoBidFlagged(placementId)){
            Logger2.log("[Bidding] for "+placementId+",get bidding config failed not support");
            return;
        }
        // -1 marks the start of a request. Later calls record 1 for a loaded creative and 0 for
        // each failure.
        FirebaseLog.getInstance().trackBiddingRequest(-1,placementId,"");

        // A config already held by DspBidCache skips the network fetch, and selectBidChannel runs
        // on the calling thread.
        if(DspBidCache.getInstance().hasConfig(placementId)){
            //step4: select bid channel, rta or dsp
            selectBidChannel(placementId,adSize);
            return;
        }

        //nox bidding context
        BiddingConfigContext biddingConfigContext = (BiddingConfigContext) ContextProxy.getNoxContext("aiad_bidding_config_context");
        if(null != biddingConfigContext){
            // The flag is raised only when the fetch is actually sent. onFailed and the
            // missing-context branch lower it again; on success the channel's own callbacks do.
            setLoadingState(placementId,true);
            biddingConfigContext.getBiddingConfig(placementId, new OnBiddingConfigResponseListener() {
                @Override
                public void onSuccess(SDKBiddingConfigResponseEntity responseEntity) {
                    Logger2.log("[Bidding] for "+placementId+",get bidding config success");
                    //step3: select bid channel, rta or dsp
                    selectBidChannel(placementId,adSize);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    Logger2.log("[Bidding] for "+placementId+",get bidding config failed code:"+errorCode+",message:"+errorMsg);
                    setLoadingState(placementId,false);
                    FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"get config error,"+errorCode+errorMsg);
                }
            });
        }else{
            setLoadingState(placementId,false);
            FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"context is null");
            Logger2.log("[Bidding] for "+placementId+",get bidding config failed context is null");
        }
    }

    /**
     * Sends the bid request and routes the response. It goes to parseDspResponse when DSP web show
     * is enabled for the placement, otherwise to requestMopubBid when the response carries
     * keywords. Source 2 is refused once RTAManager reports the show limit reached;
     * selectBidChannel passes 1.
     */
    public void requestPrebid(final String placementId, final AdSize adSize, final int source){
        Logger2.log("[Bidding] for "+placementId+",get prebid ad start");
        FirebaseLog.getInstance().trackBiddingRealRequest(placementId);
        if(source == 2 && RTAManager.getInstance().isOverShowLimit(placementId)){
            Logger2.log("[Bidding] for "+placementId+",get prebid ad over show limit");
            setLoadingState(placementId,false);
            FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"rta over time");
            return;
        }
        final BidContext bidContext = (BidContext) ContextProxy.getNoxContext("aiad_bid_context");
        if(bidContext == null){
            setLoadingState(placementId,false);
            FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"params error");
            Logger2.log("[Bidding] for "+placementId+",get prebid ad failed : context is null");
            return;
        }
        // The request id is stored in DspBidCache before sending, so bidAndJudgeWin can attach it
        // to the auction record even if this response never arrives.
        String bidRequestId = HashUtils.hash(placementId+System.currentTimeMillis());
        DspBidCache.getInstance().putResolvedId(placementId,bidRequestId);
        bidContext.getBidResponse(false, placementId, adSize, bidRequestId,new OnBidResponseListener() {
            @Override
            public void onSuccess(final SDKBidResponseEntity responseEntity) {
                if(responseEntity != null){
                    Logger2.log("[Bidding] for "+placementId+",get prebid ad success");

                    if(RCConfigManager.getInstance().isDspWebShowEnable(placementId)){//dsp
                        parseDspResponse(bidContext.getContext(),placementId,responseEntity,source);
                    }else{
                        String mopubKeywords = responseEntity.getKeywords();
                        if (!TextUtils.isEmpty(mopubKeywords)) {//mopub
                            requestMopubBid(placementId,adSize,responseEntity);
                        }else{
                            Logger2.log("[Bidding] for "+placementId+",get prebid ad failed : response is not null,keywords is null");
                            // Writing loadStates directly has the same effect as
                            // setLoadingState(placementId, false).
                            loadStates.put(placementId,false);
                            FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"get bidding response failed keywords null");
                        }
                    }
                }else{
                    Logger2.log("[Bidding] for "+placementId+",get prebid ad failed : response is null");
                    loadStates.put(placementId,false);
                    FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"get bidding response failed entity null");
                }
            }

            @Override
            public void onFailed(SDKBidResponseEntity responseEntity, int errorCode, String errorMsg) {
                Logger2.log("[Bidding] for "+placementId+",get prebid ad failed code:"+errorCode+",message:"+errorMsg);
                loadStates.put(placementId,false);
                FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"get bidding response failed,"+errorCode+errorMsg);
            }
        });
    }

    /**
     * Builds a pre-bid ad unit from remote config and the response keywords; the same configured
     * id serves as both the ad unit id and the source id. It then initialises the adapter and
     * loads by placement type: 5 as an interstitial, 4 as a banner. Any other type, a failed init
     * or a missing adapter clears the loading flag and records a failure.
     */
    public final void requestMopubBid(final String placementId,final AdSize adSize,SDKBidResponseEntity responseEntity){
        Logger2.log("[Bidding] for "+placementId+",get bidding mopub ad start");
        final AbstractAdapter mopubAdapter = AdUnitManager.getInstance().getAvailableAdapter("MoPubMediation");
        final String keywords = responseEntity.getKeywords();
        final AdUnitEntity adUnitEntity = new AdUnitEntity();
        adUnitEntity.setAdSource("MoPub");
        adUnitEntity.setAdUnitId(RCConfigManager.getInstance().getRCConfigNoxBiddingMoPubSourceId(placementId));
        adUnitEntity.setSourceId(RCConfigManager.getInstance().getRCConfigNoxBiddingMoPubSourceId(placementId));
        adUnitEntity.setNetworkAppId(RCConfigManager.getInstance().getRCConfigNoxBiddingMoPubAppId(placementId));
        adUnitEntity.setPreBid(true);
        adUnitEntity.setBidKeywords(keywords);
        final PlacementEntity placementEntity = CrazyCacheConfig.getInstance().getPlacement(placementId);
        // The default context is handed to the adapter as is, with no null check here.
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        final int adapterAdType = AdPlacementManager.getInstance().getPlacementType(placementId);
        if (mopubAdapter != null) {
            //callback adapter to init
            mopubAdapter.initAdapterForResult(placementId, mainContext, adUnitEntity, new OnAdapterInitListener() {
                @Override
                public void onInitSuccess() {
                    if (adapterAdType == 5) {
                        //callback interstitial ad real request
                        loadInterstitialBid(placementId,mopubAdapter, adUnitEntity, placementEntity, adSize, keywords);

                    } else if (adapterAdType == 4) {
                        //callback banner ad real request
                        loadMopubBanner(placementId,mopubAdapter, adUnitEntity, placementEntity, adSize, keywords);
                    } else {
                        Logger2.log("[Bidding] for "+placementId+",get bidding mopub ad failed adapter ad type unknown.");
                        setLoadingState(placementId,false);
                        FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"ad type unknown");
                    }
                }

                @Override
                public void onInitFailed() {
                    Logger2.log("[Bidding] for "+placementId+",get bidding mopub ad failed adapter init failed");
                    setLoadingState(placementId,false);
                    FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"mopub adapter init failed");
                }
            });
        }else{
            Logger2.log("[Bidding] for "+placementId+",get bidding mopub ad failed adapter not found");
            setLoadingState(placementId,false);
            FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"can not find mopub adapter");
        }
    }

    /**
     * Dispatches on the cached ad's runtime type: a bid response goes to the DSP path and an
     * InterstitialAd to the adapter path. No entry, a null ad or any other type gives -1 with the
     * same message, and the cache is left unchanged.
     */
    public void showBidInterstitial(final String placementId,final OnInterstitialShowListener onInterstitialShowListener){
        final DspBidEntity bidEntity = DspBidCache.getInstance().getLoadedAd(placementId);
        if(bidEntity != null){
            Object object = null;
            if((object = bidEntity.getAd()) != null){
                if(object instanceof SDKBidResponseEntity){//dsp
                    showDspInterstitial(placementId,(SDKBidResponseEntity)object,onInterstitialShowListener);
                }else if(object instanceof InterstitialAd){//mopub
                    showMopubInterstitial(placementId,(InterstitialAd)object,onInterstitialShowListener);
                }else{
                    if(onInterstitialShowListener != null){
                        onInterstitialShowListener.onInterstitialError(-1,"show entity error");
                    }
                }
            }else{
                if(onInterstitialShowListener != null){
                    onInterstitialShowListener.onInterstitialError(-1,"show entity error");
                }
            }
        }else{
            if(onInterstitialShowListener != null){
                onInterstitialShowListener.onInterstitialError(-1,"show entity error");
            }
        }
    }

    /**
     * false lets a new round start for the placement; true makes requestBiddingConfig refuse.
     */
    public final void setLoadingState(String placementId,boolean state){
        loadStates.put(placementId,state);
    }

    /**
     * Fetches the config with no listener and leaves the loading flag alone, so nothing in this
     * class reacts to the result.
     */
    public void fetchBiddingConfig(String placementId){
        BiddingConfigContext biddingConfigContext = (BiddingConfigContext) ContextProxy.getNoxContext("aiad_bidding_config_context");
        if(null != biddingConfigContext){
            biddingConfigContext.getBiddingConfig(placementId, null);
        }
    }

    /**
     * Interstitial counterpart of loadMopubBanner. The loaded ad is cached with a price parsed
     * from the keywords, and both outcomes clear the loading flag.
     */
    public final void loadInterstitialBid(final String placementId,final AbstractAdapter mopubAdapter, final AdUnitEntity adUnitEntity, PlacementEntity placementEntity,final AdSize size, final String keywords) {
        mopubAdapter.loadAdapterInterstitialAd(adUnitEntity, size, placementEntity, new OnInterstitialLoadListener() {
            @Override
            public void onInterstitialLoadSuccess(InterstitialAd ad) {
                //reserved interstitial ad data
                DspBidEntity entity = new DspBidEntity();
                entity.setAd(ad);
                entity.setKeywords(keywords);
                entity.setPrice(parseHbPbPrice(keywords));
                DspBidCache.getInstance().putLoadedAd(placementId, entity);
                setLoadingState(placementId,false);
                FirebaseLog.getInstance().trackBiddingRequest(1,placementId,"success keywords:"+keywords);
                Logger2.log("[Bidding] for "+placementId+",get interstitial bidding mopub ad success keywords:"+keywords);
            }

            @Override
            public void onInterstitialLoadFailed(int errorCode, String errorMsg) {
                Logger2.log("[Bidding] for "+placementId+",get interstitial bidding mopub ad failed,code:"+errorCode+",message:"+errorMsg);
                setLoadingState(placementId,false);
                FirebaseLog.getInstance().trackBiddingRequest(0,placementId,"mopub load failed,"+errorCode+errorMsg);
            }
        });
    }

    /**
     * Runs requestBiddingConfig on the shared background pool. Show, close and timeout paths start
     * a new round through it without doing the work on their own thread.
     */
    public void requestBiddingConfigAsync(final String placementId, final AdSize bidSize){
        BackgroundExecutor.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                requestBiddingConfig(placementId,bidSize);
            }
        });
    }

    /**
     * Null when the placement has never been through bidAndJudgeWin.
     */
    public BidInfo getBidResult(String placementId){
        if(bidResults.containsKey(placementId)){
            return bidResults.get(placementId);
        }
        return null;
    }

    /**
     * RTA support takes precedence; otherwise a DSP prebid starts with source 1. Either way
     * bidMode is overwritten, and later impressions of any placement read it.
     */
    public final void selectBidChannel(String placementId, AdSize adSize){
        if(RTAManager.getInstance().isSupportRTA(placementId)){
            bidMode = 2;
            Logger2.log("[Bidding] for "+placementId+",rta bidding start");
            RTAManager.getInstance().registerAdMobAdLoadListener(placementId,adSize);
        }else{
            bidMode = 1;
            Logger2.log("[Bidding] for "+placementId+",dsp bidding start");
            requestPrebid(placementId,adSize,1);//bidding from dsp
        }
    }

    public BidConfig getBidConfig(String placementId){
        if(bidConfigs.containsKey(placementId)){
            return bidConfigs.get(placementId);
        }
        return null;
    }

    /**
     * The size stored by the last requestBiddingConfig for the placement, or null. A null size
     * leaves the DSP banner at WRAP_CONTENT and is passed on unchanged to re-bids.
     */
    public AdSize getBidSize(String placementId){
        BidConfig bidConfig = getBidConfig(placementId);
        if(null != bidConfig){
            return bidConfig.getAdSize();
        }
        return null;
    }

    /**
     * Keywords from the stored config, or null when no config was stored for the placement.
     */
    public String getBidKeywords(String placementId){
        BidConfig bidConfig = getBidConfig(placementId);
        if(bidConfig != null){
            return bidConfig.getKeywords();
        }
        return null;
    }

    /**
     * Runs a full auction with source -1, so every call also writes a BidInfo, sends tracking and
     * consumes any stored request id.
     */
    public String getWinningSource(String placementId){
        String winningSource = bidAndJudgeWin(placementId, -1);
        return winningSource;
    }

    /**
     * Requires both the remote bidding switch and a ready cache entry. RTA eligibility alone,
     * which can start a round, does not make this true.
     */
    public boolean isDspReady(String placementId){
        if(isNoxBiddingEnabled(placementId) && DspBidCache.getInstance().isReady(placementId)){
            return true;
        }
        return false;
    }

    /**
     * True when no delayed re-bid is registered. The close handlers negate it to detect a pending
     * timer.
     */
    public boolean isNotPendingTimeout(String placementId) {
        return !timeoutTasks.containsKey(placementId);
    }

    public void removeThirdShowedData(String placementId){
        Logger2.log("[Bidding] for "+placementId+",removeThirdShowedData");
        BidEventStore.getInstance().removeFirstResult(placementId);
    }

    /**
     * Defers the next round by 30000 ms on handler. The runnable first removes its own map entry,
     * so isNotPendingTimeout is true again when the re-bid starts. The handler is recreated only
     * if it was null.
     */
    public void scheduleTimeout(final String placementId){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                cancelTimeout(placementId);
                requestBiddingConfigAsync(placementId,getBidSize(placementId));
            }
        };
        timeoutTasks.put(placementId, runnable);
        if(handler == null)
            handler = new Handler();
        handler.postDelayed(runnable,30000);
    }

    /**
     * Reads the value after "hb_pb:" up to the next comma. For example, "a:1,hb_pb:2.50,b:3" is
     * cut to "hb_pb:2.50,b:3", then to "hb_pb:2.50", then parses as 2.5. A missing key, no comma
     * after the value, null keywords or a non-numeric value make substring or parseFloat throw,
     * which returns 0.
     */
    public final float parseHbPbPrice(String keywords){
        float ecpm = 0f;
        try{
            int keyWordsBeginPosition = keywords.indexOf("hb_pb");

            String newKeywords = keywords.substring(keyWordsBeginPosition);
            int keyWordsEndPosition = newKeywords.indexOf(",");

            String tmpKeywords = newKeywords.substring(0,keyWordsEndPosition);
            ecpm = Float.parseFloat(tmpKeywords.replace("hb_pb:",""));
        }catch (Exception e){
            e.toString();
            return ecpm;
        }

        return ecpm;
    }

    /**
     * Reads the loading flag: true means a request for the placement is in flight. A missing or
     * null entry counts as false.
     */
    public final boolean isNoBidFlagged(String placementId){
        boolean isNoBidFlag = false;
        if(loadStates.containsKey(placementId)){
            Boolean flag = loadStates.get(placementId);
            if(flag != null){
                isNoBidFlag = flag;
            }
        }
        return isNoBidFlag;
    }

    /**
     * true if nox bidding sdk is enabled
     * @param placementId
     * @return true: enabled ,false: else
     */
    public final boolean isNoxBiddingEnabled(String placementId){
        return RCConfigManager.getInstance().isRCConfigNoxBiddingEnable(placementId);
    }

    /**
     * Shows an HTML DSP interstitial in OfflineShowActivity. The wrapper listener adds tracking,
     * revenue, postback and the close-time re-bid to the caller's callbacks. It is registered with
     * OfflineAdManager under the placement id before the activity starts.
     */
    public final void showOfflineInterstitial(Context context,final String placementId, final OfflineVideoAd offlineVideoAd, final OnInterstitialShowListener onInterstitialShowListener) {
        OnInterstitialShowListener local = new OnInterstitialShowListener() {
            @Override
            public void onInterstitialError(int errorCode, String errorMessage) {
                FirebaseLog.getInstance().trackBiddingShowError(placementId,placementId,errorCode+errorMessage);
                Logger2.log("[Bidding] for "+placementId+",noxmobi show bidding ad interstitial onInterstitialError code:"+errorCode+",message:"+errorMessage);
                if(null != onInterstitialShowListener){
                    onInterstitialShowListener.onInterstitialError(errorCode,errorMessage);
                }
            }

            @Override
            public void onInterstitialClick() {
                FirebaseLog.getInstance().trackBiddingClick(placementId,placementId);
                Logger2.log("[Bidding] for "+placementId+",noxmobi show bidding ad interstitial onInterstitialClick");
                if(null != onInterstitialShowListener){
                    onInterstitialShowListener.onInterstitialClick();
                }
            }

            @Override
            public void onInterstitialImpression() {
                RevenueTracker.getInstance().trackRevenue(buildNoxAd(placementId, OfflineAdManager.AdFormat.INTERSTITIAL, offlineVideoAd));
                FirebaseLog.getInstance().trackBiddingShow(placementId,placementId);
                OfflineAdManager.getInstance().postbackTracking(offlineVideoAd);
                Logger2.log("[Bidding] for "+placementId+",noxmobi show bidding ad interstitial onInterstitialImpression");
                if(bidMode == 2){
                    RTAManager.getInstance().recordRTAShowTime(placementId);
                }
                if(null != onInterstitialShowListener){
                    onInterstitialShowListener.onInterstitialImpression();
                }
            }

            @Override
            public void onInterstitialClose() {
                Logger2.log("[Bidding] for "+placementId+",noxmobi show bidding ad interstitial onInterstitialClose");
                if(!RCConfigManager.getInstance().isBiddingLoadBeforeShow() && !isNotPendingTimeout(placementId)){
                    cancelTimeout(placementId);
                    requestBiddingConfigAsync(placementId,getBidSize(placementId));
                }

                if( null != onInterstitialShowListener){
                    onInterstitialShowListener.onInterstitialClose();
                }
            }
        };
        OfflineAdManager.getInstance().setInterstitialListener(placementId, local);
        String htmlData = offlineVideoAd.getImageUrl();
        String deepLink = offlineVideoAd.getDeepLink();
        Intent offlineIntent = new Intent(context, OfflineShowActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as the context held by MainContext.
        if (!(context instanceof Activity)) {
            offlineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The activity receives the HTML, placement id and deep link as extras, with is_offline
        // set to false.
        offlineIntent.putExtra("is_offline", false);
        offlineIntent.putExtra("ad_html", htmlData);
        offlineIntent.putExtra("placementId", placementId);
        offlineIntent.putExtra("ad_deep_link", deepLink);
        context.startActivity(offlineIntent);
    }

    /**
     * Builds the revenue record for a DSP impression. The price string is divided by 1000, the
     * inverse of the scaling in bidAndJudgeWin; for example, "2.5" gives 0.0025, and a non-numeric
     * string gives 0. Banner is reported as MREC, interstitial as INTERSTITIAL and any other
     * format as an empty string.
     */
    public final NoxAd buildNoxAd(String placementId, OfflineAdManager.AdFormat adFormat, OfflineVideoAd videoAd) {
        NoxAd ad = new NoxAd();
        ad.setPlacementId(placementId);
        // The icon URL serves as the ad id, and the placement id fills both source id fields
        // below.
        ad.setAdId(videoAd.getIconUrl());
        ad.setNetworkSourceName("Noxmobi");
        ad.setRealSourceName("Noxmobi");
        ad.setAdFormat(adFormat == OfflineAdManager.AdFormat.BANNER
                ? "MREC" : (adFormat == OfflineAdManager.AdFormat.INTERSTITIAL
                ? "INTERSTITIAL" : ""));
        try {
            ad.setRevenue(Double.parseDouble(videoAd.getBannerUrl()) / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            ad.setRevenue(0);
        }
        ad.setSourceId(placementId);
        ad.setRealSourceId(placementId);
        ad.setPrecisionType("DSPRETURN");
        ad.setCurrency("USD");
        return ad;
    }
}

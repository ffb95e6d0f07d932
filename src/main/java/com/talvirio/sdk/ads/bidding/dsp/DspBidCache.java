/*
 * Process-wide store for DSP bidding state, created on the first getInstance call. loadConfig
 * files server config by placement and each mediation's sources by mediation id. Loaded ads and
 * resolved ids are kept by key, and bidding and waterfall include lists are built lazily from the
 * sources. putLoadedAd also triggers waiters on that mediation id, and isReady combines a stored
 * ad with network state.
 */
package com.talvirio.sdk.ads.bidding.dsp;

import android.text.TextUtils;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.cache.WaitListenerRegistry;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.SDKBiddingConfigEntity;
import com.talvirio.sdk.entity.SDKBiddingConfigRootEntity;
import com.talvirio.sdk.entity.SDKBiddingSource;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.util.ConnectionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DSP广告缓存池
 */
public class DspBidCache {
    public static DspBidCache instance;
    public Map<String, DspBidEntity> loadedAds;
    public Map<String, List<SDKBiddingConfigEntity>> configsByPlacement;
    public Map<String, List<SDKBiddingSource>> sourcesByMediation;

    public Map<String, List<BiddingCandidate>> waterfallIncludes;
    public Map<String, List<BiddingCandidate>> biddingIncludes;

    /**
     * Maps a placement id to another id; filled and cleared only through putResolvedId and
     * removeResolvedId.
     */
    public Map<String, String> resolvedIds;


    public DspBidCache() {
        this.loadedAds = new HashMap<>(); // 广告缓存
        this.configsByPlacement = new HashMap<>();//服务端中下发配置
        this.sourcesByMediation = new HashMap<>();//配置下的所有广告源
        this.resolvedIds = new HashMap<>();
        this.biddingIncludes =new HashMap<>();
        this.waterfallIncludes = new HashMap<>();
    }

    public DspBidEntity getLoadedAd( String mediationId) {
        if (loadedAds.containsKey(mediationId)) {
            return loadedAds.get(mediationId);
        } else {
            return null;
        }
    }

    public void putLoadedAd( String mediationId, DspBidEntity loadedAd) {
        loadedAds.put(mediationId, loadedAd);
        // The ad is stored before waiters are triggered, so it is already in loadedAds when
        // triggerWaitBack runs.
        WaitListenerRegistry.getInstance().triggerWaitBack(mediationId);

    }

    public void putResolvedId( String pId, String resolvedId) {
        resolvedIds.put(pId, resolvedId);
    }

    /**
     * Null or empty config changes nothing, and pId must be non-null. Only entries for pId are
     * used: their mediation list replaces any earlier one for that placement, and each mediation's
     * source list overwrites the entry under its mediation id. Include lists built earlier are not
     * refreshed.
     */
    public void loadConfig( String pId, List<SDKBiddingConfigRootEntity> config) {
        if(config != null && config.size() > 0) {
            for (SDKBiddingConfigRootEntity configItem : config) {
                if (pId.equals(configItem.getPlacementId())) {
                    String placementId = configItem.getPlacementId();
                    List<SDKBiddingConfigEntity> mediationEntities = configItem.getMediations();
                    configsByPlacement.put(placementId, mediationEntities);
                    for (SDKBiddingConfigEntity cfg : mediationEntities) {
                        sourcesByMediation.put(cfg.getMediationId(), cfg.getIds());
                    }
                }
            }
        }
    }

    public String getResolvedId(String pId) {
        if (resolvedIds.containsKey(pId)) {
            return resolvedIds.get(pId);
        } else {
            return null;
        }
    }

    public boolean hasConfig( String pId) {
        if (configsByPlacement.containsKey(pId)) {
            return true;
        } else {
            return false;
        }
    }

    public static DspBidCache getInstance() {
        if (instance == null) {
            instance = new DspBidCache();
        }
        return instance;
    }

    /**
     * True only when a default MainContext with an Android context exists, an ad is stored for the
     * mediation id, and the device reports a network connection. The checks stop at the first
     * failure.
     */
    public boolean isReady(String mediationId) {
        MainContext currentContext = (MainContext) ContextProxy.getDefaultContext();
        return currentContext != null &&
                currentContext.getContext() != null &&
                getLoadedAd(mediationId) != null &&
                ConnectionChecker.isNetworkConnected(currentContext.getContext());
    }

    /**
     * The id serves both as the key into the stored sources and as the ad unit to match. Example:
     * if the sources under "m1" are [type 1 unit "m1", type 2 unit "x"], the bidding list is [m1]
     * and this returns true for "m1". isInWaterfallConfig("m1") is false, since "x" differs.
     */
    public boolean isInBiddingConfig(String placementId){
        // Lists are built once per id. An id whose bidding list came out empty is never stored, so
        // it is rebuilt on each call, which also rewrites its waterfall list.
        if(biddingIncludes == null || !biddingIncludes.containsKey(placementId))
        {
            buildIncludeLists(placementId);
        }
        List<BiddingCandidate> tempBiddingList = biddingIncludes.get(placementId);
        if(tempBiddingList == null)
            return false;

        for(BiddingCandidate candidate : tempBiddingList) {
            String adUnitId = candidate.getAdUnitId();
            Logger2.logSdk("[Bidding] isIncludeInBiddingConfig:"+adUnitId);
            if(!TextUtils.isEmpty(adUnitId) && adUnitId.equals(placementId))
                return true;
        }
        return false;
    }

    public boolean isIncluded(String placementId){
        // The waterfall check runs only when the bidding check returns false.
        return isInBiddingConfig(placementId) || isInWaterfallConfig(placementId);
    }


    public boolean isInWaterfallConfig(String placementId){
        if(waterfallIncludes == null || !waterfallIncludes.containsKey(placementId))
        {
            buildIncludeLists(placementId);
        }
        List<BiddingCandidate> tempBiddingList = waterfallIncludes.get(placementId);
        if(tempBiddingList == null)
            return false;

        for(BiddingCandidate candidate : tempBiddingList) {
            String adUnitId = candidate.getAdUnitId();
            Logger2.logSdk("[Bidding] isIncludeInWaterfallConfig:"+adUnitId);
            if(!TextUtils.isEmpty(adUnitId) && adUnitId.equals(placementId))
                return true;
        }
        return false;
    }

    /**
     * Splits the sources stored under the id into bidding and waterfall candidates, keeping source
     * order. An empty or unknown id, or one with no sources, stores nothing, and non-empty lists
     * replace earlier ones for the id.
     */
    public final void buildIncludeLists(String placementId){

        List<BiddingCandidate> tempBiddingList = new ArrayList<>();
        List<BiddingCandidate> tempWaterfallList = new ArrayList<>();

        if(!TextUtils.isEmpty(placementId) && sourcesByMediation.containsKey(placementId)){

            List<SDKBiddingSource> sources = sourcesByMediation.get(placementId);

            if(sources!= null && sources.size() > 0) {

                int i = 0 ;

                while (i < sources.size()){

                    SDKBiddingSource source = sources.get(i);
                    BiddingCandidate loadedAd = toCandidate(source);

                    // type 1 is bidding, anything else is waterfall
                    if(loadedAd.getType().intValue() == 1) {
                        tempBiddingList.add(loadedAd);
                    }else{
                        tempWaterfallList.add(loadedAd);
                    }
                    i++;
                }
            }
        }

        if(!tempBiddingList.isEmpty())
            biddingIncludes.put(placementId,tempBiddingList);

        if(!tempWaterfallList.isEmpty())
            waterfallIncludes.put(placementId,tempWaterfallList);
    }


    /**
     * Copies the type and ad unit id from the source into a new candidate.
     */
    public final BiddingCandidate toCandidate(SDKBiddingSource source) {
        BiddingCandidate biddingCandidate = new BiddingCandidate();
        biddingCandidate.setCpm(source.getCpm());
        biddingCandidate.setType(source.getType());
        biddingCandidate.setAdUnitId(source.getAdUnitId());
        return biddingCandidate;
    }

    public void removeLoadedAd(String mediationId){
        loadedAds.remove(mediationId);
    }

    public void removeResolvedId(String pId) {
        resolvedIds.remove(pId);
    }
}

/*
 * Builds an SDKBidResponseEntity for a placement from remote-config switches and an external bid
 * lookup, and reports it to an OnBidResponseListener. requestBid continues only for one accepted
 * name. It may first initialize a second bidder's adapter and mark the response with that bidder's
 * ad unit ID. It then either reports at once or asks the BidContext for a bid and copies that
 * bid's fields into the same entity. A single lazily created instance is held in a static field.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.bid.BidContext;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.listener.OnBidResponseListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.SDKBidResponseEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.rcconfig.RCConfigManager;

public class PreBidManager {
    public static PreBidManager instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static PreBidManager getInstance() {
        if (instance == null) {
            instance = new PreBidManager();
        }
        return instance;
    }

    public void requestBid(int adType, final String bidPrice, final String placementStr, AdSize adSize, final OnBidResponseListener listener) {
        // Only the one accepted literal continues; any other value, null included, fails at once
        // with "not support bid".
        if (!"MoPub".equals(bidPrice)) {
            if (listener != null) {
                listener.onFailed(null, -1, "not support bid");
            }

            return;
        }

        final SDKBidResponseEntity sdkBidResponseEntity = new SDKBidResponseEntity();
        // When remote config enables the second bidder for this placement, its adapter is
        // initialized with the configured app ID and no listener; init errors are only printed.
        if (RCConfigManager.getInstance().isRCConfigCriteoPreBidSupport(placementStr)) {
            AbstractAdapter criteoAdapter = AdUnitManager.getInstance().getAvailableAdapter("Criteo");
            MainContext context = (MainContext) ContextProxy.getDefaultContext();

            if (criteoAdapter != null && context != null) {
                AdUnitEntity adUnit = new AdUnitEntity();
                adUnit.setNetworkAppId(RCConfigManager.getInstance().getRCConfigCriteoPreBidAppId(placementStr));

                try {
                    criteoAdapter.initAdapter(placementStr, context, adUnit, null);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }

            // The flag and ad unit ID are set whenever config enables this bidder, even if the
            // adapter or context was missing and no init ran.
            sdkBidResponseEntity.setCriteoAdUnitId(RCConfigManager.getInstance().getRCConfigCriteoPreBidAdUnitId(placementStr));
            sdkBidResponseEntity.setCriteoBid(true);
        }

        // Without the main prebid switch, the outcome depends only on the step above: success with
        // the entity if its flag was set, otherwise "prebid error".
        if (!RCConfigManager.getInstance().isRCConfigMoPubPreBidSupport(placementStr)) {
            if (sdkBidResponseEntity.isCriteoBid()) {
                if (listener != null) {
                    listener.onSuccess(sdkBidResponseEntity);
                }
            } else {
                if (listener != null) {
                    listener.onFailed(null, -1, "prebid error");
                }
            }

            return;
        }

        // The bid context is fetched by its string key, and a null one fails with "inner error".
        BidContext bidContext = (BidContext) ContextProxy.getNoxContext("aiad_bid_context");
        if (bidContext == null) {
            if (listener != null) {
                listener.onFailed(null, -1, "inner error");
            }

            return;
        }

        bidContext.getBidResponse(false, placementStr, adSize, new OnBidResponseListener() {
            @Override
            public void onSuccess(SDKBidResponseEntity bidResponseEntity) {
                // The bid fields are copied into the local entity rather than forwarding the
                // returned one, so the flag and ad unit ID set above are kept.
                if (bidResponseEntity != null) {
                    sdkBidResponseEntity.setContainTopBid(bidResponseEntity.isContainTopBid());
                    sdkBidResponseEntity.setId(bidResponseEntity.getId());
                    sdkBidResponseEntity.setKeywords(bidResponseEntity.getKeywords());
                    sdkBidResponseEntity.setSeatbid(bidResponseEntity.getSeatbid());
                    sdkBidResponseEntity.setKeywordsMap(bidResponseEntity.getKeywordsMap());

                    if (listener != null) {
                        listener.onSuccess(sdkBidResponseEntity);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(null, -1, "bid fail");
                    }
                }
            }

            @Override
            public void onFailed(SDKBidResponseEntity bidResponseEntity, int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailed(null, errorCode, errorMessage);
                }
            }
        });
    }
}

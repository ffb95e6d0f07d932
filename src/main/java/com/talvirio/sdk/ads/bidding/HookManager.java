/*
 * Static entry points around AppLovin MAX ad loading. hookThirdLoadMethod parses a loaded MaxAd's
 * string form and, for ad units that BidEventStore includes, appends the waterfall id to
 * pendingWaterfalls. hookLoadSuccess then hands the accumulated list for that ad unit to
 * BidEventStore and drops it, so records must arrive before the success call to be kept. The other
 * hooks only log. isNeedForbiddenBannerRefresh returns the inverse of the third-party banner
 * auto-refresh option.
 */
package com.talvirio.sdk.ads.bidding;

import android.text.TextUtils;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.bidding.cache.AdUnitParser;
import com.talvirio.sdk.ads.bidding.result.BidEventStore;
import com.talvirio.sdk.logging.Logger2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class HookManager {

    // Waterfall ids recorded per ad unit id until that ad unit loads successfully
    public static Map<String, LinkedList<String>> pendingWaterfalls = new HashMap<>();

    public static void hookLoadMethod(String pid, MaxAdFormat maxAdFormat) {
        try {
            // A null maxAdFormat throws inside the try and is only printed.
            Logger2.debug("HookManager", "hookLoadMethod pid:" + pid + ",maxAdFormat:" + maxAdFormat.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hookThirdLoadMethod(String requestPid, MaxAd duplicateMaxAd) {
        try {
            Logger2.debug("HookManager", "hookThirdLoadMethod pid:" + requestPid);

            if (duplicateMaxAd == null) {
                return;
            }

            // The ad unit and waterfall ids come from parsing the MaxAd's toString text; if that
            // text does not parse, the call records nothing.
            AdUnitParser parser = new AdUnitParser(duplicateMaxAd.toString());

            if (!parser.isValid()) {
                return;
            }

            String adUnitIdContainsVariable = parser.getAdUnitId();
            String waterfallId = parser.getThirdPartyAdPlacementId();

            Logger2.debug("HookManager", "hookThirdLoadMethod duplicateMaxAd:" + parser.toString());

            // Regular waterfalls are recorded under the ad unit id itself
            if ("inter_regular".equals(waterfallId) || "mrec_regular".equals(waterfallId)) {
                waterfallId = adUnitIdContainsVariable;
            }

            // Ad units that BidEventStore does not include are skipped entirely.
            if (BidEventStore.getInstance().isIncluded(adUnitIdContainsVariable)) {

                LinkedList<String> linkedList = null;

                if (pendingWaterfalls.containsKey(adUnitIdContainsVariable)) {
                    linkedList = pendingWaterfalls.get(adUnitIdContainsVariable);
                }

                // Creates the list on the first record for an ad unit, and also when a key exists
                // with a null value.
                if (linkedList == null) {
                    linkedList = new LinkedList<>();
                    pendingWaterfalls.put(adUnitIdContainsVariable, linkedList);
                }

                // Duplicates are kept in arrival order; for example, loads with waterfall ids A,
                // A, then B give [A, A, B].
                linkedList.add(waterfallId);

                Logger2.debug("HookManager", "hookThirdLoadMethod record maxAdUnitId:" + adUnitIdContainsVariable + ",waterfallId:" + waterfallId);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hookLoadSuccess(MaxAd maxAd) {
        try {
            if (maxAd == null) {
                Logger2.debug("HookManager", "hookLoadSuccess maxAd: null , return");
                return;
            }

            Logger2.debug("HookManager", "hookLoadSuccess maxAd:" + maxAd.toString());

            AdUnitParser adUnitParser = new AdUnitParser(maxAd.toString());


            String maxAdUnitId = adUnitParser.getAdUnitId();
            // TextUtils.isEmpty returns early for both a null and an empty ad unit id.
            if (TextUtils.isEmpty(maxAdUnitId)) {
                return;
            }

            if (pendingWaterfalls != null && pendingWaterfalls.containsKey(maxAdUnitId)) {

                LinkedList<String> linkedList = pendingWaterfalls.get(maxAdUnitId);

                // An empty list leaves its key in place. A non-empty list is passed as the same
                // instance to addResult and its key removed, so the next load starts a fresh list.
                if (linkedList != null && linkedList.size() > 0) {
                    BidEventStore.getInstance().addResult(maxAdUnitId, linkedList);
                    pendingWaterfalls.remove(maxAdUnitId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hookLoadFailed(String maxAdUnitId, MaxError maxError) {
        try {
            // Failures only log; waterfall ids already recorded for this ad unit stay pending
            // until a later success.
            Logger2.debug("HookManager", "hookInterstitialLoadFailed pid:" + maxAdUnitId + ",code:" + maxError.getCode() + ",message:" + maxError.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other hooks it has no try/catch, so a null parameters object throws to the
     * caller.
     */
    @Deprecated
    public static void hookAdapterInterstitialLoad(String className, MaxAdapterResponseParameters maxAdapterResponseParameters) {

        Logger2.debug("HookManager", "hookAdapterInterstitialLoad class:" + className + ",parameters third pid:" + maxAdapterResponseParameters.getThirdPartyAdPlacementId() + ",response:" + maxAdapterResponseParameters.getServerParameters());

    }

    public static boolean isNeedForbiddenBannerRefresh() {
        try {
            // Returns true when third-party banner auto-refresh is off; any exception while
            // reading the options yields false, meaning refresh is not forbidden.
            boolean isNeed = !Noxmobi.getInstance().getNoxmobiOptions().isThirdBannerAutoRefresh();
            Logger2.debug("HookManager", "isNeedForbiddenBannerRefresh :" + isNeed);
            return isNeed;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}

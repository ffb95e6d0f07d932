/*
 * Per-placement queues of bid results, each result a list of strings, held by a singleton created
 * on the first getInstance call. addResult appends to the tail, removeFirstResult drops the head,
 * and clear drops the whole queue. isIncluded only asks DspBidCache.
 */
package com.talvirio.sdk.ads.bidding.result;

import android.text.TextUtils;

import com.talvirio.sdk.ads.bidding.NoxBiddingManager;
import com.talvirio.sdk.ads.bidding.dsp.DspBidCache;
import com.talvirio.sdk.logging.Logger2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class BidEventStore  {

    public static BidEventStore instance;
    /**
     *  key placement
     */
    public Map<String, LinkedList<LinkedList<String>>> resultsByPlacement = new HashMap<>();


    public static BidEventStore getInstance() {
        if (instance == null) {
            instance = new BidEventStore();
        }
        return instance;
    }

    /**
     * Creates the queue on first use; duplicate results are kept, each as its own entry.
     */
    public void addResult(String placement, LinkedList<String> result) {

        Logger2.logSdk("[Bidding] save third bidding result:" + result);
        LinkedList<LinkedList<String>> resultList =
                resultsByPlacement.containsKey(placement) ? resultsByPlacement.get(placement) : null;
        if (resultList == null) {
            resultList = new LinkedList<>();
        }
        resultList.add(result);
        resultsByPlacement.put(placement, resultList);
        Logger2.logSdk("[Bidding] cached queue :" + resultsByPlacement);

    }

    public boolean isIncluded(String placement) {

        return DspBidCache.getInstance().isIncluded(placement);
    }

    public void removeFirstResult(String placement) {

        // Only removal maps the placement through getBidKeywords, while addResult and clear use
        // the key as given. Results must therefore be added under the keyword form to be removable
        // here. An empty mapped key or an empty queue does nothing.
        placement = NoxBiddingManager.getInstance().getBidKeywords(placement);
        if (!TextUtils.isEmpty(placement) && resultsByPlacement.containsKey(placement)) {
            LinkedList<LinkedList<String>> resultList = resultsByPlacement.get(placement);
            if (resultList != null && resultList.size() > 0) {
                Logger2.logSdk("[Bidding] remove third bidding result:" + resultList.get(0));
                resultList.remove(0);
            }
        }

    }

    /**
     * Drops every result recorded for the placement.
     */
    public void clear(String placement) {
        resultsByPlacement.remove(placement);
    }
}

/*
 * Holds ad load requests per placement until that placement is flushed, then runs them through
 * MediationExecutor. enqueue appends a request to its placement's list while placementEnabled maps
 * the placement to true, which is also stored the first time a placement is seen. flush switches
 * the flag to false and dispatches the stored list; after that, enqueue dispatches new requests
 * straight away. dispatch picks the MediationExecutor method from the request's ad type. Both maps
 * are guarded by the static lock, and every dispatch call runs after that lock is released.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.entity.SDKBidResponseEntity;
import com.talvirio.sdk.export.entity.AdSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediationResultManager {
    /**
     * Guards both maps in enqueue and flush; dispatch is always called after leaving the
     * synchronized block, so executor work never runs while holding it.
     */
    public static final Object lock = new Object();
    public static MediationResultManager instance;
    /**
     * Pending requests per placement; lists stay here after flush, because no code in this class
     * removes them.
     */
    public Map<String, ArrayList<MediationResultManager.CacheRequest>> requestsByPlacement = new HashMap<>();
    /**
     * true means requests for the placement are still being held; false means it has been flushed
     * and requests go straight to dispatch; enqueue treats a placement missing from the map as
     * true.
     */
    public volatile Map<String, Boolean> placementEnabled = new HashMap<>();

    public MediationResultManager() {
    }

    /**
     * Rechecks inside the class monitor so two threads that both pass the first null test do not
     * each build an instance.
     */
    public static MediationResultManager getInstance() {
        if (instance == null) {
            synchronized(MediationResultManager.class) {
                if (instance == null) {
                    instance = new MediationResultManager();
                }
            }
        }

        return instance;
    }

    public MediationResultManager.CacheRequest createRequest(String placementID, String adId, SDKBidResponseEntity adEntity, ExecutorCallback callback) {
        MediationResultManager.CacheRequest rRequest = this.buildRequest(placementID, adId, adEntity, callback);
        // Always sets ad type 3, so dispatch routes the request to requestRewarded; priority and
        // adSize keep -1 and null.
        rRequest.setAdType(3);
        return rRequest;
    }

    // Requests are queued until flush() is called for the placement; after that they are dispatched at once.
    public void enqueue(MediationResultManager.CacheRequest cacheRequest) {
        // Example: the first request for "p" finds no flag, stores true and is queued; after
        // flush("p") the flag is false, so a later request for "p" skips the list and is
        // dispatched below.
        String placementID = cacheRequest.getPlacementId();
        boolean enable = false;
        synchronized(lock) {
            if (this.placementEnabled.containsKey(placementID)) {
                enable = this.placementEnabled.get(placementID);
            } else {
                this.placementEnabled.put(placementID, true);
                enable = true;
            }

            if (enable) {
                ArrayList<MediationResultManager.CacheRequest> requestList = new ArrayList<>();
                if (this.requestsByPlacement.containsKey(placementID)) {
                    requestList = this.requestsByPlacement.get(placementID);
                    // A null list stored under the key is replaced with a new one so the add
                    // cannot fail.
                    if (requestList == null) {
                        requestList = new ArrayList<>();
                    }
                }

                requestList.add(cacheRequest);
                this.requestsByPlacement.put(placementID, requestList);
            }
        }

        if (!enable) {
            this.dispatch(cacheRequest);
        }

    }

    public void flush(String placementId) {
        // A placement already flushed returns here, so a second flush does not dispatch its stored
        // list again.
        if (this.placementEnabled.containsKey(placementId) && !this.placementEnabled.get(placementId)) {
            return;
        }

        ArrayList<MediationResultManager.CacheRequest> requests = null;
        synchronized(lock) {
            // Setting the flag inside the lock means any later enqueue sees false and dispatches
            // directly, so nothing joins the list read here and it can be iterated outside the
            // lock. Flushing a placement never seen before also marks it, which makes all its
            // later requests immediate.
            this.placementEnabled.put(placementId, false);
            if (this.requestsByPlacement.containsKey(placementId)) {
                requests = this.requestsByPlacement.get(placementId);
            }
        }

        if (requests != null) {
            for (MediationResultManager.CacheRequest request : requests) {
                this.dispatch(request);
            }
        }

    }

    /**
     * Sets only the four given values; adType, priority and adSize stay at -1, -1 and null unless
     * assigned afterwards, as createRequest does for adType.
     */
    public final MediationResultManager.CacheRequest buildRequest(String placementID, String adId, SDKBidResponseEntity adEntity, ExecutorCallback callback) {
        MediationResultManager.CacheRequest rRequest = new MediationResultManager.CacheRequest();
        rRequest.setPlacementId(placementID);
        rRequest.setAdUnitId(adId);
        rRequest.setBidEntity(adEntity);
        rRequest.setCallback(callback);
        return rRequest;
    }

    public final void dispatch(MediationResultManager.CacheRequest rRequest) {
        String placementID = rRequest.getPlacementId();
        int priority = rRequest.getPriority();
        AdSize adSize = rRequest.getAdSize();
        String adId = rRequest.getAdUnitId();
        SDKBidResponseEntity adEntity = rRequest.getBidEntity();
        int adType = rRequest.getAdType();
        ExecutorCallback callback = rRequest.getCallback();
        // Only types 2, 3, 4 and 5 reach an executor, each through a new MediationExecutor; any
        // other value, including the default -1, drops the request without calling its callback.
        switch (adType) {
            case 2:
                (new MediationExecutor()).requestNative(placementID, priority, adSize, adId, adEntity, false, callback);
                break;
            case 3:
                (new MediationExecutor()).requestRewarded(placementID, adId, adEntity, false, callback);
                break;
            case 4:
                (new MediationExecutor()).requestBanner(placementID, adSize, adId, adEntity, false, callback);
                break;
            case 5:
                (new MediationExecutor()).requestInterstitial(placementID, adId, adEntity, false, callback);
                break;
            default:
                break;
        }

    }

    /**
     * Holder for one request. Every field is public, and priority and adSize have no setters, so
     * they change only through direct field access.
     */
    public static class CacheRequest {
        public String placementId;
        public String adUnitId;
        public SDKBidResponseEntity bidEntity;
        public ExecutorCallback callback;
        public int adType = -1;
        public int priority = -1;
        public AdSize adSize;

        public CacheRequest() {
        }

        public AdSize getAdSize() {
            return this.adSize;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setBidEntity(SDKBidResponseEntity bidEntity) {
            this.bidEntity = bidEntity;
        }

        public void setCallback(ExecutorCallback callback) {
            this.callback = callback;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public int getAdType() {
            return this.adType;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public SDKBidResponseEntity getBidEntity() {
            return this.bidEntity;
        }

        public String getPlacementId() {
            return this.placementId;
        }

        public ExecutorCallback getCallback() {
            return this.callback;
        }

        public int getPriority() {
            return this.priority;
        }

        public String getAdUnitId() {
            return this.adUnitId;
        }
    }
}

/*
 * Sends interstitial ad requests for an InterstitialContext through the request handling of the
 * RequestManager it extends.
 */
package com.talvirio.sdk.ads.interstitial;

import com.talvirio.sdk.base.RequestManager;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.entity.SDKInterstitialAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;

public class InterstitialLoader extends RequestManager<InterstitialContext> {

    public InterstitialLoader(InterstitialContext context) {
        super(context);
    }

    /**
     * Each call builds a fresh InterstitialAdRequest from the bound context and passes the
     * caller's entity and callback along with it.
     */
    public void requestAd(SDKRequestEntity entity, ResponseCallback<SDKInterstitialAdResponseEntity> callback) {
        execute(InterstitialAdRequest.create(context), entity, callback);
    }

}

/*
 * Runs one bidding config request: each call creates a new BiddingConfigLoader for the owning
 * context and hands it, with the request entity and callback, to the inherited execute.
 */
package com.talvirio.sdk.ads.bidding.dsp;

import com.talvirio.sdk.entity.SDKBiddingConfigResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.base.RequestManager;

public class BiddingConfigRequester extends RequestManager<BiddingConfigContext> {


    public BiddingConfigRequester(BiddingConfigContext context) {
        super(context);
    }

    public void request(SDKRequestEntity entity, final ResponseCallback<SDKBiddingConfigResponseEntity> callback){
        execute(BiddingConfigLoader.create(context),entity,callback);
    }
}

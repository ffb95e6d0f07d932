/*
 * Sends bid requests on behalf of a BidContext. Each requestBid call builds a fresh
 * BidRequestHandler from the owning context and passes it, the entity and the callback to the
 * inherited execute.
 */
package com.talvirio.sdk.ads.bid;

import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.base.RequestManager;
import com.talvirio.sdk.entity.SDKBidResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;

public class BidRequester extends RequestManager<BidContext> {

    public BidRequester(BidContext bidContext) {
        super(bidContext);
    }

    public void requestBid(final SDKRequestEntity kSRequestEntity,
                           final ResponseCallback<SDKBidResponseEntity> responseCallback) {
        // A new handler per call, each named after the method that created it.
        BidRequestHandler requestHandler = BidRequestHandler.create(context);
        execute(requestHandler, kSRequestEntity, responseCallback);
    }

}

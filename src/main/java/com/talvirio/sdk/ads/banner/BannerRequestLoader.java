/*
 * Sends banner requests through RequestManager, building a new BannerRequestTask for each call.
 */
package com.talvirio.sdk.ads.banner;

import com.talvirio.sdk.base.RequestManager;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.entity.SDKBannerAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;

public class BannerRequestLoader extends RequestManager<BannerContext> {

    public BannerRequestLoader(BannerContext context) {
        super(context);
    }

    public void request(SDKRequestEntity requestEntity, ResponseCallback<SDKBannerAdResponseEntity> callback) {
        // The task is built from the context held by the base class; execute receives the entity
        // and the callback.
        BannerRequestTask task = BannerRequestTask.create(context);
        execute(
                task,
                requestEntity,
                callback
        );
    }
}

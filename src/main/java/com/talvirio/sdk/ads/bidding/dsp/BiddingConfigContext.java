/*
 * Fetches bidding config for one placement and stores it in the shared DspBidCache.
 * getBiddingConfig builds a request from the parent context's app key, token and geo, then sends
 * it through the requester bound to this context. The reply becomes one listener callback.
 */
package com.talvirio.sdk.ads.bidding.dsp;

import android.content.Context;

import com.talvirio.sdk.ads.listener.OnBiddingConfigResponseListener;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.SDKBiddingConfigResponseEntity;
import com.talvirio.sdk.entity.SDKBiddingConfigRootEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.result.ApiResponse;

import java.util.ArrayList;

public class BiddingConfigContext extends BaseContext {

    public BiddingConfigRequester requester;


    public BiddingConfigContext(BaseContext parentContext, Context context) {
        super(parentContext, context);
       // The requester is bound to this context, and BiddingConfigRequester passes it on to each
       // loader it creates.
       this.requester = new BiddingConfigRequester(this);
    }


    public  void getBiddingConfig(final String placementId ,final OnBiddingConfigResponseListener responseListener){
        SDKRequestEntity requestEntity = new SDKRequestEntity();
        requestEntity.initRequestEntity(context,parentContext.getAppInfo().getAppkey(),placementId,parentContext.getAppInfo().getToken());
        requestEntity.setGeo(parentContext.getGeo());
        requester.request(requestEntity, new ResponseCallback<SDKBiddingConfigResponseEntity>() {
            @Override
            public void onSuccess(ApiResponse<SDKBiddingConfigResponseEntity> response) {
                SDKBiddingConfigResponseEntity configResponseEntity = response.getData();
                if(configResponseEntity != null ){
                    ArrayList<SDKBiddingConfigRootEntity> configEntityList = configResponseEntity.getPids();
                    // 将配置保存到内存中
                    DspBidCache.getInstance().loadConfig(placementId,configEntityList);
                    // loadConfig keeps only entries whose placement id matches, so a reply without
                    // this placement fails with -2. The exception is when an earlier load already
                    // stored config for it, since nothing here removes stored config.
                    if(DspBidCache.getInstance().hasConfig(placementId)){
                        if(responseListener != null){
                            responseListener.onSuccess(configResponseEntity);
                        }
                    }else {
                        if(responseListener == null)
                            return;
                        responseListener.onFailed(-2, "bidding config unable");
                    }

                }else {
                    // With a null listener, any config in the reply is still stored, but no
                    // callback is made.
                    if(responseListener == null)
                        return;
                    responseListener.onFailed(-3, "bidding config result null");
                }

            }

            @Override
            public void onFailure(ApiResponse<SDKBiddingConfigResponseEntity> response) {
                if(responseListener == null)
                    return;
                // Request failures pass the response's own error number and message through
                // unchanged.
                responseListener.onFailed(response.getErrNum(), response.getMessage());
            }
        });
    }

}

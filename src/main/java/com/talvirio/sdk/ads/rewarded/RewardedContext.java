/*
 * The constructor builds a RewardedAgent from the parent and this context, and a RewardedRequest
 * bound to this context. Loads go through the agent, and server callbacks go through the request.
 * The callback settings start off and null until setCallbackSupport is called, and they are read
 * each time a reward is reported.
 */
package com.talvirio.sdk.ads.rewarded;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.SDKCallBackRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.result.ApiResponse;

/**
 * Rewarded video part of the SDK's context tree: loads the SDK's own video ads and, when the app
 * turned it on, tells the app's server about a reward (server-side callback).
 */
public class RewardedContext extends BaseContext {
    public RewardedAgent agent;
    public RewardedRequest request;
    /**
     * False by default, so invokeServerCallback does nothing until setCallbackSupport(true, ...)
     * is called.
     */
    public boolean callbackSupport;
    public String callbackUrl;

    public RewardedContext(BaseContext base, Context innerContext) {
        super(base, innerContext);
        agent = new RewardedAgent(base, this);
        request = new RewardedRequest(this);
    }

    public void setCallbackSupport(boolean enable, String callbackUrl) {
        this.callbackSupport = enable;
        this.callbackUrl = callbackUrl;
    }

    /**
     * The flags go straight to the agent, which decides what they mean.
     */
    public void loadAdDetail(String placementId, boolean frequencyType, boolean isSupportLoad) {
        agent.loadAd(placementId, frequencyType, isSupportLoad);
    }

    /**
     * Sends the reward's callback data (its transaction id) when server callbacks are on.
     */
    public void invokeServerCallback(String callbackData) {
        // Null or empty callback data sends nothing. Example: with callbacks on and a non-empty
        // transaction id, one request carrying that id is sent.
        if (!callbackSupport || TextUtils.isEmpty(callbackData)) {
            return;
        }
        SDKCallBackRequestEntity entity = new SDKCallBackRequestEntity();
        entity.setTransId(callbackData);
        // The outcome is only logged, with the error number on failure. There is no retry, and the
        // caller is not told.
        request.requestCallback(entity, new ResponseCallback<SDKResponseEntity>() {
            @Override
            public void onSuccess(ApiResponse<SDKResponseEntity> response) {
                Logger2.logSdk("RewardedContext", "server callback sent");
            }

            @Override
            public void onFailure(ApiResponse<SDKResponseEntity> response) {
                Logger2.logSdk("RewardedContext", "server callback failed:" + response.getErrNum());
            }
        });
    }
}

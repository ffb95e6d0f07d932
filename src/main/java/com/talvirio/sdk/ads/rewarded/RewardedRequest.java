/*
 * Sends a placement's rewarded-video request and callback-report requests through the inherited
 * execute, using the RewardedContext given to the constructor.
 */
package com.talvirio.sdk.ads.rewarded;

import com.talvirio.sdk.ads.report.CallbackRequest;
import com.talvirio.sdk.base.RequestManager;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.entity.SDKCallBackRequestEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.entity.SDKVideoAdResponseEntity;
import com.talvirio.sdk.request.base.BaseUpdateRequest;

/**
 * 激励视频请求管理类
 */
public class RewardedRequest  extends RequestManager<RewardedContext> {

    public RewardedRequest(RewardedContext context) {
        super(context);
    }

    /**
     * 激励视频请求
     */
    public void requestVideoAd(SDKRequestEntity requestEntity, ResponseCallback<SDKVideoAdResponseEntity> callback) {
        // Each call builds a fresh RewardedVideoRequest. Its onCancel is called with the placement
        // id before execute, so this order is kept when the request is sent.
        BaseUpdateRequest videoRequest = RewardedVideoRequest.create(context);
        videoRequest.onCancel(requestEntity.getPlacementId());
        execute(videoRequest, requestEntity, callback);
    }

    /**
     * 调用回调统计点请求
     */
    public void requestCallback(SDKCallBackRequestEntity requestEntity, ResponseCallback<SDKResponseEntity> callback) {
        // Callback reports go through CallbackRequest, which returns a plain SDKResponseEntity.
        execute(CallbackRequest.create(context), requestEntity, callback);
    }
}

/*
 * Defines the HTTP request for a rewarded video ad. create fixes the endpoint from ApiUrls and the
 * method name from NetworkConfig. The body is the request entity as JSON, and the reply is parsed
 * into a KSResponseEntity holding an SDKVideoAdResponseEntity.
 */
package com.talvirio.sdk.ads.rewarded;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.entity.SDKVideoAdResponseEntity;
import com.talvirio.sdk.request.base.BaseUpdateRequest;
import com.talvirio.sdk.setting.api.ApiUrls;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.util.NetworkConfig;
import com.talvirio.sdk.util.JsonParser;
import com.google.gson.reflect.TypeToken;

/**
 * 激励视频请求
 */
public class RewardedVideoRequest extends BaseUpdateRequest<SDKRequestEntity, SDKVideoAdResponseEntity> {

    public static RewardedVideoRequest create(BaseContext context) {
        RewardedVideoRequest request = new RewardedVideoRequest(context, ApiUrls.REWARDED_VIDEO_URL);
        // The method name is read from NetworkConfig when each request is created.
        request.setMethodName(NetworkConfig.getCurrentMethodName());
        return request;
    }

    public RewardedVideoRequest(BaseContext context, String url) {
        super(context, url);
    }

    @Override
    public KSResponseEntity<SDKVideoAdResponseEntity> buildResponse(HttpResponse<SDKVideoAdResponseEntity> httpResponse) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
        // build the nested response type.
        return httpResponse.parseResponse(new TypeToken<KSResponseEntity<SDKVideoAdResponseEntity>>() {
        });
    }

    @Override
    public String buildRequestBody(HttpRequest<SDKRequestEntity> request) {
        // Only the wrapped SDKRequestEntity is serialized as the body.
        return JsonParser.toJson(request.getValue());
    }
}

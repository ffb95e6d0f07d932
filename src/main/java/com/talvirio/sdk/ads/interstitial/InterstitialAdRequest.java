/*
 * Builds the request for an SDK-served interstitial: create() fixes the URL and method name, the
 * body is the request value as JSON, and the reply is parsed into a typed response entity.
 */
package com.talvirio.sdk.ads.interstitial;

import com.google.gson.reflect.TypeToken;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKInterstitialAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.request.base.BaseUpdateRequest;
import com.talvirio.sdk.setting.api.ApiUrls;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.util.JsonParser;
import com.talvirio.sdk.util.NetworkConfig;

/**
 * Asks the SDK's server for one of its own interstitials.
 */
public class InterstitialAdRequest extends BaseUpdateRequest<SDKRequestEntity, SDKInterstitialAdResponseEntity> {
    public InterstitialAdRequest(BaseContext context, String url) {
        super(context, url);
    }

    public static InterstitialAdRequest create(BaseContext context) {
        InterstitialAdRequest request = new InterstitialAdRequest(context, ApiUrls.INTERSTITIAL_URL);
        // The method name is read from NetworkConfig once, at creation, so a later change there
        // does not reach this request.
        request.setMethodName(NetworkConfig.getCurrentMethodName());
        return request;
    }

    @Override
    public KSResponseEntity<SDKInterstitialAdResponseEntity> buildResponse(HttpResponse<SDKInterstitialAdResponseEntity> response) {
        // The anonymous TypeToken subclass keeps the full generic type past erasure, so Gson can
        // fill the nested SDKInterstitialAdResponseEntity.
        return response.parseResponse(new TypeToken<KSResponseEntity<SDKInterstitialAdResponseEntity>>() {
        });
    }

    @Override
    public String buildRequestBody(HttpRequest<SDKRequestEntity> request) {
        return JsonParser.toJson(request.getValue());
    }
}

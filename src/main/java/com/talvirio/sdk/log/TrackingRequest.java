/*
 * Describes a request with no body to an arbitrary tracker URL, used to fire impression and click
 * trackers.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.util.NetworkConfig;

public class TrackingRequest extends
        BaseAdRequest<SDKActionLogRequestEntity, SDKResponseEntity> {
    public TrackingRequest(BaseContext context, String url) {
        super(context, url);
    }
    /**
     * The URL is prefixed with "GET:" before it reaches the base request, so a tracker string abc
     * becomes GET:abc; no other change is made to it.
     */
    public static TrackingRequest create(BaseContext context, String url) {
        StringBuilder urlBuilder = new StringBuilder("GET:");
        urlBuilder.append(url);
        TrackingRequest request = new TrackingRequest(context, urlBuilder.toString());
        request.setMethodName(NetworkConfig.getCurrentMethodName());
        return request;
    }
    @Override
    public KSResponseEntity<SDKResponseEntity> buildResponse(HttpResponse<SDKResponseEntity> httpResponse) {
        return null;
    }

    /**
     * Returns null: tracker requests carry no body, which is why ActionLogRequester passes a null
     * payload.
     */
    @Override
    public String buildRequestBody(HttpRequest<SDKActionLogRequestEntity> request) {
        return null;
    }
}

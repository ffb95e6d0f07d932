/*
 * Builds the request that fires an ad's postback: the body is the request value as JSON and the
 * reply is reduced to a fixed result.
 */
package com.talvirio.sdk.ads.api;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKCallBackRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.util.JsonParser;

public class ApiRequestFactory {
    /**
     * A postback goes to the tracking URL the ad gave; any answer without an error counts.
     */
    public static BaseAdRequest<SDKCallBackRequestEntity, SDKResponseEntity> createPostbackRequest(BaseContext context, String url) {
        return new BaseAdRequest<SDKCallBackRequestEntity, SDKResponseEntity>(context, url) {
            @Override
            public KSResponseEntity<SDKResponseEntity> buildResponse(HttpResponse<SDKResponseEntity> httpResponse) {
                // The HTTP response is never read; the entity returned carries error number 0 and
                // no data, whatever the server sent.
                KSResponseEntity<SDKResponseEntity> responseEntity = new KSResponseEntity<>();
                responseEntity.setErrNum(0);
                return responseEntity;
            }

            @Override
            public String buildRequestBody(HttpRequest<SDKCallBackRequestEntity> httpRequest) {
                // Serializes whatever value the caller set on the request, with no fields added
                // here.
                return JsonParser.toJson(httpRequest.getValue());
            }
        };
    }
}

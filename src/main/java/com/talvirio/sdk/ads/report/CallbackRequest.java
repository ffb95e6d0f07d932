/*
 * create points the request at ApiUrls.CALLBACK_URL and sets the current method name from
 * NetworkConfig. The body is the request entity serialised with JsonParser.toJson2. Whatever the
 * server replies, the caller gets an empty entity.
 */
package com.talvirio.sdk.ads.report;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKCallBackRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.setting.api.ApiUrls;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.util.JsonParser;
import com.talvirio.sdk.util.NetworkConfig;

/**
 * Posts a rewarded video's server-side callback; the reply is not read.
 */
public class CallbackRequest extends BaseAdRequest<SDKCallBackRequestEntity, SDKResponseEntity> {
    public CallbackRequest(BaseContext context, String url) {
        super(context, url);
    }

    /**
     * The constructor alone does not set a method name; create does.
     */
    public static CallbackRequest create(BaseContext context) {
        CallbackRequest request = new CallbackRequest(context, ApiUrls.CALLBACK_URL);
        request.setMethodName(NetworkConfig.getCurrentMethodName());
        return request;
    }

    @Override
    public KSResponseEntity<SDKResponseEntity> buildResponse(HttpResponse<SDKResponseEntity> response) {
        // Returns a fresh empty KSResponseEntity whatever the response holds, so callers get no
        // data back.
        return new KSResponseEntity<>();
    }

    @Override
    public String buildRequestBody(HttpRequest<SDKCallBackRequestEntity> request) {
        return JsonParser.toJson2(request.getValue());
    }
}

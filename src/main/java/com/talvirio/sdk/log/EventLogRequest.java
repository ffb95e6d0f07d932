/*
 * Describes the HTTP request for one encrypted event: a fixed URL from ApiUrls.eventLogUrl with no
 * query parameters, and the wrapper entity serialized to JSON as the body.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKEventLogRequestWrapEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.util.JsonParser;
import com.talvirio.sdk.util.NetworkConfig;
import com.talvirio.sdk.setting.api.ApiUrls;

public class EventLogRequest extends
        BaseAdRequest<SDKEventLogRequestWrapEntity, SDKResponseEntity> {

    public EventLogRequest(BaseContext context, String url) {
        super(context, url);
    }

    public static EventLogRequest create(BaseContext context) {
        EventLogRequest request = new EventLogRequest(context, ApiUrls.eventLogUrl);
        request.setMethodName(NetworkConfig.getCurrentMethodName());
        return request;
    }

    /**
     * Returns null, so no response entity is built; EventLogContext's callbacks read only the
     * error number on failure.
     */
    @Override
    public KSResponseEntity<SDKResponseEntity> buildResponse(HttpResponse<SDKResponseEntity> httpResponse) {
        return null;
    }

    /**
     * Serializes the wrapper as given, so the body carries only the already encrypted sid and
     * text.
     */
    @Override
    public String buildRequestBody(HttpRequest<SDKEventLogRequestWrapEntity> request) {
        return JsonParser.toJson2(request.getValue());
    }
}

/*
 * Describes the HTTP request that carries one structured action record. The action type goes into
 * the query string and the record itself is the JSON body.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.util.JsonParser;
import com.talvirio.sdk.util.NetworkConfig;
import com.talvirio.sdk.setting.api.ApiUrls;

public class ActionLogRequest extends
        BaseAdRequest<SDKActionLogRequestEntity, SDKResponseEntity> {

    public ActionLogRequest(BaseContext context, String url) {
        super(context, url);
    }

    /**
     * For action type 2001 the URL becomes ApiUrls.actionLogUrl followed by "?actionType=2001".
     */
    public static ActionLogRequest create(BaseContext context,int actionType) {
        String url=ApiUrls.actionLogUrl+"?actionType="+actionType;

        ActionLogRequest request = new ActionLogRequest(context, url);
        request.setMethodName(NetworkConfig.getCurrentMethodName());
        return request;
    }

    /**
     * Returns null, so no response entity is produced; the callbacks in ActionLogContext never
     * read one.
     */
    @Override
    public KSResponseEntity<SDKResponseEntity> buildResponse(HttpResponse<SDKResponseEntity> httpResponse) {
        return null;
    }

    @Override
    public String buildRequestBody(HttpRequest<SDKActionLogRequestEntity> request) {
        return JsonParser.toJson2(request.getValue());
    }
}

/*
 * Routes the two kinds of action traffic to their request types. Structured records go to
 * ActionLogRequest with the record as payload. Raw tracker URLs go to TrackingRequest with a null
 * payload, because that request builds no body.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.base.RequestManager;
import com.talvirio.sdk.callback.ResponseCallback;

public class ActionLogRequester extends RequestManager<ActionLogContext> {

    public ActionLogRequester(ActionLogContext context) {
        super(context);
    }

    public void send(int actionType, SDKActionLogRequestEntity reqData, ResponseCallback<SDKResponseEntity> callback) {
        this.execute(ActionLogRequest.create(context,actionType), reqData, callback);
    }

    public void send(String actionUrl ,ResponseCallback<SDKResponseEntity> callback) {
        this.execute(TrackingRequest.create(context, actionUrl), null, callback);
    }
}

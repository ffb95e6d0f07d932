/*
 * Builds a new EventLogRequest bound to the owning EventLogContext for each send, passes the
 * encrypted wrapper as its payload, and hands the caller's callback through unchanged.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.entity.SDKEventLogRequestWrapEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.base.RequestManager;
import com.talvirio.sdk.callback.ResponseCallback;

public class EventLogRequester extends RequestManager<EventLogContext> {

    public EventLogRequester(EventLogContext context) {
        super(context);
    }

    public void send(SDKEventLogRequestWrapEntity requestWrapEntity, ResponseCallback<SDKResponseEntity> callback) {
        this.execute(EventLogRequest.create(context), requestWrapEntity, callback);
    }
}

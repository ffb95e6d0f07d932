/*
 * Context node for the event log proxy; it only hands its parent and the Android context on to
 * BaseContext.
 */
package com.talvirio.sdk.salog;

import android.content.Context;

import com.talvirio.sdk.common.context.BaseContext;

/**
 * Event log context of the SDK's context tree, registered under "aiad_sa_proxy_context".
 */
public class SAProxyContext extends BaseContext {
    public SAProxyContext(BaseContext base, Context innerContext) {
        super(base, innerContext);
    }
}

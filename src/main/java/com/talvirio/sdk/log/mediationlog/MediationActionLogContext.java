/*
 * Context node for the mediation action log; it only hands its parent and the Android context on
 * to BaseContext.
 */
package com.talvirio.sdk.log.mediationlog;

import android.content.Context;

import com.talvirio.sdk.common.context.BaseContext;

/**
 * Mediation log context of the SDK's context tree, registered under
 * "aiad_mediation_action_log_context".
 */
public class MediationActionLogContext extends BaseContext {
    public MediationActionLogContext(BaseContext base, Context innerContext) {
        super(base, innerContext);
    }
}

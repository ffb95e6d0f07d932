/*
 * Adds nothing to BaseContext; it is a separate type for the native node, built from its parent
 * context and the Android context.
 */
package com.talvirio.sdk.ads.nativead;

import android.content.Context;

import com.talvirio.sdk.common.context.BaseContext;

/**
 * Native ad context of the SDK's context tree, registered under "aiad_native_context".
 */
public class NativeContext extends BaseContext {
    public NativeContext(BaseContext base, Context innerContext) {
        super(base, innerContext);
    }
}

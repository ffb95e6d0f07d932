/*
 * Keeps a process-wide, thread-safe registry of BaseContext instances keyed by id.
 * getDefaultContext looks up the fixed main id, and getNoxContext returns null for an unknown id.
 */
package com.talvirio.sdk.core.proxy;

import com.talvirio.sdk.common.context.BaseContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContextProxy {
    public static Map<String, BaseContext> contextMap = new ConcurrentHashMap<>();

    public static Map<String, BaseContext> getContextMap() {
        return contextMap;
    }

    public static BaseContext getDefaultContext() {
        return getNoxContext("aiad_main_context");
    }

    public static BaseContext getNoxContext(String contextId) {
        if (contextMap.containsKey(contextId)) {
            return contextMap.get(contextId);
        }
        return null;
    }

    public static void putNoxContext(String contextId, BaseContext ctx) {
        // Replaces any context already registered under the same id.
        contextMap.put(contextId, ctx);
    }
}

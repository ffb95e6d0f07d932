/*
 * Counts events in memory under a key made of placement and event name, and logs each running
 * total; nothing here resets the counts.
 */
package com.talvirio.sdk.salog;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.logging.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts each placement's ad events (load start/success/failure, show, click) for this session
 * and writes them to the SDK log.
 */
public class EventLogger {
    public static final EventLogger instance = new EventLogger();
    public MainContext mainContext;
    public final Map<String, Integer> counts = new HashMap<>();

    public static EventLogger getInstance() {
        return instance;
    }

    public void init(MainContext mainContext) {
        this.mainContext = mainContext;
    }

    public synchronized void logEvent(String placementId, String event) {
        // A null placement id becomes the text "null", so all such events share one key per event
        // name.
        String key = placementId + ":" + event;
        Integer count = counts.get(key);
        // The method is synchronized because the get-then-put on the HashMap must not interleave.
        // Example: a second show on placement p1 stores 2 and logs "p1:show x2".
        counts.put(key, count == null ? 1 : count + 1);
        Logger2.logSdk("EventLogger", key + " x" + counts.get(key));
    }

    public void logShow(String placementId) {
        logEvent(placementId, "show");
    }

    public void logClick(String placementId) {
        logEvent(placementId, "click");
    }
}

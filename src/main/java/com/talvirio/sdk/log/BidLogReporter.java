/*
 * Forwards a bid event to the main context's event log context. Reports made before init, or when
 * there is no event log context, are dropped without notice.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.ads.bidding.cache.BidInfo;

/**
 * Sends bid events (impression, click) to the event log server through the main context.
 */
public class BidLogReporter {
    public static final BidLogReporter instance = new BidLogReporter();
    public MainContext mainContext;

    public static BidLogReporter getInstance() {
        return instance;
    }

    /**
     * Must run before report; until it does, every report is ignored.
     */
    public void init(MainContext mainContext) {
        this.mainContext = mainContext;
    }

    public void report(BidInfo info) {
        if (mainContext != null && mainContext.getEventLogContext() != null && info != null) {
            mainContext.getEventLogContext().reportEvent(info);
        }
    }
}

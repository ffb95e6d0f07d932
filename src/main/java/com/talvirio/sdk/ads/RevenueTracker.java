/*
 * Accumulates ad impression revenue in SharedPreferences and fires tracking events when running
 * totals cross configured thresholds. trackRevenue reports the impression to FirebaseLog and then
 * feeds two accumulators. "revenueCache" is a windowed sum, reset after the configured number of
 * days, that drives the top-percent events. "revenueCache3" grows until it reaches a precision
 * value, is then reported, and is zeroed. Both accumulators return early unless ContextProxy
 * yields a MainContext with a non-null Android Context.
 */
package com.talvirio.sdk.ads;

import android.content.Context;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.other.FirebaseLog;
import com.talvirio.sdk.rcconfig.RCConfigManager;
import com.talvirio.sdk.utils.SpUtils;

public class RevenueTracker {

    public static RevenueTracker instance;

    public static RevenueTracker getInstance() {

        if (instance == null) {
            instance = new RevenueTracker();
        }
        return instance;
    }

    /**
     * A start time of 0 means no window exists yet, so the cache is reset. For example, with a
     * summary time of 1 day, a window started at T ends at T + 86,400,000 ms; a call at T +
     * 90,000,000 resets it, and an earlier call returns without change.
     */
    public final void checkRevenueCache(Context context) {

        long startTime = SpUtils.getLong(context, "revenueCacheStartTime", 0L);
        if (startTime != 0) {
            long summaryTimeMillis = RCConfigManager.getInstance().getRevenueSummaryTime() * 24 * 3600 * 1000L;
            long endTime = startTime + summaryTimeMillis;
            long currentTime = System.currentTimeMillis();
            if (currentTime - endTime >= 0) {
                Logger2.debugWithTag("FirebaseLog", "is over time");
            } else {
                return;
            }
        }
        resetRevenueCache(context);
    }

    /**
     * Zeroes the sum and starts the new window at the current time.
     */
    public final void resetRevenueCache(Context context) {

        SpUtils.putFloat(context, "revenueCache", 0.0F);
        SpUtils.putLong(context, "revenueCacheStartTime", System.currentTimeMillis());
    }

    public final void recordRevenue(NoxAd noxAd) {

        if (noxAd == null) {
            return;
        }
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        if (mainContext == null) {
            return;
        }

        Context context = mainContext.getContext();
        if (context == null) {
            return;
        }

        double revenue = noxAd.getRevenue();
        Logger2.debugWithTag("FirebaseLog", "record revenue :" + revenue);
        // Zero or negative revenue is skipped before the window check, so it changes neither the
        // window nor the sum.
        if (revenue <= 0) {
            return;
        }

        // The window is checked before the sum is read, so revenue from an expired window is
        // dropped before the new amount is added.
        checkRevenueCache(context);

        float revenueCache = SpUtils.getFloat(context, "revenueCache", 0.0F);
        float newRevenueCache = (float) (revenueCache + revenue);
        SpUtils.putFloat(context, "revenueCache", newRevenueCache);

        // Passing both the old and new sums lets each threshold fire at most once per window.
        trackTopPercentRevenue(revenueCache, newRevenueCache);

    }

    /**
     * A threshold fires when old < threshold <= new. With thresholds {0.5, 1.0}, old 0.8 and new
     * 1.1, only index 1 fires; a single large amount can cross several thresholds and fire each of
     * them.
     */
    public final void trackTopPercentRevenue(float cacheRevenue, float currentRevenue) {
        Logger2.debugWithTag("FirebaseLog", "cacheRevenue:" + cacheRevenue + ",currentRevenue:" + currentRevenue);
        double[] topPercent = RCConfigManager.getInstance().getRevenueTopThreshold();
        if (topPercent == null) {
            return;
        }
        String event = null;
        String[] dsTokens = Noxmobi.getInstance().getNoxmobiOptions().getTopPercentAdjustToken();

        for (int i = 0; i < topPercent.length; i++) {

            double revenueThreshold = topPercent[i];
            if (cacheRevenue < revenueThreshold && currentRevenue >= revenueThreshold) {
                Logger2.debugWithTag("FirebaseLog", "log cacheRevenue:" + cacheRevenue + ",currentRevenue:" + currentRevenue + ",revenueThreshold:" + revenueThreshold);

                switch (i) {
                    case 0:
                        event = "AdLTV_OneDay_Top50Percent";
                        break;
                    case 1:
                        event = "AdLTV_OneDay_Top40Percent";
                        break;
                    case 2:
                        event = "AdLTV_OneDay_Top30Percent";
                        break;
                    case 3:
                        event = "AdLTV_OneDay_Top20Percent";
                        break;
                    case 4:
                        event = "AdLTV_OneDay_Top10Percent";
                        break;
                }
                // The Adjust token at the same index is tracked only when the token array is long
                // enough; this happens before the Firebase event.
                if (dsTokens != null && dsTokens.length > i) {
                    String token = dsTokens[i];
                    FirebaseLog.getInstance().adjustTrack(token);
                }
                FirebaseLog.getInstance().trackUserRevenuePercent(event, currentRevenue, revenueThreshold);
            }
        }
    }

    /**
     * Order: the impression is reported first, then the windowed sum is updated, then the
     * precision sum.
     */
    public void trackRevenue(NoxAd noxAd) {
        FirebaseLog.getInstance().trackImpressionRevenue(noxAd);
        recordRevenue(noxAd);
        recordTotalRevenue(noxAd);
    }

    /**
     * Unlike recordRevenue, this accepts any revenue value. For example, with the default
     * precision 0.01 (used when the config gives 0 or less), a stored 0.004 plus 0.007 gives
     * 0.011, which is at least 0.01, so 0.011 is reported and the store is reset to 0. A smaller
     * total is saved and carried over to the next call.
     */
    public final void recordTotalRevenue(NoxAd noxAd) {

        if (noxAd == null) {
            return;
        }
        MainContext mainContext = (MainContext) ContextProxy.getDefaultContext();
        if (mainContext == null) {
            return;
        }

        Context context = mainContext.getContext();
        if (context == null) {
            return;
        }

        double revenue = noxAd.getRevenue();
        Logger2.debugWithTag("FirebaseLog", "record revenue3 :" + revenue);
        float revenueCache = SpUtils.getFloat(context, "revenueCache3", 0.0F);
        float newRevenueCache = (float) (revenueCache + revenue);
        double revenuePrecision = RCConfigManager.getInstance().getRevenueThreshold();
        if (revenuePrecision <= 0) {
            revenuePrecision = 0.01;
        }
        if (newRevenueCache >= revenuePrecision) {
            SpUtils.putFloat(context, "revenueCache3", 0.0F);
            FirebaseLog.getInstance().trackTotalRevenue(newRevenueCache, revenuePrecision);
        } else {
            SpUtils.putFloat(context, "revenueCache3", newRevenueCache);
        }
    }
}

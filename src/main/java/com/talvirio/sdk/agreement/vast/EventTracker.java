/*
 * A stateless, eagerly created singleton. Each call looks the URLs up on the entity and passes
 * them to fire, which queues one background task per non-empty URL. Only the response code is
 * read, so the body is never fetched and the outcome is never reported back.
 */
package com.talvirio.sdk.agreement.vast;

import android.text.TextUtils;

import com.talvirio.sdk.util.BackgroundExecutor;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Fires a VAST entity's tracking URLs: the ones listed under a tracking event name, or its
 * impression trackers. Each URL gets one GET in the background; failures are dropped.
 */
public class EventTracker {
    public static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void trackTrackingEvent(String event, VastEntity vastEntity) {
        if (vastEntity == null || vastEntity.getTrackingEvents() == null) {
            return;
        }
        // An event name missing from the map yields null, so nothing is fired.
        fire(vastEntity.getTrackingEvents().get(event));
    }

    public void trackImpTracking(VastEntity vastEntity) {
        if (vastEntity != null) {
            fire(vastEntity.getImptrackers());
        }
    }

    public final void fire(List<String> urls) {
        if (urls == null) {
            return;
        }
        // Every entry gets its own request, so a URL listed twice is hit twice.
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            BackgroundExecutor.getThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(10000);
                        // getResponseCode is what sends the GET; the status is ignored and any
                        // exception is dropped, so there is no retry.
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }
}

/*
 * Keeps one BannerAgent per placement id and runs delayed refreshes for them on the main thread.
 * scheduleRefresh posts a task that waits the placement's refresh frequency in seconds, then looks
 * up the agent and calls its checkAndLoad. cancelRefresh removes that pending task.
 * BannerContext.loadBannerAd fills the agent map after starting the agent, so a refresh task finds
 * its agent through that registration.
 */
package com.talvirio.sdk.ads.banner;

import android.os.Handler;
import android.os.Looper;

import com.talvirio.sdk.ads.configration.AdPlacementManager;

import java.util.HashMap;
import java.util.Map;

public class BannerAgentManager {
    public static BannerAgentManager instance;
    public Map<String, BannerAgent> agents = new HashMap<>();

    public Map<String, Handler> handlers = new HashMap<>();
    public Map<String, Runnable> refreshTasks = new HashMap<>();

    /**
     * Created lazily on the first call.
     */
    public static BannerAgentManager getInstance() {
        if (instance == null) {
            instance = new BannerAgentManager();
        }
        return instance;
    }

    /**
     * Cancels and forgets the pending task only when both a handler and a task are recorded for
     * the placement.
     */
    public synchronized void cancelRefresh(String placementId) {
        Runnable runnable = refreshTasks.get(placementId);
        Handler handler = handlers.get(placementId);
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            refreshTasks.remove(placementId);
            handlers.remove(placementId);
        }
    }

    public void putAgent(String placementId, BannerAgent agent) {
        agents.put(placementId, agent);
    }

    public BannerAgent getAgent(String placementId) {
        if (agents.containsKey(placementId)) {
            return agents.get(placementId);
        }
        return null;
    }

    public synchronized void scheduleRefresh(String placementId) {
        int freq = AdPlacementManager.getInstance().getBannerRefreshFrequency(placementId);
        // A frequency of -1 turns refresh off for this placement, so nothing is posted.
        if (freq == -1) return;
        if (handlers.get(placementId) == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handlers.put(placementId, handler);
        }
        Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                getAgent(placementId).checkAndLoad();
            }
        };
        refreshTasks.put(placementId, refreshTask);
        // The frequency is in seconds; for example, 30 posts the task 30000 ms later on the main
        // looper.
        handlers.get(placementId).postDelayed(refreshTask, freq * 1000L);
    }
}

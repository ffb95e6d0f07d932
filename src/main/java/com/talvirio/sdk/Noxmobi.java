/*
 * Process-wide facade over an AdSdk agent: a lazily created Noxmobi singleton exposes reporting,
 * ad-state and show methods that forward to the static agent field. The agent is null until init
 * runs. Every forwarding method checks for that first and returns quietly or with a default
 * (false, 0 or an empty string), so calls made before init do nothing. Options are stored
 * separately and read back with a built default when none were set.
 */
package com.talvirio.sdk;

import android.content.Context;

import com.talvirio.sdk.ads.configration.NoxmobiOptions;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.listener.OnAudioShowListener;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnWaitListener;

public class Noxmobi {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     * agent is static too, so every caller shares it whichever instance they hold.
     */
    public static volatile Noxmobi instance = null;
    public static volatile AdSdk agent = null;

    public NoxmobiOptions noxmobiOptions;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static Noxmobi getInstance() {
        if (null == instance) {
            synchronized (Noxmobi.class) {
                if (null == instance) {
                    instance = new Noxmobi();
                }
            }
        }
        return instance;
    }

    public void setNoxmobiOptions(NoxmobiOptions noxmobiOptions) {
        this.noxmobiOptions = noxmobiOptions;
    }

    public void adClick(NoxAd ad, OnAdClickOpenListener listener) {
        if (agent == null) {
            return;
        }
        agent.reportAdClick(ad, listener);
    }


    public void adClick(NoxAd ad) {
        if (agent == null) {
            return;
        }
        agent.reportAdClick(ad);
    }

    public void adImpression(NoxAd ad) {
        if (agent == null) {
            return;
        }
        agent.reportAdShow(ad);
    }

    /**
     * Calls agent.release(); any Exception is printed and swallowed. By contrast, the adClick and
     * show methods let exceptions propagate.
     */
    public void checkAndUpdateAd() {
        try {
            if (agent == null) {
                return;
            }
            agent.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearFixedDataForFeed(String placementId) {
        if (agent == null) {
            return;
        }
        agent.releaseCache(placementId);
    }

    public void destory(String placementId) {
        if (agent == null) {
            return;
        }
        agent.checkPlacementAdType(placementId);
    }

    @Deprecated
    public AdSdk getTalvirioAgent() {
        return agent;
    }

    public NoxmobiOptions getNoxmobiOptions() {
        // When no options were set, this builds a fresh default each call without storing it, so a
        // later setNoxmobiOptions still takes effect.
        return noxmobiOptions == null ? new NoxmobiOptions.Builder().build(): noxmobiOptions;
    }

    /**
     * Both a missing agent and any Exception from getVersionCode yield 0, so 0 cannot tell
     * not-initialised from a failed lookup.
     */
    public int getSDKVersionCode() {
        try {
            if (agent == null) {
                return 0;
            }
            return agent.getVersionCode();
        } catch (Exception e) {
            // fall back to 0
        }
        return 0;
    }

    /**
     * Same fallback rule as the version code, with an empty string in place of 0.
     */
    public String getSDKVersionName() {
        try {
            if (agent == null) {
                return "";
            }
            return agent.getVersion();
        } catch (Exception e) {
            // fall back to an empty name
        }
        return "";
    }

    public boolean hasAvailableAdSource(String placementId) {
        if (agent == null) {
            return false;
        }
        return agent.isAdReady(placementId);
    }

    /**
     * The agent is assigned before stop() and init2(appId, appKey) run, in that order.
     * isSDKAvailable therefore depends on the agent's own isInitialized, not merely on init having
     * been called.
     */
    public void init(Context context, String appId, String appKey) {
        agent = AdSdkImpl.getInstance(context);
        agent.stop();
        agent.init2(appId, appKey);
    }

    public boolean isSDKAvailable() {
        if (agent == null) {
            return false;
        }
        return agent.isInitialized();
    }

    public void pauseAudioAd(String placementId) {
        if (agent == null) {
            return;
        }
        agent.cancelAudio(placementId);
    }

    /**
     * The listener register and remove methods catch and print any Exception, so a failed
     * registration is silent to the caller.
     */
    public void registerBannerShowListener(String placementId, OnBannerShowListener listener) {
        try {
            if (agent == null) {
                return;
            }
            agent.registerBannerListener(placementId, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerTemplateNativeStateListener(String placementId, OnNativeShowListener listener) {
        try {
            if (agent == null) {
                return;
            }
            agent.registerNativeListener(placementId, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeBannerShowListener(String placementId) {
        try {
            if (agent == null) {
                return;
            }
            agent.removeBannerListener(placementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeTemplateNativeListener(String placementId) {
        try {
            if (agent == null) {
                return;
            }
            agent.removeNativeListener(placementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeWaitAdCacheListener(String placementId) {
        try {
            if (agent == null) {
                return;
            }
            agent.cancelWaitAd(placementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeAudioAd(String placementId) {
        if (agent == null) {
            return;
        }
        agent.stopAudio(placementId);
    }

    public void setServerCallbackEnable(boolean enable, String placementId) {
        if (agent == null) {
            return;
        }
        agent.setRewardedCallbackSupport(enable, placementId);
    }

    @Deprecated
    public void setTestHost(boolean config) {
        try {
            if (agent == null) {
                return;
            }
            agent.setTestEnvironment(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAudioAd(String placementId, OnAudioShowListener listener) {
        if (agent == null) {
            return;
        }
        agent.showAudio(placementId, listener);
    }

    /**
     * Before init the listener is never called, since the method returns before passing it on.
     */
    public void showInterstitialAd(String placementId, OnInterstitialShowListener listener) {
        if (agent == null) {
            return;
        }
        agent.showInterstitial2(placementId, listener);
    }

    public void showRewardedVideoAd(String placementId, OnRewardedVideoShowListener listener) {
        if (agent == null) {
            return;
        }
        agent.showRewardedVideo(placementId, listener);
    }

    /**
     * Same pre-init rule: with no agent the wait listener is dropped and never invoked.
     */
    public void waitAdCacheForSuccess(String placementId, OnWaitListener listener) {
        if (agent == null) {
            return;
        }
        agent.requestWaitAd(placementId, listener);
    }

}

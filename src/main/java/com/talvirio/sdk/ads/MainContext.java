/*
 * Builds the SDK's root context. The constructor creates each feature context, registers it with
 * ContextProxy under a fixed string key, and then hands this object to the logging and storage
 * singletons. Only after that does it set the static initStatus to 0 so that isInit reports true,
 * and finally it initializes the adapter that AdUnitManager returns for "Facebook", if there is
 * one. The class also keeps per-pid banner and template-native show listeners in maps for other
 * code to register and look up.
 */
package com.talvirio.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.ads.banner.BannerContext;
import com.talvirio.sdk.ads.bid.BidContext;
import com.talvirio.sdk.ads.bidding.dsp.BiddingConfigContext;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.init.InitContext;
import com.talvirio.sdk.ads.interstitial.InterstitialContext;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.nativead.NativeContext;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.ads.video.VideoContext;
import com.talvirio.sdk.ads.web.PostBackContext;
import com.talvirio.sdk.ads.web.offlinecache.OfflineDatabaseManager;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.crazycache.config.ConfigRequestContext;
import com.talvirio.sdk.logging.LogUtils;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.export.listener.OnBannerShowListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.log.ActionLogContext;
import com.talvirio.sdk.log.ActionLogManager;
import com.talvirio.sdk.log.BidLogReporter;
import com.talvirio.sdk.log.EventLogContext;
import com.talvirio.sdk.log.mediationlog.MediationActionLog;
import com.talvirio.sdk.log.mediationlog.MediationActionLogContext;
import com.talvirio.sdk.salog.EventLogger;
import com.talvirio.sdk.salog.SAProxyContext;

import java.util.HashMap;
import java.util.Map;

public class MainContext extends BaseContext {

    public InitContext initContext;
    public RewardedContext rewardedContext;
    public InterstitialContext interstitialContext;
    public VideoContext videoContext;
    public BannerContext bannerContext;
    public NativeContext nativeContext;
    public EventLogContext eventLogContext;
    public ConfigRequestContext configRequestContext;
    public BidContext bidContext;
    public PostBackContext postBackContext;
    public BiddingConfigContext biddingConfigContext;

    /**
     * Static, so it reflects the last constructed instance. Any value other than 0 makes isInit
     * false.
     */
    public static int initStatus = 1003;
    /**
     * Plain HashMaps keyed by pid; registering again for the same pid replaces the earlier
     * listener.
     */
    public Map<String, OnBannerShowListener> bannerShowListeners = new HashMap<>();
    public Map<String, OnNativeShowListener> templateNativeListeners = new HashMap<>();
    
    public MainContext(Context context, KSAppEntity entity) {
        super(null, context, entity);
        
        // Sequence of initializing
        initContexts();
        initUtils();
        // init success
        initStatus = 0;
        // Runs after initStatus is 0, so any code reached from the adapter's initialization sees
        // isInit() as true.
        initAbapter();
    }

    public final void initAbapter() {
        // If no adapter is available under that name, no adapter initialization is attempted.
        AbstractAdapter abstractAdapter = AdUnitManager.getInstance().getAvailableAdapter("Facebook");
        if (abstractAdapter != null)
            abstractAdapter.initAdapter(null, MainContext.this, null, null);
    }

    public final void initContexts() {
        
        // Each feature context is built with this object as its parent and registered under its
        // own key. The action log, SA proxy and mediation log contexts are reachable only through
        // ContextProxy, because no field holds them.
        initContext = new InitContext(this, getContext());
        ContextProxy.putNoxContext("aiad_init_context", initContext);

        rewardedContext = new RewardedContext(this, getContext());
        ContextProxy.putNoxContext("aiad_rewarded_context", rewardedContext);

        ActionLogContext actionLogContext = new ActionLogContext(this, getContext());
        ContextProxy.putNoxContext("aiad_action_log_context", actionLogContext);

        eventLogContext = new EventLogContext(this, getContext());
        ContextProxy.putNoxContext("aiad_event_log_context", eventLogContext);

        nativeContext = new NativeContext(this, getContext());
        ContextProxy.putNoxContext("aiad_native_context", nativeContext);

        videoContext = new VideoContext(this, getContext());
        ContextProxy.putNoxContext("aiad_video_context", videoContext);

        //init sa
        SAProxyContext saProxyContext = new SAProxyContext(this, getContext());
        ContextProxy.putNoxContext("aiad_sa_proxy_context", saProxyContext);

        //init mediation log
        MediationActionLogContext mediationActionLogContext = new MediationActionLogContext(this, getContext());
        ContextProxy.putNoxContext("aiad_mediation_action_log_context", mediationActionLogContext);

        interstitialContext = new InterstitialContext(this, getContext());
        ContextProxy.putNoxContext("aiad_interstitial_context", interstitialContext);

        bannerContext = new BannerContext(this, getContext());
        ContextProxy.putNoxContext("aiad_banner_context", bannerContext);

        configRequestContext = new ConfigRequestContext(this, getContext());
        // This key is separate from the one used for actionLogContext above, so both stay
        // registered.
        ContextProxy.putNoxContext("aiad_config_request_context", configRequestContext);

        bidContext = new BidContext(this, getContext());
        ContextProxy.putNoxContext("aiad_bid_context", bidContext);

        biddingConfigContext = new BiddingConfigContext(this, getContext());
        ContextProxy.putNoxContext("aiad_bidding_config_context", biddingConfigContext);

        postBackContext = new PostBackContext(this, getContext());
        ContextProxy.putNoxContext("aiad_postback_context", postBackContext);

        // The main context itself is registered last, after every child context.
        ContextProxy.putNoxContext("aiad_main_context", this);
    }

    public void destroy() {

    }

    public void setTestSource(String source) {

    }

    /**
     * The singletons receive this MainContext, except OfflineDatabaseManager, which gets the
     * Android Context.
     */
    public final void initUtils() {
        ActionLogManager.getInstance().setContext(MainContext.this);
        BidLogReporter.getInstance().init(MainContext.this);
        EventLogger.getInstance().init(this);
        MediationActionLog.getInstance().initMediationActionLog(MainContext.this);
        OfflineDatabaseManager.getInstance().init(getContext());
    }

    public boolean isInit() {
        return initStatus == 0;
    }

    public InitContext getInitContext() {
        return initContext;
    }

    public RewardedContext getRewardedContext() {
        return rewardedContext;
    }

    public NativeContext getNativeContext() {
        return nativeContext;
    }

    public EventLogContext getEventLogContext() {
        return eventLogContext;
    }

    /**
     * Replaces only the field; the context registered with ContextProxy in initContexts is left
     * unchanged.
     */
    public void setEventLogContext(EventLogContext eventLogContext) {
        this.eventLogContext = eventLogContext;
    }

    public ConfigRequestContext getConfigRequestContext() { return configRequestContext; }

    public InterstitialContext getInterstitialContext() {
        return interstitialContext;
    }

    public BannerContext getBannerContext() {
        return bannerContext;
    }

    public VideoContext getVideoContext() {
        return videoContext;
    }

    public BidContext getBidContext() {
        return bidContext;
    }

    public BiddingConfigContext getBiddingConfigContext() {
        return biddingConfigContext;
    }

    public PostBackContext getPostBackContext() {
        return postBackContext;
    }

    /**
     * Like setEventLogContext, this changes only the field and does not touch the ContextProxy
     * registration.
     */
    public void setPostBackContext(PostBackContext postBackContext) {
        this.postBackContext = postBackContext;
    }

    public void registerBannerShowListener(String pid, OnBannerShowListener showListener) {
        bannerShowListeners.put(pid, showListener);
    }

    public void removeBannerShowListener(String pid) {
        bannerShowListeners.remove(pid);
    }

    /**
     * Returns null for an empty or unregistered pid, and also for a pid that was registered with a
     * null listener.
     */
    public OnBannerShowListener getBannerShowListener(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        if (!bannerShowListeners.containsKey(pid)) {
            return null;
        }
        return bannerShowListeners.get(pid);
    }

    /**
     * Logs each registration; a later call for the same pid overwrites the stored listener.
     */
    public void registerTemplateNativeListener(String pid, OnNativeShowListener showListener) {
        templateNativeListeners.put(pid, showListener);
        LogUtils.debug("MainContext","registerTemplateNativeListener --- pid:"+pid+"---listener : "+showListener);
    }

    public void removeTemplateNativeListener(String pid) {
        templateNativeListeners.remove(pid);
    }

    /**
     * Follows the same null rules as getBannerShowListener, logging the lookup and whether the key
     * exists.
     */
    public OnNativeShowListener getTemplateNativeListener(String pid) {
        LogUtils.debug("MainContext","getTemplateNativeListener ---pid:"+pid);
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        LogUtils.debug("MainContext","getTemplateNativeListener ---contains:"+templateNativeListeners.containsKey(pid));
        if (!templateNativeListeners.containsKey(pid)) {
            return null;
        }
        return templateNativeListeners.get(pid);
    }
}

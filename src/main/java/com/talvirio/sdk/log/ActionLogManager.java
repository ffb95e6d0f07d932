/*
 * Turns ad events into outgoing tracking traffic through one process-wide instance. For action
 * types 2001 (impression) and 2002 (click), it picks the matching tracker URL list from the ad
 * object. It hands each URL to the ActionLogContext registered under "aiad_action_log_context".
 * reportAction also builds a structured record from app, device and user data plus the ad's
 * placement, impression and bid request ids, and posts it through that same context. setContext
 * must run before anything that calls createBaseRequest, because that method reads the stored
 * context without a null check.
 */
package com.talvirio.sdk.log;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.entity.VideoAdEntity;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.utils.AppInfoUtils;
import com.talvirio.sdk.utils.DeviceInfoUtils;
import com.talvirio.sdk.utils.PidStore;

import java.util.ArrayList;
import java.util.List;

public class ActionLogManager {
    public static ActionLogManager instance;
    public BaseContext context;
    /**
     * Creates the shared instance on the first call and returns that same object afterwards; its
     * context stays null until setContext is called.
     */
    public static ActionLogManager getInstance(){
        if(instance==null){
            instance=new ActionLogManager();
        }
        return instance;
    }
    /**
     * Returns null for a null ad; otherwise returns a base request carrying the ad's placement id,
     * impression id and bid request id. The VideoAd overload below does the same for plain video
     * ads.
     */
    public SDKActionLogRequestEntity buildActionRequest(RewardedVideoAd rewardedVideoAd) {
        if(rewardedVideoAd==null){
            return null;
        }

        SDKActionLogRequestEntity request = createBaseRequest();

        request.setPlacementId(rewardedVideoAd.getPlacementId());
        request.setImpid(rewardedVideoAd.getImpId());
        request.setBidRequestId(rewardedVideoAd.getBidRequestId());
        return request;
    }
    public SDKActionLogRequestEntity buildActionRequest(VideoAd videoAd) {
        if(videoAd==null){
            return null;
        }
        SDKActionLogRequestEntity request = createBaseRequest();
        request.setPlacementId(videoAd.getPlacementId());
        request.setImpid(videoAd.getImpId());
        request.setBidRequestId(videoAd.getBidRequestId());
        return request;
    }

    /**
     * Only 2001 and 2002 send anything; any other action type returns before sendTrackers.
     */
    public final void reportBannerAction(int actionType,BannerAd ad){
        ArrayList<String> trackers = null;
        switch (actionType){
            // impression
            case 2001:
                trackers = ad.getImptrackers();
                break;
            // click
            case 2002:
                trackers = ad.getClickTrackings();
                break;
            default:
                return;
        }
        sendTrackers(trackers);
    }
    /**
     * The video source takes precedence: native trackers are used only when getVideoSource() is
     * null, and when both sources are null nothing is sent.
     */
    public final void reportInterstitialAction(int actionType,InterstitialAd ad){
        ArrayList<String> trackers = null;
        switch (actionType){
            // impression
            case 2001:
                if(ad.getVideoSource()!=null) {
                    trackers = ad.getVideoSource().getImptrackers();
                }
                else{
                    if(ad.getNativeSource()==null) return;

                    trackers = ad.getNativeSource().getImptrackers();
                }
                break;
            // click
            case 2002:
                if(ad.getVideoSource()!=null) {
                    trackers = ad.getVideoSource().getClickTrackings();
                }
                else{
                    if(ad.getNativeSource()==null) return;

                    trackers = ad.getNativeSource().getClicktrackers();
                }
                break;
            default:
                return;
        }
        sendTrackers(trackers);
    }
    /**
     * Uses the same 2001/2002 dispatch as the banner case, and also writes the selected tracker
     * list to the log before sending.
     */
    public final void reportNativeAction(int actionType,NativeAd ad){
        ArrayList<String> trackers = null;
        switch (actionType){
            // impression
            case 2001:
                Logger2.logWarn("ActionLog","native impression:"+ad.getImptrackers());
                trackers = ad.getImptrackers();
                break;
            // click
            case 2002:
                Logger2.logWarn("ActionLog","native click:"+ad.getClicktrackers());
                trackers = ad.getClicktrackers();
                break;
            default:
                return;
        }
        sendTrackers(trackers);
    }
    /**
     * Fires the per-format trackers first, then posts the structured record. The placement's ad
     * type decides where the live ad object is looked up: types 3 and 1 by placement id, and types
     * 2, 4 and 5 by the ad's adId. If the placement or the live ad is missing, the method returns
     * before anything goes out.
     */
    public void reportAction(int actionType, NoxAd ad){
        SDKActionLogRequestEntity request = createBaseRequest();
        if(request==null||ad==null||TextUtils.isEmpty(ad.getPlacementId())) return;
        String placementId = ad.getPlacementId();
        request.setPlacementId(placementId);
        PlacementEntity placement = AdPlacementManager.getInstance().getPlacement(placementId);
        if(placement==null){
            return;
        }
        int type = placement.getAdType();
        // 3: rewarded video, 2: native, 1: video, 4: banner, 5: interstitial
        if(type==3){
            RewardedVideoAd current = AdPlacementManager.getInstance().getCurrentRewardVideoPlacementSource(placementId);
            if(current==null||current.getEntity()==null) return;
            reportVideoAction(actionType,current.getEntity());
            request.setImpid(current.getImpId());
            request.setBidRequestId(current.getBidRequestId());
        }else if(type==2){
            NativeAd current = AdPlacementManager.getInstance().getCurrentNativePlacementSource(ad.getAdId());
            if(current==null) return;
            reportNativeAction(actionType,current);
            request.setImpid(current.getImpId());
            request.setBidRequestId(current.getBidRequestId());
        }else if(type==1){
            VideoAd current = AdPlacementManager.getInstance().getCurrentVideoPlacementSource(placementId);
            if(current==null||current.getEntity()==null) return;
            reportVideoAction(actionType,current.getEntity());
            request.setImpid(current.getImpId());
            request.setBidRequestId(current.getBidRequestId());
        }else if(type==4){
            BannerAd current = AdPlacementManager.getInstance().getCurrentImpressionBannerAd(ad.getAdId());
            if(current==null) return;
            reportBannerAction(actionType,current);
            request.setImpid(current.getImpId());
            request.setBidRequestId(current.getBidRequestId());
        }else if(type==5){
            InterstitialAd current = AdPlacementManager.getInstance().getCurrentInterstitialPlacementSource(ad.getAdId());
            if(current==null ) return;
            reportInterstitialAction(actionType,current);
            request.setImpid(current.getImpId());
            request.setBidRequestId(current.getBidRequestId());
        }
        // An ad type outside 1 to 5 reaches this point with no trackers fired, and the record is
        // posted with only the base fields and the placement id.
        Logger2.logWarn("ActionLog","reportExternalAction  call");
        // Looked up on every call; when nothing is registered under this key, this record is
        // skipped, and so is every tracker request in sendTrackers.
        ActionLogContext logContext = (ActionLogContext) ContextProxy.getNoxContext("aiad_action_log_context");
        if(logContext!=null){
            logContext.actionLog(actionType,request);
        }
    }

    /**
     * Serves both plain and rewarded video. For 2001 the impression point must be non-null before
     * the impression tracker list is sent; for 2002 the click tracking list must be non-empty.
     */
    public final void reportVideoAction(int actionType,VideoAdEntity entity){
        ArrayList<String> urls = null;
        switch (actionType){
            // impression
            case 2001:
                Logger2.logWarn("ActionLog","RTB impression:"+entity.getImpressionPoint());
                if(entity.getImpressionPoint()==null) return;
                urls=entity.getImptrackers();
                break;
            // click
            case 2002:
                Logger2.logWarn("ActionLog","RTB click:"+entity.getClickTracking());
                if(entity.getClickTrackings()==null||entity.getClickTrackings().size()==0) return;
                urls=entity.getClickTrackings();
                break;
            default:
                return;
        }
        sendTrackers(urls);
    }

    public void setContext(BaseContext baseContext) {
        this.context = baseContext;
    }

    /**
     * Sends one separate request per URL, in list order. A null or empty list does nothing, and a
     * duplicate URL is requested once for each time it appears.
     */
    public void sendTrackers(List<String> trackers){
        ActionLogContext actionLogContext = (ActionLogContext) ContextProxy.getNoxContext("aiad_action_log_context");
        if(trackers!=null&&!trackers.isEmpty()){
            for (String url:trackers
            ) {
                    if (actionLogContext != null) {
                        actionLogContext.actionLog(url);
                    }
            }
        }
    }
    /**
     * Builds a fresh request with the fields every action record shares: token and app key from
     * the stored context's app info, fixed platform and SDK version strings, and device, user and
     * app entities derived from the Android context. It throws NullPointerException if setContext
     * was never called. The version literal matches the one EventLogContext writes.
     */
    public final SDKActionLogRequestEntity createBaseRequest() {

        SDKActionLogRequestEntity request = new SDKActionLogRequestEntity();
        //token
        request.setToken(context.getAppInfo().getToken());
        //appkey
        request.setAppkey(context.getAppInfo().getAppkey());
        // platform
        request.setPlatform("android");
        //sdk version
        request.setVer("4.1.7.0");
        //device info
        request.setDevice(DeviceInfoUtils.getDeviceEntity(context.getContext()));
        //user info
        request.setUserInfo(PidStore.getUserInfo(context.getContext()));
        //app info
        request.setAppInfo(AppInfoUtils.getAppEntity(context.getContext()));

        return request;
    }
}

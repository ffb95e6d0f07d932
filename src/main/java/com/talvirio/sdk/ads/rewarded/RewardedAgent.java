/*
 * Turns a rewarded-video ad request into a ready VideoAd for a VideoAdCallback listener.
 * loadRewardDetail builds an SDKRequestEntity and sends it through RewardedRequest, whose callback
 * routes to onAdLoadSuccess or onAdLoadFailed. On success the raw SDKVideoAdEntity becomes a
 * VideoAdEntity, with companion ads sorted into an icon and end cards. The ad is then either
 * reported at once, or first downloaded with SourceDownloadTask and marked available in
 * AdPlacementManager. The frequencyType flag decides whether failures ask AdPlacementManager to
 * retry, and adLoadListener is read when each callback fires, so replacing it between loads
 * changes who is notified.
 */
package com.talvirio.sdk.ads.rewarded;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.ads.cache.FileDownloadManager;
import com.talvirio.sdk.ads.cache.ResultListener;
import com.talvirio.sdk.ads.cache.SourceDownloadTask;
import com.talvirio.sdk.ads.cache.VideoAdCallback;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.entity.VideoAdEntity;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.entity.SDKVideoAdCompanionadEntity;
import com.talvirio.sdk.entity.SDKVideoAdEntity;
import com.talvirio.sdk.entity.SDKVideoAdResponseEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.log.VideoTrackingMapper;
import com.talvirio.sdk.result.ApiResponse;
import com.talvirio.sdk.salog.EventLogger;
import com.talvirio.sdk.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励视频业务处理类
 */
public class RewardedAgent {
    public RewardedRequest requester;//激励视频请求
    /**
     * Taken from rewardedContext in the constructor and used for the request entity, the cache
     * lookup and the download task.
     */
    public Context context;
    public BaseContext baseContext;//广告sdk的上下文
    public RewardedContext rewardedContext;//激励视频sdk上下文信息
    public VideoAdCallback adLoadListener;//广告加载监听

    public RewardedAgent(BaseContext baseContext, RewardedContext rewardedContext) {
        this.baseContext = baseContext;
        this.rewardedContext = rewardedContext;
        this.context = rewardedContext.getContext();
        // The requester shares rewardedContext, so requests carry the same app info used to fill
        // the request entity.
        requester = new RewardedRequest(rewardedContext);
    }

    /**
     * 广告加载监听器
     */
    public void setAdLoadListener(VideoAdCallback adLoadListener) {
        this.adLoadListener = adLoadListener;
        // Logs the listener's hash code, or an empty string for null, so log lines from later
        // callbacks can be matched to this listener.
        Logger2.logWarn("RewardedAgent","setAdLoadListener :::" + (this.adLoadListener == null ? "" : this.adLoadListener.hashCode()));
    }

    /**
     * 请求广告数据
     *
     * @param adSize  请求广告大小
     * @param placementId 广告位id
     * @param frequencyType 请求失败是否重试
     * @param isSupportLoad 是否支持load接口，true:支持
     */
    public void loadRewardDetail(
            AdSize adSize,
            final String placementId,
            final boolean frequencyType,
            final boolean isSupportLoad) {
        Logger2.logWarn("RewardedAgent","loadRewardDetail----placementId:"+placementId);

        // The "start" event is logged before any network work; "success" and "cache_success"
        // follow later on the success path.
        EventLogger.getInstance().logEvent(placementId,"start");

        final SDKRequestEntity requestEntity = new SDKRequestEntity();
        // Width and height are sent only for a non-null, non-empty size; loadAd passes null, so
        // its requests carry no size.
        if (adSize != null && !adSize.isEmpty()) {
            requestEntity.setW(adSize.getWidth());
            requestEntity.setH(adSize.getHeight());
        }
        // The appkey and token come from rewardedContext's app info, so that info must be set
        // before a load.
        requestEntity.initRequestEntity(context, rewardedContext.getAppInfo().getAppkey(), placementId, rewardedContext.getAppInfo().getToken());


        //请求带上地理位置信息
        requestEntity.setGeo(baseContext.getGeo());
        requester.requestVideoAd(requestEntity, new ResponseCallback<SDKVideoAdResponseEntity>() {
            @Override
            public void onSuccess(ApiResponse<SDKVideoAdResponseEntity> response) {
                // getData() may be null; onAdLoadSuccess treats that as a failure.
                onAdLoadSuccess(placementId, response.getData(), frequencyType, isSupportLoad);
            }

            @Override
            public void onFailure(ApiResponse<SDKVideoAdResponseEntity> response) {
                onAdLoadFailed(placementId, response.getErrNum(), response.getMessage(), frequencyType);
            }
        });
    }

    /**
     * 广告源返回，转化为高一级的广告数据
     */
    public final VideoAdEntity convertVideoAd(SDKVideoAdEntity entity) {
        if (entity == null)
            return null;

        //进行相关VO的转换
        VideoAdEntity videoAdEntity = new VideoAdEntity();
        videoAdEntity.setGameName(entity.getAdTitle());
        videoAdEntity.setVideoTime(entity.getDuration());
        videoAdEntity.setVideoWidth(entity.getMediaFileWidth());
        videoAdEntity.setVideoHeight(entity.getMediaFileHeight());
        videoAdEntity.setVideoSrc(entity.getMediaFile());
        videoAdEntity.setClickThrough(entity.getClickThrough());
        videoAdEntity.setClickTracking(entity.getClickTracking());
        videoAdEntity.setLandingPageUrl(entity.getClickThrough());
        videoAdEntity.setImpressionPoint(entity.getImpression());
        videoAdEntity.setImptrackers(entity.getImptrackers());
        videoAdEntity.setClickTrackings(entity.getClickTrackings());

        videoAdEntity.setVideoLocalCacheUrl(FileDownloadManager.getInstance().findCachedFile(context, entity.getMediaFile()));

        applyCompanionAds(videoAdEntity, entity);
        VideoTrackingMapper.applyTrackingPoints(videoAdEntity, entity.getTrackingEvents());

        return videoAdEntity;
    }

    /**
     * 首辅卡、横版尾卡、竖版尾卡
     */
    public final void applyCompanionAds(VideoAdEntity videoAdEntity, SDKVideoAdEntity entity) {
        List<SDKVideoAdCompanionadEntity> ads = entity.getCompanionads();
        if (ads == null || ads.size() == 0)
            return;

        for (SDKVideoAdCompanionadEntity ad : ads) {
            if (TextUtils.isEmpty(ad.getHeight()) || TextUtils.isEmpty(ad.getWidth()))
                continue;

            // A height or width that is not numeric makes Integer.valueOf throw
            // NumberFormatException, which is not caught here.
            int adHeight = Integer.valueOf(ad.getHeight());
            int adWidth = Integer.valueOf(ad.getWidth());
            // Shape alone picks the slot: 480x480 is the icon, 1200x627 the landscape end card,
            // 627x1200 the portrait one; a later companion of the same shape overwrites an earlier
            // one.
            if (adHeight == adWidth) {
                //首辅卡
                videoAdEntity.setIconImg(ad.getImgUrl());
                continue;
            }

            if (adWidth > adHeight) {
                //横版尾卡
                videoAdEntity.setEndCardSrcLandscape(ad.getImgUrl());
                videoAdEntity.setEndCardSrcLandscapeTracking(ad.getCompanionClickThrough());
                videoAdEntity.setEndCardSrcLandscapeCreatePoint(ad.getCreativeViewTrackingEvent());
            } else {
                //竖版尾卡
                videoAdEntity.setEndCardSrcPortrait(ad.getImgUrl());
                videoAdEntity.setEndCardSrcPortraitTracking(ad.getCompanionClickThrough());
                videoAdEntity.setEndCardSrcPortraitCreatePoint(ad.getCreativeViewTrackingEvent());
            }
        }
    }

    /**
     * 请求广告加载失败
     */
    public final void onAdLoadFailed(String placementId, int errNum, String msg, boolean frequencyType) {
        //激励视频广告请求失败后还需要再调用
        Logger2.logWarn("RewardedAgent","onAdLoadFailed---available---placementId:"+placementId+"---available:not set "+"---canRetry:"+frequencyType);
        // A retry is only scheduled when frequencyType is true, but the listener receives onError
        // whether or not a retry follows.
        if (frequencyType) {
            AdPlacementManager.getInstance().loadAdRetry(placementId);
        }

        if (adLoadListener != null) {
            adLoadListener.onError(errNum, msg);
        }
    }

    /**
     * 请求广告加载成功
     */
    public final void onAdLoadSuccess(String placementId, SDKVideoAdResponseEntity response, boolean frequencyType, boolean isSupportLoad) {
        /**
         * 首先进行广告解析，然后生成视频广告实体，缓存完成后设置对应广告位的广告状态。
         * 本地没有对应广告实体，则视为广告加载失败。
         */
        Logger2.logWarn("RewardedAgent","onAdLoadSuccess");
        // A null payload counts as a failure: retry if allowed, and always report onError(-1,
        // "failed").
        if (response == null) {
            //重新发起请求
            if (frequencyType) {
                AdPlacementManager.getInstance().loadAdRetry(placementId);
            }

            if (adLoadListener != null) {
                adLoadListener.onError(-1, "failed");
            }
            Logger2.logWarn("RewardedAgent","onAdLoadSuccess---failed--response null---available:not set "+"--canRetry:"+frequencyType);
            return;
        }

        final VideoAdEntity videoAdEntity = convertVideoAd(response.getVideoAd());
        // convertVideoAd returns null only when getVideoAd() is null. With retry enabled, only the
        // retry runs and the listener gets no error from this branch.
        if (videoAdEntity == null || response.getVideoAd() == null) {
            if (frequencyType) {
                AdPlacementManager.getInstance().loadAdRetry(placementId);
            } else {
                if (adLoadListener != null) {
                    adLoadListener.onError(-1, "failed");
                }
                Logger2.logWarn("RewardedAgent","onAdLoadSuccess---failed---videoAdEntity null---available:not set "+"--canRetry:"+frequencyType);

            }
            return;
        }

        Logger2.logWarn("RewardedAgent","onAdLoadSuccess111111");

        EventLogger.getInstance().logEvent(placementId,"success");


        // The bid and impression ids are copied into the VideoAd from the response.
        final VideoAd videoAd = new VideoAd();
        videoAd.setPlacementId(placementId);
        videoAd.setBidId(response.getBidid());
        videoAd.setImpId(response.getImpid());
        videoAd.setBidRequestId(response.getBidRequestId());
        videoAd.setAdType(response.getAdType());
        videoAd.setEntity(videoAdEntity);

        Logger2.logWarn("RewardedAgent","onAdLoadSuccess222222"+"---isSupportLoad:"+isSupportLoad);

        // With isSupportLoad, the ad is reported ready only after its media is downloaded. Without
        // it, the ad is reported at once with no download, state change or retry stop.
        if (isSupportLoad) {
            List<String> urls = new ArrayList<>();
            // The video URL is always added, but end-card URLs only when applyCompanionAds set
            // them.
            urls.add(videoAdEntity.getVideoSrc());
            if (videoAdEntity.getEndCardSrcLandscape() != null) {
                urls.add(videoAdEntity.getEndCardSrcLandscape());
            }

            if (videoAdEntity.getEndCardSrcPortrait() != null) {
                urls.add(videoAdEntity.getEndCardSrcPortrait());
            }


            SourceDownloadTask sourceDownloadTask = new SourceDownloadTask();
            sourceDownloadTask.execute(context, urls, new ResultListener() {
                @Override
                public void onResult(String result) {
                    Logger2.logWarn("RewardedAgent","onAdLoadSuccess------>result:"+result+"---placementId:"+placementId+"---adType:"+response.getAdType());
                    // The download task signals failure with "-1"; any other result counts as
                    // success.
                    if (!result.equals("-1")) {
                        /**
                         * 当前预加载广告位本地缓存已完成，设置为可用状态
                         */

                        //激励视频
                        int placementType = AdPlacementManager.getInstance().getPlacementType(placementId);
                        // Type 3 sets the rewarded state and type 1 the video state to 1. Other
                        // types change no state, but still log cache_success, stop retries and
                        // fire onVideoReady.
                        if (placementType == 3) {
                            Logger2.logWarn("RewardedAgent","set rewarded state available:::"+(adLoadListener == null ? "" : adLoadListener.hashCode()));
                            AdPlacementManager.getInstance().setRewardedState(placementId,1);
                        }

                        //插屏渲染
                        if (placementType == 1) {
                            Logger2.logWarn("RewardedAgent","set fullscreen state available  adloadListener:::"+(adLoadListener == null ? "" : adLoadListener.hashCode()));
                            AdPlacementManager.getInstance().setVideoState(placementId,1);
                        }

                        EventLogger.getInstance().logEvent(placementId,"cache_success");
                        // Pending retries for this placement are stopped once its media is cached.
                        AdPlacementManager.getInstance().stopLoadAdRetry(placementId);

                        if (adLoadListener != null) {
                            adLoadListener.onVideoReady(videoAd);
                        }
                    } else {
                        /**
                         * 本地缓存失败，本地没有对应广告实体,重新发起请求
                         */

                        if (frequencyType) {
                            AdPlacementManager.getInstance().loadAdRetry(placementId);
                        }

                        if (adLoadListener != null) {
                            adLoadListener.onError(-1, "failed");
                        }
                    }
                }
            });
        } else {
            Logger2.logWarn("RewardedAgent","onAdLoadSuccess---no cache");
            if (adLoadListener != null) {
                adLoadListener.onVideoReady(videoAd);
            }
        }
    }

    /**
     * Loads with no ad size, so the request carries no width or height.
     */
    public void loadAd(final String placementId, final boolean frequencyType, final boolean isSupportLoad) {
        loadRewardDetail(null,placementId,frequencyType,isSupportLoad);

    }
}

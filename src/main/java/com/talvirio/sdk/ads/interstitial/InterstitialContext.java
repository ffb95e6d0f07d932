/*
 * Loads and shows interstitial ads for a placement. loadInterstitialAd builds a request entity
 * from the optional size, app key, token and geo, and sends it through the InterstitialLoader
 * created in the constructor. On success the response passes through dispatchLoad and onAdResponse
 * to processResponse, which wraps it in an InterstitialAd and branches on whether a video or a
 * native ad came back. A video ad is stored with AdPlacementManager only after its files download,
 * while a native ad is converted through a JSON round trip and stored at once. showInterstitialAd
 * reads the stored ad back and passes it to InterstitialController, so a show works only after a
 * completed load.
 */
package com.talvirio.sdk.ads.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.ads.cache.FileDownloadManager;
import com.talvirio.sdk.ads.cache.ResultListener;
import com.talvirio.sdk.ads.cache.SourceDownloadTask;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.VideoAdEntity;
import com.talvirio.sdk.ads.interstitial.ui.InterstitialController;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.result.ApiResponse;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.entity.SDKInterstitialAdResponseEntity;
import com.talvirio.sdk.entity.SDKNativeAd;
import com.talvirio.sdk.entity.SDKNativeAdDataEntity;
import com.talvirio.sdk.entity.SDKNativeAdImage;
import com.talvirio.sdk.entity.SDKNativeAdmEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.entity.SDKVideoAdCompanionadEntity;
import com.talvirio.sdk.entity.SDKVideoAdEntity;
import com.talvirio.sdk.entity.SDKVideoAdmEntity;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.log.VideoTrackingMapper;
import com.talvirio.sdk.salog.EventLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class InterstitialContext extends BaseContext {

    /**
     * Created once in the constructor and reused for every load request this context makes.
     */
    public InterstitialLoader loader;

    public InterstitialContext(BaseContext parentContext, Context context) {
        super(parentContext, context);
        loader = new InterstitialLoader(this);
    }

    public void loadInterstitialAd(String placementId, OnInterstitialLoadListener listener) {
        loadInterstitialAd(null, placementId, listener);
    }

    public void loadInterstitialAd(AdSize size, final String placementId, final OnInterstitialLoadListener listener) {
        SDKRequestEntity sdkRequestEntity = new SDKRequestEntity();
        // Width and height are sent only when a non-empty size is given. The two-argument overload
        // passes null, so its requests carry no size.
        if (size != null && !size.isEmpty()) {
            sdkRequestEntity.setW(size.getWidth());
            sdkRequestEntity.setH(size.getHeight());
        }
        // "start" is logged before the request is built, so it is recorded even when the request
        // later fails.
        EventLogger.getInstance().logEvent(placementId, "start");
        sdkRequestEntity.initRequestEntity(context, getAppInfo().getAppkey(), placementId, getAppInfo().getToken());
        sdkRequestEntity.setGeo(parentContext.getGeo());

        loader.requestAd(sdkRequestEntity, new ResponseCallback<SDKInterstitialAdResponseEntity>() {
            @Override
            public void onSuccess(ApiResponse<SDKInterstitialAdResponseEntity> response) {
                // A success callback whose data is null still reaches onAdResponse, which reports
                // it as a load failure.
                dispatchLoad(InterstitialContext.this, placementId, response.getData(), listener);
            }

            @Override
            public void onFailure(ApiResponse<SDKInterstitialAdResponseEntity> response) {
                if (listener != null) {
                    // These defaults apply when the response is null or reading it throws. The
                    // finally block reports once in either case, e.g. a null response gives (-1,
                    // "load failed").
                    int errorNum = -1;
                    String message = "load failed";
                    try {
                        if (response != null) {
                            errorNum = response.getErrNum();
                            message = response.getMessage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        listener.onInterstitialLoadFailed(errorNum, message);
                    }
                }
            }
        });

    }

    public void showInterstitialAd(String placementId, OnInterstitialShowListener listener) {
        // Only ads stored by a completed load are found here; for a video ad, that means its files
        // finished downloading.
        InterstitialAd interstitialAd = AdPlacementManager.getInstance().getCurrentInterstitialPlacementSource(placementId);
        if (interstitialAd == null) {
            if (listener != null) {
                // Error 2008 is reported with its message from AiadMessage, and nothing is shown.
                listener.onInterstitialError(2008, AiadMessage.getMsg(context, 2008));
            }
            return;
        }
        // The listener goes onto the shared controller before showAd, so it is in place when the
        // ad is shown.
        InterstitialController.getInstance().setShowListener(listener);
        InterstitialController.getInstance().showAd(context, interstitialAd);
    }

    /**
     * Static entry point used by the success callback; it only forwards to onAdResponse on the
     * given instance.
     */
    public static void dispatchLoad(InterstitialContext context, String placementId, SDKInterstitialAdResponseEntity data, OnInterstitialLoadListener listener) {
        context.onAdResponse(placementId, data, listener);
    }

    public final void onAdResponse(String placementId, SDKInterstitialAdResponseEntity data, OnInterstitialLoadListener listener) {
        // Guards processResponse, which reads data without checking it for null.
        if (data == null) {
            if (listener != null) {
                listener.onInterstitialLoadFailed(-1, "failed");
            }
            return;
        }
        processResponse(placementId, data, listener);
    }

    public final void processResponse(final String placementId, SDKInterstitialAdResponseEntity data, final OnInterstitialLoadListener listener) {
        // A response with neither a video nor a native ad counts as a failure. When both are
        // present, the video ad is used because the branch below checks it first.
        if (data.getVideoAd() == null && data.getNativeAd() == null) {
            if (listener != null) {
                listener.onInterstitialLoadFailed(-1, "load failed");
            }
            return;
        }
        // "success" is logged as soon as the response holds an ad, before any file is cached;
        // video ads log "cache_success" separately once their downloads finish.
        EventLogger.getInstance().logEvent(placementId, "success");
        final InterstitialAd interstitialAd = new InterstitialAd();
        interstitialAd.setPlacementId(placementId);
        interstitialAd.setBidRequestId(data.getBidRequestId());
        interstitialAd.setImpId(data.getImpid());
        interstitialAd.setAdType(data.getAdType());
        interstitialAd.setSourceType("Noxmobi");
        interstitialAd.setNetworkSourceName("Noxmobi");

        if (data.getVideoAd() != null) {
            cacheVideoAd(interstitialAd, data, listener);
        } else {
            cacheNativeAd(interstitialAd, data, listener);
        }
    }

    public final void cacheVideoAd(final InterstitialAd interstitialAd, SDKInterstitialAdResponseEntity data, final OnInterstitialLoadListener listener) {

        final String placementId = interstitialAd.getPlacementId();

        // convertVideoAd returns null only for a null video ad, which processResponse has already
        // excluded, so videoAdEntity is not null here.
        VideoAdEntity videoAdEntity = convertVideoAd(data.getVideoAd());
        interstitialAd.setVideoSource(videoAdEntity);
        // The ad is stored only once every file is cached, and the listener then hears success.
        // When a download fails, nothing is stored and the listener hears failure.

        List<String> list = new ArrayList<>();
        // Download order is the video first, then the landscape and portrait end cards when
        // present. For example, a response with only a landscape companion gives a two-entry list,
        // and the icon image is not included.
        list.add(videoAdEntity.getVideoSrc());
        if (videoAdEntity.getEndCardSrcLandscape() != null) {
            list.add(videoAdEntity.getEndCardSrcLandscape());
        }
        if (videoAdEntity.getEndCardSrcPortrait() != null) {
            list.add(videoAdEntity.getEndCardSrcPortrait());
        }
        SourceDownloadTask task = new SourceDownloadTask();
        // SourceDownloadTask reports the outcome through onResult, and "-1" is the value treated
        // as failure. Any other result stores the ad and reports success.
        task.execute(context, list, new ResultListener() {
            @Override
            public void onResult(String result) {
                if (!result.equals("-1")) {
                    AdPlacementManager.getInstance().addInterstitialPlacementSource(placementId, interstitialAd);
                    // The placement type decides which ready-state flag is set to 1. A type other
                    // than 1 or 3 gets no flag, but the ad is still stored and reported as loaded.
                    int adType = AdPlacementManager.getInstance().getPlacementType(placementId);
                    // placement type 3: rewarded, 1: video
                    if (adType == 3) {
                        AdPlacementManager.getInstance().setRewardedState(placementId, 1);
                    }
                    if (adType == 1) {
                        AdPlacementManager.getInstance().setVideoState(placementId, 1);
                    }
                    EventLogger.getInstance().logEvent(placementId, "cache_success");
                    // Called only on the cache-success path, after the ad is stored and the state
                    // flag set.
                    AdPlacementManager.getInstance().stopLoadAdRetry(placementId);
                    if (listener != null) {
                        listener.onInterstitialLoadSuccess(interstitialAd);
                    }
                } else {
                    if (listener != null) {
                        listener.onInterstitialLoadFailed(-1, "failed");
                    }
                }
            }
        });
    }

    /**
     * A native ad is stored and reported at once, with no download step before success. Any
     * exception during conversion or storage is reported as (-1, "cache failed").
     */
    public final void cacheNativeAd(final InterstitialAd interstitialAd, SDKInterstitialAdResponseEntity data, final OnInterstitialLoadListener listener) {

        try {
            SDKNativeAdmEntity nativeAd = data.getNativeAd();
            Gson gson = new Gson();
            // Serializes the response's native ad to JSON and parses it back as SDKNativeAd; Gson
            // matches fields by name, which converts between the two types.
            SDKNativeAd sdkNativeAd = gson.fromJson(gson.toJson(nativeAd), SDKNativeAd.class);

            NativeAd nativeAd1 = convertNativeAd(sdkNativeAd);
            // The placement id from the load call overrides any id that convertNativeAd copied
            // from the response.
            nativeAd1.setPlacementId(interstitialAd.getPlacementId());

            interstitialAd.setNativeSource(nativeAd1);

            AdPlacementManager.getInstance().addInterstitialPlacementSource(interstitialAd.getPlacementId(), interstitialAd);
            if (listener != null) {
                listener.onInterstitialLoadSuccess(interstitialAd);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onInterstitialLoadFailed(-1, "cache failed");
            }
        }
    }

    public final NativeAd convertNativeAd(SDKNativeAd sdkNativeAd) {
        if (sdkNativeAd == null) {
            return null;
        }
        NativeAd nativeAd = new NativeAd();

        // Text fields are copied only when non-empty and lists only when non-null; otherwise the
        // NativeAd field is left untouched.
        if (!TextUtils.isEmpty(sdkNativeAd.getPlacementId())) {
            nativeAd.setPlacementId(sdkNativeAd.getPlacementId());
        }
        if (!TextUtils.isEmpty(sdkNativeAd.getTitle())) {
            nativeAd.setTitle(sdkNativeAd.getTitle());
        }
        if (sdkNativeAd.getClicktrackers() != null) {
            nativeAd.setClicktrackers(sdkNativeAd.getClicktrackers());
        }
        if (sdkNativeAd.getImptrackers() != null) {
            nativeAd.setImptrackers(sdkNativeAd.getImptrackers());
        }
        if (!TextUtils.isEmpty(sdkNativeAd.getLinkUrl())) {
            nativeAd.setLinkUrl(sdkNativeAd.getLinkUrl());
        }

        nativeAd.setNetworkSourceName("Noxmobi");
        nativeAd.setSourceType("Noxmobi");
        nativeAd.setAdType(sdkNativeAd.getAdType());

        nativeAd.setImpId(sdkNativeAd.getImpid());

        // Each helper returns early on a null or empty list, so a missing section leaves that part
        // of the ad unset.
        fillImgsInfo(nativeAd, sdkNativeAd.getImgs());
        fillDataList(nativeAd, sdkNativeAd.getDatas());
        fillVideos(nativeAd, sdkNativeAd.getVideos());
        return nativeAd;
    }

    public final void fillImgsInfo(NativeAd nativeAd, ArrayList<SDKNativeAdImage> imgs) {
        if (imgs == null || imgs.size() == 0) {
            return;
        }
        ArrayList<String> imageUrls = new ArrayList<>();
        Logger2.logWarn("InterstitialContext","fillImgsInfo");
        for (int i = 0; i < imgs.size(); i++) {
            SDKNativeAdImage img = imgs.get(i);
            Logger2.logWarn("InterstitialContext","fillImgsInfo----w:"+img.getW()+"---H:"+img.getH());
            // The first type-1 image becomes the icon and later type-1 images are dropped; all
            // other types go to imageUrls in order. For example, types [1, 2, 1, 3] give the first
            // image as the icon and two image URLs.
            if(img.getType()==1){
                Logger2.logWarn("InterstitialContext","fillImgsInfo---equal");
                if (TextUtils.isEmpty(nativeAd.getIconUrl())){
                    Logger2.logWarn("InterstitialContext","fillImgsInfo---fillIcon");
                    nativeAd.setIconUrl(img.getUrl());
                }
            }else{
                Logger2.logWarn("InterstitialContext","fillImgsInfo----fillimg");
                imageUrls.add(img.getUrl());
            }
        }
        // Set even when no image qualified, so the ad then gets an empty list rather than keeping
        // its previous value.
        nativeAd.setImageUrls(imageUrls);
    }

    public final void fillDataList(NativeAd nativeAd, ArrayList<SDKNativeAdDataEntity> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }

        for (int i = 0; i < datas.size(); i++) {
            SDKNativeAdDataEntity data = datas.get(i);
            fillDataField(nativeAd, data);
        }
    }

    public final void fillDataField(NativeAd nativeAd, SDKNativeAdDataEntity data) {
        // Unlisted types are ignored. A repeated type overwrites the earlier value, so the last
        // description or rating wins.
        int type = data.getType();
        // data type 2: description, 3: rating
        switch (type) {
            case 2:
                nativeAd.setDesc(data.getValue());
                break;
            case 3:
                nativeAd.setRating(data.getValue());
                break;
        }
    }

    public final void fillVideos(NativeAd nativeAd, ArrayList<SDKVideoAdEntity> videos) {
        if (videos == null || videos.size() == 0) {
            return;
        }

        // only the first video is used
        for (int i = 0; i < videos.size(); i++) {
            SDKVideoAdEntity video = videos.get(i);
            // Width and height are parsed with Integer.valueOf, so non-numeric text throws
            // NumberFormatException; under cacheNativeAd this is caught and reported as a failed
            // load.
            nativeAd.setVideoUrl(video.getMediaFile());
            nativeAd.setVideoWidth(Integer.valueOf(video.getMediaFileWidth()));
            nativeAd.setVideoHeight(Integer.valueOf(video.getMediaFileHeight()));
            if (!TextUtils.isEmpty(video.getMediaFile())) {
                List<String> list = new ArrayList<>();
                list.add(video.getMediaFile());
                SourceDownloadTask task = new SourceDownloadTask();
                // The download starts without being waited on and its callback ignores the
                // outcome, so the native ad is reported loaded whether or not this download
                // succeeds.
                task.execute(context, list, new ResultListener() {
                    @Override
                    public void onResult(String result) {

                    }
                });
            }
            break;
        }
    }

    public final VideoAdEntity convertVideoAd(SDKVideoAdmEntity videoAd) {
        if (videoAd == null) {
            return null;
        }
        VideoAdEntity videoAdEntity = new VideoAdEntity();

        // The ad title is stored as gameName, and the click-through URL also fills landingPageUrl.
        videoAdEntity.setGameName(videoAd.getAdTitle());
        videoAdEntity.setVideoTime(videoAd.getDuration());
        videoAdEntity.setVideoWidth(videoAd.getMediaFileWidth());
        videoAdEntity.setVideoHeight(videoAd.getMediaFileHeight());
        videoAdEntity.setVideoSrc(videoAd.getMediaFile());
        videoAdEntity.setClickThrough(videoAd.getClickThrough());
        videoAdEntity.setClickTracking(videoAd.getClickTracking());
        videoAdEntity.setLandingPageUrl(videoAd.getClickThrough());
        videoAdEntity.setImpressionPoint(videoAd.getImpression());
        videoAdEntity.setImptrackers(videoAd.getImptrackers());
        videoAdEntity.setClickTrackings(videoAd.getClickTrackings());
        videoAdEntity.setVideoLocalCacheUrl(FileDownloadManager.getInstance().findCachedFile(context, videoAd.getMediaFile()));

        fillCompanionAds(videoAdEntity, videoAd);
        // Tracking events from the response are applied to the entity by VideoTrackingMapper after
        // the companions are filled.
        VideoTrackingMapper.applyTrackingPoints(videoAdEntity, videoAd.getTrackingEvents());
        return videoAdEntity;
    }

    // square companions become the icon, wider ones the landscape end card, taller ones the portrait end card
    public final void fillCompanionAds(VideoAdEntity videoAdEntity, SDKVideoAdmEntity videoAd) {
        List<SDKVideoAdCompanionadEntity> companionads = videoAd.getCompanionads();
        if (companionads == null || companionads.size() == 0) {
            return;
        }

        for (SDKVideoAdCompanionadEntity companionad : companionads) {
            // Companions missing either dimension are skipped. The rest are parsed with
            // Integer.valueOf, so a non-numeric size throws.
            if (TextUtils.isEmpty(companionad.getHeight()) || TextUtils.isEmpty(companionad.getWidth())) {
                continue;
            }
            int height = Integer.valueOf(companionad.getHeight());
            int width = Integer.valueOf(companionad.getWidth());
            // For example, 300x300 sets the icon, 480x320 the landscape end card and 320x480 the
            // portrait one. A later companion of the same kind replaces an earlier one.
            if (height == width) {
                videoAdEntity.setIconImg(companionad.getImgUrl());
                continue;
            }
            if (width > height) {
                videoAdEntity.setEndCardSrcLandscape(companionad.getImgUrl());
                videoAdEntity.setEndCardSrcLandscapeTracking(companionad.getCompanionClickThrough());
                videoAdEntity.setEndCardSrcLandscapeCreatePoint(companionad.getCreativeViewTrackingEvent());
            } else {
                videoAdEntity.setEndCardSrcPortrait(companionad.getImgUrl());
                videoAdEntity.setEndCardSrcPortraitTracking(companionad.getCompanionClickThrough());
                videoAdEntity.setEndCardSrcPortraitCreatePoint(companionad.getCreativeViewTrackingEvent());
            }
        }
    }
}

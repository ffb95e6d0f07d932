/*
 * Loads one banner ad for a placement into a given view. Once the placement, size, view and
 * listener are set, checkAndLoad does one of three things: it puts off loading to a scheduled
 * refresh while the screen is off, it waits for the view's first layout, or it checks that the
 * view has enough room in dp and calls requestBanner. requestBanner sends the request through
 * BannerRequestLoader. Its callback turns the response into a BannerAd with convertResponse,
 * stores it in AdPlacementManager and reports it, or an error, to the listener. The view must be
 * set before checkAndLoad or requestBanner runs, because both read it directly.
 */
package com.talvirio.sdk.ads.banner;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.result.ApiResponse;
import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.entity.SDKBannerAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.salog.EventLogger;
import com.talvirio.sdk.setting.SdkConstants;

public class BannerAgent {
    public static String TAG = "BannerAgent";
    /**
     * Holds the constructor's first argument; requestBanner reads the app key, token and geo from
     * it.
     */
    public BaseContext parentContext;
    public OnBannerAdListener listener;
    public BannerRequestLoader requestLoader;
    public NoxBannerView bannerView;
    public AdSize adSize;
    public String placementId;
    /**
     * Requested size in dp. It stays 0 unless checkAndLoad sees a non-empty adSize, and with 0 any
     * measured view size passes the space check.
     */
    public int desiredWidth = 0;
    public int desiredHeight = 0;

    // true until the first request has been made
    public boolean allowBackgroundLoad = true;


    /**
     * Stores the view that the visibility check, the size check and the request all read; call
     * this before checkAndLoad.
     */
    public void getBannerView(NoxBannerView bannerView) {
        this.bannerView = bannerView;
    }

    /**
     * The BannerContext argument is used only to build the request loader.
     */
    public BannerAgent(BaseContext context, BannerContext parentContext) {
        this.parentContext = context;
        requestLoader = new BannerRequestLoader(parentContext);
    }

    public void setListener(OnBannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Entry point for both the first load and each scheduled refresh; BannerAgentManager's refresh
     * task calls it again for this placement.
     */
    public void checkAndLoad() {
        // A null or empty adSize keeps the previous desired size, so a refresh without a new size
        // reuses the last one.
        if (adSize != null && !adSize.isEmpty()) {
            desiredWidth = adSize.getWidth();
            desiredHeight = adSize.getHeight();
        }
        Logger2.logWarn(TAG, "loadBannerAd");
        Logger2.logWarn(TAG, "bannerView show???" + bannerView.isShown() + bannerView.getGlobalVisibleRect(new Rect()));
        Logger2.logWarn(TAG, "bannerView parent show???" + ((View) bannerView.getParent()).isShown() + ((View) bannerView.getParent()).getGlobalVisibleRect(new Rect()));
        Context context = bannerView.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) bannerView.getContext();
            PowerManager powerManager = (PowerManager) bannerView.getContext().getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = powerManager.isScreenOn();
            Logger2.logWarn(TAG, "activity state:" + activity.isFinishing() + "---isScreenOn:" + isScreenOn);
            // After the first request, a running Activity with the screen off puts the load off:
            // the refresh is posted again and this call ends without loading.
            if (!allowBackgroundLoad && !activity.isFinishing() && !isScreenOn) {
                BannerAgentManager.getInstance().scheduleRefresh(placementId);
                return;
            }
        } else if (context instanceof Service) {
            PowerManager powerManager = (PowerManager) bannerView.getContext().getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = powerManager.isScreenOn();
            Logger2.logWarn(TAG, "activity state:" + "---isScreenOn:" + isScreenOn);
            // A Service has no finishing state, so here only the first-request flag and the screen
            // state decide.
            if (!allowBackgroundLoad && (!isScreenOn)) {
                BannerAgentManager.getInstance().scheduleRefresh(placementId);
                return;
            }
        }
        // Reaching here means a load goes ahead, so any pending refresh for this placement is
        // dropped first.
        BannerAgentManager.getInstance().cancelRefresh(placementId);
        // A view that is not shown may not have its final size yet, so measuring waits for a
        // layout pass in that case.
        if (bannerView.isShown()) {
            int width = (int) DensityUtils.pxToDp(bannerView.getContext(), bannerView.getWidth());
            int height = (int) DensityUtils.pxToDp(bannerView.getContext(), bannerView.getHeight());
            Logger2.logWarn(TAG, "checkViewSize--child123--widthDp:" + width + "--heightDp:" + height);
            // For example, a desired 320x50 dp against a measured 300x50 dp fails on width (320 >
            // 300); the listener gets -1 and no request is sent.
            if (desiredWidth > width || desiredHeight > height) {
                // the message is built but not reported anywhere
                String logTag = SdkConstants.LOG_TAG;
                String logValue = "The Banner Which PlacementId Is \"" + placementId + "\" Don't Have Enough Space To Show!The Desired Width Is " + desiredWidth + "dp And The Desired Height Is " + desiredHeight + "dp.But The Actual Width Is " + width + "dp And The Actual Height Is " + height + "dp.";
                if (listener != null) {
                    listener.onAdError(-1, "have not enough space to show");
                }
                return;
            }
            requestBanner();
        } else {
            bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Logger2.logWarn(TAG, "checkParentView---globalLayout--child--width:" + bannerView.getWidth() + "--height:" + bannerView.getHeight());
                    // The listener removes itself first so it handles only one layout pass; below
                    // API 16 the older method name is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        bannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        bannerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    int width = (int) DensityUtils.pxToDp(bannerView.getContext(), bannerView.getWidth());
                    int height = (int) DensityUtils.pxToDp(bannerView.getContext(), bannerView.getHeight());
                    Logger2.logWarn(TAG, "checkViewSize--child456--widthDp:" + width + "--heightDp:" + height);
                    if (desiredWidth > width || desiredHeight > height) {
                        // the message is built but not reported anywhere
                        String logTag = SdkConstants.LOG_TAG;
                        String logValue = "The Banner Which PlacementId Is \"" + placementId + "\" Don't Have Enough Space To Show!The Desired Width Is " + desiredWidth + "dp And The Desired Height Is " + desiredHeight + "dp.But The Actual Width Is " + width + "dp And The Actual Height Is " + height + "dp.";
                        if (listener != null) {
                            listener.onAdError(-1, "have not enough space to show");
                        }
                        return;
                    }

                    requestBanner();
                }
            });
        }
    }

    /**
     * Sends the ad request with the current desired size. The listener gets onAdLoaded on success,
     * or onAdError with code -1 for no fill or a request failure.
     */
    public final void requestBanner() {
        // Clearing the flag makes later checkAndLoad calls apply the screen-off deferral.
        allowBackgroundLoad = false;
        Context context = bannerView.getContext();
        SDKRequestEntity requestEntity = new SDKRequestEntity();
        requestEntity.setW(desiredWidth);
        requestEntity.setH(desiredHeight);
        // The request carries the app key and token from the parent context together with this
        // placement id.
        requestEntity.initRequestEntity(context, parentContext.getAppInfo().getAppkey(), placementId, parentContext.getAppInfo().getToken());
        requestEntity.setGeo(parentContext.getGeo());
        EventLogger.getInstance().logEvent(placementId, "start");
        requestLoader.request(requestEntity, new ResponseCallback<SDKBannerAdResponseEntity>() {
            @Override
            public void onSuccess(ApiResponse<SDKBannerAdResponseEntity> item) {
                Logger2.logWarn(TAG, "bannerView getdata show???" + bannerView.isShown() + bannerView.getGlobalVisibleRect(new Rect()));
                if (item != null) {
                    SDKBannerAdResponseEntity body = item.getData();
                    BannerAd ad = convertResponse(body);
                    // convertResponse returns null when the body or its banner part is missing,
                    // and that is reported as no fill.
                    if (ad == null) {
                        if (listener != null) {
                            listener.onAdError(-1, "no fill");
                        }
                        return;
                    }
                    if (null != ad) {
                        ad.setNetworkSourceName("Noxmobi");
                        ad.setSourceType("Noxmobi");
                        ad.setPlacementId(placementId);
                        // The ad is tagged with this placement id and saved in AdPlacementManager
                        // before the listener is told.
                        AdPlacementManager.getInstance().saveBannerAd(placementId, ad);
                        EventLogger.getInstance().logEvent(placementId, "success");
                        if (listener != null) {
                            listener.onAdLoaded(ad);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onAdError(-1, "no fill");
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse<SDKBannerAdResponseEntity> item) {
                if (listener != null) {
                    listener.onAdError(-1, "request error");
                }
            }
        });
    }

    /**
     * Returns null unless both the response and its banner part exist. It copies the bid and
     * impression identifiers from the top level, and the image, trackers and click-through from
     * the banner part.
     */
    public final BannerAd convertResponse(SDKBannerAdResponseEntity responseEntity) {
        if (responseEntity == null) return null;
        if (responseEntity.getBannerAd() == null) {
            return null;
        }
        BannerAd bannerAd = new BannerAd();
        bannerAd.setAdType(responseEntity.getAdType());
        bannerAd.setBidid(responseEntity.getBidid());
        bannerAd.setBidRequestId(responseEntity.getBidRequestId());
        bannerAd.setImpId(responseEntity.getImpid());
        bannerAd.setImgUrl(responseEntity.getBannerAd().getImgUrl());
        bannerAd.setImptrackers(responseEntity.getBannerAd().getImptrackers());
        bannerAd.setClickTrackings(responseEntity.getBannerAd().getClickTrackings());
        bannerAd.setClickThrough(responseEntity.getBannerAd().getClickThrough());
        return bannerAd;
    }
}

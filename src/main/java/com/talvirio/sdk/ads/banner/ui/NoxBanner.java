/*
 * Loads a banner ad's image into a NoxBannerView, wires clicks on it and reports whether it was
 * seen. The constructor takes placementId from the ad. load() either fails at once with "no fill"
 * or fetches the image URL through Glide. On success it replaces the banner view's children with a
 * center-cropped ImageView. The listener from setBannerListener gets error, click and impression
 * callbacks. BannerManager is told, keyed by placementId, whether the view was on screen when the
 * image arrived.
 */
package com.talvirio.sdk.ads.banner.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.banner.BannerManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.util.AdClickHandler;
import com.talvirio.sdk.logging.Logger;
import com.talvirio.sdk.ads.adapters.applovin.GlideUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NoxBanner {
    public static String TAG = "NoxBanner";

    public NoxBannerView bannerView;
    public ImageView contentImageView;
    public OnBannerAdListener bannerListener;
    public String placementId;


    /**
     * With a null ad, placementId stays null, and the BannerManager calls in load() pass that null
     * on.
     */
    public NoxBanner(NoxBannerView bannerView, BannerAd bannerAd) {
        if (null != bannerAd) {
            placementId = bannerAd.getPlacementId();
        }
        this.bannerView = bannerView;
    }

    public void createBanner() {
    }

    public void setBannerListener(OnBannerAdListener bannerListener) {
        this.bannerListener = bannerListener;
    }


    /**
     * bannerListener is read when each callback fires, so a listener set after load() but before
     * the image arrives is still notified. A null ad or an empty image URL reports onAdError(-1,
     * "no fill") synchronously and starts no request.
     */
    public void load(final Context context, final BannerAd bannerAd) {
        if (bannerAd == null || TextUtils.isEmpty(bannerAd.getImgUrl())) {
            if (null != bannerListener) {
                bannerListener.onAdError(-1, "no fill");
            }

            return;
        }

        GlideUtils.with(context)
                .load(bannerAd.getImgUrl())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        if (null != bannerListener) {
                            // Uses the same -1 code as the no-fill path, so only the message tells
                            // a failed image download apart from a missing ad.
                            bannerListener.onAdError(-1, "resource show error");
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        Logger.log(TAG, "bannerView show???" + bannerView.isShown() + bannerView.getGlobalVisibleRect(new Rect()));

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                        contentImageView = new ImageView(bannerView.getContext());
                        contentImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        contentImageView.setImageDrawable(resource);
                        // Clearing first means a repeated load leaves only the newest image in the
                        // banner instead of stacking ImageViews.
                        bannerView.removeAllViews();
                        bannerView.addView(contentImageView, layoutParams);

                        contentImageView.setClickable(true);
                        contentImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {

                                // On each click the listener is told first, then AdClickHandler
                                // handles the ad's action, then the SDK records the click, and
                                // finally the Sensors tracker logs it.
                                if (null != bannerListener) {
                                    bannerListener.onAdClick();
                                }

                                AdClickHandler.handleClick(context, bannerAd, null);
                                Noxmobi.getInstance().adClick(bannerAd);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        // isShown is false if this view or any ancestor is not visible or not
                        // attached. In that case no impression is counted, but the image and click
                        // handler stay in place.
                        if (!bannerView.isShown()) {
                            BannerManager.getInstance().onBannerNotShown(placementId);
                            return;
                        }

                        // An impression is reported to the SDK, then to the listener, then to
                        // BannerManager, only when the view was shown at the moment the image
                        // arrived.
                        Noxmobi.getInstance().adImpression(bannerAd);

                        if (null != bannerListener) {
                            bannerListener.onAdImpression();
                        }

                        BannerManager.getInstance().onBannerImpression(placementId);
                    }
                });
    }


    /**
     * Has no effect before an image has loaded, because contentImageView is null until then. Each
     * later load builds a new clickable ImageView, so this must be called again after that.
     */
    public void cancelClick() {
        if (null != contentImageView) {
            contentImageView.setClickable(false);
        }
    }
}

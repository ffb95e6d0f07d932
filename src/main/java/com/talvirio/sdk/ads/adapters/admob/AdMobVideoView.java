/*
 * Renders an AdMob unified native ad in a video-oriented template with a media area, title,
 * call-to-action and icon. show() inflates the layout, fills it through
 * populateInstallNativeAdView() and makes it the only child. No listener is involved, so a null ad
 * source simply leaves the current content unchanged. The video controller decides whether the
 * MediaView or a cover image is used.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.ads.nativead.ui.SquareRoundImageView;
import com.talvirio.sdk.export.entity.AiadVideo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class AdMobVideoView extends FrameLayout {
    public AdMobVideoView(Context context) {
        super(context);
    }

    public AdMobVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdMobVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static final String TAG = "AdMobVideoView";

    public void show(AiadVideo video, UnifiedNativeAd unifiedNativeAd) {
        UnifiedNativeAdView root = (UnifiedNativeAdView) LayoutInflater.from(getContext())
                .inflate(R.layout.ad_admob_native_install_video, this, false);
        // Inflation happens before this check, but the inflated view is discarded when there is no
        // ad.
        if(unifiedNativeAd == null){
            return;
        }

        populateInstallNativeAdView(unifiedNativeAd, root);
        removeAllViews();
        addView(root);
    }

    private void populateInstallNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // hasVideoContent() on this controller decides which media container is registered with
        // the SDK.
        VideoController videoController = nativeAd.getVideoController();
        RatioAdmobMediaView mediaView = adView.findViewById(R.id.ad_admob_video_media_view);
        RatioViewContainerView rvcv = adView.findViewById(R.id.ad_admob_video_view_container);
        ImageView adCoverView = rvcv.getImageView();

        // In the video branch the MediaView is registered and shown, and the image container's
        // visibility is left as the layout defines it.
        if(videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mediaView.setVisibility(VISIBLE);
        }else {
            rvcv.setVisibility(VISIBLE);
            // Set the image view.
            adView.setImageView(adCoverView);
            mediaView.setVisibility(GONE);
            List<NativeAd.Image> mAds = nativeAd.getImages();
            // The whole image container is hidden when there is no usable first image, for example
            // an empty list or a null drawable. This differs from the feed card, which keeps it
            // visible.
            if (mAds != null && mAds.size() > 0 && mAds.get(0).getDrawable() != null) {
                rvcv.setImage(mAds.get(0).getDrawable());
            }else{
                rvcv.setVisibility(GONE);
            }
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_admob_video_title));
        adView.setCallToActionView(adView.findViewById(R.id.ad_admob_video_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_admob_video_icon));

        if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
            ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        // The fallback label here is the literal "INSTALL" rather than a string resource, so it is
        // not localised.
        if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
            ((TextView)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        } else {
            ((TextView)adView.getCallToActionView()).setText("INSTALL");
        }


        // The icon view must be a SquareRoundImageView in this layout, or the cast throws.
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            ((SquareRoundImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(VISIBLE);
        } else {
            adView.getIconView().setVisibility(INVISIBLE);
        }


        // Called after all asset views are registered so the SDK binds to them.
        adView.setNativeAd(nativeAd);
    }

}

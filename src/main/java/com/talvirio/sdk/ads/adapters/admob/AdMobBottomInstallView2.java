/*
 * Fills an install-style native ad layout from a UnifiedNativeAd and makes it the only child of
 * this view. Alongside the headline, call-to-action, icon and video-or-image assets, it binds a
 * star rating bar and shows a store label; no body view is bound. show() registers the listener
 * with the shared SDK instance, inflates the layout, populates it inside a try block and swaps it
 * in. hideAdFlag sets a field that population reads, so it must be called before show() to affect
 * that render. Background and button colours come from BaseNativeView fields, and 0 means keep the
 * layout's styling.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.banner.ui.BannerRatingBar;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class AdMobBottomInstallView2 extends BaseNativeView {
    public static final String TAG = "AdMobBottomInstallView";

    public AdMobBottomInstallView2(Context context) {
        this(context, null);
    }

    public AdMobBottomInstallView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdMobBottomInstallView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Public and read only while populating; changing it after show() has no effect until the next
     * show().
     */
    public boolean isNeedHideAdFlag = false;

    /**
     * Returns without doing anything on null, although show() already checks. Otherwise it assigns
     * the asset views, fills them, and binds the ad with setNativeAd last.
     */
    private void populateInstallNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {

        if (null == nativeAd){
            return;
        }

        RelativeLayout bottomInstallRootLayout = (RelativeLayout) unifiedNativeAdView.findViewById(R.id.ad_admob_bottom_install_root);

        // 0 counts as unset, so a fully transparent background (ARGB 0) cannot be requested
        // through this field.
        if (0 != this.backgroundColor){
            bottomInstallRootLayout.setBackgroundColor(this.backgroundColor);
        }
        VideoController videoController = nativeAd.getVideoController();
        RatioAdmobMediaView commonMediaView = (RatioAdmobMediaView) unifiedNativeAdView.findViewById(R.id.ad_admob_media);
        RatioViewContainerView containerView = (RatioViewContainerView) unifiedNativeAdView.findViewById(R.id.ad_admob_view_container);
        ImageView commonImageView = containerView.getImageView();

        // Only one media slot is visible and registered: the MediaView for video ads, otherwise
        // the container's ImageView.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(commonMediaView);
            containerView.setVisibility(GONE);
            commonMediaView.setVisibility(VISIBLE);
        } else {
            containerView.setVisibility(VISIBLE);
            unifiedNativeAdView.setImageView(commonImageView);
            commonMediaView.setVisibility(GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            // Without a usable first image the container stays visible and no image is set from
            // the ad.
            if (null != images && images.size() > 0 && images.get(0).getDrawable() != null) {
                containerView.setImage(images.get(0).getDrawable());
            }
        }
        ImageView adFlagImg = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_admob_flag_img);
        // Hiding uses GONE so the flag takes no space. When it is shown, its drawable is set from
        // code.
        if (isNeedHideAdFlag){
            adFlagImg.setVisibility(GONE);
        }else {
            adFlagImg.setImageDrawable(getResources().getDrawable(R.drawable.ad_flag_img));
            adFlagImg.setVisibility(VISIBLE);
        }
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_admob_headline));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_admob_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_admob_app_icon));

        BannerRatingBar ratingBar = (BannerRatingBar) unifiedNativeAdView.findViewById(R.id.ad_admob_rating_star);
        // Made visible and registered here, then set INVISIBLE below if the ad has no rating, so
        // the rating row always keeps its space.
        ratingBar.setVisibility(VISIBLE);
        unifiedNativeAdView.setStarRatingView(ratingBar);
        // The store label is only made visible; its text is not set from the ad.
        TextView storeTv = (TextView) unifiedNativeAdView.findViewById(R.id.ad_admob_store_text);
        storeTv.setVisibility(VISIBLE);


        if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
            ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        // A missing call-to-action text falls back to a string resource.
        if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        } else {
            String desc = getResources().getString(R.string.native_install_text_default);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(desc);
        }

        // The button gets a solid background rounded by a 30-pixel radius; a colour of 0 leaves
        // the layout's background and text colour untouched.
        if (0 != callToActionBgColor){
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(callToActionBgColor);
            drawable.setCornerRadius(30);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setBackgroundDrawable(drawable);
        }
        if (0 != callToActionTextColor){
            ((TextView) unifiedNativeAdView.getCallToActionView()).setTextColor(callToActionTextColor);
        }

        // INVISIBLE keeps the icon's space when the ad has no icon drawable.
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(VISIBLE);
        } else {
            unifiedNativeAdView.getIconView().setVisibility(View.INVISIBLE);
        }

        // getStarRating returns a Double that can be null. A rating of 4.5, for example, reaches
        // the bar as 4.5f.
        if (null == nativeAd.getStarRating()) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((BannerRatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Only stores the value; population reads it, so call this before show().
     */
    public void hideAdFlag(boolean isNeedHideAdFlag) {
        this.isNeedHideAdFlag = isNeedHideAdFlag;
    }

    /**
     * The listener is registered before the null check, so it stays registered on the error path,
     * and the ad entity must be non-null because its placement id is read first.
     */
    public void show(final com.talvirio.sdk.ads.entity.NativeAd ad, UnifiedNativeAd nativeAd, final OnNativeShowListener listener) {

        Noxmobi.getInstance().registerTemplateNativeStateListener(ad.getPlacementId(),listener);

        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.ad_admob_native_install_2, this, false);
        if (nativeAd == null) {
            if (null != listener){
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        // Children are replaced only after population succeeds. Any exception keeps the old
        // content and reports code -1 with "ad inflate error" to the listener.
        try {
            populateInstallNativeAdView(nativeAd, unifiedNativeAdView);
            removeAllViews();
            addView(unifiedNativeAdView);
        }catch (Exception e){
            if (null != listener){
                listener.onTemplateError(-1,"ad inflate error");
            }
            e.printStackTrace();
        }

    }

}

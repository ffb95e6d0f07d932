/*
 * Inflates a native-ad layout, fills it from a UnifiedNativeAd and makes the filled view this
 * view's only child. show() is the entry point. It registers the caller's listener for the ad's
 * placement with the shared SDK instance, inflates the layout, then calls
 * populateInstallNativeAdView. That method assigns the headline, body, call-to-action, icon and
 * either video or first-image views, then hands the ad to the UnifiedNativeAdView. Colour
 * overrides come from the backgroundColor, callToActionBgColor and callToActionTextColor fields
 * inherited from BaseNativeView, and a value of 0 in any of them leaves the layout's own styling.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class AdMobAutoFillBottomView extends BaseNativeView {
    public static final String TAG = "AdMobAutoFillBottomView";

    public AdMobAutoFillBottomView(Context context) {
        this(context, null);
    }

    public AdMobAutoFillBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdMobAutoFillBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Assigns every asset view first and binds the ad with setNativeAd only at the end, so the ad
     * is attached to views that are already registered. A missing view id or an unexpected view
     * type throws here, and show() turns that into a listener error.
     */
    private void populateInstallNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {

        if (nativeAd == null){
            return;
        }

        RelativeLayout rootView = (RelativeLayout) unifiedNativeAdView.findViewById(R.id.ad_admob_auto_fill_root_view);

        // 0 means unset, so a fully transparent colour (ARGB 0) cannot be applied through this
        // field.
        if (0 !=  backgroundColor){
            rootView.setBackgroundColor(backgroundColor);
        }

        VideoController videoController = nativeAd.getVideoController();
        RatioAdmobMediaView commonMediaView = (RatioAdmobMediaView) unifiedNativeAdView.findViewById(R.id.ad_admob_auto_fill_admob_media);
        RatioViewContainerView containerView = (RatioViewContainerView) unifiedNativeAdView.findViewById(R.id.ad_admob_auto_fill_container);
        ImageView commonImageView = containerView.getImageView();

        // Exactly one media slot is shown and registered. Video ads use the MediaView and hide the
        // image container; other ads register the container's ImageView and hide the MediaView.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(commonMediaView);
            containerView.setVisibility(GONE);
            commonMediaView.setVisibility(VISIBLE);
        } else {
            containerView.setVisibility(VISIBLE);
            unifiedNativeAdView.setImageView(commonImageView);
            commonMediaView.setVisibility(GONE);
            // Only the first image is used. If the list is null or empty, or its first drawable is
            // null, the container stays visible without an image being set from the ad.
            List<NativeAd.Image> images = nativeAd.getImages();
            if (null != images && images.size() > 0 && images.get(0).getDrawable() != null) {
                containerView.setImage(images.get(0).getDrawable());
            }
        }

        ImageView adFlagImg = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_admob_auto_fill_flag_img);
        // The flag image is always set and shown here; this template has no option to hide it.
        adFlagImg.setImageDrawable(getResources().getDrawable(R.drawable.ad_flag_img_2));
        adFlagImg.setVisibility(VISIBLE);
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_admob_auto_fill_body));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_admob_auto_fill_headline));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.nox_admob_auto_fill_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_admob_auto_fill_app_icon));

        if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
            ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        if (!TextUtils.isEmpty(nativeAd.getBody())) {
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        // Falls back to a string resource when the ad gives no call-to-action text, so the button
        // always shows text set from code.
        if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        } else {
            String desc = getResources().getString(R.string.native_install_text_default);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(desc);
        }
        // Replaces the button background with a solid colour rounded by a 30-pixel radius; a value
        // of 0 keeps the layout's background.
        if (0 != callToActionBgColor){
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(callToActionBgColor);
            drawable.setCornerRadius(30);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setBackgroundDrawable(drawable);
        }
        if (0 != callToActionTextColor){
            ((TextView) unifiedNativeAdView.getCallToActionView()).setTextColor(callToActionTextColor);
        }

        // INVISIBLE rather than GONE keeps the icon's space, so the surrounding layout does not
        // shift when the ad has no icon.
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(VISIBLE);
        } else {
            unifiedNativeAdView.getIconView().setVisibility(INVISIBLE);
        }
        unifiedNativeAdView.setNativeAd(nativeAd);

    }

    /**
     * The listener is registered before the null check, so it stays registered even when nativeAd
     * is null and the error path runs. The ad entity must be non-null because its placement id is
     * read first.
     */
    public void show(final com.talvirio.sdk.ads.entity.NativeAd ad, UnifiedNativeAd nativeAd, final OnNativeShowListener listener) {

        Noxmobi.getInstance().registerTemplateNativeStateListener(ad.getPlacementId(),listener);

        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.ad_admob_native_autofill_bottom, this, false);
        if (nativeAd == null) {
            if (null != listener){
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        // Old children are removed only after population succeeds. On any exception the previous
        // content stays in place and the listener gets code -1 with "ad inflate error".
        try {
            populateInstallNativeAdView(nativeAd, unifiedNativeAdView);
            removeAllViews();
            addView(unifiedNativeAdView);

        } catch (Exception e) {
            if (null != listener){
                listener.onTemplateError(-1,"ad inflate error");
            }
            e.printStackTrace();
        }
    }
}

/*
 * Shows a Facebook native ad in a video template. show inflates a NativeAdLayout container,
 * inflateView fills media, icon, title, call to action and ad options and binds the ad, and then
 * the container replaces this view's children. There is no listener and no styling, and exceptions
 * are not caught here. Because inflateView runs before removeAllViews, a failure leaves the
 * current content showing.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvirio.sdk.export.entity.AiadVideo;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class FacebookVideoView extends FrameLayout {

    public final static String TAG = "FacebookVideoView";

    public FacebookVideoView(@NonNull Context context) {
        this(context, null);
    }

    public FacebookVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unregisters the ad from any earlier views first, then rebuilds the template inside
     * nativeAdLayout.
     */
    private void inflateView(NativeAd facebookAd, NativeAdLayout nativeAdLayout) {

        //Unregister last ad
        facebookAd.unregisterView();

        // Inflated for the container's layout params, then added after clearing so the template is
        // its only child.
        RelativeLayout onionNativeAdView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_template_video_view, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(onionNativeAdView);


        RatioFacebookMediaView adMedia = (RatioFacebookMediaView) onionNativeAdView.findViewById(R.id.ad_facebook_video_media_view);

        MediaView adIcon = (MediaView) onionNativeAdView.findViewById(R.id.ad_facebook_video_icon);
        TextView adHeadline = (TextView) onionNativeAdView.findViewById(R.id.ad_facebook_template_video_title);
        TextView ctaButton = (TextView) onionNativeAdView.findViewById(R.id.ad_facebook_video_call_to_action);
        RelativeLayout adChoicesContainer = (RelativeLayout) onionNativeAdView.findViewById(R.id.ad_facebook_video_choices_container);

        // The container is cleared before adding, so repeated calls never stack options views.
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), facebookAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);

        adIcon.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(facebookAd.getAdvertiserName())) {
            adHeadline.setText(facebookAd.getAdvertiserName());
        }

        // The fallback is a fixed "INSTALL" string rather than a string resource.
        if (facebookAd.hasCallToAction() && !TextUtils.isEmpty(facebookAd.getAdCallToAction())) {
            ctaButton.setText(facebookAd.getAdCallToAction());
        } else {
            ctaButton.setText("INSTALL");
        }

        // Register the headline, CTA button, media and icon to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adHeadline);
        clickableViews.add(ctaButton);
        clickableViews.add(adMedia);
        clickableViews.add(adIcon);
        // The template is the registered ad view, with adMedia as media, adIcon as icon and four
        // clickable views.
        facebookAd.registerViewForInteraction(onionNativeAdView, adMedia, adIcon, clickableViews);
    }

    public void show(AiadVideo aiadVideo, NativeAd facebookAd){

        // A null ad returns silently and keeps whatever is currently shown.
        if (facebookAd == null) {
            return;
        }

        NativeAdLayout nativeAdLayout = (NativeAdLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_native_container, this, false);
        // No try here: any exception from inflateView reaches the caller before removeAllViews
        // runs.
        inflateView(facebookAd,nativeAdLayout);
        this.removeAllViews();
        this.addView(nativeAdLayout);
    }
}

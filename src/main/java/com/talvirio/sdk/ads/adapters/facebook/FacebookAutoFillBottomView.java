/*
 * Renders a Facebook native ad into a template layout with advertiser name, body text, media,
 * icon, call-to-action button and AdChoices view. The background and button colors inherited from
 * BaseNativeView are applied when they are nonzero. show registers the listener for the placement,
 * inflates a NativeAdLayout container and fills it through inflateView. Only after that does it
 * replace this view's children, so a failed fill keeps the old content and reports "ad inflate
 * error". A null Facebook ad is reported as "ad source error" before anything is inflated.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class FacebookAutoFillBottomView extends BaseNativeView {

    public static final String TAG = "FacebookAutoFillBottomView";

    public FacebookAutoFillBottomView(@NonNull Context context) {
        this(context, null);
    }

    public FacebookAutoFillBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookAutoFillBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void inflateView(NativeAd nativeAd, NativeAdLayout nativeAdLayout) {

        // Detaches the ad from any views it was registered with earlier, so it can be registered
        // again with the new layout at the end of this method.
        nativeAd.unregisterView();

        // Inflated without attaching so the layout gets the container's layout params, and it is
        // added explicitly once the old children are cleared.
        RelativeLayout adView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_auto_fill_bottom_view, nativeAdLayout, false);

        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        RelativeLayout layout = adView.findViewById(R.id.ad_facebook_auto_fill_root_view);

        // A value of 0 counts as unset, so it keeps the background the layout defines.
        if (backgroundColor != 0) {
            layout.setBackgroundColor(backgroundColor);
        }

        RatioFacebookMediaView nativeAdMedia = adView.findViewById(R.id.ad_facebook_auto_fill_facebook_media);

        MediaView nativeAdIcon =adView.findViewById(R.id.ad_facebook_auto_fill_facebook_app_icon);

        TextView nativeAdHeadline = adView.findViewById(R.id.ad_facebook_auto_fill_headline);

        TextView nativeAdBody = adView.findViewById(R.id.ad_facebook_auto_fill_body);

        TextView nativeAdCallToAction = adView.findViewById(R.id.ad_facebook_auto_fill_call_to_action);
        if (callToActionBgColor != 0) {

            // The button gets a new rounded drawable with a 30-pixel corner radius, which replaces
            // the layout's background rather than tinting it.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(callToActionBgColor);
            drawable.setCornerRadius(30);
            nativeAdCallToAction.setBackgroundDrawable(drawable);
        }

        if(callToActionTextColor != 0) {
            nativeAdCallToAction.setTextColor(callToActionTextColor);
        }

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_facebook_auto_fill_choices_container);

        nativeAdIcon.setVisibility(View.VISIBLE);

        // Null or empty texts leave these views showing whatever the layout defines.
        if (!TextUtils.isEmpty(nativeAd.getAdvertiserName())) {
            nativeAdHeadline.setText(nativeAd.getAdvertiserName());
        }

        if (!TextUtils.isEmpty(nativeAd.getAdBodyText())) {
            nativeAdBody.setText(nativeAd.getAdBodyText());
        }

        // If the ad has no call to action or its text is empty, the button shows the default
        // install string.
        if (nativeAd.hasCallToAction() && !TextUtils.isEmpty(nativeAd.getAdCallToAction())) {
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        } else {
            nativeAdCallToAction.setText(this.getResources().getString(R.string.native_install_text_default));
        }

        // The AdChoices view is built from the ad and the ad layout and placed in a cleared
        // container, so a repeated fill holds only one.
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);

        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);

        nativeAdIcon.setVisibility(View.VISIBLE);

        // Only these five views are passed as clickable; the root layout and the AdChoices area
        // are not in the list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdHeadline);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdBody);

        // Registration comes last, after every view is filled and attached under the ad layout.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public void show(final com.talvirio.sdk.ads.entity.NativeAd ad, NativeAd facebookAd, OnNativeShowListener nativeShowListener) {
        // The listener is registered before the null check, so it stays registered for the
        // placement even when the Facebook ad is missing.
        Noxmobi.getInstance().registerTemplateNativeStateListener(ad.getPlacementId(), nativeShowListener);
        if (facebookAd == null) {
            if (nativeShowListener != null) {
                nativeShowListener.onTemplateError(-1, "ad source error");
            }
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_native_container, this, false);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) view;
        try {
            inflateView(facebookAd, nativeAdLayout);
            this.removeAllViews();
            this.addView(nativeAdLayout);
        }catch (Exception e){
            if (nativeShowListener != null) {
                nativeShowListener.onTemplateError(-1, "ad inflate error");
            }
            e.printStackTrace();
        }
    }
}

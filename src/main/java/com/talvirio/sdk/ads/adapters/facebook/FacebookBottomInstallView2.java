/*
 * Shows a Facebook native ad with advertiser name, sponsored label, social context, media, icon,
 * call to action and AdChoices view. Body text, store text and the flag image are always hidden.
 * The BaseNativeView background and button colors are applied when nonzero. show registers the
 * placement listener, fills a new NativeAdLayout through inflateView and only then swaps it in.
 * Fill errors are reported as "ad inflate error" and a null Facebook ad as "ad source error".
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

public class FacebookBottomInstallView2 extends BaseNativeView {

    public static final String TAG = "FacebookBottomInstallView";

    public FacebookBottomInstallView2(@NonNull Context context) {
        this(context, null);
    }

    public FacebookBottomInstallView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookBottomInstallView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void inflateView(NativeAd nativeAd, NativeAdLayout nativeAdLayout) {

        // Clears any earlier registration so registerViewForInteraction below can bind the ad to
        // this layout.
        nativeAd.unregisterView();

        RelativeLayout adView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_bottom_install_view_2, nativeAdLayout, false);

        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        RelativeLayout layout = adView.findViewById(R.id.ad_facebook_bottom_install_root);

        // 0 is treated as unset and keeps the layout's own background.
        if (backgroundColor != 0) {
            layout.setBackgroundColor(backgroundColor);
        }

        RatioFacebookMediaView nativeAdMedia = adView.findViewById(R.id.ad_facebook_media);

        MediaView nativeAdIcon =adView.findViewById(R.id.ad_facebook_app_icon);

        TextView nativeAdHeadline = adView.findViewById(R.id.ad_facebook_headline);

        TextView nativeAdBody = adView.findViewById(R.id.ad_facebook_body);

        TextView nativeAdStore = adView.findViewById(R.id.ad_facebook_store_text);

        TextView nativeAdCallToAction = adView.findViewById(R.id.ad_facebook_call_to_action);
        if (callToActionBgColor != 0) {

            // A new rounded drawable with a 30-pixel corner radius replaces the button's
            // background when a color is set.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(callToActionBgColor);
            drawable.setCornerRadius(30);
            nativeAdCallToAction.setBackgroundDrawable(drawable);
        }

        if(callToActionTextColor != 0) {
            nativeAdCallToAction.setTextColor(callToActionTextColor);
        }

        // These views are hidden on every fill, so the ad's body text is never set here. The body
        // view is still passed as clickable, but a GONE view receives no touches.
        nativeAdBody.setVisibility(View.GONE);
        nativeAdStore.setVisibility(View.GONE);



        View flagImg = adView.findViewById(R.id.ad_facebook_flag_img);
        flagImg.setVisibility(View.GONE);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_facebook_choices_container);

        nativeAdIcon.setVisibility(View.VISIBLE);

        TextView nativeAdSponsorText = adView.findViewById(R.id.ad_facebook_sponsored_text);
        TextView nativeAdSocialContext = adView.findViewById(R.id.ad_facebook_social_context);

        if (!TextUtils.isEmpty(nativeAd.getAdvertiserName())) {
            nativeAdHeadline.setText(nativeAd.getAdvertiserName());
        }

        // The sponsored label and social context become visible only when the ad supplies text;
        // otherwise they keep the visibility set in the layout.
        if (!TextUtils.isEmpty(nativeAd.getSponsoredTranslation())) {
            nativeAdSponsorText.setText(nativeAd.getSponsoredTranslation());
            nativeAdSponsorText.setVisibility(View.VISIBLE);
        }

        // A missing or empty call to action falls back to the default install string.
        if (nativeAd.hasCallToAction() && !TextUtils.isEmpty(nativeAd.getAdCallToAction())) {
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        } else {
            nativeAdCallToAction.setText(this.getResources().getString(R.string.native_install_text_default));
        }

        if (!TextUtils.isEmpty(nativeAd.getAdSocialContext())) {
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdSocialContext.setVisibility(View.VISIBLE);
        }

        // The container is cleared first, so a repeated fill holds a single AdChoices view.
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);

        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);

        nativeAdIcon.setVisibility(View.VISIBLE);

        // Seven views are passed as clickable, including the sponsored label and social context.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdHeadline);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdSponsorText);
        clickableViews.add(nativeAdSocialContext);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public void show(final com.talvirio.sdk.ads.entity.NativeAd ad, NativeAd facebookAd, OnNativeShowListener nativeShowListener) {
        // Registered before the null check, so the listener stays registered for the placement
        // even when the Facebook ad is null.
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

/*
 * Renders a full Facebook native ad as a feed card with media, icon, headline, body, call to
 * action and ad options. show registers the listener, rejects a null ad, inflates a NativeAdLayout
 * container, fills it through inflateView and makes it this view's only child. inflateView reads
 * the styling fields inherited from BaseNativeView, where 0 means not set, plus isNeedHideAdFlag.
 * That flag is read only during inflateView, so hideAdFlag has to be called before show to affect
 * the shown card. Failures while filling go to the listener as an inflate error and leave the
 * current children.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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

public class FacebookNativeFeedCardView extends BaseNativeView {

    /**
     * Public and also set by hideAdFlag; read only while a card is being built.
     */
    public boolean isNeedHideAdFlag = false;
    public FacebookNativeFeedCardView(@NonNull Context context) {
        super(context);
    }

    public FacebookNativeFeedCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookNativeFeedCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void inflateView(NativeAd facebookAd, NativeAdLayout nativeAdLayout) {

        // Releases views bound by an earlier show so the ad can be registered against the new
        // card.
        facebookAd.unregisterView();

        RelativeLayout adNativeContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_native_feed_card, nativeAdLayout, false);
        // Clearing first ensures the new card is the layout's only child.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adNativeContainer);
        RelativeLayout adRoot = (RelativeLayout) adNativeContainer.findViewById(R.id.ad_facebook_feed_card_root);


        // The drawable takes priority over the color; a color of 0 counts as unset.
        if (backgroundDrawable != 0){
            adRoot.setBackgroundResource(backgroundDrawable);
        } else if (backgroundColor != 0){
            adRoot.setBackgroundColor(backgroundColor);
        }

        // The cast requires the layout to declare RatioFacebookMediaView for this id; a mismatch
        // throws ClassCastException, which show reports as an inflate error.
        RatioFacebookMediaView ad_facebook_feed_card_media = (RatioFacebookMediaView) adNativeContainer.findViewById(R.id.ad_facebook_feed_card_media);

        MediaView adIcon = (MediaView) adNativeContainer.findViewById(R.id.ad_facebook_feed_card_app_icon);

        TextView adHeadline = (TextView) adNativeContainer.findViewById(R.id.ad_facebook_feed_card_headline);
        TextView ctaButton = (TextView) adNativeContainer.findViewById(R.id.ad_facebook_feed_card_call_to_action);

        // A rounded 30-pixel-radius background built from the configured color replaces the
        // button's own only when a color is set.
        if (callToActionBgColor != 0){
            GradientDrawable center = new GradientDrawable();
            center.setColor(callToActionBgColor);
            center.setCornerRadius(30);
            ctaButton.setBackgroundDrawable(center);
        }

        ImageView adFlagImage = (ImageView) adNativeContainer.findViewById(R.id.ad_facebook_feed_card_flag_img);
        // GONE removes the flag from layout entirely instead of leaving an empty gap.
        if (isNeedHideAdFlag){
            adFlagImage.setVisibility(GONE);
        } else {
            adFlagImage.setImageDrawable(getResources().getDrawable(R.drawable.ad_flag_img));
            adFlagImage.setVisibility(VISIBLE);
        }

        TextView adBody = (TextView) adNativeContainer.findViewById(R.id.ad_facebook_feed_card_desc);

        if (callToActionTextColor != 0){
            ctaButton.setTextColor(callToActionTextColor);
        }
        // Headline and body colors are applied only when non-zero; otherwise the layout's text
        // colors remain.
        if (headlineTextColor != 0){
            adHeadline.setTextColor(headlineTextColor);
        }
        if (bodyTextColor != 0){
            adBody.setTextColor(bodyTextColor);
        }

        RelativeLayout adChoicesContainer = (RelativeLayout) adNativeContainer.findViewById(R.id.ad_facebook_feed_card_choices_container);

        adIcon.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(facebookAd.getAdvertiserName())) {
            adHeadline.setText(facebookAd.getAdvertiserName());
        }

        if (facebookAd.hasCallToAction() && !TextUtils.isEmpty(facebookAd.getAdCallToAction())) {
            ctaButton.setText(facebookAd.getAdCallToAction());
        } else {
            ctaButton.setText(getResources().getString(R.string.native_install_text_default));
        }

        // Body text is preferred, then social context; when both are empty the body keeps its text
        // and visibility from the layout.
        if (!TextUtils.isEmpty(facebookAd.getAdBodyText())){
            adBody.setText(facebookAd.getAdBodyText());
            adBody.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(facebookAd.getAdSocialContext())){
            adBody.setText(facebookAd.getAdSocialContext());
            adBody.setVisibility(View.VISIBLE);
        }

        // The options view is tied to nativeAdLayout, and the container is cleared first so it
        // holds exactly one options view.
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), facebookAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);

        adIcon.setVisibility(View.VISIBLE);

        // Register the headline, CTA button, media, icon and body to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adHeadline);
        clickableViews.add(ctaButton);
        clickableViews.add(ad_facebook_feed_card_media);
        clickableViews.add(adIcon);
        clickableViews.add(adBody);
        // The inner card, not nativeAdLayout, is the registered ad view, with the ratio media view
        // as media and five views clickable.
        facebookAd.registerViewForInteraction(adNativeContainer,ad_facebook_feed_card_media, adIcon, clickableViews);
    }


    public void hideAdFlag(boolean isNeedHide){
        isNeedHideAdFlag = isNeedHide;
    }

    /**
     * nativeAd is the SDK's own entity and supplies only the placement id; facebookAd is the ad
     * that gets rendered.
     */
    public void show( com.talvirio.sdk.ads.entity.NativeAd nativeAd,NativeAd facebookAd, OnNativeShowListener showListener) {
        Noxmobi.getInstance().registerTemplateNativeStateListener(nativeAd.getPlacementId(),showListener);

        if (facebookAd == null) {
            if (showListener != null) {
                showListener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        // Inflated against this for layout params only; attaching waits until inflateView
        // succeeds.
        NativeAdLayout nativeAdLayout = (NativeAdLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_native_container, this, false);
        try {
            inflateView(facebookAd,nativeAdLayout);
            this.removeAllViews();
            this.addView(nativeAdLayout);
        } catch (Exception ex){
            if (showListener != null){
                showListener.onTemplateError(-1,"ad inflate error");
            }
            ex.printStackTrace();
        }

    }
}

/*
 * Renders a Facebook native banner ad as a card inside this view. show registers the caller's
 * listener for the placement and reports an error when no ad is given. Otherwise it inflates a
 * fresh container, fills it through inflateView and swaps it in as this view's only child.
 * inflateView applies the styling fields inherited from BaseNativeView, where 0 means not set,
 * copies ad text into the card and then binds the ad to its views. An exception while filling is
 * reported to the listener as an inflate error, and the current children stay in place.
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
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeCardView extends BaseNativeView {

    public FacebookNativeCardView(@NonNull Context context) {
        this(context, null);
    }

    public FacebookNativeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookNativeCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unregistering first releases whatever views this ad was bound to by an earlier show, so it
     * can be registered again against the new views at the end of this method.
     */
    private void inflateView(NativeBannerAd facebookAd,View rootView){
        //Unregister last ad
        facebookAd.unregisterView();

        NativeAdLayout nativeAdLayout = (NativeAdLayout)rootView.findViewById(R.id.nox_facebook_card_view_root);
        // The card is inflated with nativeAdLayout as parent only for layout params and attached
        // on the next line; rootView is freshly inflated by show on every call, so nothing old has
        // to be cleared.
        RelativeLayout onionNativeAdView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_native_card_view, nativeAdLayout, false);
        nativeAdLayout.addView(onionNativeAdView);
        RelativeLayout adRootLayout = (RelativeLayout) onionNativeAdView.findViewById(R.id.ad_facebook_native_card_root);

        // A drawable resource wins over a color; because 0 means unset for both, a color value of
        // 0 can never be applied.
        if (backgroundDrawable != 0){
            adRootLayout.setBackgroundResource(backgroundDrawable);
        } else if (backgroundColor != 0){
            adRootLayout.setBackgroundColor(backgroundColor);
        }
        // Create native UI using the ad metadata.
        MediaView adIcon = (MediaView) onionNativeAdView.findViewById(R.id.ad_facebook_card_app_icon);
        TextView adHeadline = (TextView) onionNativeAdView.findViewById(R.id.ad_facebook_card_headline);
        TextView adBody = (TextView) onionNativeAdView.findViewById(R.id.ad_facebook_card_body);
        TextView ctaButton = (TextView) onionNativeAdView.findViewById(R.id.ad_facebook_card_call_to_action);

        // When set, the call-to-action color goes into a new GradientDrawable with a 30-pixel
        // corner radius that replaces the button's background; when unset, the layout's background
        // stays.
        if (callToActionBgColor != 0){
            GradientDrawable center = new GradientDrawable();
            center.setColor(callToActionBgColor);
            center.setCornerRadius(30);
            ctaButton.setBackgroundDrawable(center);
        }
        if (callToActionTextColor != 0){
            ctaButton.setTextColor(callToActionTextColor);
        }


        ImageView adFlagImage = (ImageView) onionNativeAdView.findViewById(R.id.ad_facebook_card_flag_img);
        TextView adFlagTxt = (TextView) onionNativeAdView.findViewById(R.id.ad_facebook_card_fill_sponsored_flag);

        // A localized sponsored label from the ad replaces the flag image; with no label, the
        // bundled flag image is shown and the text view keeps what the layout gives it.
        if (!TextUtils.isEmpty(facebookAd.getSponsoredTranslation())){
            adFlagImage.setVisibility(GONE);
            adFlagTxt.setText(facebookAd.getSponsoredTranslation());
        } else {
            adFlagImage.setImageDrawable(getResources().getDrawable(R.drawable.ad_flag_img));
            adFlagImage.setVisibility(VISIBLE);
        }

        RelativeLayout adChoicesContainer = (RelativeLayout) onionNativeAdView.findViewById(R.id.ad_facebook_card_choices_container);

        adIcon.setVisibility(View.VISIBLE);

        // An empty description or advertiser name leaves the layout's own text in that view.
        if (!TextUtils.isEmpty(facebookAd.getAdLinkDescription())){
            adBody.setText(facebookAd.getAdLinkDescription());
        }
        if (!TextUtils.isEmpty(facebookAd.getAdvertiserName())) {
            adHeadline.setText(facebookAd.getAdvertiserName());
        }

        // Both checks must pass to use the ad's call-to-action text; otherwise the install string
        // resource is shown.
        if (facebookAd.hasCallToAction() && !TextUtils.isEmpty(facebookAd.getAdCallToAction())) {
            ctaButton.setText(facebookAd.getAdCallToAction());
        } else {
            ctaButton.setText(getResources().getString(R.string.native_install_text_default));
        }

        adIcon.setVisibility(View.VISIBLE);

        // Register the headline, CTA button, icon and body to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adHeadline);
        clickableViews.add(ctaButton);
        clickableViews.add(adIcon);
        clickableViews.add(adBody);
        // rootView is passed as the ad view and adIcon as the icon view; only these four views are
        // registered for clicks.
        facebookAd.registerViewForInteraction(rootView, adIcon, clickableViews);
    }

    public void show(NativeAd nativeAd,NativeBannerAd facebookAd, OnNativeShowListener showListener) {
        // The listener is registered before the null check, so registration happens even on the
        // error path below.
        Noxmobi.getInstance().registerTemplateNativeStateListener(nativeAd.getPlacementId(),showListener);

        if (facebookAd == null) {
            if (showListener != null) {
                showListener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        // Inflated against this for layout params but not attached, so if inflateView throws, the
        // view keeps showing its previous content.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_card_view_container, this, false);
        try {
            inflateView(facebookAd,rootView);
            this.removeAllViews();
            this.addView(rootView);
        } catch (Exception ex){
            if (showListener != null){
                showListener.onTemplateError(-1,"ad inflate error");
            }
            ex.printStackTrace();
        }

    }

}

/*
 * Renders an AdMob unified native ad as a feed card with a large media area, inside this
 * BaseNativeView. show() registers the listener with Noxmobi, inflates the feed-card layout and
 * passes it to populateInstallNativeAdView(). That method locates the UnifiedNativeAdView inside
 * it and chooses between a video MediaView and a static cover image. Text, call-to-action,
 * headline, body and background styling come from fields inherited from BaseNativeView, and 0
 * means "not set". Errors go to the listener as onTemplateError(-1, ...).
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class AdMobNativeFeedCardView extends BaseNativeView {

    public AdMobNativeFeedCardView(@NonNull Context context) {
        super(context);
    }

    public AdMobNativeFeedCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdMobNativeFeedCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static final String TAG = "AdMobNativeFeedCardView";
    /**
     * Consulted at population time, so set it through hideAdFlag() before show().
     */
    public boolean isNeedHideAdFlag = false;

    public void hideAdFlag(boolean anIsNeedHide){
        isNeedHideAdFlag = anIsNeedHide;
    }

    /**
     * The SDK entity type is fully qualified because the AdMob NativeAd class is imported under
     * the same simple name for its Image type.
     */
    public void show(com.talvirio.sdk.ads.entity.NativeAd nativeAd, UnifiedNativeAd unifiedNativeAd, OnNativeShowListener listener) {
        Noxmobi.getInstance().
                registerTemplateNativeStateListener(nativeAd.getPlacementId(),listener);
        // The inflated root is a plain View here; the UnifiedNativeAdView is a descendant looked
        // up by id during population.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.ad_admob_native_feed_card, this, false);

        if(unifiedNativeAd == null){
            if(listener != null){
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }
        // Exceptions during population, such as a view of an unexpected type, are caught and
        // reported as "ad inflate error", and the old children stay in place.
        try {
            populateInstallNativeAdView(unifiedNativeAd, root);
            removeAllViews();
            addView(root);
        }catch (Exception e){
            if(listener != null){
                listener.onTemplateError(-1,"ad inflate error");
            }
            e.printStackTrace();
        }
    }

    private void populateInstallNativeAdView(UnifiedNativeAd nativeAd, View root) {
        // If the layout lacks this id, population returns silently and show() still adds the
        // unpopulated layout.
        UnifiedNativeAdView adView = root.findViewById(R.id.ad_admob_feed_card_root);
        if (nativeAd == null || adView == null) {
            return;
        }

        // Background styling goes on an inner LinearLayout rather than on the UnifiedNativeAdView
        // itself.
        LinearLayout rootView = root.findViewById(R.id.ad_admob_feed_card_root_view);
        if (backgroundDrawable != 0) {
            rootView.setBackgroundResource(backgroundDrawable);
        } else if (backgroundColor != 0) {
            rootView.setBackgroundColor(backgroundColor);
        }
        // The result of hasVideoContent() picks which of the two media containers is registered
        // and shown.
        VideoController videoController = nativeAd.getVideoController();
        RatioAdmobMediaView mediaView = adView.findViewById(R.id.ad_admob_feed_card_media);
        RatioViewContainerView rvcv = adView.findViewById(R.id.ad_admob_feed_card_view_container);
        ImageView adCoverView = rvcv.getImageView();

        // With video, the MediaView is registered so the SDK can render it, and the image
        // container is hidden. Without video, the image container is registered instead and the
        // MediaView is hidden.
        if(videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            rvcv.setVisibility(GONE);
            mediaView.setVisibility(VISIBLE);
        }else {
            rvcv.setVisibility(VISIBLE);
            // Set the image view.
            adView.setImageView(adCoverView);
            mediaView.setVisibility(GONE);
            // Only the first image is used as the cover. An empty list or a null drawable leaves
            // the container visible but without a new image.
            List<NativeAd.Image> mAds = nativeAd.getImages();
            if (mAds != null && mAds.size() > 0) {
                NativeAd.Image coverImage = mAds.get(0);
                if(coverImage.getDrawable() !=null){
                    rvcv.setImage(coverImage.getDrawable());
                }
            }

        }

        ImageView flagIv = adView.findViewById(R.id.ad_admob_feed_card_flag_img);
        if(isNeedHideAdFlag){
            flagIv.setVisibility(GONE);
        }else{
            // The flag drawable is set explicitly each time it is shown rather than relying on the
            // layout's own image.
            Drawable drawable = getResources().getDrawable(R.drawable.ad_flag_img);
            flagIv.setImageDrawable(drawable);
            flagIv.setVisibility(VISIBLE);
        }


        adView.setHeadlineView(adView.findViewById(R.id.ad_admob_feed_card_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_admob_feed_card_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_admob_feed_card_app_icon));
        adView.setBodyView(adView.findViewById(R.id.ad_admob_feed_card_desc));

        if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
            ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        // Falls back to the default install string resource when the ad has no call-to-action
        // text.
        if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
            ((TextView)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        } else {
            ((TextView)adView.getCallToActionView()).setText(getResources().getString(R.string.native_install_text_default));
        }

        if (!TextUtils.isEmpty(nativeAd.getBody())) {
            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        }


        // Rounded pill background in the configured colour; the radius of 30 is in raw pixels.
        if (callToActionBgColor!= 0) {
            GradientDrawable stateBackground = new GradientDrawable();
            stateBackground.setColor(callToActionBgColor);
            stateBackground.setCornerRadius(30);
            ((TextView)adView.getCallToActionView()).setBackgroundDrawable(stateBackground);
        }

        if (callToActionTextColor != 0) {
            ((TextView)adView.getCallToActionView()).setTextColor(callToActionTextColor);
        }

        // Unlike the plain card view, this template also applies the optional headline and body
        // text colours, skipping either one that is 0.
        if (headlineTextColor != 0) {
            ((TextView)adView.getHeadlineView()).setTextColor(headlineTextColor);
        }

        if (bodyTextColor != 0) {
            ((TextView)adView.getBodyView()).setTextColor(bodyTextColor);
        }
        
        // INVISIBLE keeps the icon slot's space so the surrounding layout stays stable when no
        // icon is supplied.
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            ((ImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(VISIBLE);
        } else {
            adView.getIconView().setVisibility(INVISIBLE);
        }


        // Done last so the SDK binds the ad after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
    }

}

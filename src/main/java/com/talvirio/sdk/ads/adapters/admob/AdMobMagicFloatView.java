/*
 * Fills a floating native-ad layout from a UnifiedNativeAd with body, headline, call-to-action,
 * icon, an ad flag, and either the video MediaView or the first image. show() registers the
 * listener with the shared SDK instance, inflates the layout, populates it inside a try block and
 * replaces this view's children with it. Asset views are looked up under the template's root
 * RelativeLayout rather than the whole ad view, so they must sit inside that root. hideAdFlag and
 * the inherited colour fields are read during population, so set them before show().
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
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class AdMobMagicFloatView extends BaseNativeView {
    public static final String TAG = "AdMobMagicFloatView";

    public AdMobMagicFloatView(Context context) {
        this(context, null);
    }

    public AdMobMagicFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdMobMagicFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Public and read once per population. It only toggles between GONE and VISIBLE; the flag's
     * drawable is not set here.
     */
    public boolean isNeedHideAdFlag = false;

    /**
     * Assigns the asset views, fills them, and calls setNativeAd last so the ad is bound to views
     * that are already registered.
     */
    private void populateInstallNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {

        if (null == nativeAd){
            return;
        }

        // Every later view lookup goes through this root. A layout without this id throws, and
        // show() reports that as an inflate error.
        RelativeLayout admobFloatRootLayout = (RelativeLayout) unifiedNativeAdView.findViewById(R.id.ad_admob_float_root_view);

        // 0 counts as unset and leaves the layout's background.
        if (0 !=  backgroundColor){
            admobFloatRootLayout.setBackgroundColor(backgroundColor);
        }
        VideoController videoController = nativeAd.getVideoController();

        RatioAdmobMediaView admobFloatMediaView = (RatioAdmobMediaView) admobFloatRootLayout.findViewById(R.id.ad_admob_float_admob_media);
        RatioViewContainerView viewContainerView = (RatioViewContainerView) admobFloatRootLayout.findViewById(R.id.ad_admob_float_view_container);
        ImageView commonImageView = viewContainerView.getImageView();

        // Video ads show and register the MediaView; other ads register the container's ImageView
        // and hide the MediaView.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(admobFloatMediaView);
            viewContainerView.setVisibility(GONE);
            admobFloatMediaView.setVisibility(VISIBLE);
        } else {
            viewContainerView.setVisibility(VISIBLE);
            unifiedNativeAdView.setImageView(commonImageView);
            admobFloatMediaView.setVisibility(GONE);
            // Only the first image is used. A null or empty list leaves the container visible with
            // no image set from the ad.
            List<NativeAd.Image> images = nativeAd.getImages();
            if (null != images && images.size() > 0 && images.get(0).getDrawable() != null) {
                viewContainerView.setImage(images.get(0).getDrawable());
            }
        }

        ImageView adFlagImg = (ImageView) admobFloatRootLayout.findViewById(R.id.ad_admob_float_flag_img);
        // GONE removes the flag's space entirely rather than just hiding it.
        if (isNeedHideAdFlag){
            adFlagImg.setVisibility(GONE);
        }else {
            adFlagImg.setVisibility(VISIBLE);
        }

        unifiedNativeAdView.setBodyView(admobFloatRootLayout.findViewById(R.id.ad_admob_float_body));
        unifiedNativeAdView.setHeadlineView(admobFloatRootLayout.findViewById(R.id.ad_admob_float_headline));
        unifiedNativeAdView.setCallToActionView(admobFloatRootLayout.findViewById(R.id.ad_admob_float_call_to_action));
        unifiedNativeAdView.setIconView(admobFloatRootLayout.findViewById(R.id.ad_admob_float_app_icon));

        if (!TextUtils.isEmpty(nativeAd.getBody())) {
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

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

        // Solid button background rounded by a 30-pixel radius; the background and text colour
        // overrides each treat 0 as unset.
        if (0 != callToActionBgColor){
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(callToActionBgColor);
            drawable.setCornerRadius(30);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setBackgroundDrawable(drawable);
        }

        if (0 != callToActionTextColor){
            ((TextView) unifiedNativeAdView.getCallToActionView()).setTextColor(callToActionTextColor);
        }

        // With an icon drawable the icon is shown. Without one, the icon's whole parent container
        // is hidden, so any siblings inside that container disappear too.
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(VISIBLE);
        } else {
            View parentView = (View) unifiedNativeAdView.getIconView().getParent();
            if (null != parentView) {
                parentView.setVisibility(View.GONE);
            }
        }

        unifiedNativeAdView.setNativeAd(nativeAd);
    }


    /**
     * Only stores the value; population reads it, so call this before show() for it to apply.
     */
    public void hideAdFlag(boolean isNeedHideAdFlag) {
        this.isNeedHideAdFlag = isNeedHideAdFlag;
    }

    /**
     * Registers the listener before the null check, so it stays registered on the error path. The
     * ad entity must be non-null because its placement id is read first.
     */
    public void show(final com.talvirio.sdk.ads.entity.NativeAd ad, UnifiedNativeAd nativeAd, final OnNativeShowListener listener) {

        Noxmobi.getInstance().registerTemplateNativeStateListener(ad.getPlacementId(),listener);

        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.ad_admob_magic_float, this, false);
        if (nativeAd == null) {
            if (null != listener){
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        // Old children are removed only after population succeeds. On any exception the previous
        // content stays and the listener receives code -1 with "ad inflate error".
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

/*
 * Fills an install-style native ad layout from a UnifiedNativeAd and makes the filled view the
 * only child of this FrameLayout. show() registers the listener with the shared SDK instance,
 * inflates the layout, then populateInstallNativeAdView assigns the headline, body,
 * call-to-action, icon and video-or-image views and binds the ad last. Unlike the templates built
 * on BaseNativeView, it applies no colour overrides, shows no ad flag and does not catch
 * exceptions from population.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class AdMobBottomInstallView extends FrameLayout {
    public static final String TAG = "AdMobBottomInstallView";

    public AdMobBottomInstallView(Context context) {
        this(context, null);
    }

    public AdMobBottomInstallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdMobBottomInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects a non-null nativeAd, which show() checks before calling. Asset views are assigned
     * first and setNativeAd runs last so the ad is bound to views that are already registered.
     */
    private void populateInstallNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {

        VideoController videoController = nativeAd.getVideoController();
        RatioAdmobMediaView commonMediaView = (RatioAdmobMediaView) unifiedNativeAdView.findViewById(R.id.ad_admob_media);
        RatioViewContainerView containerView = (RatioViewContainerView) unifiedNativeAdView.findViewById(R.id.ad_admob_view_container);
        ImageView commonImageView = containerView.getImageView();

        // Video ads show and register the MediaView; other ads register the container's ImageView
        // as the image asset and hide the MediaView.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(commonMediaView);
            containerView.setVisibility(GONE);
            commonMediaView.setVisibility(VISIBLE);
        } else {
            containerView.setVisibility(VISIBLE);
            unifiedNativeAdView.setImageView(commonImageView);
            commonMediaView.setVisibility(GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            // With no first image or no drawable, the whole image container is hidden, so a
            // text-only ad collapses the media area instead of leaving an empty box.
            if (null != images && images.size() > 0 && images.get(0).getDrawable() != null) {
                containerView.setImage(images.get(0).getDrawable());
            }else {
                containerView.setVisibility(GONE);
            }
        }

        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_admob_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_admob_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_admob_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_admob_app_icon));

        if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
            ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        if (!TextUtils.isEmpty(nativeAd.getBody())) {
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        // A missing call-to-action text falls back to a string resource, so the button never keeps
        // the layout's placeholder text.
        if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        } else {
            String desc = getResources().getString(R.string.native_install_text_default);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(desc);
        }

        // GONE collapses the icon's space when the ad has no icon drawable, so neighbouring views
        // can move into it.
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(VISIBLE);
        } else {
            unifiedNativeAdView.getIconView().setVisibility(GONE);
        }
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * The listener is registered before the null check, so it is registered even when the error
     * path runs, and the ad entity must be non-null. Exceptions from population reach the caller.
     * The old children are removed only after population returns.
     */
    public void show(final com.talvirio.sdk.ads.entity.NativeAd ad, UnifiedNativeAd nativeAd, final OnNativeShowListener listener) {

        Noxmobi.getInstance().registerTemplateNativeStateListener(ad.getPlacementId(),listener);

        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.ad_admob_native_install, this, false);
        if (nativeAd == null) {
            if (null != listener){
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        populateInstallNativeAdView(nativeAd, unifiedNativeAdView);
        removeAllViews();
        addView(unifiedNativeAdView);
    }

}

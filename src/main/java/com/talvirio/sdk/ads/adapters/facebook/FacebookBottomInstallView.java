/*
 * Shows a Facebook native ad with advertiser name, body, media, icon, call to action and AdChoices
 * view, filled the same way as FacebookAutoFillBottomView. It extends FrameLayout directly, so no
 * background or button colors are applied. show reports "ad source error" for a null wrapper ad
 * before registering the listener, and again for a null Facebook ad after registering it.
 * inflateView is not wrapped in a try here, so its exceptions reach the caller and the previous
 * children stay in place.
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

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class FacebookBottomInstallView extends FrameLayout {

    public static final String TAG = "FacebookBottomInstallView";

    public FacebookBottomInstallView(@NonNull Context context) {
        this(context, null);
    }

    public FacebookBottomInstallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookBottomInstallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void inflateView(NativeAd nativeAd, NativeAdLayout nativeAdLayout) {

        // Clears any earlier registration so the ad can be registered with this new layout.
        nativeAd.unregisterView();

        // Inflated without attaching; it is added to the ad layout right after the layout's old
        // children are removed.
        RelativeLayout adView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_bottom_install_view, nativeAdLayout, false);

        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        RatioFacebookMediaView nativeAdMedia = adView.findViewById(R.id.ad_facebook_media);

        MediaView nativeAdIcon =adView.findViewById(R.id.ad_facebook_app_icon);

        TextView nativeAdHeadline = adView.findViewById(R.id.ad_facebook_headline);

        TextView nativeAdBody = adView.findViewById(R.id.ad_facebook_body);

        TextView nativeAdCallToAction = adView.findViewById(R.id.ad_facebook_call_to_action);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_facebook_choices_container);

        nativeAdIcon.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(nativeAd.getAdvertiserName())) {
            nativeAdHeadline.setText(nativeAd.getAdvertiserName());
        }

        if (!TextUtils.isEmpty(nativeAd.getAdBodyText())) {
            nativeAdBody.setText(nativeAd.getAdBodyText());
        }

        // An ad without call-to-action text falls back to the default install string.
        if (nativeAd.hasCallToAction() && !TextUtils.isEmpty(nativeAd.getAdCallToAction())) {
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        } else {
            nativeAdCallToAction.setText(this.getResources().getString(R.string.native_install_text_default));
        }

        // A new AdChoices view replaces whatever the container held, so a repeated fill holds only
        // one.
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);

        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);

        nativeAdIcon.setVisibility(View.VISIBLE);

        // Five views are registered as clickable; the AdChoices container is left out.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdHeadline);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdBody);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public void show(final com.talvirio.sdk.ads.entity.NativeAd ad, NativeAd facebookAd, OnNativeShowListener nativeShowListener) {
        // This null check comes before listener registration, so a null wrapper ad never registers
        // a listener.
        if (ad == null) {
            if (nativeShowListener != null) {
                nativeShowListener.onTemplateError(-1, "ad source error");
            }
            return;
        }
        Noxmobi.getInstance().registerTemplateNativeStateListener(ad.getPlacementId(), nativeShowListener);
        if (facebookAd == null) {
            if (nativeShowListener != null) {
                nativeShowListener.onTemplateError(-1, "ad source error");
            }
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_native_container, this, false);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) view;
        // Any exception here leaves this view's children unchanged and propagates to the caller,
        // and no error callback is sent.
        inflateView(facebookAd, nativeAdLayout);
        this.removeAllViews();
        this.addView(nativeAdLayout);
    }
}

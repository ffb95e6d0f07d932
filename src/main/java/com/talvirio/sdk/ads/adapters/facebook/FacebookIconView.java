/*
 * Shows a Facebook native ad as an icon plus advertiser name, sized and colored from the margins,
 * width, padding, colors and text size inherited from BaseNativeIconView. The view fields set in
 * initView must be populated before show, which uses them directly. show applies the layout values
 * through relayoutView, registers the listener, fills the views and then swaps the inflated layout
 * into this view. A MediaView that is never added to any layout is passed to the ad registration,
 * which takes both a media view and an icon view.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeIconView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FacebookIconView extends BaseNativeIconView {
    public RelativeLayout facebookIconView;
    public RatioFacebookAdIconView adIconView;

    public RelativeLayout facebookIconSponsoredContainer;
    public TextView facebookIconText;
    public LinearLayout facebookRootLayout;

    public FacebookIconView(@NonNull Context context) {
        super(context);
    }

    public FacebookIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void inflateAd(NativeAd nativeAd) {
        // Clears any earlier registration so the ad can be bound again to the root layout below.
        nativeAd.unregisterView();

        if (!TextUtils.isEmpty(nativeAd.getAdvertiserName())) {
            facebookIconText.setText(nativeAd.getAdvertiserName());
        }
        adIconView.setVisibility(View.VISIBLE);

        MediaView nativeAdMedia = new MediaView(getContext());
        // Only the name text and the icon are clickable; the root layout is the view passed for
        // registration.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(facebookIconText);
        clickableViews.add(adIconView);

        nativeAd.registerViewForInteraction(facebookRootLayout, nativeAdMedia, adIconView, clickableViews);

    }

    /**
     * Float values are truncated to int, so a margin of 12.7 becomes 12. Width is set only when
     * positive, so 0 keeps the layout's width. Background, title color and text size are applied
     * unconditionally, so a 0 background makes the root transparent.
     */
    private void relayoutView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adIconView.getLayoutParams();
        layoutParams.rightMargin = (int) iconRightMargin;
        layoutParams.topMargin = (int) iconTopMargin;
        layoutParams.leftMargin = (int) iconLeftMargin;
        layoutParams.bottomMargin = (int) iconBottomMargin;
        if (iconWidth > 0) {
            layoutParams.width = (int) iconWidth;
        }

        adIconView.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)facebookIconText.getLayoutParams();
        // innerPadding becomes the text's top margin, which is the gap between the icon and the
        // name.
        layoutParams1.topMargin = (int)innerPadding;
        facebookIconText.setLayoutParams(layoutParams1);
        facebookRootLayout.setBackgroundColor(backgroundColor);
        facebookIconText.setTextColor(titleColor);
        facebookIconText.setTextSize(titleSize);
    }

    @Override
    public void initView() {
        // Inflated without attaching; show adds it to this view after clearing the existing
        // children.
        facebookIconView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_facebook_icon_view, this, false);
        facebookRootLayout = facebookIconView.findViewById(R.id.ad_facebook_icon_layout);
        adIconView = facebookIconView.findViewById(R.id.ad_facebook_icon_image);
        facebookIconText = facebookIconView.findViewById(R.id.ad_facebook_icon_text);
        facebookIconSponsoredContainer = facebookIconView.findViewById(R.id.ad_facebook_icon_choices_container);
    }

    public void show(final com.talvirio.sdk.ads.entity.NativeAd ad, NativeAd facebookAd, OnNativeShowListener nativeShowListener) {
        // Layout values are applied before the null check, so they are set even when the ad is
        // missing.
        relayoutView();
        Noxmobi.getInstance().registerTemplateNativeStateListener(ad.getPlacementId(), nativeShowListener);
        if (facebookAd == null) {
            if (nativeShowListener != null) {
                nativeShowListener.onTemplateError(-1, "ad source error");
            }
            return;
        }
        // If the fill throws, this view keeps its previous children and the listener gets "ad
        // inflate error".
        try {
            inflateAd(facebookAd);
            this.removeAllViews();
            this.addView(facebookIconView);
        }catch (Exception e){
            if (nativeShowListener != null) {
                nativeShowListener.onTemplateError(-1, "ad inflate error");
            }
            e.printStackTrace();
        }
    }
}

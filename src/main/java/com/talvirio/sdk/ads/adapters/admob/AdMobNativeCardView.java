/*
 * Renders an AdMob unified native ad into a card-style template inside this BaseNativeView. show()
 * registers the listener for the placement with Noxmobi, inflates the card layout, fills it
 * through populateNativeCardAdView() and swaps it in as the only child. The styling fields
 * inherited from BaseNativeView and the isNeedHideAdFlag flag are read during population, so they
 * must be set before show() is called to take effect. Failures are reported to the listener
 * through onTemplateError with code -1.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdMobNativeCardView extends BaseNativeView {

    public AdMobNativeCardView(Context context) {
        this(context,null);
    }

    public AdMobNativeCardView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AdMobNativeCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static final String TAG = "AdMobNaiveCardView";
    /**
     * Read only inside populateNativeCardAdView(), so changing it after show() has no effect until
     * the next show().
     */
    public boolean isNeedHideAdFlag = false;

    public void hideAdFlag(boolean isNeedHide){
        isNeedHideAdFlag = isNeedHide;
    }

    /**
     * Registration runs before the null check, so the listener is registered for the placement
     * even when the ad source is null and only an error is reported.
     */
    public void show(NativeAd nativeAd, UnifiedNativeAd nativeAdSource, OnNativeShowListener listener) {
        Noxmobi.getInstance().
                registerTemplateNativeStateListener(nativeAd.getPlacementId(),listener);
        // Passing this as parent with attachToRoot false gives the inflated view layout params
        // from this container without adding it yet; it is added only after population succeeds.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(getContext())
                .inflate(R.layout.ad_admob_card_view, this, false);

        if(nativeAdSource == null){
            if(listener != null){
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        // Any exception thrown while populating is caught, and the listener gets "ad inflate
        // error". This includes a ClassCastException when a layout view is not the expected
        // TextView or ImageView, and in that case the previous content is left in place.
        try {
            populateNativeCardAdView(nativeAdSource, unifiedNativeAdView);
            // Clearing first makes a repeated show() replace the earlier ad instead of stacking a
            // second card.
            removeAllViews();
            addView(unifiedNativeAdView);
        }catch (Exception e){
            if(listener != null){
                listener.onTemplateError(-1,"ad inflate error");
            }
            e.printStackTrace();
        }
    }

    private void populateNativeCardAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        if (nativeAd == null) {
            return;
        }
        RelativeLayout rootView = adView.findViewById(R.id.nox_admob_card_root);
        // A drawable resource takes precedence over a colour, and 0 means unset for both, so a
        // colour value of exactly 0 (fully transparent) can never be applied.
        if (backgroundDrawable != 0) {
            rootView.setBackgroundResource(backgroundDrawable);
        } else if (backgroundColor != 0) {
            rootView.setBackgroundColor(backgroundColor);
        }
        adView.setBodyView(adView.findViewById(R.id.nox_admob_card_body));
        ImageView flagIv = adView.findViewById(R.id.nox_admob_card_flag_img);
        if(isNeedHideAdFlag){
            flagIv.setVisibility(GONE);
        }else{
            flagIv.setVisibility(VISIBLE);
        }
        adView.setHeadlineView(adView.findViewById(R.id.nox_admob_card_headline));
        adView.setCallToActionView(adView.findViewById(R.id.nox_admob_card_install));
        adView.setIconView(adView.findViewById(R.id.nox_admob_card_icon));

        // Empty or null asset text leaves whatever the layout already holds in the view instead of
        // blanking it.
        if (!TextUtils.isEmpty(nativeAd.getBody())) {
            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
            ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        // With no call-to-action text from the ad, the localised default string resource is shown,
        // so the button is never left empty by this branch.
        if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
            ((TextView)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        } else {
            ((TextView)adView.getCallToActionView()).setText(getResources().getString(R.string.native_install_text_default));
        }

        // Builds a rounded button background: setCornerRadius takes pixels, so the 30 is not
        // scaled by screen density.
        if (callToActionBgColor != 0) {
            GradientDrawable stateBackground = new GradientDrawable();
            stateBackground.setColor(callToActionBgColor);
            stateBackground.setCornerRadius(30);
            ((TextView)adView.getCallToActionView()).setBackgroundDrawable(stateBackground);
        }

        if (callToActionTextColor != 0) {
            ((TextView)adView.getCallToActionView()).setTextColor(callToActionTextColor);
        }

        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the text does not
        // shift when an ad has no icon.
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            ((ImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(VISIBLE);
        } else {
            adView.getIconView().setVisibility(INVISIBLE);
        }


        // Called last, after every asset view is registered and filled, so the SDK binds the ad to
        // the views set above.
        adView.setNativeAd(nativeAd);
    }

}

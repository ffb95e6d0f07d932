/*
 * Renders an AdMob unified native ad as a compact feed row with a title, description, install
 * button and icon. show() registers the listener with Noxmobi, inflates the layout and fills it
 * directly. It then replaces any earlier content with the new view. It has no background or colour
 * styling because it extends FrameLayout rather than BaseNativeView.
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
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdMobSimpleFeedView extends FrameLayout {
    public AdMobSimpleFeedView(Context context) {
        this(context,null);
    }

    public AdMobSimpleFeedView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AdMobSimpleFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static final String TAG = "AdMobSimpleFeedView";

    /**
     * Only a null ad source is reported to the listener. Population has no try/catch here, so a
     * lookup or cast failure propagates to the caller instead of reaching onTemplateError.
     */
    public void show(NativeAd nativeAd, UnifiedNativeAd unifiedNativeAd, OnNativeShowListener listener) {
        Noxmobi.getInstance().
                registerTemplateNativeStateListener(nativeAd.getPlacementId(),listener);
        // The layout's root must itself be a UnifiedNativeAdView for this cast to succeed.
        UnifiedNativeAdView root = (UnifiedNativeAdView) LayoutInflater.from(getContext())
                .inflate(R.layout.ad_admob_simple_feed_view, this, false);

        if(unifiedNativeAd == null){
            if(listener != null){
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        populateInstallNativeAdView(unifiedNativeAd, root);
        removeAllViews();
        addView(root);
    }

    private void populateInstallNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // The four asset views are registered before any text is set, so the getters below return
        // the views found by these ids.
        adView.setHeadlineView(adView.findViewById(R.id.ad_admob_simple_feed_title));
        adView.setBodyView(adView.findViewById(R.id.ad_admob_simple_feed_desc));
        adView.setCallToActionView(adView.findViewById(R.id.ad_admob_simple_feed_install_button));
        adView.setIconView(adView.findViewById(R.id.ad_admob_simple_feed_icon));

        if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
            ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        if (!TextUtils.isEmpty(nativeAd.getBody())) {
            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        }

        // An empty call-to-action falls back to the default install string resource.
        if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
            ((TextView)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        } else {
            ((TextView)adView.getCallToActionView()).setText(getResources().getString(R.string.native_install_text_default));
        }

        // An icon with a drawable is shown; otherwise the view is made INVISIBLE so it keeps its
        // space in the row.
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            if(nativeAd.getIcon().getDrawable() != null){
                ((ImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(VISIBLE);
            }
        } else {
            adView.getIconView().setVisibility(INVISIBLE);
        }

        // Binding happens after the assets are registered, so the SDK associates the ad with the
        // views set above.
        adView.setNativeAd(nativeAd);
    }

}

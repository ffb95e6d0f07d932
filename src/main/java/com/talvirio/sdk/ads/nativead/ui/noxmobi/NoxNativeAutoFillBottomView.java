/*
 * Fills an inflated native-ad layout from a NativeAd and reports its events to an
 * OnNativeShowListener. show first checks the ad. It then copies the title, description and
 * inherited colours into the views and puts a fresh NoxMediaView into a container held at a 1.91
 * ratio. Next it loads the icon with rounded corners and wires the click handlers. Finally it
 * reports an impression, but only if the placement manager says this ad id has not been shown.
 * Each rejection reports error -1 with the same message and stops there, so later steps are
 * skipped. The views are created once in the constructor and reused across show calls.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.nativead.AdClickListener;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.util.AdClickHandler;
import com.talvirio.sdk.logging.Logger;
import com.talvirio.sdk.ads.adapters.applovin.SquareRoundCornerTransformation;
import com.talvirio.sdk.ads.adapters.applovin.GlideUtils;
import com.bumptech.glide.request.RequestOptions;

/**
 * desc: automatic population of style
 */
public class NoxNativeAutoFillBottomView extends BaseNativeView {
    public RatioViewContainerView mediaContainer;

    public ImageView appIconView;
    public TextView headlineView;
    public TextView bodyView;
    public TextView callToActionView;
    public View contentView;
    public Context context;

    public NoxNativeAutoFillBottomView(@NonNull Context context) {
        this(context, null);
    }

    public NoxNativeAutoFillBottomView(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoxNativeAutoFillBottomView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();

    }

    /**
     * Inflates the layout without attaching it, so the root can be added after clearing any
     * existing children. The layout root is then the only child.
     */
    public final void initViews() {
        contentView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.auto_fill_bottom_view, this, false);

        mediaContainer = contentView.findViewById(R.id.ad_auto_fill_container);
        // Holds the media slot at 1.91 width to height, whatever child is placed in it.
        mediaContainer.setRatio(1.91f);
        appIconView = contentView.findViewById(R.id.ad_auto_fill_app_icon);

        headlineView = contentView.findViewById(R.id.ad_auto_fill_headline);
        bodyView = contentView.findViewById(R.id.ad_auto_fill_body);
        callToActionView = contentView.findViewById(R.id.nox_ad_auto_fill_call_to_action);

        removeAllViews();
        addView(contentView);
    }

    /**
     * Each view gets its own AdClickListener for the same ad and listener. The media container is
     * not included here; media clicks arrive through NoxMediaListener in loadMediaView.
     */
    public final void bindClickListeners(NativeAd nativeAd, OnNativeShowListener listener) {
        headlineView.setOnClickListener(new AdClickListener(context, nativeAd, listener));
        bodyView.setOnClickListener(new AdClickListener(context, nativeAd, listener));
        appIconView.setOnClickListener(new AdClickListener(context, nativeAd, listener));
        callToActionView.setOnClickListener(new AdClickListener(context, nativeAd, listener));
    }

    /**
     * Reads the shown state for adId. When it is false, reports the impression to Noxmobi and then
     * to the listener; when it is true, nothing is reported. This method only reads that state and
     * does not change it.
     */
    public final void trackImpression(NativeAd nativeAd, OnNativeShowListener listener, String adId) {
        Logger.debug("NoxNativeAutoFillBottomView", "shown???" + (getVisibility() == View.VISIBLE) + "---" + isShown() + "---" +
                getGlobalVisibleRect(new Rect()) + "---" + getLocalVisibleRect(new Rect()));

        boolean impressionState = AdPlacementManager.getInstance().getNativeShowedState(adId);

        if (!impressionState) {
            Logger.debug("NoxNativeAutoFillBottomView", "first    Show");
            Noxmobi.getInstance().adImpression(nativeAd);
            if (listener != null) {
                listener.onTemplateImpression();
            }
        }
    }

    /**
     * Replaces whatever the container holds with a new NoxMediaView that fills it, then shows the
     * ad in it. Media show success and error are ignored.
     */
    public final void loadMediaView(NativeAd nativeAd, OnNativeShowListener listener) {
        NoxMediaView noxMediaView = new NoxMediaView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mediaContainer.removeAllViews();
        mediaContainer.addView(noxMediaView, params);
        noxMediaView.show(nativeAd, new NoxMediaListener() {
            @Override
            public void onMediaShowSuccess() {

            }

            @Override
            public void onMediaShowError(int errorCode, String errorMessage) {

            }

            @Override
            public void onMediaClick() {
                // A media click is reported to Noxmobi first and then passed to AdClickHandler to
                // open. onTemplateClick fires right after that hand-off, without waiting for the
                // open result.
                Noxmobi.getInstance().adClick(nativeAd);

                AdClickHandler.handleClick(context, nativeAd, new OnAdClickOpenListener() {
                    @Override
                    public void openSuccess() {
                        Logger.debug("NoxNativeAutoFillBottomView", "openUrl success");
                    }

                    @Override
                    public void openFailed(final int errorCode, final String errorMessage) {
                        // Posting to the main looper makes the listener's error callback run on
                        // the main thread, whichever thread reports the failure.
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onTemplateError(errorCode, errorMessage);
                                }
                            }
                        });

                        Logger.debug("NoxNativeAutoFillBottomView", "openUrl failed");
                    }
                });

                if (listener != null) {
                    listener.onTemplateClick();
                }
            }
        });
    }

    public void show(final NativeAd nativeAd, final OnNativeShowListener listener) {
        if (nativeAd == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        // Holds the ad id, not the value of getPlacementId. It is the key for the impression check
        // in trackImpression.
        final String placementId = nativeAd.getAdId();
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        // An empty title or description leaves the layout's existing text. The body is made
        // visible only when it has text.
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            headlineView.setText(nativeAd.getTitle());

        }
        if (!TextUtils.isEmpty(nativeAd.getDesc())) {
            bodyView.setText(nativeAd.getDesc());
            bodyView.setVisibility(VISIBLE);
        }

        RelativeLayout content_bg = contentView.findViewById(R.id.nox_ad_auto_fill_root_view);

        // A value of 0 in any of the inherited colour fields keeps the layout's own styling.
        if (backgroundColor != 0) {
            content_bg.setBackgroundColor(backgroundColor);
        }
        if (callToActionBgColor != 0) {
            GradientDrawable ctaDrawable = new GradientDrawable();
            ctaDrawable.setColor(callToActionBgColor);
            // Gives the call-to-action background corners with a 30 pixel radius.
            ctaDrawable.setCornerRadius(30);

            callToActionView.setBackgroundDrawable(ctaDrawable);
        }
        if (callToActionTextColor != 0) {
            callToActionView.setTextColor(callToActionTextColor);
        }

        String imageUrl = null;
        // Only the first image URL is picked, and here it is used only for logging; the media view
        // receives the whole ad.
        if (nativeAd.getImageUrls() != null && nativeAd.getImageUrls().size() > 0) {
            imageUrl = nativeAd.getImageUrls().get(0);
        }

        final String iconUrl = nativeAd.getIconUrl();

        mediaContainer.setVisibility(View.VISIBLE);
        // An empty placement id stops here with error -1. The texts and colours have already been
        // applied by then, but no icon, click handlers or impression follow.
        if (!TextUtils.isEmpty(nativeAd.getPlacementId())) {
            loadMediaView(nativeAd, listener);
        } else {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        Logger.debug("NoxNativeAutoFillBottomView", "iconUrl--->" + iconUrl + "---imageUrl--->" + imageUrl);

        if (!TextUtils.isEmpty(iconUrl)) {
            appIconView.setVisibility(VISIBLE);
            GlideUtils.with(context)
                    .load(iconUrl)
                    .apply(RequestOptions.bitmapTransform(new SquareRoundCornerTransformation(context)))
                    .into(appIconView);
        } else {
            // GONE lets the layout close the gap left when there is no icon URL.
            appIconView.setVisibility(GONE);
        }

        bindClickListeners(nativeAd, listener);

        trackImpression(nativeAd, listener, placementId);
    }
}

/*
 * Shows a native ad as a card with a media area, an app icon, a headline, a body and a
 * call-to-action. The three-argument constructor stores the context and runs initViews, which
 * inflates the layout and attaches it. show validates the ad, applies the inherited colours, puts
 * a fresh NoxMediaView in the media container and loads the icon. Taps on the text, icon and
 * call-to-action go to AdClickListener, while media taps are reported and opened here. The SDK and
 * listener impressions fire only for an ad the placement manager has not yet marked as shown.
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

public class NoxNativeMagicFloatView extends BaseNativeView {

    public Context context;
    public View floatView;
    public RelativeLayout floatRootLayout;

    public RatioViewContainerView mediaContainer;
    public RelativeLayout choicesContainer;
    public ImageView appIconView;
    public TextView headlineView;
    public TextView bodyView;
    public TextView callToActionView;
    public TextView sponsoredFlagView;


    public NoxNativeMagicFloatView(@NonNull Context context) {
        this(context, null);
    }

    public NoxNativeMagicFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoxNativeMagicFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before initViews, which inflates through this field and would get a
        // null context otherwise.
        this.context = context;

        initViews();

    }

    public final void initViews() {

        LayoutInflater from = LayoutInflater.from(context);
        // Inflated unattached and added after removeAllViews, so this view always ends up with
        // exactly one child.
        floatView = from.inflate(R.layout.nox_magic_float_view, this, false);

        floatRootLayout = (RelativeLayout) floatView.findViewById(R.id.ad_float_root_view);
        mediaContainer = (RatioViewContainerView) floatView.findViewById(R.id.ad_float_view_container);
        // The container gets its ratio once here, and show never changes it.
        mediaContainer.setRatio(1.91F);
        choicesContainer = (RelativeLayout) floatView.findViewById(R.id.ad_float_choices_container);
        appIconView = (ImageView) floatView.findViewById(R.id.ad_float_app_icon);
        headlineView = (TextView) floatView.findViewById(R.id.ad_float_headline);
        bodyView = (TextView) floatView.findViewById(R.id.ad_float_body);
        callToActionView = (TextView) floatView.findViewById(R.id.ad_float_call_to_action);
        sponsoredFlagView = (TextView) floatView.findViewById(R.id.ad_float_sponsored_flag);
        // show never makes the sponsored flag visible again after it is hidden here.
        sponsoredFlagView.setVisibility(GONE);

        removeAllViews();
        addView(floatView);

    }

    public void show(final NativeAd ad, final OnNativeShowListener listener) {

        if (ad == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        final String adId = ad.getAdId();
        if (TextUtils.isEmpty(adId)) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        String title = ad.getTitle();
        // An empty title or description leaves the text already in the view, whether the layout
        // default or a previous ad's.
        if (!TextUtils.isEmpty(title)) {
            headlineView.setText(title);
        }

        String desc = ad.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            bodyView.setText(desc);
        }

        // A 0 colour counts as unset and keeps the layout's background.
        if (backgroundColor != 0) {
            floatRootLayout.setBackgroundColor(backgroundColor);
        }

        if (callToActionBgColor != 0) {
            // A new rounded background is built on each show; setCornerRadius takes pixels, so the
            // visible rounding of 30 changes with screen density.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(callToActionBgColor);
            drawable.setCornerRadius(30.0f);
            callToActionView.setBackgroundDrawable(drawable);
        }

        if (callToActionTextColor != 0) {
            callToActionView.setTextColor(callToActionTextColor);
        }

        String icon = ad.getIconUrl();

        mediaContainer.setVisibility(VISIBLE);

        // This check runs after the text and colours have been applied and the media container
        // made visible, so an ad without a placement id reports an error but leaves that content
        // on screen.
        final String placementId = ad.getPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        // Each show that gets this far replaces the previous media view, because the container is
        // emptied before the new one is added.
        final NoxMediaView medialView = new NoxMediaView(context);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaContainer.removeAllViews();
        mediaContainer.addView(medialView, params);
        medialView.show(ad, new NoxMediaListener() {
            @Override
            public void onMediaClick() {
                // Media taps bypass AdClickListener: Noxmobi gets the click first, then the ad is
                // opened, and the listener receives onTemplateClick last.
                Noxmobi.getInstance().adClick(ad);

                AdClickHandler.handleClick(context, ad, new OnAdClickOpenListener() {
                    @Override
                    public void openSuccess() {

                        Logger.debug(NoxNativeMagicFloatView.class.getSimpleName(), "openUrl success");
                    }

                    @Override
                    public void openFailed(final int errorCode, final String errorMsg) {

                        // Posting to the main looper delivers onTemplateError on the UI thread
                        // regardless of the thread that reported the open failure.
                        Handler handler = new Handler(context.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onTemplateError(errorCode, errorMsg);
                                }
                            }
                        });

                        Logger.debug(NoxNativeMagicFloatView.class.getSimpleName(), "openUrl failed");
                    }
                });

                if (listener != null) {
                    listener.onTemplateClick();
                }

            }

            @Override
            public void onMediaShowError(int code, String message) {

            }

            @Override
            public void onMediaShowSuccess() {

            }
        });

        // Without an icon URL the icon view is hidden rather than left showing an older image.
        if (!TextUtils.isEmpty(icon)) {
            appIconView.setVisibility(VISIBLE);
            GlideUtils.with(context)
                    .load(icon)
                    .apply(RequestOptions.bitmapTransform(new SquareRoundCornerTransformation(context)))
                    .into(appIconView);
        } else {
            appIconView.setVisibility(GONE);
        }

        // Each of the four views gets its own AdClickListener, built from the same ad and
        // listener.
        headlineView.setOnClickListener(new AdClickListener(context , ad ,listener));
        bodyView.setOnClickListener(new AdClickListener(context , ad ,listener));
        appIconView.setOnClickListener(new AdClickListener(context , ad ,listener));
        callToActionView.setOnClickListener(new AdClickListener(context , ad ,listener));

        // This is a debug-only visibility snapshot; the throwaway Rects and the results do not
        // affect the flow.
        Logger.debug(NoxNativeMagicFloatView.class.getSimpleName() , "shown???"+  (this.getVisibility() == VISIBLE) + "---" + this.isShown() + "---" + this.getGlobalVisibleRect(new Rect()) + "---" + this.getLocalVisibleRect(new Rect()));

        // The impression is reported at most once per adId, judged by the placement manager's
        // showed state.
        if (!AdPlacementManager.getInstance().getNativeShowedState(adId)) {
            Logger.debug(NoxNativeMagicFloatView.class.getSimpleName() , "first    Show");
            Noxmobi.getInstance().adImpression(ad);

            if (listener != null) {
                listener.onTemplateImpression();
            }


        }

    }
}

/*
 * Renders an AppLovin native ad as a floating card with a title, description, icon, cover image
 * and call-to-action button. show rejects a null ad, inflates the float layout without attaching
 * it, lets inflateView bind the data and listeners, and then replaces any earlier content with it.
 * inflateView also starts AppLovin impression tracking. A successful postback and each click reach
 * the OnNativeShowListener on the main thread through a Handler. Errors carry code -1 and name
 * either a missing ad source or a failed inflation.
 */
package com.talvirio.sdk.ads.adapters.applovin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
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
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinPostbackListener;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class AppLovinMagicFloatView extends BaseNativeView {

    /**
     * Bound to the main looper and created on demand, both in show and in the postback callback,
     * whichever runs first.
     */
    public Handler viewHandler;

    public AppLovinMagicFloatView(@NonNull Context context) {
        super(context);
    }

    public AppLovinMagicFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppLovinMagicFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show(final NativeAd nativeAd,
                     final AppLovinNativeAd appLovinNativeAd,
                     final OnNativeShowListener listener) {
        // Registration happens before the null check, so a failed show still leaves the listener
        // registered for this placement. nativeAd itself must not be null, because its placement
        // id is read here.
        Noxmobi.getInstance().registerTemplateNativeStateListener(nativeAd.getPlacementId(), listener);
        if (appLovinNativeAd == null) {
            if (null != listener) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        // Because the view is inflated detached and only added after inflateView returns, an
        // exception leaves the old children untouched and is reported as an inflate error.
        View inflateView = LayoutInflater.from(getContext()).inflate(R.layout.applovin_magic_float_view, this, false);
        try {
            if (viewHandler == null) {
                viewHandler = new Handler(Looper.getMainLooper());
            }
            inflateView(nativeAd,appLovinNativeAd, inflateView, listener);
            removeAllViews();
            addView(inflateView);
        } catch (Exception e) {
            if (null != listener) {
                listener.onTemplateError(-1, "ad inflate error");
            }
            e.printStackTrace();
        }

    }

    private void inflateView(NativeAd nativeAd,final AppLovinNativeAd appLovinNativeAd, View inflateView, final OnNativeShowListener listener) {
        TextView headlineView = inflateView.findViewById(R.id.ad_applovin_float_headline);
        TextView bodyView = inflateView.findViewById(R.id.ad_applovin_float_body);
        TextView callToActionView = inflateView.findViewById(R.id.ad_applovin_float_call_to_action);
        RelativeLayout bottomInstallRootView = inflateView.findViewById(R.id.ad_applovin_float_root_view);
        ImageView appIconImageView = inflateView.findViewById(R.id.ad_applovin_float_app_icon);
        RatioViewContainerView nativeMediaContainerView = inflateView.findViewById(R.id.ad_applovin_float_view_container);

        String titleStr = appLovinNativeAd.getTitle();
        // A null or empty title keeps the layout's placeholder text; the description below follows
        // the same rule.
        if (!TextUtils.isEmpty(titleStr)) {
            headlineView.setText(titleStr);
        }

        String subTitle = appLovinNativeAd.getDescriptionText();
        if (!TextUtils.isEmpty(subTitle)) {
            bodyView.setText(subTitle);
        }

        // The colour fields inherited from BaseNativeView are applied only when non-zero; at 0 the
        // layout's own colours remain.
        if (backgroundColor != 0) {
            bottomInstallRootView.setBackgroundColor(backgroundColor);
        }
        if (callToActionBgColor != 0) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(callToActionBgColor);
            // The corner radius of 30 is in raw pixels, not density-scaled.
            gradientDrawable.setCornerRadius(30);
            callToActionView.setBackgroundDrawable(gradientDrawable);
        }

        if (callToActionTextColor != 0) {
            callToActionView.setTextColor(callToActionTextColor);
        }

        String appIconUrl = appLovinNativeAd.getIconUrl();
        // The icon view is shown only when a URL is present; with no URL its layout-defined
        // visibility is kept.
        if (!TextUtils.isEmpty(appIconUrl)) {
            appIconImageView.setVisibility(VISIBLE);
            GlideUtils.with(getContext())
                    .load(appIconUrl)
                    .apply(RequestOptions.bitmapTransform(new SquareRoundCornerTransformation(getContext())))
                    .into(appIconImageView);
        }

        // Four separate click objects, each with its own Handler, share the same ad and listener.
        headlineView.setOnClickListener(new AppLovinMagicFloatClick(getContext(), appLovinNativeAd, nativeAd, listener));
        bodyView.setOnClickListener(new AppLovinMagicFloatClick(getContext(), appLovinNativeAd, nativeAd, listener));
        appIconImageView.setOnClickListener(new AppLovinMagicFloatClick(getContext(), appLovinNativeAd, nativeAd, listener));
        callToActionView.setOnClickListener(new AppLovinMagicFloatClick(getContext(), appLovinNativeAd, nativeAd, listener));

        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView coverImageView = new ImageView(getContext());
        // The container is emptied before a fresh cover ImageView is added, so repeated binding
        // never stacks images.
        nativeMediaContainerView.removeAllViews();
        nativeMediaContainerView.addView(coverImageView, coverParams);

        String mediaUrl = appLovinNativeAd.getImageUrl();
        if (!TextUtils.isEmpty(mediaUrl)) {
            GlideUtils.with(getContext())
                    .load(mediaUrl)
                    .into(coverImageView);
        }


        // Tracking an impression
        appLovinNativeAd.trackImpression(new AppLovinPostbackListener() {
            @Override
            public void onPostbackSuccess(String postbackUrl) {
                // The impression is handed to the main thread through viewHandler, so the listener
                // runs on the UI thread regardless of the thread the postback arrives on.
                if (listener != null) {
                    if (viewHandler == null) {
                        viewHandler = new Handler(Looper.getMainLooper());
                    }
                    viewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTemplateImpression();
                        }
                    });
                }
            }

            // Failed postbacks are ignored, so no impression is reported to the listener.
            @Override
            public void onPostbackFailure(String postbackUrl, int errorCode) {
            }
        });

    }

    /**
     * Click handler for one view of the card: it opens the AppLovin click target, posts
     * onTemplateClick to the main thread and records the click with Sensors Data. Weak references
     * keep the ad, context and listener collectable, and a collected one is simply skipped.
     */
    public static class AppLovinMagicFloatClick implements View.OnClickListener {

        public WeakReference<AppLovinNativeAd> weakAppLovinNative;
        public WeakReference<Context> weakContext;
        public WeakReference<NativeAd> nativeAd;
        public WeakReference<OnNativeShowListener> listener;
        public WeakReference<Handler> weakHandler;
        /**
         * Created together with the object, so the weak reference below keeps resolving for as
         * long as this click object exists.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public AppLovinMagicFloatClick(Context context, AppLovinNativeAd appLovinNativeAd, NativeAd nativeAd, OnNativeShowListener listener) {
            this.weakAppLovinNative = new WeakReference<>(appLovinNativeAd);
            this.weakContext = new WeakReference<>(context);
            this.nativeAd = new WeakReference<>(nativeAd);
            this.listener = new WeakReference<>(listener);

            weakHandler = new WeakReference<>(mainHandler);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The click target opens only while both the ad and the context are still reachable.
            if (weakAppLovinNative.get() != null && weakContext.get() != null) {
                weakAppLovinNative.get().launchClickTarget(weakContext.get());
            }

            if (listener.get() != null && weakHandler.get() != null) {
                weakHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.get().onTemplateClick();
                    }
                });
            }
            // Analytics tracking runs on every click, whether or not the ad or the listener is
            // still reachable.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}

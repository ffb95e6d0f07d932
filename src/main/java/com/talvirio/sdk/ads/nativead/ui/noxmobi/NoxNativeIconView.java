/*
 * Shows a native ad as a small icon tile with an icon, a title, a default install label and an ad
 * flag. The tile is styled from the inherited icon settings. initView inflates the layout and
 * looks up the children, relayoutView copies the inherited margins, sizes and colours onto them
 * and attaches the root, and show validates the ad, calls relayoutView, fills the content and
 * wires clicks. reportEnabled chooses between AdClickListener with a once-per-ad SDK impression,
 * and a local click handler that only notifies the listener.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.nativead.AdClickListener;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeIconView;
import com.talvirio.sdk.ads.nativead.ui.SquareRoundImageView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.util.AdClickHandler;
import com.talvirio.sdk.logging.Logger;
import com.talvirio.sdk.ads.adapters.applovin.GlideUtils;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NoxNativeIconView extends BaseNativeIconView {
    public View rootView;
    public SquareRoundImageView iconImageView;
    public TextView titleView;
    public TextView callToActionView;
    public ImageView adFlagView;

    /**
     * Read only inside show, so set it through setReportEvent before calling show; false keeps
     * clicks and impressions away from Noxmobi and reports them to the listener alone.
     */
    public boolean reportEnabled = true;


    public NoxNativeIconView(Context context) {
        super(context);
    }

    public NoxNativeIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoxNativeIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        LayoutInflater from = LayoutInflater.from(getContext());
        // The root is inflated unattached, with layout params generated for this view, and is only
        // added at the end of relayoutView after it has been restyled.
        rootView = from.inflate(R.layout.native_ad_icon_layout, this, false);
        iconImageView = (SquareRoundImageView) rootView.findViewById(R.id.nox_icon_image);
        titleView = (TextView) rootView.findViewById(R.id.nox_icon_text);
        callToActionView = (TextView) rootView.findViewById(R.id.nox_icon_call_to_action);
        adFlagView = (ImageView) rootView.findViewById(R.id.nox_icon_ad_flag);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug(NoxNativeIconView.class.getSimpleName(), "onTouchEvent=====");
        return super.onTouchEvent(event);
    }

    public final void relayoutView(){

        // These casts require the icon, title and call-to-action to be direct children of a
        // LinearLayout in native_ad_icon_layout, and the ad flag a child of a RelativeLayout;
        // another parent type throws ClassCastException. The int casts truncate, e.g. 12.7 becomes
        // 12.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconImageView.getLayoutParams();
        layoutParams.rightMargin = (int) iconRightMargin;
        layoutParams.topMargin = (int) iconTopMargin;
        layoutParams.leftMargin = (int) iconLeftMargin;
        layoutParams.bottomMargin = (int) iconBottomMargin;
        // Margins are always overwritten, even with 0, but a non-positive iconWidth keeps the
        // width from the layout file.
        if (iconWidth > 0) {
            layoutParams.width = (int) iconWidth;
        }
        iconImageView.setLayoutParams(layoutParams);


        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.topMargin = (int)innerPadding;
        titleView.setLayoutParams(titleParams);

        // These title values and the background are applied unconditionally, unlike the
        // call-to-action values below, so a 0 colour or size is set as is.
        setBackgroundColor(backgroundColor);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(titleSize);
        titleView.setLines(titleLines);


        LinearLayout.LayoutParams callParams = (LinearLayout.LayoutParams) callToActionView.getLayoutParams();
        callParams.leftMargin = (int) iconCallToActionLeftMargin;
        callParams.topMargin = (int) iconCallToActionTopMargin;
        callParams.rightMargin = (int) iconCallToActionRightMargin;
        callParams.bottomMargin = (int) iconCallToActionBottomMargin;
        callToActionView.setLayoutParams(callParams);

        // Zero means not configured for each call-to-action style and keeps the layout's value, so
        // a fully transparent colour cannot be applied. A drawable set below replaces this
        // background colour because it runs later.
        if (iconCallToActionBackgroundColor != 0) {
            callToActionView.setBackgroundColor(iconCallToActionBackgroundColor);
        }

        if (iconCallToActionTextSize != 0) {
            callToActionView.setTextSize(iconCallToActionTextSize);
        }

        if (iconCallToActionTextColor != 0) {
            callToActionView.setTextColor(iconCallToActionTextColor);
        }


        if (iconCallToActionBackgroundDrawable != 0) {
            callToActionView.setBackgroundResource(iconCallToActionBackgroundDrawable);
        }


        // Width and height change only when positive; 0 or negative keeps the XML size.
        RelativeLayout.LayoutParams adFlagParams = (RelativeLayout.LayoutParams) adFlagView.getLayoutParams();
        if (iconAdFlagWidth > 0) {
            adFlagParams.width = (int)iconAdFlagWidth;
        }
        if (iconAdFlagHeight > 0) {
            adFlagParams.height = (int)iconAdFlagHeight;
        }

        adFlagView.setLayoutParams(adFlagParams);

        // Clearing first lets relayoutView run on every show: otherwise re-adding rootView while
        // it still has this view as its parent would throw IllegalStateException.
        removeAllViews();
        addView(rootView);
    }

    public void setReportEvent(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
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


        // Only this call is null-guarded; relayoutView just below dereferences iconImageView and
        // the other children directly.
        if (iconImageView != null) {
            iconImageView.setRoundCornerRadius(iconRoundCorner);
        }
        relayoutView();

        Logger.debug(NoxNativeIconView.class.getSimpleName(), "show ---aiadnative:" + ad + "---pid:" + ad.getPlacementId());
        String title = ad.getTitle();
        // An empty title leaves whatever text the view already holds, such as a previous ad's
        // title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The call-to-action always shows the default install string, whatever the ad contains.
        String callToAction = getResources().getString(R.string.native_install_text_default);
        callToActionView.setText(callToAction);

        String icon = ad.getIconUrl();
        GlideUtils.with(context)
                .load(icon)
                .apply(RequestOptions.placeholderOf(R.drawable.banner_icon_default))
                .into(iconImageView);

        if (reportEnabled) {
            // The click listener is set before the showed-state check, so an ad whose impression
            // was already counted stays clickable.
            setOnClickListener(new AdClickListener(context, ad, listener));

            // Impressions are reported at most once per adId: once the placement manager marks the
            // ad as shown, neither Noxmobi nor the listener is told again.
            if (AdPlacementManager.getInstance().getNativeShowedState(adId)) {
                return;
            }
            Noxmobi.getInstance().adImpression(ad);

            if (listener != null) {
                listener.onTemplateImpression();
            }

        } else {
            // In this path the listener hears of the click first, then AdClickHandler opens the
            // ad; Noxmobi is sent no click or impression.
            setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTemplateClick();
                    }

                    AdClickHandler.handleClick(context, ad, new OnAdClickOpenListener() {
                        @Override
                        public void openSuccess() {

                            Logger.debug(NoxNativeIconView.class.getSimpleName(), "openUrl success");
                        }

                        @Override
                        public void openFailed(final int errorCode, final String errorMsg) {

                            // Posting to the main looper makes onTemplateError run on the UI
                            // thread, whichever thread reported the failure.
                            Handler handler = new Handler(context.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onTemplateError(errorCode, errorMsg);
                                    }
                                }
                            });

                            Logger.debug(NoxNativeIconView.class.getSimpleName(), "openUrl failed");
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Here onTemplateImpression fires on every show call, with no once-per-ad check.
            if (listener != null) {
                listener.onTemplateImpression();
            }
        }


    }
}

/*
 * Fills an inflated bottom-install native-ad layout from a NativeAd in a single show call. The
 * layout holds a NoxMediaView in a container kept at a 1.91 ratio, plus a rounded app icon. show
 * rejects a null ad, an empty ad id or an empty placement id with error -1, and it sets the text
 * before the last of these checks. After the checks pass, it wires clicks on five views. It then
 * reports an impression to Noxmobi and the listener on every call, with no check for an earlier
 * showing.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.nativead.AdClickListener;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.util.AdClickHandler;
import com.talvirio.sdk.logging.Logger;
import com.talvirio.sdk.ads.adapters.applovin.SquareRoundCornerTransformation;
import com.talvirio.sdk.ads.adapters.applovin.GlideUtils;
import com.bumptech.glide.request.RequestOptions;

public class NoxNativeBottomInstallView extends FrameLayout {

    public RatioViewContainerView mediaContainer;
    public ImageView appIconView;
    public TextView headlineView;
    public TextView bodyView;
    public TextView callToActionView;
    public TextView sponsoredFlagView;
    public View contentView;

    public Context context;

    public NoxNativeBottomInstallView(@NonNull Context context) {
        this(context, null);
    }

    public NoxNativeBottomInstallView(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoxNativeBottomInstallView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // Inflates the layout without attaching it, then adds it as the only child after clearing.
        contentView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.bottom_install_view, this, false);

        mediaContainer = contentView.findViewById(R.id.ad_view_container);
        mediaContainer.setRatio(1.91f);
        appIconView = contentView.findViewById(R.id.ad_app_icon);
        headlineView = contentView.findViewById(R.id.ad_headline);
        bodyView = contentView.findViewById(R.id.ad_body);
        callToActionView = contentView.findViewById(R.id.ad_call_to_action);
        sponsoredFlagView = contentView.findViewById(R.id.sponsored_flag);
        // The sponsored label is hidden once at construction, and show never changes it.
        sponsoredFlagView.setVisibility(GONE);

        removeAllViews();
        addView(contentView);
    }

    public void show(final NativeAd ad, final OnNativeShowListener listener) {
        if (ad == null) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        // An empty ad id is rejected in the same way as a null ad.
        if (TextUtils.isEmpty(ad.getAdId())) {
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        // An empty title or description leaves the layout's existing text, and body visibility is
        // not changed.
        if (!TextUtils.isEmpty(ad.getTitle())) {
            headlineView.setText(ad.getTitle());
        }

        if (!TextUtils.isEmpty(ad.getDesc())) {
            bodyView.setText(ad.getDesc());
        }

        final String iconUrl = ad.getIconUrl();

        mediaContainer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(ad.getPlacementId())) {
            // A new NoxMediaView replaces any earlier child on every show and fills the container.
            // Media show success and error are ignored.
            NoxMediaView noxMediaView = new NoxMediaView(context);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mediaContainer.removeAllViews();
            mediaContainer.addView(noxMediaView, params);
            noxMediaView.show(ad, new NoxMediaListener() {
                @Override
                public void onMediaShowSuccess() {

                }

                @Override
                public void onMediaShowError(int errorCode, String errorMessage) {

                }

                @Override
                public void onMediaClick() {
                    // A media click is reported to Noxmobi and passed to AdClickHandler.
                    // onTemplateClick follows at once, without waiting for the open result.
                    Noxmobi.getInstance().adClick(ad);

                    AdClickHandler.handleClick(context, ad, new OnAdClickOpenListener() {
                        @Override
                        public void openSuccess() {
                            Logger.debug("NoxNativeBottomInstallView", "openUrl success");
                        }

                        @Override
                        public void openFailed(final int errorCode, final String errorMessage) {

                            // Posting to the main looper makes the listener's error callback run
                            // on the main thread, whichever thread reports the failure.
                            new Handler(context.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onTemplateError(errorCode, errorMessage);
                                    }
                                }
                            });
                            Logger.debug("NoxNativeBottomInstallView", "openUrl failed");
                        }
                    });

                    if (listener != null) {
                        listener.onTemplateClick();
                    }
                }
            });
        } else {
            // Stops before the icon, click handlers and impression, though the headline and body
            // may already hold this ad's text.
            if (listener != null) {
                listener.onTemplateError(-1, "ad source error");
            }
            return;
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            appIconView.setVisibility(VISIBLE);
            GlideUtils.with(context)
                    .load(iconUrl)
                    .apply(RequestOptions.bitmapTransform(new SquareRoundCornerTransformation(context)))
                    .into(appIconView);
        } else {
            // INVISIBLE keeps the icon's space in the layout when there is no icon URL.
            appIconView.setVisibility(INVISIBLE);
        }

        headlineView.setOnClickListener(new AdClickListener(context, ad, listener));
        bodyView.setOnClickListener(new AdClickListener(context, ad, listener));
        // The container gets its own AdClickListener, in addition to the media view's onMediaClick
        // path.
        mediaContainer.setOnClickListener(new AdClickListener(context, ad, listener));
        appIconView.setOnClickListener(new AdClickListener(context, ad, listener));
        callToActionView.setOnClickListener(new AdClickListener(context, ad, listener));

        // Logs visibility at show time only; the impression below does not depend on it.
        Logger.debug("NoxNativeBottomInstallView", "shown???" + (getVisibility() == View.VISIBLE) + "---" + isShown() + "---" +
                getGlobalVisibleRect(new Rect()) + "---" + getLocalVisibleRect(new Rect()));

        Logger.debug("NoxNativeBottomInstallView", "first    Show");
        // Reported on each show that passes the checks, so calling show again for the same ad
        // reports another impression.
        Noxmobi.getInstance().adImpression(ad);

        if (listener != null) {
            listener.onTemplateImpression();
        }
    }
}

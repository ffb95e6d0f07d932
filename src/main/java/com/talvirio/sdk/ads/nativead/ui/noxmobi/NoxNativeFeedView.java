/*
 * Renders one NativeAd as a vertical feed item with an icon, a title, a rating bar, a description,
 * an install button and a media slot. It extends LinearLayout directly and applies no custom
 * colours. show checks the ad, fills the text and the rounded star rating, and reuses the media
 * view while the same ad instance is shown again. It then loads the icon, wires click listeners
 * and reports an impression. currentAd and mediaView carry state from one show call to the next.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.banner.ui.BannerRatingBar;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.nativead.AdClickListener;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.nativead.ui.RatioViewContainerView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.util.AdClickHandler;
import com.talvirio.sdk.logging.Logger;
import com.talvirio.sdk.ads.adapters.applovin.GlideUtils;

public class NoxNativeFeedView extends LinearLayout {
    public Context context;
    public View rootView;

    public ImageView iconView;
    public TextView titleView;
    public BannerRatingBar ratingBar;
    public TextView descriptionView;
    public TextView installButton;
    public RatioViewContainerView mediaContainer;

    /**
     * Kept across show calls; a new NoxMediaView is built only when show receives a NativeAd
     * instance other than currentAd.
     */
    public  NoxMediaView mediaView = null;
    public NativeAd currentAd = null;

    public NoxNativeFeedView(Context context) {
        this(context,null);
    }

    public NoxNativeFeedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs ,0);
    }

    /**
     * The shorter constructors delegate here, so the views are bound before any show call.
     */
    public NoxNativeFeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    public final void initViews() {
        // Set before the root is added, so the single child is laid out vertically.
        this.setOrientation(VERTICAL);

        // The layout is inflated against this view for its layout params but not attached; the
        // removeAllViews and addView pair below then keeps it as the only child.
        rootView = LayoutInflater.from(context).inflate(R.layout.feed_view,this,false);

        iconView = rootView.findViewById(R.id.feedIconImage);
        mediaContainer = rootView.findViewById(R.id.feed_container_view);
        titleView = rootView.findViewById(R.id.feedTitle);
        ratingBar = rootView.findViewById(R.id.feedRating);
        descriptionView = rootView.findViewById(R.id.feedDescription);
        installButton = rootView.findViewById(R.id.feedInstallButton);

        removeAllViews();
        addView(rootView);
    }


    /**
     * The null-ad and empty-id checks send -1 with "ad source error" to a non-null listener and
     * return before any view changes.
     */
    public void show(final NativeAd ad, final OnNativeShowListener listener){
        if(ad == null){
            if(listener != null){
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        String adid = ad.getAdId();
        if(TextUtils.isEmpty(adid)){
            if(listener != null){
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        // An empty title or description keeps the view's current text; the description view's
        // visibility is never changed here.
        if(!TextUtils.isEmpty(ad.getTitle())){
            titleView.setText(ad.getTitle());
        }

        if(!TextUtils.isEmpty(ad.getDesc())){
            descriptionView.setText(ad.getDesc());
        }

        // A decimal rating such as "4.5" is rounded to the nearest whole star; an unparsable or
        // null rating ends as 0.
        int star = 0;
        try {
            star = Math.round(Float.parseFloat(ad.getRating()));
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        // A rating that rounds to 0, such as "0.4", leaves the bar's visibility and rating as they
        // were.
        if (star > 0){
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setRating(star);
        }

        // This check runs after the text and rating are applied. A missing placement id keeps
        // those but skips the media, icon, clicks and impression.
        if(TextUtils.isEmpty(ad.getPlacementId())){
            if(listener != null){
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        // This is a reference comparison: re-showing the same object keeps the current media view,
        // while an equal but distinct object builds a new one. The first call always builds one
        // because currentAd starts null.
        if(currentAd != ad){
            mediaView = new NoxMediaView(context);

            FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);

            mediaContainer.removeAllViews();
            mediaContainer.addView(mediaView,mediaParams);
            currentAd = ad;
        }
        if(mediaView != null){
            // mediaView.show runs on every call, even when the media view was reused. Its success
            // and error callbacks are ignored.
            mediaView.show(ad, new NoxMediaListener() {
                @Override
                public void onMediaShowSuccess() {

                }

                @Override
                public void onMediaShowError(int errorCode, String errorMsg) {

                }

                @Override
                public void onMediaClick() {
                    // The click is counted with adClick before it is opened. onTemplateClick fires
                    // right after handleClick returns, without waiting for the open result.
                    Noxmobi.getInstance().adClick(ad);
                    AdClickHandler.handleClick(context, ad, new OnAdClickOpenListener() {
                        @Override
                        public void openFailed(final int errorCode, final String errorMsg) {
                            // Posting to the main looper delivers onTemplateError on the main
                            // thread, whichever thread reports the failure.
                            Handler handler = new Handler(context.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null){
                                        listener.onTemplateError(errorCode, errorMsg);
                                    }
                                }
                            });
                            Logger.log("NoxNativeFeedView","openUrl failed");
                        }

                        @Override
                        public void openSuccess() {
                            Logger.log("NoxNativeFeedView","openUrl success");
                        }
                    });

                    if(listener != null){
                        listener.onTemplateClick();
                    }
                }
            });
        }

        String iconUrl = ad.getIconUrl();

        // The icon loads without a corner transform. An empty URL leaves the icon view's image and
        // visibility as they were.
        if(!TextUtils.isEmpty(iconUrl)){
            GlideUtils.with(context)
                    .load(iconUrl).into(iconView);
        }

        //set click listeners
        titleView.setOnClickListener(new AdClickListener(context,ad,listener));
        // Each of the five views gets a fresh AdClickListener bound to this ad, which replaces
        // listeners from an earlier show; the rating bar gets one even when it stays hidden.
        descriptionView.setOnClickListener(new AdClickListener(context,ad,listener));
        ratingBar.setOnClickListener(new AdClickListener(context,ad,listener));
        iconView.setOnClickListener(new AdClickListener(context,ad,listener));
        installButton.setOnClickListener(new AdClickListener(context,ad,listener));

        Logger.log("NoxNativeFeedView","shown???" + (getVisibility() == VISIBLE) + "---" + isShown() + "---"+getGlobalVisibleRect(new Rect()) + "---"+ getLocalVisibleRect(new Rect()));

        // The impression goes to Noxmobi and the listener only when AdPlacementManager returns
        // false for this ad id.
        if(!AdPlacementManager.getInstance().getNativeShowedState(adid)){
            Logger.log("NoxNativeFeedView","first    Show");

            Noxmobi.getInstance().adImpression(ad);

            if(listener != null){
                listener.onTemplateImpression();
            }
        }
    }
}

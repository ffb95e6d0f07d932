/*
 * Renders one NativeAd into an inflated bottom-install layout that holds a media slot, an icon, a
 * headline, a body and a call-to-action button. The constructors call initViews once to inflate
 * and bind the child views, and show can then be called with an ad. show checks the ad and applies
 * text and the inherited colours. It then builds the media view, loads the icon with Glide,
 * attaches click listeners and reports an impression, in that order. Clicks on the text, icon and
 * button go through AdClickListener, and media clicks are handled inline in showMedia; both paths
 * report to the same OnNativeShowListener, which may be null.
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

public class NoxNativeBottomInstallView2 extends BaseNativeView {

    public Context context;

    /**
     * The inflated layout is kept as this view's only child, and every child view lookup in this
     * class goes through it.
     */
    public View rootView;
    public TextView headlineView;
    public TextView bodyView;
    public TextView ctaView;
    public TextView sponsoredFlag;
    public ImageView iconView;
    public RatioViewContainerView mediaContainer;

    public NoxNativeBottomInstallView2(@NonNull Context context) {
        this(context,null);
    }

    public NoxNativeBottomInstallView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The other constructors delegate here, so the child views are bound once construction
     * finishes and show can be called at any time after that.
     */
    public NoxNativeBottomInstallView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    public final void initViews() {
        // Inflating with this as parent but attachToRoot false gives the root its layout params
        // without attaching it; removeAllViews and addView below then leave it as the only child.
        rootView = LayoutInflater.from(context).inflate(R.layout.bottom_install_view_2, this,false);

        mediaContainer =  rootView.findViewById(R.id.ad_view_container);

        // The container gets the fixed ratio 1.91 before any ad is shown.
        mediaContainer.setRatio(1.91f);

        iconView = rootView.findViewById(R.id.ad_app_icon);

        headlineView = rootView.findViewById(R.id.ad_headline);


        bodyView = rootView.findViewById(R.id.ad_body);

        ctaView = rootView.findViewById(R.id.ad_call_to_action);

        sponsoredFlag = rootView.findViewById(R.id.sponsored_flag);
        // The sponsored flag, sponsored text, social context and rating star are hidden for every
        // ad, and show never makes them visible again.
        sponsoredFlag.setVisibility(GONE);

        rootView.findViewById(R.id.sponsored_text).setVisibility(GONE);
        rootView.findViewById(R.id.ad_social_context).setVisibility(GONE);
        rootView.findViewById(R.id.ad_rating_star).setVisibility(GONE);

        removeAllViews();
        addView(rootView);
    }

    /**
     * Each of the four views gets its own AdClickListener for the same ad and listener, which
     * replaces any listener set by an earlier show.
     */
    public final void setClickListeners(NativeAd ad,OnNativeShowListener listener){
        headlineView.setOnClickListener(new AdClickListener(context,ad,listener));
        bodyView.setOnClickListener(new AdClickListener(context,ad,listener));
        iconView.setOnClickListener(new AdClickListener(context,ad,listener));
        ctaView.setOnClickListener(new AdClickListener(context,ad,listener));
    }


    /**
     * Logs the visibility state, then reports the impression to Noxmobi and to the listener only
     * when AdPlacementManager returns false for adid; a true state skips both.
     */
    public final void reportImpression(NativeAd ad,OnNativeShowListener listener, String adid){
        Logger.log("NoxNativeBottomInstallView2","shown???" + (getVisibility() == VISIBLE) + "---" + isShown() + "---"+getGlobalVisibleRect(new Rect()) + "---"+ getLocalVisibleRect(new Rect()));

        if(!AdPlacementManager.getInstance().getNativeShowedState(adid)){
            Logger.log("NoxNativeBottomInstallView2","first    Show");
            Noxmobi.getInstance().adImpression(ad);
            if(listener != null){
                listener.onTemplateImpression();
            }
        }
    }






    /**
     * Replaces whatever the media container holds with a fresh NoxMediaView that fills it, so each
     * show call discards the earlier media view. Success and error from the media view are
     * ignored, and only clicks lead to any action.
     */
    public final void showMedia(NativeAd ad,OnNativeShowListener listener){
        NoxMediaView mediaView = new NoxMediaView(context);

        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);

        mediaContainer.removeAllViews();
        mediaContainer.addView(mediaView,mediaParams);

        mediaView.show(ad, new NoxMediaListener() {
            @Override
            public void onMediaShowSuccess() {

            }

            @Override
            public void onMediaShowError(int errorCode, String errorMsg) {

            }

            @Override
            public void onMediaClick() {
                // The click is counted with adClick before it is opened. onTemplateClick fires as
                // soon as handleClick returns, without waiting for openSuccess or openFailed.
                Noxmobi.getInstance().adClick(ad);
                AdClickHandler.handleClick(context, ad, new OnAdClickOpenListener() {
                    @Override
                    public void openFailed(final int errorCode, final String errorMsg) {
                        // The failure is posted to the main looper so onTemplateError reaches the
                        // listener on the main thread, whichever thread reports it; the log line
                        // below can run before the posted callback.
                        Handler handler = new Handler(context.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(listener != null){
                                    listener.onTemplateError(errorCode, errorMsg);
                                }
                            }
                        });

                        Logger.log("NoxNativeBottomInstallView2","openUrl failed");
                    }

                    @Override
                    public void openSuccess() {
                        Logger.log("NoxNativeBottomInstallView2","openUrl success");
                    }
                });


                if(listener != null){
                    listener.onTemplateClick();
                }
            }
        });
    }

    /**
     * Each failed check sends code -1 with "ad source error" to a non-null listener and returns; a
     * null listener makes the failure silent.
     */
    public void show(NativeAd ad,OnNativeShowListener listener) {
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

        // An empty title or description keeps the view's current text. A non-empty description
        // also makes the body visible.
        if(!TextUtils.isEmpty(ad.getTitle())){
            headlineView.setText(ad.getTitle());
        }

        if(!TextUtils.isEmpty(ad.getDesc())){
            bodyView.setText(ad.getDesc());
            bodyView.setVisibility(VISIBLE);
        }

        RelativeLayout bottomInstallRoot = rootView.findViewById(R.id.ad_bottom_install_root);

        //set background color
        if(backgroundColor != 0){
            // A value of 0 in an inherited colour field means unset, so the layout's own colour
            // stays; fully transparent black therefore cannot be chosen.
            bottomInstallRoot.setBackgroundColor(backgroundColor);
        }

        //set call to action button bgcolor
        if(callToActionBgColor != 0){
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(callToActionBgColor);
            // GradientDrawable takes the radius in pixels, so the same 30 gives smaller-looking
            // corners on denser screens.
            drawable.setCornerRadius(30);
            ctaView.setBackgroundDrawable(drawable);
        }

        //set call to action button text color
        if (callToActionTextColor != 0) {
            ctaView.setTextColor(callToActionTextColor);
        }

        String imageUrl = null;
        // Only the first image URL is read, and it is used only in the log line below; a null or
        // empty list leaves it null.
        if(ad.getImageUrls() != null && ad.getImageUrls().size() > 0){
            imageUrl = ad.getImageUrls().get(0);
        }
        String iconUrl =  ad.getIconUrl();

        mediaContainer.setVisibility(VISIBLE);

        // This check runs after text and colours are applied. An ad with no placement id keeps
        // those changes but gets no media, icon, click listeners or impression.
        if(TextUtils.isEmpty(ad.getPlacementId())){
            if(listener != null){
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        //show media
        showMedia(ad,listener);

        Logger.log("NoxNativeBottomInstallView2","iconUrl--->" + iconUrl + "---imageUrl--->" + imageUrl);

        if(!TextUtils.isEmpty(iconUrl)){
            iconView.setVisibility(VISIBLE);

            // The icon loads asynchronously through Glide with SquareRoundCornerTransformation; an
            // empty URL hides the icon view instead.
            GlideUtils.with(context)
                    .load(iconUrl)
                    .apply(RequestOptions.bitmapTransform(new SquareRoundCornerTransformation(context))).into(iconView);
        }else{
            iconView.setVisibility(GONE);

        }

        //set click listeners
        setClickListeners(ad,listener);

        //report impression
        reportImpression(ad,listener,adid);
    }

}

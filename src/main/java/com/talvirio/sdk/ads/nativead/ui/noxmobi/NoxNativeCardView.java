/*
 * Renders one NativeAd into an inflated card layout with an icon, a headline, a body, a
 * call-to-action button, a fixed ad-flag image and a rating bar. The constructors run initViews
 * once to bind the child views. show then checks the ad, applies text and the inherited colours,
 * shows the flag image, loads the icon, wires clicks and reports an impression. There is no media
 * slot, so the headline, body, icon and button clicks all go through AdClickListener.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.banner.ui.BannerRatingBar;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.AdClickListener;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeView;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.logging.Logger;
import com.talvirio.sdk.ads.adapters.applovin.SquareRoundCornerTransformation;
import com.talvirio.sdk.ads.adapters.applovin.GlideUtils;
import com.bumptech.glide.request.RequestOptions;

public class NoxNativeCardView extends BaseNativeView {
    public Context context;

    public View rootView;

    public ImageView iconView;
    public TextView headlineView;
    public TextView bodyView;
    public TextView ctaView;
    public TextView sponsoredFlag;
    /**
     * Bound in initViews, but show never fills it, so the rating bar keeps whatever state the
     * layout gives it.
     */
    public BannerRatingBar ratingBar;

    public NoxNativeCardView(@NonNull Context context) {
        this(context,null);
    }

    public NoxNativeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The shorter constructors delegate here, so the views are bound before show can be called.
     */
    public NoxNativeCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }


    public final void initViews() {
        // The layout is inflated with this as parent for its layout params but not attached;
        // removeAllViews and addView then make it the single child.
        rootView = LayoutInflater.from(context).inflate(R.layout.nox_native_card_view, this,false);

        iconView = rootView.findViewById(R.id.card_app_icon);

        headlineView = rootView.findViewById(R.id.card_headline);


        bodyView = rootView.findViewById(R.id.card_body);

        ctaView = rootView.findViewById(R.id.card_call_to_action);

        sponsoredFlag = rootView.findViewById(R.id.card_sponsored_flag);
        // Hidden for every ad; show never makes it visible.
        sponsoredFlag.setVisibility(GONE);

        ratingBar = rootView.findViewById(R.id.card_star);

        removeAllViews();
        addView(rootView);
    }

    /**
     * The null-ad and empty-id checks send -1 with "ad source error" to a non-null listener and
     * return before any view changes. The placement check later runs only after text and colours
     * are set.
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

        // An empty title or description keeps the current text, and only a non-empty description
        // makes the body visible.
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
            // A 0 in an inherited colour field counts as unset and leaves the layout's colour
            // unchanged.
            bottomInstallRoot.setBackgroundColor(backgroundColor);
        }

        //set call to action button bgcolor
        if(callToActionBgColor != 0){
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(callToActionBgColor);
            // The radius of 30 is in pixels for GradientDrawable.
            drawable.setCornerRadius(30);
            ctaView.setBackgroundDrawable(drawable);
        }

        //set call to action button text color
        if (callToActionTextColor != 0) {
            ctaView.setTextColor(callToActionTextColor);
        }

        String iconUrl =  ad.getIconUrl();


        // Failing here still leaves the text and colours applied above, but skips the flag, icon,
        // clicks and impression.
        if(TextUtils.isEmpty(ad.getPlacementId())){
            if(listener != null){
                listener.onTemplateError(-1,"ad source error");
            }
            return;
        }

        ImageView cardFlagImg = rootView.findViewById(R.id.card_flag_img);
        // The same fixed drawable is set on every show, after the placement id check has passed.
        Drawable flagImgDrawable = getResources().getDrawable(R.drawable.ad_flag_img);
        cardFlagImg.setImageDrawable(flagImgDrawable);
        cardFlagImg.setVisibility(VISIBLE);


        // The icon loads asynchronously with a rounded-corner transform; an empty URL hides the
        // icon view.
        if(!TextUtils.isEmpty(iconUrl)){
            iconView.setVisibility(VISIBLE);

            GlideUtils.with(context)
                    .load(iconUrl)
                    .apply(RequestOptions.bitmapTransform(new SquareRoundCornerTransformation(context))).into(iconView);
        }else{
            iconView.setVisibility(GONE);

        }

        // New listeners replace those from an earlier show, so clicks always refer to the latest
        // ad.
        headlineView.setOnClickListener(new AdClickListener(context,ad,listener));
        bodyView.setOnClickListener(new AdClickListener(context,ad,listener));
        iconView.setOnClickListener(new AdClickListener(context,ad,listener));
        ctaView.setOnClickListener(new AdClickListener(context,ad,listener));

        Logger.log("NoxNativeBottomInstallView2","shown???" + (getVisibility() == VISIBLE) + "---" + isShown() + "---"+getGlobalVisibleRect(new Rect()) + "---"+ getLocalVisibleRect(new Rect()));

        // The impression goes to Noxmobi and the listener only when AdPlacementManager returns
        // false for this ad id.
        if(!AdPlacementManager.getInstance().getNativeShowedState(adid)){
            Logger.log("NoxNativeBottomInstallView2","first    Show");
            Noxmobi.getInstance().adImpression(ad);
            if(listener != null){
                listener.onTemplateImpression();
            }
        }
    }
}

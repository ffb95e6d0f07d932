/*
 * Shows a native ad as a plain feed row inside a FrameLayout, with an icon, a title, a description
 * and an install button. The constructors chain to one that stores the context and inflates the
 * layout. show validates the ad, resets every field so a reused view shows only the new ad, and
 * sends taps on all four children to AdClickListener. It reports the impression only when the
 * placement manager has not yet marked the ad as shown.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.AdClickListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.logging.Logger;
import com.talvirio.sdk.ads.adapters.applovin.SquareRoundCornerTransformation;
import com.talvirio.sdk.ads.adapters.applovin.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class NoxNativeSimpleFeedView extends FrameLayout {
    public Context context;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public TextView installButton;

    public NoxNativeSimpleFeedView(Context context) {
        this(context, null);
    }

    public NoxNativeSimpleFeedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoxNativeSimpleFeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Assigned before initViews, which inflates through this field.
        this.context = context;

        initViews();

    }

    public final void initViews() {
        // Inflated unattached and added after removeAllViews, so the view holds exactly one child
        // even if initViews runs again.
        View rootView = LayoutInflater.from(context).inflate(R.layout.simple_feed_view, this, false);
        iconView = rootView.findViewById(R.id.simpleFeedIconImage);
        titleView = rootView.findViewById(R.id.simpleFeedTitle);
        descView = rootView.findViewById(R.id.simpleFeedDesc);
        installButton = rootView.findViewById(R.id.simpleFeedInstallButton);
        removeAllViews();
        addView(rootView);

    }

    public void show(final NativeAd object, final OnNativeShowListener listener){
        if(object == null){
            if(listener != null){
                listener.onTemplateError(-1 , "ad source error");
            }
            return;
        }

        final String adId = object.getAdId();
        if(TextUtils.isEmpty(adId)){
            if(listener != null){
                listener.onTemplateError(-1 , "ad source error");
            }
            return;
        }


        // Empty fields clear the current text or reset the image to the default icon, so content
        // from a previous ad does not stay visible when the view is reused.
        if(!TextUtils.isEmpty(object.getTitle())){
            titleView.setText(object.getTitle());
        } else {
            titleView.setText("");
        }

        if(!TextUtils.isEmpty(object.getDesc())){
            descView.setText(object.getDesc());
        } else {
            descView.setText("");
        }

        if(!TextUtils.isEmpty(object.getIconUrl())){
            // The placeholder shows until the download finishes, and the rounded-corner
            // transformation applies to the loaded bitmap.
            GlideUtils.with(context)
                    .load(object.getIconUrl())
                    .apply(RequestOptions.placeholderOf(R.drawable.banner_icon_default))
                    .apply(RequestOptions.bitmapTransform(new SquareRoundCornerTransformation(context)))
                    .into(iconView);
        } else {
            // Clearing cancels any load still pending for this ImageView, so a late image from a
            // previous ad cannot overwrite the default icon set next.
            Glide.with(context).clear(iconView);
            iconView.setImageResource(R.drawable.banner_icon_default);
        }

        titleView.setOnClickListener(new AdClickListener(context ,object ,listener));

        descView.setOnClickListener(new AdClickListener(context , object , listener));

        iconView.setOnClickListener(new AdClickListener(context , object , listener));

        // The install button keeps its label from the layout; only its click handler is set here.
        installButton.setOnClickListener(new AdClickListener(context , object , listener));

        Logger.debug(NoxNativeSimpleFeedView.class.getSimpleName()  , "isshown::::" + this.isShown());
        // At most one impression per adId: once the placement manager reports the ad as shown,
        // neither Noxmobi nor the listener is notified again.
        if(!AdPlacementManager.getInstance().getNativeShowedState(adId)){
            Noxmobi.getInstance().adImpression(object);
            if(listener!= null){
                listener.onTemplateImpression();
            }
        }
    }
}

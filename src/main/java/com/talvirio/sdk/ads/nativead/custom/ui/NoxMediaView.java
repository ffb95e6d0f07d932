/*
 * show replaces whatever the frame held with one full-size ImageView for the first image URL of
 * the ad. The image is loaded through GlideUtils, and the outcome goes to NoxMediaListener, which
 * may be null.
 */
package com.talvirio.sdk.ads.nativead.custom.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talvirio.sdk.ads.adapters.applovin.GlideUtils;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.NoxMediaListener;

import java.util.List;

/**
 * Media area of a native template: shows the ad's first image, cropped to fill, and reports taps
 * on it as media clicks. Network adapters may put their own media view in it instead.
 */
public class NoxMediaView extends FrameLayout {
    public NoxMediaView(Context context) {
        super(context);
    }

    public void show(NativeAd ad, final NoxMediaListener listener) {
        List<String> imageUrls = ad.getImageUrls();
        // A null or empty list fails with -1 and returns before removeAllViews, so any earlier
        // child view stays in place.
        if (imageUrls == null || imageUrls.isEmpty()) {
            if (listener != null) {
                listener.onMediaShowError(-1, "no media");
            }
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clearing before adding keeps a single image when show is called again on the same view.
        removeAllViews();
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMediaClick();
                }
            }
        });
        // Only the first URL is used; any others are ignored.
        GlideUtils.with(getContext()).load(imageUrls.get(0)).into(imageView);
        // Success is reported right after the load is handed to GlideUtils, without waiting for
        // the image to arrive.
        if (listener != null) {
            listener.onMediaShowSuccess();
        }
    }
}

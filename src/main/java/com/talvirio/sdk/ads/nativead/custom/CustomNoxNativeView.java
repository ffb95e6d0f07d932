/*
 * The view keeps public references to the app's layout root and its asset views. Nothing in this
 * class assigns them, so whoever builds the view must set them before an adapter reads them
 * through the getters. Between fills, resetAllViews undoes visibility changes, so a reused view
 * starts with every asset shown.
 */
package com.talvirio.sdk.ads.nativead.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;

/**
 * A native view laid out by the app: it holds the app's own child view and the asset views
 * inside it, which an adapter fills and registers with its network.
 */
public class CustomNoxNativeView extends NoxNativeView {
    /**
     * Root of the app's own layout. It is not in resetAllViews, so its visibility is left as it
     * is.
     */
    public View nativeChildView;
    /**
     * Media and icon are typed ViewGroup, so views can be added into them; the other assets are
     * plain views.
     */
    public ViewGroup adMediaView;
    public ViewGroup adIconView;
    public View headView;
    public View adBodyView;
    public View callToAction;
    public View adPriceView;
    public View adRatingView;
    public View adStoreView;

    public CustomNoxNativeView(Context context) {
        super(context);
    }

    public CustomNoxNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getNativeChildView() {
        return nativeChildView;
    }

    public ViewGroup getAdMediaView() {
        return adMediaView;
    }

    public ViewGroup getAdIconView() {
        return adIconView;
    }

    public View getHeadView() {
        return headView;
    }

    public View getAdBodyView() {
        return adBodyView;
    }

    public View getCallToAction() {
        return callToAction;
    }

    public View getAdPriceView() {
        return adPriceView;
    }

    public View getAdRatingView() {
        return adRatingView;
    }

    public View getAdStoreView() {
        return adStoreView;
    }

    /**
     * Asset views hidden by an earlier fill (an icon with no drawable) are shown again.
     */
    public void resetAllViews() {
        // Any of these fields may be null when the layout has no such asset, and null entries are
        // skipped. Only visibility is restored; the views' content is left untouched.
        View[] views = {adMediaView, adIconView, headView, adBodyView, callToAction, adPriceView, adRatingView, adStoreView};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }
    }
}

/*
 * Renders a Google native ad into the SDK's CustomNoxNativeView. fillAdmobNative registers the
 * show listener for the placement. It then uses fillRootView to wrap the developer's child layout
 * inside a new NativeAdView. Next it binds each asset view the custom view provides (media,
 * headline, body, call to action, icon, price, rating and store) and fills it from the ad.
 * setNativeAd is called last, after all asset views are registered.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.ads.banner.ui.BannerRatingBar;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdMobCustomNativeViewFiller {

    /**
     * The listener is registered before the null check, so it stays registered even when the ad is
     * missing. A missing child layout returns without any callback.
     */
    public static void fillAdmobNative(CustomNoxNativeView noxNativeView, NativeAd entity, com.google.android.gms.ads.nativead.NativeAd admobNativeAd, OnNativeShowListener listener) {
        Context context = noxNativeView.getContext();
        String placementId = entity.getPlacementId();
        Noxmobi.getInstance().registerTemplateNativeStateListener(placementId, listener);
        if (null == admobNativeAd) {
            if (null != listener) {
                listener.onTemplateError(-1, "source error");
            }
            return;
        }
        NativeAdView nativeAdView = new NativeAdView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (noxNativeView.getNativeChildView() == null) {
            return;
        }
        //set view
        fillRootView(noxNativeView, nativeAdView, layoutParams);
        //media view
        if (noxNativeView.getAdMediaView() != null) {
            MediaView mediaView = new MediaView(context);
            noxNativeView.getAdMediaView().removeAllViews();
            noxNativeView.getAdMediaView().addView(mediaView, layoutParams);
            nativeAdView.setMediaView(mediaView);
        }

        //headline
        if (null != noxNativeView.getHeadView()) {
            // The headline view is registered even when the ad has no headline; the view then
            // keeps its existing text. The cast assumes the custom view supplies a TextView, and
            // the same holds for body, call to action, price and store.
            nativeAdView.setHeadlineView(noxNativeView.getHeadView());
            if (!TextUtils.isEmpty(admobNativeAd.getHeadline())) {
                if (null != admobNativeAd.getHeadline()) {
                    ((TextView) nativeAdView.getHeadlineView()).setText(admobNativeAd.getHeadline());
                }
            }
        }

        //body
        if (null != noxNativeView.getAdBodyView()) {
            nativeAdView.setBodyView(noxNativeView.getAdBodyView());
            if (!TextUtils.isEmpty(admobNativeAd.getBody())) {
                if (null != admobNativeAd.getBody()) {
                    ((TextView) (nativeAdView.getBodyView())).setText(admobNativeAd.getBody());
                }
            }
        }

        //call to action
        if (null != noxNativeView.getCallToAction()) {
            nativeAdView.setCallToActionView(noxNativeView.getCallToAction());
            if (!TextUtils.isEmpty(admobNativeAd.getCallToAction())) {
                if (null != admobNativeAd.getCallToAction()) {
                    ((TextView) (nativeAdView.getCallToActionView())).setText(admobNativeAd.getCallToAction());
                }
            }
        }

        //icon
        if (null != noxNativeView.getAdIconView()) {
            // When the ad has no icon drawable, the icon container is hidden and not registered.
            // Otherwise the drawable is shown in a new ImageView added to the container without
            // clearing it first.
            if (null != admobNativeAd.getIcon() && null != admobNativeAd.getIcon().getDrawable()) {
                nativeAdView.setIconView(noxNativeView.getAdIconView());
                ImageView img = new ImageView(context);
                img.setImageDrawable(admobNativeAd.getIcon().getDrawable());
                noxNativeView.getAdIconView().addView(img, layoutParams);
            } else {
                noxNativeView.getAdIconView().setVisibility(View.GONE);
            }
        }

        //price
        if (null != noxNativeView.getAdPriceView()) {
            nativeAdView.setPriceView(noxNativeView.getAdPriceView());
            if (!TextUtils.isEmpty(admobNativeAd.getPrice())) {
                if (null != admobNativeAd.getPrice()) {
                    ((TextView) (nativeAdView.getPriceView())).setText(admobNativeAd.getPrice());
                }
            }
        }

        //star
        if (null != noxNativeView.getAdRatingView()) {
            nativeAdView.setStarRatingView(noxNativeView.getAdRatingView());
            // An ad without a star rating shows 0. The rating view must be a BannerRatingBar for
            // the cast to succeed.
            float star = 0;
            if (null != admobNativeAd.getStarRating()) {
                star = admobNativeAd.getStarRating().floatValue();
            }
            ((BannerRatingBar) (nativeAdView.getStarRatingView())).setRating(star);
        }

        if (null != noxNativeView.getAdStoreView()) {
            nativeAdView.setStoreView(noxNativeView.getAdStoreView());
            if (!TextUtils.isEmpty(admobNativeAd.getStore())) {
                ((TextView) (nativeAdView.getStoreView())).setText(admobNativeAd.getStore());
            }
        }

        noxNativeView.setVisibility(View.VISIBLE);
        // Called after every asset view is registered, so the library tracks clicks and
        // impressions on the views set above.
        nativeAdView.setNativeAd(admobNativeAd);

    }

    /**
     * Order matters: the child layout must have no parent before it is added to the NativeAdView.
     * Clearing its old parent removes every sibling as well. resetAllViews runs after the new
     * hierarchy is in place.
     */
    public static void fillRootView(CustomNoxNativeView noxNativeView, NativeAdView nativeAdView, ViewGroup.LayoutParams layoutParams) {
        noxNativeView.removeAllViews();
        ViewGroup nat_root = (ViewGroup) noxNativeView.getNativeChildView().getParent();
        if (null != nat_root) {
            nat_root.removeAllViews(); // detach the custom child view from its old parent
        }
        nativeAdView.removeAllViews();
        nativeAdView.addView(noxNativeView.getNativeChildView());
        noxNativeView.addView(nativeAdView, layoutParams);//rootview
        noxNativeView.resetAllViews();
    }
}

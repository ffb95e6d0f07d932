/*
 * Static entry points for promo ads. Loading and lookups go to the PromoAdCache singleton, while
 * the impression and click helpers first log an analytics event and then either post tracking
 * links or open the click link.
 */
package com.talvirio.sdk;

import android.content.Context;

import com.talvirio.sdk.ads.entity.PromoAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.ads.promo.PromoAdCache;
import com.talvirio.sdk.ads.promo.listener.PromoAdLoadListener;
import com.talvirio.sdk.ads.web.PostBackContext;
import com.talvirio.sdk.util.AdClickHandler;
import com.talvirio.sdk.util.ErrorLogger;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.other.FirebaseLog;

import java.util.List;

public class PromoAds {

    public static boolean hasAvailableAd(String placementId) {
        return PromoAdCache.getInstance().hasAvailableAd(placementId);
    }

    public static PromoAd getPromoAd(String placementId) {
        return PromoAdCache.getInstance().getPromoAd(placementId);
    }

    public static void loadPromoAds(String placementId, PromoAdLoadListener listener) {
        // Only this overload checks SDK availability; when the check fails it reports an error and
        // returns without calling the listener.
        if (!Noxmobi.getInstance().isSDKAvailable()) {
            ErrorLogger.report("Noxmobi.getInstance().init() must be called before load ads!");
            return;
        }

        // Callers that give no size get a 300 by 300 request; the three-argument overload below
        // takes a custom size.
        AdSize adSize = new AdSize();
        adSize.setWidth(300);
        adSize.setHeight(300);

        loadPromoAds(placementId, adSize, listener);
    }

    /**
     * Goes straight to the cache with no SDK availability check, so callers of this overload must
     * make sure init has already happened.
     */
    public static void loadPromoAds(String placementId, AdSize adSize, PromoAdLoadListener listener) {
        PromoAdCache.getInstance().loadPromoAds(placementId, adSize, listener);
    }

    /**
     * A null ad is ignored. The show event is logged before the postback context lookup, so it is
     * recorded even when that context is missing. Tracking links are posted only when the list is
     * non-null and non-empty.
     */
    public static void adImpression(Context context, PromoAd ad) {
        if (ad == null) {
            return;
        }

        String reqId = ad.getPlacementId();
        String adId = ad.getAdId();

        FirebaseLog.getInstance().trackPromoShow(reqId, adId);
        PostBackContext postBackContext = (PostBackContext) ContextProxy.getNoxContext("aiad_postback_context");
        if (postBackContext == null) {
            return;
        }
        List<String> trackingLinks = ad.getImpressionTracks();
        if (trackingLinks != null && trackingLinks.size() > 0) {
            postBackContext.postbackTracking(trackingLinks);
        }
    }

    public static void adClick(Context context, PromoAd ad) {
        if (ad == null) {
            return;
        }
        String reqId = ad.getPlacementId();
        String adId = ad.getAdId();

        FirebaseLog.getInstance().trackPromoClick(reqId, adId);
        // The result of opening the click link is only logged; nothing is reported back to the
        // caller.
        AdClickHandler.open(context, new OnAdClickOpenListener() {
            @Override
            public void openFailed(int code, String msg) {
                Logger2.logSdk("[PromoAds]", "ad click open failed code:" + code + "," + "message:" + msg);
            }

            @Override
            public void openSuccess() {
                Logger2.logSdk("[PromoAds]", "ad click open success");
            }
        }, 10, ad.getClickTrackLink());
    }

}

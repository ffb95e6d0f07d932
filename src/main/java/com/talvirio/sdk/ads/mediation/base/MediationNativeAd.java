/*
 * Contract for an adapter's native format. Load delivers a list of NativeAd objects through
 * OnNativeLoadListener, and show fills a NoxNativeView. Destroy and the validity check both go by
 * ad id.
 */
package com.talvirio.sdk.ads.mediation.base;

import android.content.Context;

import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.mediation.OnNativeLoadListener;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnNativeShowListener;

/**
 * An adapter whose network serves native ads.
 */
public interface MediationNativeAd {
    void loadNativeAd(Context context, String placementId, String sourceId, String adId, AdUnitEntity adUnitEntity, AdSize size, OnNativeLoadListener listener);

    void showNativeAd(NoxNativeView noxNativeView, NativeAd nativeAd, OnNativeShowListener listener);

    void destroyNativeAd(String adId);

    /**
     * Checks by ad id whether a loaded native ad is still usable before it is shown.
     */
    boolean isNativeAdValid(String adId);
}

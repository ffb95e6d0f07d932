/*
 * Result of a native load, delivered as a list of NativeAd objects, or an error code and message.
 */
package com.talvirio.sdk.ads.mediation;

import com.talvirio.sdk.ads.entity.NativeAd;

import java.util.List;

public interface OnNativeLoadListener {
    void onNativeLoadSuccess(List<NativeAd> ads);

    void onNativeLoadFailed(int errorCode, String errorMessage);
}

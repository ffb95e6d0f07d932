/*
 * Result of loading an audio ad: the AudioAd, or a coded error.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.AudioAd;

public interface OnAudioLoadListener {
    void onLoadSuccess(AudioAd ad);

    void onLoadFailed(int errorCode, String errorMessage);
}

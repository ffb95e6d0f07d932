/*
 * Events of a shown audio ad: impression, click, reward, close and errors.
 */
package com.talvirio.sdk.ads.listener;

public interface OnAudioShowListener {
    void onAudioImpression();

    void onAudioClick();

    void onAudioReward();

    void onAudioClose();

    void onAudioError(int errorCode, String errorMessage);
}

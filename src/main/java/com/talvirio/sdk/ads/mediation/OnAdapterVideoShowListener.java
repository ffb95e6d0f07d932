/*
 * Playback events an adapter reports for a rewarded video, from start through reward and close, or
 * an error code and message.
 */
package com.talvirio.sdk.ads.mediation;

public interface OnAdapterVideoShowListener {
    void onVideoStart();

    void onVideoPlaying();

    void onVideoFinish();

    void onVideoClick();

    void onVideoRewarded(String rewardInfo, String callbackData);

    void onVideoClose();

    void onVideoError(int errorCode, String errorMessage);
}

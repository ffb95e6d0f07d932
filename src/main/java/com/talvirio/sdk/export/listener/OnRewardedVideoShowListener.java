/*
 * Receives a rewarded video's events: start, playing, finish, click, reward with a message, close,
 * and coded errors.
 */
package com.talvirio.sdk.export.listener;

public interface OnRewardedVideoShowListener {
    void onRewardedVideoStart();

    void onRewardedVideoPlaying();

    void onRewardedVideoFinish();

    void onRewardedVideoClick();

    void onRewardedVideoRewarded(String msg);

    void onRewardedVideoClose();

    void onRewardedVideoError(int code, String msg);
}

/*
 * Result of loading a rewarded video: the RewardedVideoAd, or an error code and message.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.RewardedVideoAd;

public interface OnRewardedVideoLoadListener {
    void onLoadSuccess(RewardedVideoAd ad);

    void onLoadFailed(int errorCode, String errorMessage);
}

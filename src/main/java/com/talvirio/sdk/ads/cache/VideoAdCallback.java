package com.talvirio.sdk.ads.cache;

import com.talvirio.sdk.ads.entity.VideoAd;

/**
 * Receives either a ready video ad or an error code with its message.
 */
public interface VideoAdCallback {
    /**
     * 成功
     */
    void onVideoReady(VideoAd videoAd);

    /**
     * @param errorType  int 错误类型
     * @param errorEmsg  String 错误信息
     */
    void onError(int errorType, String errorEmsg);
}

package com.talvirio.sdk.ads.cache;

/**
 * Reports the local file path that belongs to a given ad video url.
 */
public interface PairCallback {
    /**
     * @param videoUrl  广告的视频url
     * @param videoPath  广告的视频url对应的本地路径
     */
    void onPairResult(String videoUrl, String videoPath);
}

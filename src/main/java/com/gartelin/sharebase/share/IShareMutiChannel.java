package com.gartelin.sharebase.share;

/**
 * 分享多通道
 */
public interface IShareMutiChannel {

    /**
     * 获取分享通道
     */
    int getShareChannel();
}

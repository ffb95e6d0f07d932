/*
 * Builds platform share content of type T and hands it to a listener.
 */
package com.gartelin.sharebase.share;

import com.gartelin.sharebase.IPlatformProvider;

/**
 * 不同平台通道的Share抽象
 */
public interface IShare<T> extends IPlatformProvider {

    void buildShare(IBuildShareListener<T> listener);

}

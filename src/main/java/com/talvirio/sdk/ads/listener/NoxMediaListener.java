/*
 * Callbacks for showing a media ad: success, click, or coded error.
 */
package com.talvirio.sdk.ads.listener;

public interface NoxMediaListener {
    void onMediaShowSuccess();

    void onMediaClick();

    void onMediaShowError(int errorCode, String errorMessage);
}

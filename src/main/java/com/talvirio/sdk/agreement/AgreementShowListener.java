/*
 * Playback callbacks for one shown VAST ad: error, impression, click with its URL, media end, end
 * card and close.
 */
package com.talvirio.sdk.agreement;

public interface AgreementShowListener {
    void onShowError(int code, String msg);

    void onImpression();

    void onClick(String clickUrl);

    void onMediaFinish();

    void onEndCardShow();

    void onClose();
}

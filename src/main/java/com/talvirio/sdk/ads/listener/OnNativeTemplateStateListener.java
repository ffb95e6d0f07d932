/*
 * Events of a native template: impression, click, and an error with code and message.
 */
package com.talvirio.sdk.ads.listener;

public interface OnNativeTemplateStateListener {
    void onTemplateImpression();

    void onTemplateClick();

    void onTemplateError(int errorCode, String errorMessage);
}

/*
 * Receives impression, click and coded error events for a native template ad.
 */
package com.talvirio.sdk.export.listener;

public interface OnNativeShowListener {
    void onTemplateImpression();

    void onTemplateClick();

    void onTemplateError(int errorCode, String errorMessage);
}

/*
 * Outcome of opening a click URL; UrlHandler reports failure with code -1 and the exception
 * message.
 */
package com.talvirio.sdk.agreement.vast;

public interface OnClickOpenListener {
    void onOpenFailed(int code, String message);

    void onOpenSuccess();
}

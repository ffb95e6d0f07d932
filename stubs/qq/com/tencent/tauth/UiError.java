// Stand-in for the QQ Open SDK (com.tencent.tauth, not served by any registry): an error passed to IUiListener.
package com.tencent.tauth;

/**
 * Unlike the real SDK's UiError, this one has no errorDetail field and no third constructor
 * argument for it.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}

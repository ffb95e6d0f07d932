/*
 * Signals whether a config load finished successfully or failed, without giving details.
 */
package com.talvirio.sdk.rcconfig;

public interface OnConfigCompleteListener {
    void onSuccess();

    void onFailed();
}

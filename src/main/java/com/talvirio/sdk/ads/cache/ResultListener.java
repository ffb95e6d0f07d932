/*
 * Receives a background task's integer result rendered as text, such as "-1".
 */
package com.talvirio.sdk.ads.cache;

public interface ResultListener {
    void onResult(String res);
}

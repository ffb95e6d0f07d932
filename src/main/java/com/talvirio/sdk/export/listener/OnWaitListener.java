/*
 * Called back with a placement id when a wait reports back.
 */
package com.talvirio.sdk.export.listener;

public interface OnWaitListener {
    void waitBack(String placementId);
}

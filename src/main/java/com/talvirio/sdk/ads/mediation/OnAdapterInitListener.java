/*
 * Tells whether an adapter's network finished initialising; a failure carries no details.
 */
package com.talvirio.sdk.ads.mediation;

public interface OnAdapterInitListener {
    void onInitSuccess();

    void onInitFailed();
}

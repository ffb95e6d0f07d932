/*
 * ConnectionChecker passes 1 from onAvailable, 2 from onLost and 0 after a failed registration.
 */
package com.talvirio.sdk.util;

public interface NetworkStateListener {
    void onNetworkStateChanged(int state);
}

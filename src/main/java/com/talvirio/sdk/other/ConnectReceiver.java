/*
 * Turns connectivity broadcasts into a numeric state for a NetworkStateListener.
 */
package com.talvirio.sdk.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvirio.sdk.util.ConnectionChecker;
import com.talvirio.sdk.util.NetworkStateListener;

/**
 * Connectivity broadcasts on old platforms: tells the listener 1 when connected, 2 when not.
 */
public class ConnectReceiver extends BroadcastReceiver {
    public NetworkStateListener listener;

    public void setConnectListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set are dropped, not replayed.
        if (listener != null) {
            // The state is checked again on each broadcast rather than read from the intent.
            listener.onNetworkStateChanged(ConnectionChecker.isNetworkConnected(context) ? 1 : 2);
        }
    }
}

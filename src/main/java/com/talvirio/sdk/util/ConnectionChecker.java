/*
 * Tracks connectivity through static state shared by every caller: a listener list, a listening
 * flag, a broadcast receiver and a network callback. registerListener, also reached through
 * startListening, adds each non-null listener. Until one registration succeeds, it also registers
 * a connectivity broadcast receiver on API level 21 and below, or a network callback above it, on
 * the application context. Callback events reach listeners through notifyListeners and
 * dispatchToListeners, while isNetworkConnected is a separate one-off query.
 */
package com.talvirio.sdk.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.other.ConnectReceiver;

import java.util.ArrayList;
import java.util.List;

public class ConnectionChecker {
    public static ConnectivityManager.NetworkCallback networkCallback;
    public static ConnectReceiver connectReceiver = new ConnectReceiver();
    /**
     * Set only after a registration completes without throwing, so a failed attempt leaves it
     * false and the next registerListener call tries again.
     */
    public static boolean listening = false;
    public static List<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();

    public ConnectionChecker() {
    }

    public static void notifyListeners(int state) {
        dispatchToListeners(state);
    }

    public static void startListening(Context context, NetworkStateListener listener) {
        registerListener(context, listener);
    }

    /**
     * True only if a ConnectivityManager exists, it reports an active network, and that network is
     * both connected and in the CONNECTED state. A null manager, no active network, or any
     * exception (such as one from a null context) gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    connected = true;
                }
            }
        } catch (Exception e) {
            // any failure is treated as not connected
        }

        return connected;
    }

    /**
     * Does nothing when the list is empty; otherwise it calls the listeners on the current thread
     * in the order they were added.
     */
    public static void dispatchToListeners(int state) {
        if (listeners != null && listeners.size() > 0) {
            for (NetworkStateListener listener : listeners) {
                listener.onNetworkStateChanged(state);
            }
        }

    }

    /**
     * The listener joins the list before the listening check, so calls after a successful
     * registration only add to the list. A null listener is skipped, but registration still runs.
     */
    public static void registerListener(Context context, NetworkStateListener listener) {
        try {
            if (listener != null) {
                listeners.add(listener);
            }

            if (listening) {
                return;
            }

            // older platforms use the connectivity broadcast, newer ones a network callback
            if (Build.VERSION.SDK_INT <= 21) {
                Logger2.logSdk("[NetworkUtils] startListen network receiver");
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                connectReceiver.setConnectListener(listener);
                context.getApplicationContext().registerReceiver(connectReceiver, filter);
            } else {
                Logger2.logSdk("[NetworkUtils] startListen network callback");
                // Created once and reused, so a retry after a failed registration registers the
                // same instance.
                if (networkCallback == null) {
                    networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            super.onAvailable(network);
                            Logger2.logSdk("[NetworkUtils] network available");
                            // Passes 1 to all listeners when a network matching the request
                            // becomes available; onLost below passes 2.
                            ConnectionChecker.notifyListeners(1);
                        }

                        // These overrides only call super, so capability, link and losing changes
                        // notify nobody.
                        @Override
                        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                            super.onCapabilitiesChanged(network, capabilities);
                        }

                        @Override
                        public void onLinkPropertiesChanged(Network network, LinkProperties properties) {
                            super.onLinkPropertiesChanged(network, properties);
                        }

                        @Override
                        public void onLosing(Network network, int maxMsToLive) {
                            super.onLosing(network, maxMsToLive);
                        }

                        @Override
                        public void onLost(Network network) {
                            super.onLost(network);
                            Logger2.logSdk("[NetworkUtils] network onLost");
                            ConnectionChecker.notifyListeners(2);
                        }

                        @Override
                        public void onUnavailable() {
                            super.onUnavailable();
                            Logger2.logSdk("[NetworkUtils] network unavailable");
                        }
                    };
                }

                NetworkRequest request = (new NetworkRequest.Builder()).addCapability(12).build();
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
                connectivityManager.registerNetworkCallback(request, networkCallback);
            }
            listening = true;
        } catch (Exception | Error e) {
            e.printStackTrace();
            Logger2.logSdk("[NetworkUtils] network exception:" + e.toString());

            dispatchToListeners(0);
        }

    }
}

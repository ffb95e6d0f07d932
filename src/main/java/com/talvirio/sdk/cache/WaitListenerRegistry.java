/*
 * Keeps one waiting listener per ad key and fires it once: triggerWaitBack calls the stored
 * listener's waitBack with the key, then removes the entry whether or not a listener was found.
 * Adding under an existing key replaces the earlier listener.
 */
package com.talvirio.sdk.cache;

import android.text.TextUtils;

import com.talvirio.sdk.export.listener.OnWaitListener;

import java.util.HashMap;
import java.util.Map;

public class WaitListenerRegistry {


    public static WaitListenerRegistry instance;
    public Map<String, OnWaitListener> listeners = new HashMap<String, OnWaitListener>();


    public static WaitListenerRegistry getInstance() {
        if (instance == null) {
            instance = new WaitListenerRegistry();
        }
        return instance;
    }

    public OnWaitListener getListener(String key) {
        if (listeners.containsKey(key)) {
            return listeners.get(key);
        } else {
            return null;
        }
    }

    public void addListener(String pid, OnWaitListener listener) {

        listeners.put(pid, listener);
    }

    public void removeListener(String adKey) {
        if (TextUtils.isEmpty(adKey)) {
            return;
        }
        listeners.remove(adKey);
    }

    /**
     * Empty keys are ignored here and in removeListener, but addListener accepts any key.
     */
    public void triggerWaitBack(String adKey) {

        if (TextUtils.isEmpty(adKey)) {
            return;
        }
        OnWaitListener waitListener = WaitListenerRegistry.getInstance().getListener(adKey);

        if (waitListener != null) {
            waitListener.waitBack(adKey);
        }
        WaitListenerRegistry.getInstance().removeListener(adKey);
    }

}

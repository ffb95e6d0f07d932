/*
 * Dispatches lifecycle events to MyLifeCycleObserver in the androidx generated-adapter form. Calls
 * made for ON_ANY are ignored. ON_START calls onStart unless a supplied MethodCallsLogger reports
 * that onStart has already run in this dispatch, and other events do nothing.
 */
package com.talvirio.sdk.ads.adapters.admob;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyLifeCycleObserver_LifecycleAdapter implements GeneratedAdapter {

    public final MyLifeCycleObserver mReceiver;

    public MyLifeCycleObserver_LifecycleAdapter(MyLifeCycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}

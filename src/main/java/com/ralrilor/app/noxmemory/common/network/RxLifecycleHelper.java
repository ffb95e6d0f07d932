/*
 * A transformer that cuts an Observable short when an Android lifecycle owner is destroyed. It
 * uses takeUntil with a one-shot signal fed by a lifecycle observer.
 */
package com.ralrilor.app.noxmemory.common.network;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class RxLifecycleHelper {

    /**
     * Ends the stream (onComplete) when the context, if it is a LifecycleOwner, is destroyed, so no
     * result reaches a dead screen. Must be subscribed on the main thread.
     */
    public static <T> ObservableTransformer<T, T> bindLifecycle(Context context) {
        return upstream -> {
            // Any other context gets the stream back unchanged, with no lifecycle binding.
            if (!(context instanceof LifecycleOwner)) {
                return upstream;
            }
            Lifecycle lifecycle = ((LifecycleOwner) context).getLifecycle();
            return upstream.takeUntil(Observable.<Lifecycle.Event>create(emitter -> {
                // If the owner is already destroyed, the signal fires at once, so takeUntil
                // completes the stream immediately and no observer is added.
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    emitter.onNext(Lifecycle.Event.ON_DESTROY);
                    return;
                }
                LifecycleEventObserver observer = (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        emitter.onNext(event);
                    }
                };
                lifecycle.addObserver(observer);
                // Removes the observer when takeUntil disposes the signal, either on destroy or
                // when the main stream ends first.
                emitter.setCancellable(() -> lifecycle.removeObserver(observer));
            }));
        };
    }
}

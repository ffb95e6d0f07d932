/*
 * Declares two argument-free hooks marking when a run starts and when it finishes.
 */
package com.talvirio.sdk.cache;

public interface ExecutorListener {

    void onStart();

    void onFinish();
}

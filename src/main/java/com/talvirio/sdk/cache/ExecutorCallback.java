/*
 * Receives the outcome of a mediation load: the loaded ad, or an error code and message.
 */
package com.talvirio.sdk.cache;

public interface ExecutorCallback<T> {
    void onExecutorSuccess(T result);

    void onExecutorFailed(int code, String errorMessage);
}

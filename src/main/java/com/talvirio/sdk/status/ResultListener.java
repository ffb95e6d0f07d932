/*
 * Receives a finished task's TaskResult through a single callback.
 */
package com.talvirio.sdk.status;

public interface ResultListener<T> {
    void finish(TaskResult<T> taskResult);
}

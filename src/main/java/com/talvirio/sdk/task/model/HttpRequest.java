/*
 * Wraps the entity that a request task turns into its request body.
 */
package com.talvirio.sdk.task.model;

/**
 * The entity a request task sends.
 */
public class HttpRequest<T> {
    public T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}

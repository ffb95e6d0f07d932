/*
 * Pairs an integer status with an optional result object; toString prints "null" when the object
 * is absent.
 */
package com.talvirio.sdk.status;

import java.util.ArrayList;

public class TaskResult<T> {
    public int status;
    public T object;

    public TaskResult() {
        new ArrayList<>();
    }

    /**
     * Delegates with an empty message and a null object, so only the status is set.
     */
    public TaskResult(int status) {
        this(status, "", null);
    }

    public TaskResult(int status, String message) {
        this(status, message, null);
    }

    public TaskResult(int status, String message, T object) {
        new ArrayList<>();
        this.status = status;
        this.object = object;

    }



    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        String objectStr = "null";
        if (object != null) {
            objectStr = object.toString();
        }
        return "status=" + status + ";" + "object=" + objectStr;
    }

}

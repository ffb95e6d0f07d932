/*
 * Passes each request, its input entity and its callback straight to TaskExecutor, adding no
 * queueing or state of its own.
 */
package com.talvirio.sdk.dispatch;

import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.entity.KSBaseEntity;

public class TaskDispatcher {

    public <T extends KSBaseEntity, V extends KSBaseEntity> void dispatch(BaseAdRequest<T, V> task, T value, ResponseCallback<V> callback) {
        TaskExecutor.execute(task, value, callback);
    }
}

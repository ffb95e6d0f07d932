/*
 * Starts a request task on the shared executor from BaseAdRequest, after attaching the callback to
 * the task and wrapping the input entity in an HttpRequest.
 */
package com.talvirio.sdk.dispatch;

import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.entity.KSBaseEntity;

public class TaskExecutor {

    public static <T extends KSBaseEntity, V extends KSBaseEntity> void execute(BaseAdRequest<T, V> task, T value, ResponseCallback<V> callback) {
        // A missing task or callback drops the request silently, and no callback fires.
        if (task == null || callback == null) {
            return;
        }

        task.setCallback(callback);

        HttpRequest<T> httpRequest = new HttpRequest<T>();
        httpRequest.setValue(value);
        Logger2.logVerbose("TokenTaskBean", " run task " + task.getTaskName() + " " + task.getUrl());

        task.executeOnExecutor(BaseAdRequest.getExecutor(), httpRequest);
    }

}

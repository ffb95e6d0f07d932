/*
 * Holds a context and its own TaskDispatcher, created with the manager, and forwards each request
 * with its input entity and callback to that dispatcher, which passes it to TaskExecutor to run
 * asynchronously.
 */
package com.talvirio.sdk.base;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.dispatch.TaskDispatcher;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.entity.KSBaseEntity;

public abstract class RequestManager<T extends BaseContext> {
    public T context;
    public TaskDispatcher dispatcher;

    public RequestManager(T context) {
        this.context = context;
        this.dispatcher = new TaskDispatcher();
    }

    public TaskDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * The method's own T shadows the class's context type; here T is the request's input entity
     * type.
     */
    public <T extends KSBaseEntity, V extends KSBaseEntity> void execute(BaseAdRequest<T, V> request, T value, ResponseCallback<V> callback) {
        getDispatcher().dispatch(request, value, callback);
    }
}

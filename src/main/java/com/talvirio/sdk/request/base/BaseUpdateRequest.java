/*
 * Abstract BaseAdRequest subtype over two KSBaseEntity types, with an empty onCancel.
 */
package com.talvirio.sdk.request.base;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.entity.KSBaseEntity;

public abstract class BaseUpdateRequest<T extends KSBaseEntity,V extends KSBaseEntity> extends BaseAdRequest<T, V> {
    public BaseUpdateRequest(BaseContext context, String taskName) {
        super(context, taskName);
    }

    /**
     * The empty body drops the message, and the parent's onCancel is not run.
     */
    @Override
    public void onCancel(String msg) {

    }
}

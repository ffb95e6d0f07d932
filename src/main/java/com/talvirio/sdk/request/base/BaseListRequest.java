/*
 * Adds no behaviour to BaseAdRequest beyond bounding both type parameters by KSBaseEntity and
 * forwarding constructor arguments.
 */
package com.talvirio.sdk.request.base;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.task.BaseAdRequest;
import com.talvirio.sdk.entity.KSBaseEntity;

public abstract class BaseListRequest<T extends KSBaseEntity,V extends KSBaseEntity> extends BaseAdRequest<T, V> {
    public BaseListRequest(BaseContext context, String taskName) {
        super(context, taskName);
    }


}

/*
 * Sends a placement config request through the RequestManager base class: requestPlacementConfig
 * builds a PlacementConfigRequest from the held context and executes it with the request entity,
 * so PlacementEntity results reach the callback.
 */
package com.talvirio.sdk.crazycache.config;

import com.talvirio.sdk.base.RequestManager;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKConfigRequestEntity;

public class ConfigRequester extends RequestManager<ConfigRequestContext> {

    public ConfigRequester(ConfigRequestContext context) {
        super(context);
    }

    public void requestPlacementConfig(SDKConfigRequestEntity entity, ResponseCallback<PlacementEntity> callback) {
        execute(PlacementConfigRequest.create(context), entity, callback);
    }
}

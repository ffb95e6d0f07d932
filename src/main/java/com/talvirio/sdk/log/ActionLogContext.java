/*
 * Holds the requester that sends action traffic and offers two fire-and-forget entry points: one
 * posts a structured action record for a numeric action type, the other requests a raw tracker
 * URL. Both pass empty callbacks, so the success or failure of each network call is dropped here.
 */
package com.talvirio.sdk.log;

import android.content.Context;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.result.ApiResponse;

public class ActionLogContext extends BaseContext {
    public ActionLogRequester requester;

    public ActionLogContext(BaseContext baseContext,
                            Context context) {
        super(baseContext, context);
        // Created after the super constructor has run, so the requester is handed a fully built
        // context.
        requester = new ActionLogRequester(this);
    }

    public void actionLog(int actionType, SDKActionLogRequestEntity actionEntity) {
        requester.send(actionType, actionEntity, new ResponseCallback<SDKResponseEntity>() {
            @Override
            public void onSuccess(ApiResponse<SDKResponseEntity> apiResponse) {
            }

            @Override
            public void onFailure(ApiResponse<SDKResponseEntity> apiResponse) {
            }
        });
    }
    /**
     * ActionLogManager.sendTrackers calls this once for each tracker URL.
     */
    public void actionLog(String actionUrl) {
        requester.send(actionUrl,new ResponseCallback<SDKResponseEntity>(){

            @Override
            public void onSuccess(ApiResponse<SDKResponseEntity> apiResponse) {
            }

            @Override
            public void onFailure(ApiResponse<SDKResponseEntity> apiResponse) {
            }
        });
    }
}

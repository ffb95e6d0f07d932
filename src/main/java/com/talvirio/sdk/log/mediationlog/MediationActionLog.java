/*
 * Sends one action log per call. It fills a request entity with the step's ids, adds the app key
 * and token from the main context, and posts it through RequestSender with the action type in the
 * query string. Nothing is sent until initMediationActionLog has stored a context.
 */
package com.talvirio.sdk.log.mediationlog;

import com.talvirio.sdk.ads.MainContext;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.entity.SDKMediationActionLogRequestEntity;
import com.talvirio.sdk.entity.SDKResponseEntity;
import com.talvirio.sdk.http.RequestSender;
import com.talvirio.sdk.result.ApiResponse;
import com.talvirio.sdk.setting.api.ApiUrls;

/**
 * Reports each mediation step (3000 request, 3001 filled, ...) of a placement to the action log
 * server; the outcome is not used.
 */
public class MediationActionLog {
    public static final MediationActionLog instance = new MediationActionLog();
    public MainContext mainContext;

    public static MediationActionLog getInstance() {
        return instance;
    }

    public void initMediationActionLog(MainContext mainContext) {
        this.mainContext = mainContext;
    }

    public void mediationActionLog(int actionType, int adSource, String placementId, String adUnit, String app, String bidRequestId, String configSessionId) {
        // With no context the step is skipped, so calls made before initialization are lost, not
        // queued.
        if (mainContext == null) {
            return;
        }
        SDKMediationActionLogRequestEntity entity = new SDKMediationActionLogRequestEntity();
        entity.setAdSource(adSource);
        entity.setPlacementId(placementId);
        entity.setAdUnit(adUnit);
        entity.setApp(app);
        entity.setBidRequestId(bidRequestId);
        entity.setConfigSessionId(configSessionId);
        // Key and token are read on every call, so a change to the app info applies to the next
        // log.
        entity.setAppkey(mainContext.getAppInfo().getAppkey());
        entity.setToken(mainContext.getAppInfo().getToken());
        // The action type goes in the query, not the entity: 3001 gives actionLogUrl plus
        // ?actionType=3001.
        RequestSender.getInstance().request(ApiUrls.actionLogUrl + "?actionType=" + actionType, entity, new ResponseCallback<SDKResponseEntity>() {
            @Override
            public void onSuccess(ApiResponse<SDKResponseEntity> response) {
            }

            @Override
            public void onFailure(ApiResponse<SDKResponseEntity> response) {
            }
        });
    }
}

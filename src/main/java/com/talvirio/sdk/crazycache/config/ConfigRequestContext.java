/*
 * Fetches one placement's ad configuration. updateConfig builds a request from the app key and
 * token, device, user and app info, the placement id and the parent context's geo, then hands it
 * to a ConfigRequester bound to this context. A reply with error number zero and non-null data is
 * stored in two placement caches and capping data is saved before the callback gets
 * onUpdateSuccess. Any other outcome ends in onUpdateFailed.
 */
package com.talvirio.sdk.crazycache.config;

import android.content.Context;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.PlacementConfigCache;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKConfigRequestEntity;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.result.ApiResponse;
import com.talvirio.sdk.logging.Logger;
import com.talvirio.sdk.utils.AppInfoUtils;
import com.talvirio.sdk.utils.DeviceInfoUtils;
import com.talvirio.sdk.utils.PidStore;

public class ConfigRequestContext extends BaseContext {
    /**
     * Created in the constructor with this context; updateConfig fails at once if it is null.
     */
    public ConfigRequester configRequester = null;

    public ConfigRequestContext(BaseContext baseContext, Context context) {
        super(baseContext, context);
        configRequester = new ConfigRequester(this);
    }

    public final void notifyUpdateFailed(ConfigUpdateCallback callback) {
        Logger.log("[ConfigRequestContext]get ad config failed, callback");
        if (null != callback) {
            callback.onUpdateFailed();
        }
    }

    public final void handleConfigResponse(String placementId, ApiResponse<PlacementEntity> apiResponse, ConfigUpdateCallback callback) {
        // Success needs both errNum 0 and non-null data; for example, errNum 0 with null data
        // falls through to the failure path below.
        if (apiResponse.getErrNum() == 0) {
            PlacementEntity placementEntity = apiResponse.getData();
            if (placementEntity != null) {
                // Both caches are updated and capping data is saved before the callback runs, so a
                // listener reacting to success sees the new placement.
                CrazyCacheConfig.getInstance().putPlacement(placementId, placementEntity, true);
                PlacementConfigCache.getInstance().putPlacement(placementId, placementEntity);
                AdPlacementManager.getInstance().saveCappingData(getContext(), placementId);

                Logger.log("[ConfigRequestContext]get ad config success");
                if (null != callback) {
                    callback.onUpdateSuccess();
                }
                // Returning here skips the failure notice below, so the callback gets exactly one
                // outcome.
                return;
            }
        }

        notifyUpdateFailed(callback);
    }

    public void updateConfig(String placementId, final ConfigUpdateCallback callback) {
        // Reports failure without building or sending a request.
        if (configRequester == null) {
            if (null != callback) {
                callback.onUpdateFailed();
            }
            return;
        }

        SDKConfigRequestEntity entity = new SDKConfigRequestEntity();
        entity.setAppKey(getAppInfo().getAppkey());
        entity.setToken(getAppInfo().getToken());

        entity.setVer("4.1.7.0");
        //Device
        entity.setDevice(DeviceInfoUtils.getDeviceInfo(getContext()));
        //User
        entity.setUserInfo(PidStore.getUserInfo(getContext()));
        //App
        entity.setAppInfo(AppInfoUtils.getAppInfo(getContext()));

        entity.setPlacementId(placementId);
        // The request sends the geo set on the parent context.
        entity.setGeo(parentContext.getGeo());
        entity.setM(111);

        configRequester.requestPlacementConfig(entity, new ResponseCallback<PlacementEntity>() {
            @Override
            public void onSuccess(ApiResponse<PlacementEntity> apiResponse) {
                // A successful transport can still end in onUpdateFailed if handleConfigResponse
                // rejects the payload.
                handleConfigResponse(placementId, apiResponse, callback);
            }

            @Override
            public void onFailure(ApiResponse<PlacementEntity> apiResponse) {
                notifyUpdateFailed(callback);
            }
        });
    }
}

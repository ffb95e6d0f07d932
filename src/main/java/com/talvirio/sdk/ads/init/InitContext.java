/*
 * Holds the SDK's initialization status and assembles the configuration request used for
 * initialization. Both init overloads create an InitTask bound to this context. They fill an
 * SDKConfigRequestEntity with the app key and token from getAppInfo, a version string, and device,
 * user and app info read from the Android context; the single-placement overload also sets the
 * placement id. isInited judges readiness only from initStatus.
 */
package com.talvirio.sdk.ads.init;

import android.content.Context;

import com.talvirio.sdk.export.listener.OnInitListener;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.entity.SDKConfigRequestEntity;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.utils.AppInfoUtils;
import com.talvirio.sdk.utils.DeviceInfoUtils;
import com.talvirio.sdk.utils.PidStore;

import java.util.HashMap;
import java.util.List;

public class InitContext extends BaseContext {

    /**
     * isInited treats only 0 as initialized, so the starting value 1003 reads as not initialized
     * until initStatus is set to 0.
     */
    public int initStatus = 1003;

    public InitContext(BaseContext parentContext, Context context) {
        super(parentContext, context);

        new HashMap<>();
    }

    public void init(String placementId, OnInitListener listener) {

        InitTask task = new InitTask(this);

        SDKConfigRequestEntity sdkRequestEntity = new SDKConfigRequestEntity();
        sdkRequestEntity.setAppKey(getAppInfo().getAppkey());
        sdkRequestEntity.setToken(getAppInfo().getToken());
        sdkRequestEntity.setVer("4.1.7.0");
        sdkRequestEntity.setDevice(DeviceInfoUtils.getDeviceInfo(getContext()));
        sdkRequestEntity.setUserInfo(PidStore.getUserInfo(getContext()));
        sdkRequestEntity.setAppInfo(AppInfoUtils.getAppInfo(getContext()));
        sdkRequestEntity.setPlacementId(placementId);


    }

    /**
     * Fills the same request fields as the single-placement overload, except that no placement id
     * is set.
     */
    public void init(List<String> placements, OnInitListener listener) {

        InitTask task = new InitTask(this);

        SDKConfigRequestEntity sdkRequestEntity = new SDKConfigRequestEntity();
        sdkRequestEntity.setAppKey(getAppInfo().getAppkey());
        sdkRequestEntity.setToken(getAppInfo().getToken());
        sdkRequestEntity.setVer("4.1.7.0");
        sdkRequestEntity.setDevice(DeviceInfoUtils.getDeviceInfo(getContext()));
        sdkRequestEntity.setUserInfo(PidStore.getUserInfo(getContext()));
        sdkRequestEntity.setAppInfo(AppInfoUtils.getAppInfo(getContext()));


    }

    /**
     * Logs the current status at verbose level on every call, then returns true only when
     * initStatus is exactly 0. Any other value, including the starting 1003, gives false.
     */
    public boolean isInited() {
        Logger2.logVerbose("InitContext","isinited status = "+initStatus);
        if (initStatus ==0){
            return true;
        }else {
            return false;
        }
    }

    public void registerVideoPlacementAvailableListener(OnVideoPlacementAvailableListener onVideoPlacementAvailableListener) {
    }
}

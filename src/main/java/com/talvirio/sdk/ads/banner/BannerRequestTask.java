/*
 * Defines the HTTP exchange for a banner request, posted to ApiUrls.BANNER_URL. The request body
 * is the request entity serialized to JSON. The reply is parsed into a KSResponseEntity that wraps
 * an SDKBannerAdResponseEntity.
 */
package com.talvirio.sdk.ads.banner;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.logging.Logger2;
import com.talvirio.sdk.util.NetworkConfig;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKBannerAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.request.base.BaseEntityRequest;
import com.talvirio.sdk.setting.api.ApiUrls;
import com.talvirio.sdk.util.JsonParser;
import com.google.gson.reflect.TypeToken;

public class BannerRequestTask extends BaseEntityRequest<SDKRequestEntity, SDKBannerAdResponseEntity> {

    public BannerRequestTask(BaseContext parentContext, String apiUrl) {
        super(parentContext, apiUrl);
    }

    public static BannerRequestTask create(BaseContext parentContext) {
        // Each task gets the banner endpoint and the method name that NetworkConfig reports when
        // the task is created.
        BannerRequestTask task = new BannerRequestTask(parentContext, ApiUrls.BANNER_URL);
        task.setMethodName(
                NetworkConfig.getCurrentMethodName()
        );
        return task;
    }

    @Override
    public KSResponseEntity<SDKBannerAdResponseEntity> buildResponse(
            HttpResponse<SDKBannerAdResponseEntity> response) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
        // build the nested banner entity rather than a plain map.
        return response.parseResponse(
                new TypeToken<KSResponseEntity<SDKBannerAdResponseEntity>>() {
                }
        );
    }

    @Override
    public String buildRequestBody(HttpRequest<SDKRequestEntity> request) {
        SDKRequestEntity requestEntity = request.getValue();
        Logger2.logWarn("BannerTask", "makeRequestParams:::" + JsonParser.toJson(requestEntity));
        Logger2.logWarn("BannerTask", "makeRequestParams:::size:::" + requestEntity.getPlacementIds());
        // The body is the same JSON that was logged above.
        return JsonParser.toJson(requestEntity);
    }
}

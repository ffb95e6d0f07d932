/*
 * Fetches the recommended popular games list through PopularGameRequestHelper and delivers it to a
 * listener as NativeAd objects. getPopularGameList builds a first-page request for the
 * "recommendedPopularGame" list type, carrying the device IMSI and the caller's page size. The
 * helper, built in the constructor around this context, sends the request. On success the nested
 * response is unwrapped and converted. On failure, or when any level is missing, the listener gets
 * null.
 */
package com.talvirio.sdk.ads.nativead.populargame;

import android.content.Context;

import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.PopularGameRequestListener;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.core.response.ResponseWrapper;
import com.talvirio.sdk.core.util.DeviceInfo;
import com.talvirio.sdk.logging.Logger;
import com.talvirio.sdk.entity.PopularGameEntity;
import com.talvirio.sdk.entity.PopularGameRequestEntity;
import com.talvirio.sdk.entity.PopularGameResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class PopularGameContext extends BaseContext {
    public PopularGameRequestHelper requestHelper = null;

    public PopularGameContext(BaseContext context, Context activity) {
        super(context, activity);
        // The helper is created after super() so that it receives a context whose base state is
        // already set.
        requestHelper = new PopularGameRequestHelper(this);
    }

    public void getPopularGameList(int pageSize, final PopularGameRequestListener requestListener) {
        PopularGameRequestEntity entity = new PopularGameRequestEntity();
        ArrayList<String> listTypes = new ArrayList<>();
        listTypes.add("recommendedPopularGame");
        entity.setListTypes(listTypes);
        // context here is the field inherited from BaseContext, not the activity argument name.
        entity.setImsi(DeviceInfo.getImsi(context));
        // The page is fixed at 1, so only the first pageSize games are ever requested.
        entity.setPage(1);
        entity.setSize(pageSize);

        requestHelper.requestPopularGames(entity, new ResponseCallback<PopularGameResponseEntity>() {
            @Override
            public void onSuccess(ResponseWrapper<PopularGameResponseEntity> responseWrapper) {
                Logger.log("PopularGameContext", "success");

                PopularGameResponseEntity responseEntity = responseWrapper.getBody();

                ArrayList<PopularGameEntity> entities = null;
                // Every level of the response is null-checked; a gap at any level leaves entities
                // null, and the conversion below then yields null.
                if (responseEntity != null &&
                        responseEntity.getData() != null &&
                        responseEntity.getData().getList() != null &&
                        responseEntity.getData().getList().getRecommendedPopularGame() != null) {
                    entities = responseEntity.getData().getList().getRecommendedPopularGame();
                }

                // A null listener still lets the request run; its result is then dropped.
                if (null != requestListener) {
                    requestListener.onRequestFinish(convertToNativeAds(entities));
                }
            }

            @Override
            public void onFailure(ResponseWrapper<PopularGameResponseEntity> responseWrapper) {
                Logger.log("PopularGameContext", "failed");

                if (null != requestListener) {
                    // Failure, missing data and an empty list all reach the listener as null, so
                    // callers cannot tell them apart.
                    requestListener.onRequestFinish(null);
                }
            }
        });
    }

    /**
     * Returns null rather than an empty list for null or empty input; otherwise it returns one
     * NativeAd per entity, in the same order. For example, 3 games give 3 ads. Only the icon URL,
     * title and link URL (from the install APK URL) are set. Every element must be non-null, since
     * each one is dereferenced.
     */
    public final List<NativeAd> convertToNativeAds(List<PopularGameEntity> entities) {
        if (entities == null || entities.size() == 0) return null;

        List<NativeAd> nativeAds = new ArrayList<>();

        for (int i = 0; i < entities.size(); i++) {
            PopularGameEntity gameEntity = entities.get(i);

            NativeAd nativeAd = new NativeAd();
            nativeAd.setIconUrl(gameEntity.getLogoUrl());
            nativeAd.setTitle(gameEntity.getName());
            nativeAd.setLinkUrl(gameEntity.getInstallApkUrl());

            nativeAds.add(nativeAd);
        }

        return nativeAds;
    }
}

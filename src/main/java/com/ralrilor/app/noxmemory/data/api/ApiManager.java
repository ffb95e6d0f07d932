/*
 * Static shortcuts that build the Api proxy on the medium host's Retrofit and apply the IO-to-main
 * scheduler transformer to each call.
 */
package com.ralrilor.app.noxmemory.data.api;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RetrofitProvider;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.entity.request.GuideVideoRequest;
import com.ralrilor.app.noxmemory.data.entity.request.GuideVideoViewRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GuideVideoResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.MediumSoundResponse;

import io.reactivex.Observable;

/**
 * Calls on the medium host (sounds, guide videos), delivered on the main thread.
 */
public class ApiManager {

    /**
     * Creates a new proxy on every call, from whatever Retrofit getMediumRetrofit returns at that
     * moment.
     */
    public static Api getMediumApi() {
        return RetrofitProvider.getMediumRetrofit().create(Api.class);
    }

    public static Observable<BaseResponse<MediumSoundResponse>> getSoundList(String language, String type) {
        // Nothing is sent until the caller subscribes, and each subscription sends its own
        // request. The result or an error arrives on the main thread.
        return getMediumApi().getSoundList(language, type).compose(RxSchedulersHelper.ioToMain());
    }

    public static Observable<BaseResponse<GuideVideoResponse>> getGuideVideoList(GuideVideoRequest request) {
        return getMediumApi().getGuideVideoList(request).compose(RxSchedulersHelper.ioToMain());
    }

    public static Observable<BaseResponse<String>> guideView(GuideVideoViewRequest request) {
        return getMediumApi().guideView(request).compose(RxSchedulersHelper.ioToMain());
    }
}

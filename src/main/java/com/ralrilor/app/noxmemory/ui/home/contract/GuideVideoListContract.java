/*
 * Loads a list of guide videos. The model fetches the list as an Observable, reorders the fetched
 * response synchronously with sortList for a given locale string, and reports a view through
 * guideView. The view receives the sorted ListBean list or a failure signal.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.request.GuideVideoRequest;
import com.ralrilor.app.noxmemory.data.entity.request.GuideVideoViewRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GuideVideoResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;

/**
 * @类名: GuideVideoListContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.GuideVideoListContract
 */
public interface GuideVideoListContract {

    interface View extends IView {

        /**
         * Takes the same element type that sortList returns, so sortList's output can be passed
         * straight in.
         */
        void showGuideVideoList(List<GuideVideoResponse.ListBean> list);

        void showGuideVideoListFailed();
    }

    interface Model extends IModel {

        Observable<BaseResponse<GuideVideoResponse>> getGuideVideoList(@Body GuideVideoRequest request);

        /**
         * Works on an already received GuideVideoResponse and needs no network call.
         */
        List<GuideVideoResponse.ListBean> sortList(GuideVideoResponse guideVideoResponse, String local);

        /**
         * Returns a BaseResponse whose payload is a plain String.
         */
        Observable<BaseResponse<String>> guideView(@Body GuideVideoViewRequest request);
    }

}

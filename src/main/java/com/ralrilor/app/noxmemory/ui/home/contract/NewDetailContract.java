/*
 * Fetches an event's origin details: the model emits a NewDetailResponse inside BaseResponse, and
 * the view receives the unwrapped response.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.request.NewDetailRequest;
import com.ralrilor.app.noxmemory.data.entity.response.NewDetailResponse;

import io.reactivex.Observable;

/**
 * @类名: NewDetailContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.NewDetailContract
 */
public interface NewDetailContract {
    interface NewDetailView extends IView{

        void successEventOrigin(NewDetailResponse response);
    }
    interface NewDetailModel extends IModel{
        Observable<BaseResponse<NewDetailResponse>> getEventOrigin(NewDetailRequest request);
    }
}

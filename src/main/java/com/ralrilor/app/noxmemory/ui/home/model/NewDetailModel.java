/*
 * Fetches the origin details of an event. getEventOrigin passes the request to the Api interface
 * built from BaseModel's default Retrofit and returns the Observable with
 * RxSchedulersHelper.ioToMain() applied.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.NewDetailRequest;
import com.ralrilor.app.noxmemory.data.entity.response.NewDetailResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.NewDetailContract;

import io.reactivex.Observable;

public class NewDetailModel extends BaseModel implements NewDetailContract.NewDetailModel {
    @Override
    public Observable<BaseResponse<NewDetailResponse>> getEventOrigin(NewDetailRequest request) {
        return getRetrofit().create(Api.class).getEventOrigin(request).compose(RxSchedulersHelper.ioToMain());
    }
}

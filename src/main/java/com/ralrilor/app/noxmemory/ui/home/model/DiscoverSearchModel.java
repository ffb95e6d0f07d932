/*
 * Sends a discover query through the Retrofit-built Api and returns the response Observable with
 * RxSchedulersHelper.ioToMain() applied; the class keeps no state.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.DiscoverQueryRequest;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverQueryResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.DiscoverSearchContract;

import io.reactivex.Observable;

public class DiscoverSearchModel extends BaseModel implements DiscoverSearchContract.DiscoverSearchModel {

    /**
     * A new Api proxy is created on each call, and the request passes through unchanged.
     */
    @Override
    public Observable<BaseResponse<DiscoverQueryResponse>> getDiscoverQuery(DiscoverQueryRequest request) {
        Api api = getRetrofit().create(Api.class);
        return api.getDiscoverQuery(request)
                .compose(RxSchedulersHelper.ioToMain());
    }
}

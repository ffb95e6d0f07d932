/*
 * Provides the interest calendar subscription list: an Api built from getRetrofit() is called with
 * the request, and the ioToMain transformer is applied to the result.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.InterestCalendarSubscriptionRequest;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarSubscriptionResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.HomeDiscoverContract;

import io.reactivex.Observable;

import java.util.List;

public class HomeDiscoverModel extends BaseModel implements HomeDiscoverContract.HomeDiscoverModel {

    /**
     * The body is a List inside BaseResponse; a fresh Api proxy is made on each call, and no state
     * is kept.
     */
    @Override
    public Observable<BaseResponse<List<InterestCalendarSubscriptionResponse>>> getInterestCalendarSubscriptionList(InterestCalendarSubscriptionRequest request) {
        Api api = getRetrofit().create(Api.class);
        return api.getInterestCalendarSubscriptionList(request)
                .compose(RxSchedulersHelper.ioToMain());
    }
}

/*
 * Implements the subscription contract's model by forwarding each call to the matching endpoint of
 * the Retrofit Api service. Each result is composed with the RxSchedulersHelper.ioToMain
 * transformer before it is returned. No state is kept between calls, so each method only builds
 * and returns its request Observable.
 */
package com.ralrilor.app.noxmemory.ui.interestcalendar;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.InterestCalendarListRequest;
import com.ralrilor.app.noxmemory.data.entity.request.InterestCalendarSubscriptionRequest;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarListResponse;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarSubscriptionResponse;

import io.reactivex.Observable;

import java.util.List;

public class InterestCalendarSubscriptionModel extends BaseModel implements InterestCalendarSubscriptionContract.InterestCalendarSubscriptionModel {
    @Override
    public Observable<BaseResponse<List<InterestCalendarSubscriptionResponse>>> getInterestCalendarSubscriptionList
            (InterestCalendarSubscriptionRequest request) {
        // A new Api proxy is created from the base Retrofit instance on every call. The three
        // methods differ only in which endpoint they invoke.
        return getRetrofit().create(Api.class).
                getInterestCalendarSubscriptionList(request).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<List<InterestCalendarListResponse>>> getInterestList(InterestCalendarListRequest request) {
        return getRetrofit().create(Api.class).
                getInterestList(request).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<String>> getMoreMessage(String lang) {
        return getRetrofit().create(Api.class).getMoreMessage(lang).compose(RxSchedulersHelper.ioToMain());

    }
}

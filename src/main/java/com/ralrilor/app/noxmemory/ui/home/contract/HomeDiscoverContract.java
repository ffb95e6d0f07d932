/*
 * Fetches interest calendar subscriptions through one model Observable and reports the result to
 * the view through one of three callbacks.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.request.InterestCalendarSubscriptionRequest;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarSubscriptionResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * @类名: HomeDiscoverContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.HomeDiscoverContract
 */
public interface HomeDiscoverContract {
    interface HomeDiscoverModel extends IModel{
        Observable<BaseResponse<List<InterestCalendarSubscriptionResponse>>> getInterestCalendarSubscriptionList(InterestCalendarSubscriptionRequest request);
    }
    interface HomeDiscoverView extends IView{
        /**
         * Failure without a throwable, unlike requestListError, which receives the Throwable.
         */
        void requestListFailure();
        void requestListError(Throwable throwable);
        /**
         * Gets the unwrapped list from the model's BaseResponse payload.
         */
        void requestListSuccess(List<InterestCalendarSubscriptionResponse> list);
    }
}

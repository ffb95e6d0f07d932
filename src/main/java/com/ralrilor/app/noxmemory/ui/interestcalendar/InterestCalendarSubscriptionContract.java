/*
 * Defines the model and view interfaces for the interest calendar subscription screen, which a
 * presenter connects. The model side returns RxJava Observables of BaseResponse wrappers for three
 * requests: the subscription list, the interest list of a group and a "more" message for a
 * language code. The view side receives the unwrapped payload of each request through one matching
 * success callback per model method.
 */
package com.ralrilor.app.noxmemory.ui.interestcalendar;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.request.InterestCalendarListRequest;
import com.ralrilor.app.noxmemory.data.entity.request.InterestCalendarSubscriptionRequest;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarListResponse;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarSubscriptionResponse;

import io.reactivex.Observable;

import java.util.List;

public class InterestCalendarSubscriptionContract {


    public interface InterestCalendarSubscriptionModel extends IModel {
        Observable<BaseResponse<List<InterestCalendarSubscriptionResponse>>> getInterestCalendarSubscriptionList(InterestCalendarSubscriptionRequest request);
        Observable<BaseResponse<List<InterestCalendarListResponse>>> getInterestList(InterestCalendarListRequest request);
        Observable<BaseResponse<String>> getMoreMessage(String lang);
    }

    public interface InterestCalendarSubscriptionView extends IView {
        void requestListSuccess(List<InterestCalendarSubscriptionResponse> data);
        void requestInterestListSuccess(List<InterestCalendarListResponse> data);
        void requestMoreMessageSuccess(String more);
    }
}

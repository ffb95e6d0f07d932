/*
 * Fetches the interest calendar subscriptions for a region in the current app language and passes
 * the outcome to the discover view. The request is built from LanguageManager and the region
 * argument, sent through the model, bound to the context's lifecycle and observed with
 * RxDefaultObserver. Each of the three outcomes maps to its own view callback.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.request.InterestCalendarSubscriptionRequest;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarSubscriptionResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.HomeDiscoverContract;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;

import java.util.List;

public class HomeDiscoverPresenter extends BasePresenter<HomeDiscoverContract.HomeDiscoverView, HomeDiscoverContract.HomeDiscoverModel> {

    public HomeDiscoverPresenter(HomeDiscoverContract.HomeDiscoverView view, HomeDiscoverContract.HomeDiscoverModel model) {
        super(view, model);
    }

    /**
     * The region string is copied into the request unchanged; no filtering or sorting happens
     * here.
     */
    public void getInterestCalendarSubscriptionList(Context context, String region){
        InterestCalendarSubscriptionRequest request = new InterestCalendarSubscriptionRequest();
        request.setLanCode(LanguageManager.getLanguageStr(context));
        request.setRegion(region);
        mModel.getInterestCalendarSubscriptionList(request)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<List<InterestCalendarSubscriptionResponse>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponse<List<InterestCalendarSubscriptionResponse>> response) {
                        // The analytics event is sent before the view is updated, so it is logged
                        // for every successful response, including an empty list.
                        DataAnalytics.getInstance().sendEventLog("discover_success_interest");
                        // The view receives the response's getD() payload as is, in server order.
                        mView.requestListSuccess(response.getD());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The inherited error handling runs first, then the view gets the
                        // throwable itself to decide what to show.
                        super.onError(e);
                        mView.requestListError(e);
                    }

                    @Override
                    public void onFailure(BaseResponse<List<InterestCalendarSubscriptionResponse>> response) {
                        // A response that the base observer reports as failed reaches the view
                        // without details, unlike the error path.
                        super.onFailure(response);
                        mView.requestListFailure();
                    }
                });
    }
}

/*
 * Drives the interest calendar subscription screen by resolving a region, loading subscriptions
 * for it and then fetching the "more" message. The chain starts at getIp: a successful IP lookup
 * calls loadSubscriptionsByIp, whose region result feeds getInterestCalendarSubscriptionList. Each
 * failure along that chain instead loads the list with region "default". Success of the
 * subscription list then triggers getMoreMessage with the same language code. getInterestList is a
 * separate request keyed by group id. Every request is bound to the context's lifecycle, and
 * results reach the view through the contract callbacks.
 */
package com.ralrilor.app.noxmemory.ui.interestcalendar;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.model.CommonModel;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.common.network.RxThirdPartObserver;
import com.ralrilor.app.noxmemory.data.entity.request.InterestCalendarListRequest;
import com.ralrilor.app.noxmemory.data.entity.request.InterestCalendarSubscriptionRequest;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarListResponse;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarSubscriptionResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoRequest;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpResponse;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;

import java.util.List;

public class InterestCalendarSubscriptionPresenter extends BasePresenter<InterestCalendarSubscriptionContract.InterestCalendarSubscriptionView, InterestCalendarSubscriptionContract.InterestCalendarSubscriptionModel> {
    /**
     * A second model used only for the IP and region lookups, next to the contract model held in
     * mModel.
     */
    public CommonModel mCommonModel = new CommonModel();

    public InterestCalendarSubscriptionPresenter(InterestCalendarSubscriptionContract.InterestCalendarSubscriptionView view) {
        super(view, new InterestCalendarSubscriptionModel());
    }

    /**
     * Sends the app language code and the given region. The language string is captured so the
     * follow-up getMoreMessage uses the same code as this request.
     */
    public void getInterestCalendarSubscriptionList(final Context context, String region) {
        InterestCalendarSubscriptionRequest request = new InterestCalendarSubscriptionRequest();
        final String languageStr = LanguageManager.getLanguageStr(context);
        request.setLanCode(languageStr);
        request.setRegion(region);
        mModel.getInterestCalendarSubscriptionList(request).compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<List<InterestCalendarSubscriptionResponse>>(context) {
                    @Override
                    public void onSuccess(BaseResponse<List<InterestCalendarSubscriptionResponse>> baseResponse) {
                        mView.requestListSuccess(baseResponse.getD());
                        // The more message is requested only from this success callback, so it is
                        // loaded only after the list arrives.
                        getMoreMessage(languageStr,context);
                    }
                });
    }
    public void getInterestList(final Context context, String  groupId) {
        InterestCalendarListRequest request = new InterestCalendarListRequest();
        request.setLanCode(LanguageManager.getLanguageStr(context));
        // The region here comes from the saved or system locale's country, not from the IP lookup
        // that feeds the subscription list.
        request.setRegion(LanguageManager.getCountryStr(context));
        request.setGroupId(groupId);
        mModel.getInterestList(request).compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<List<InterestCalendarListResponse>>(context) {
                    @Override
                    public void onSuccess(BaseResponse<List<InterestCalendarListResponse>> baseResponse) {
                        mView.requestInterestListSuccess(baseResponse.getD());
                    }
                });
    }

    public void getIp(final Context context) {
        mCommonModel.getIp().compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxThirdPartObserver<IpResponse>(context, true,false) {
                    @Override
                    public boolean isSuccess(IpResponse ipResponse) {
                        // Only a status equal to "success" counts as a successful lookup.
                        return ipResponse.getStatus().equals("success");
                    }
                    @Override
                    public void onFailure(IpResponse response) {
                        super.onFailure(response);
                        // Falls back to the generic region so the list still loads when the IP
                        // lookup is not successful.
                        getInterestCalendarSubscriptionList(context,"default");
                    }
                    @Override
                    public void onSuccess(IpResponse ipResponse) {
                        // The query value of the IP response is passed on as the ip for the region
                        // lookup.
                        loadSubscriptionsByIp(context, ipResponse.getQuery());
                    }
                });
    }


    public final void loadSubscriptionsByIp(final Context context ,String ip) {
        IpInfoRequest request = new IpInfoRequest();
        request.setIp(ip);
        mCommonModel.getInfoByIp(request).compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<IpInfoResponse>(context,true,false) {
                    @Override
                    public void onFailure(BaseResponse<IpInfoResponse> baseResponse) {
                        super.onFailure(baseResponse);
                        // Same fallback as in getIp: a failed region lookup still loads the list
                        // with region "default".
                        getInterestCalendarSubscriptionList(context,"default");
                    }
                    @Override
                    public void onSuccess(BaseResponse<IpInfoResponse> baseResponse) {
                        IpInfoResponse response = baseResponse.getD();
                        String region = response.getRegion();
                        // The region from the lookup is passed on as is, without checking it
                        // against the supported countries.
                        getInterestCalendarSubscriptionList(context,region);
                    }
                });
    }

    /**
     * 更多
     * @param lan
     */
    public void getMoreMessage(String lan,Context context){
        // getLanguageStr reports Simplified Chinese as "cn", but this endpoint is sent "zh". Every
        // other code, including "id" for Indonesian, passes through unchanged.
        if ("cn".equals(lan)){
            lan = "zh";
        }
        mModel.getMoreMessage(lan).compose(RxLifecycleHelper.bindLifecycle(context)).subscribe(new RxDefaultObserver<String>(context) {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse) {
                mView.requestMoreMessageSuccess(stringBaseResponse.getD());
            }
        });
    }
}

/*
 * Builds requests from the Api interface through BaseModel's Retrofit instance and returns them as
 * Observables for presenters to subscribe to. Each method creates the Api proxy, calls a single
 * endpoint and applies the same RxSchedulersHelper.ioToMain() transformer, so all three share one
 * scheduling setup.
 */
package com.ralrilor.app.noxmemory.common.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoRequest;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;

import io.reactivex.Observable;

/**
 * Requests that several screens' models share: member state and the IP location.
 */
public class CommonModel extends BaseModel {

    public Observable<BaseResponse<MemberCenterResponse>> memberCenter(MemberCenterRequest request) {
        // getRetrofit().create builds a new Api proxy on every call, and as with Retrofit's RxJava
        // adapter, no request is sent until the returned Observable is subscribed to.
        return getRetrofit().create(Api.class).memberCenter(request).compose(RxSchedulersHelper.ioToMain());
    }

    public Observable<IpResponse> getIp() {
        // Returns IpResponse directly rather than inside BaseResponse like the other two calls, so
        // callers handle it differently.
        return getRetrofit().create(Api.class).getIp().compose(RxSchedulersHelper.ioToMain());
    }

    public Observable<BaseResponse<IpInfoResponse>> getInfoByIp(IpInfoRequest request) {
        return getRetrofit().create(Api.class).getInfoByIp(request).compose(RxSchedulersHelper.ioToMain());
    }
}

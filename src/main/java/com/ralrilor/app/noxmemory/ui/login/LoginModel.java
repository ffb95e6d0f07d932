/*
 * Supplies the login network calls. push builds the Api interface from the base model's Retrofit
 * and switches threads with RxSchedulersHelper.ioToMain. memberCenter delegates to a shared
 * CommonModel.
 */
package com.ralrilor.app.noxmemory.ui.login;

import com.ralrilor.app.noxmemory.common.model.CommonModel;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.ui.login.entity.LoginRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.LoginResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;

import io.reactivex.Observable;

public class LoginModel extends BaseModel implements LoginContract.LoginModel {

    public CommonModel commonModel;

    {
        // Instance initializer, so each LoginModel gets its own CommonModel before any method can
        // be called.
        commonModel = new CommonModel();
    }

    @Override
    public Observable<BaseResponse<MemberCenterResponse>> memberCenter(MemberCenterRequest request) {
        // No scheduler is composed here, unlike push; threading comes from whatever CommonModel
        // returns.
        return commonModel.memberCenter(request);
    }

    @Override
    public Observable<BaseResponse<LoginResponse>> push(LoginRequest request) {
        // A new Api proxy is created from the Retrofit instance on every call.
        return getRetrofit()
                .create(Api.class)
                .push(request)
                .compose(RxSchedulersHelper.ioToMain());
    }
}

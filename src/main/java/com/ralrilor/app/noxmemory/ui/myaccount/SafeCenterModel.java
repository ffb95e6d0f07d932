/*
 * Sends a DestroyUserInfoRequest through the Retrofit Api interface and returns the Observable
 * with RxSchedulersHelper.ioToMain() already composed, so SafeCenterPresenter adds only lifecycle
 * binding.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.ui.login.entity.DestroyUserInfoRequest;

import io.reactivex.Observable;

public class SafeCenterModel extends BaseModel implements SafeCenterContract.SafeCenterModel{

    @Override
    public Observable<BaseResponse<Boolean>> destroyUserInfo(DestroyUserInfoRequest request) {
        // Creates a new Api proxy from getRetrofit() on every call; this class caches nothing.
        return getRetrofit().create(Api.class)
                .destroyUserInfo(request)
                .compose(RxSchedulersHelper.ioToMain());
    }
}

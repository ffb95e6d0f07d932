/*
 * Implements the profile model by building the Retrofit Api interface from BaseModel for each call
 * and returning its Observable. Each call has ioToMain composed on, so work runs off the main
 * thread and results are delivered on it. No request runs until a subscriber attaches.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.BackupSynchronizedDataRequest;
import com.ralrilor.app.noxmemory.data.entity.response.BackupSynchronizedDataResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PushUserInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PushUserInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.SetPersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.SetPersonInfoResponse;

import io.reactivex.Observable;

public class PersonalCenterSettingModel extends BaseModel implements PersonalCenterSettingContract.PersonalCenterSettingModel {

        @Override
    public Observable<BaseResponse<PersonInfoResponse>> getUserInfo(PersonInfoRequest request) {
        // The Api proxy is created anew on every call. The returned Observable is cold, so each
        // subscription sends the request again.
        return getRetrofit().create(Api.class).getUserInfo(request).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    @Deprecated
    public Observable<BaseResponse<SetPersonInfoResponse>> updateUserInfo(SetPersonInfoRequest request) {
        // Kept for the contract. Pushing edits goes through pushUserInfo instead.
        return getRetrofit().create(Api.class).updateUserInfo(request).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<PushUserInfoResponse>> pushUserInfo(PushUserInfoRequest request) {
        return getRetrofit().create(Api.class).pushUserInfo(request).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<BackupSynchronizedDataResponse>> getSynchronizedData(BackupSynchronizedDataRequest request) {
        // Same construction as the other calls, for the synchronized backup data.
        return getRetrofit().create(Api.class).getSynchronizedData(request).compose(RxSchedulersHelper.ioToMain());
    }

}

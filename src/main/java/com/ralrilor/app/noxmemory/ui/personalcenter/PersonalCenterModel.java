/*
 * Gives the personal-center presenter three network calls: fetching synchronized backup data,
 * fetching the user's profile and uploading a backup count. Each method creates the Api interface
 * from the Retrofit instance supplied by BaseModel and passes the request through unchanged.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.BackupSynchronizedDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.UploadBackupCountRequest;
import com.ralrilor.app.noxmemory.data.entity.response.BackupSynchronizedDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadBackupCountResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;

import io.reactivex.Observable;

public class PersonalCenterModel extends BaseModel implements PersonalCenterContract.PersonalCenterModel {

    @Override
    public Observable<BaseResponse<BackupSynchronizedDataResponse>> getSynchronizedData(BackupSynchronizedDataRequest request) {
        // The same ioToMain transformer is composed onto every call here, so the presenter
        // subscribes without choosing schedulers itself, and no request is sent until something
        // subscribes.
        return getRetrofit().create(Api.class).getSynchronizedData(request).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<PersonInfoResponse>> getUserInfo(PersonInfoRequest resquest) {
        return getRetrofit().create(Api.class).getUserInfo(resquest).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<UploadBackupCountResponse>> pushCount(UploadBackupCountRequest request) {
        return getRetrofit().create(Api.class).pushCount(request).compose(RxSchedulersHelper.ioToMain());
    }
}

/*
 * Wraps the backup-related server calls behind the backup and security contract's model interface.
 * Every method follows one pattern: it builds an Api implementation from the Retrofit instance
 * returned by BaseModel's getRetrofit(), calls the endpoint of the same name with the caller's
 * request, and returns the resulting Observable after applying RxSchedulersHelper.ioToMain(). No
 * state is kept between calls, so the methods can be called in any order, and each call creates a
 * fresh Api proxy.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.AddBackupDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.BackupDataUrlRequest;
import com.ralrilor.app.noxmemory.data.entity.request.BackupSynchronizedDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.BackupTimeRequest;
import com.ralrilor.app.noxmemory.data.entity.request.PullWhichRequest;
import com.ralrilor.app.noxmemory.data.entity.request.UploadBackupCountRequest;
import com.ralrilor.app.noxmemory.data.entity.response.AddBackupDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.BackupDataUrlResponse;
import com.ralrilor.app.noxmemory.data.entity.response.BackupSynchronizedDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.PullWhichResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadBackupCountResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.BackupAndSecurityContract;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;

import io.reactivex.Observable;

public class BackupAndSecurityModel extends BaseModel implements BackupAndSecurityContract.BackupAndSecurityModel {

    /**
     * Fetches a backup data URL response; the request object goes to the Api untouched, since this
     * class adds no checks of its own.
     */
    @Override
    public Observable<BaseResponse<BackupDataUrlResponse>> getBackupDataUrl(BackupDataUrlRequest request) {
        Api api = getRetrofit().create(Api.class);
        return api.getBackupDataUrl(request).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<BackupSynchronizedDataResponse>> getSynchronizedData(BackupSynchronizedDataRequest request) {
        Api api = getRetrofit().create(Api.class);
        return api.getSynchronizedData(request).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<AddBackupDataResponse>> addBackupData(AddBackupDataRequest request) {
        Api api = getRetrofit().create(Api.class);
        return api.addBackupData(request).compose(RxSchedulersHelper.ioToMain());
    }

    /**
     * Takes the same request type as addBackupData, but this endpoint's body is typed as a Boolean
     * rather than an AddBackupDataResponse, so callers read only a true/false outcome from it.
     */
    @Override
    public Observable<BaseResponse<Boolean>> newAddBackupData(AddBackupDataRequest request) {
        Api api = getRetrofit().create(Api.class);
        return api.newAddBackupData(request).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<UploadBackupCountResponse>> pushCount(UploadBackupCountRequest request) {
        Api api = getRetrofit().create(Api.class);
        return api.pushCount(request).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<PullWhichResponse>> getPullWhich(PullWhichRequest request) {
        Api api = getRetrofit().create(Api.class);
        return api.getPullWhich(request).compose(RxSchedulersHelper.ioToMain());
    }

    /**
     * The backup time comes back as a raw String inside BaseResponse; no parsing into a date is
     * done here.
     */
    @Override
    public Observable<BaseResponse<String>> getBackupTime(BackupTimeRequest request) {
        Api api = getRetrofit().create(Api.class);
        return api.getBackupTime(request).compose(RxSchedulersHelper.ioToMain());
    }

    /**
     * Fetches user info through the same Api as the backup calls, reusing the login module's
     * PersonInfoRequest and PersonInfoResponse types.
     */
    @Override
    public Observable<BaseResponse<PersonInfoResponse>> getUserInfo(PersonInfoRequest request) {
        Api api = getRetrofit().create(Api.class);
        return api.getUserInfo(request).compose(RxSchedulersHelper.ioToMain());
    }
}

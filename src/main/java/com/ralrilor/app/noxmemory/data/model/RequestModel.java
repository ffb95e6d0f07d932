/*
 * Wraps the Api endpoints as RxJava Observables. Each method builds an Api instance from one
 * shared Retrofit object, passes its request through, and composes the
 * RxSchedulersHelper.ioToMain() transformer before returning. Apart from the retrofit field, no
 * state is kept between calls. Subscribing to and disposing of the returned stream is left to the
 * caller.
 */
package com.ralrilor.app.noxmemory.data.model;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RetrofitProvider;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.AddBackupDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.BackupSynchronizedDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.BackupTimeRequest;
import com.ralrilor.app.noxmemory.data.entity.request.GetShareRequest;
import com.ralrilor.app.noxmemory.data.entity.request.ListSwitchRequest;
import com.ralrilor.app.noxmemory.data.entity.request.ThemeListRequest;
import com.ralrilor.app.noxmemory.data.entity.request.UploadShareEventSetRequest;
import com.ralrilor.app.noxmemory.data.entity.response.AddBackupDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.BackupSynchronizedDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.ListSwitchResponse;
import com.ralrilor.app.noxmemory.data.entity.response.ThemeListResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

public class RequestModel {

    /**
     * Taken from RetrofitProvider once, when the model is created. Every method below builds its
     * Api proxy from this field, so replacing it redirects all calls.
     */
    public Retrofit retrofit = RetrofitProvider.getRetrofit();

    public Observable<BaseResponse<AddBackupDataResponse>> addBackupData(AddBackupDataRequest addBackupDataRequest) {
        // retrofit.create builds a new Api proxy on every call rather than reusing one; the
        // request object is passed on unchanged.
        return retrofit.create(Api.class).addBackupData(addBackupDataRequest)
                .compose(RxSchedulersHelper.ioToMain());
    }

    public Observable<BaseResponse<String>> getBackupTime(BackupTimeRequest backupTimeRequest) {
        // Here the payload is a plain String rather than a response entity.
        return retrofit.create(Api.class).getBackupTime(backupTimeRequest)
                .compose(RxSchedulersHelper.ioToMain());
    }

    public Observable<BaseResponse<GetShareResponse>> getShare(GetShareRequest getShareRequest) {
        // Unlike the other methods, this one sends only the share event set id from the request,
        // not the whole request object.
        return retrofit.create(Api.class).getShare(getShareRequest.getShareEventSetId())
                .compose(RxSchedulersHelper.ioToMain());
    }

    public Observable<BaseResponse<BackupSynchronizedDataResponse>> getSynchronizedData(BackupSynchronizedDataRequest backupSynchronizedDataRequest) {
        return retrofit.create(Api.class).getSynchronizedData(backupSynchronizedDataRequest)
                .compose(RxSchedulersHelper.ioToMain());
    }

    public Observable<BaseResponse<ThemeListResponse>> getThemeList(ThemeListRequest listRequest) {
        return retrofit.create(Api.class).getThemeList(listRequest)
                .compose(RxSchedulersHelper.ioToMain());
    }

    /**
     * The payload is a list, so callers get every switch entry inside one BaseResponse.
     */
    public Observable<BaseResponse<List<ListSwitchResponse>>> listSwitch(ListSwitchRequest listSwitchRequest) {
        return retrofit.create(Api.class).listSwitch(listSwitchRequest)
                .compose(RxSchedulersHelper.ioToMain());
    }

    public Observable<BaseResponse<UploadShareEventSetResponse>> uploadShareEventSet(UploadShareEventSetRequest uploadShareEventSetRequest){
        return retrofit.create(Api.class).uploadShareEventSet(uploadShareEventSetRequest)
                .compose(RxSchedulersHelper.ioToMain());
    }

}

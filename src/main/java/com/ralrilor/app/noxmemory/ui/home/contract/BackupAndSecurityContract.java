/*
 * Splits backup work between a model and a view. The model wraps each server call in an RxJava
 * Observable of BaseResponse, and the view receives the decoded results through typed callbacks.
 * The view's callback types mirror the model's return types: user info, the backup time string,
 * and the synchronized-data and add-backup responses. Two view callbacks report failure, and
 * neither carries a cause.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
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
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;

/**
 * @类名: BackupAndSecurityContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.BackupAndSecurityContract
 */
public interface BackupAndSecurityContract {

    interface BackupAndSecurityView extends IView {

        /**
         * Carries no payload, so the view gets a bare signal and must supply any data itself.
         */
        void getBackupSynchronizedData();

        void getUserInfoSuccess(PersonInfoResponse response);

        /**
         * The failure branch for getUserInfo only; a general failure goes to fail() instead.
         */
        void getUserInfoFail();

        void fail();

        /**
         * Receives the unwrapped String that getBackupTime delivers inside its BaseResponse.
         */
        void backupTime(String response);

        /**
         * Takes the count as a String, so the caller formats the number before passing it.
         */
        void setBackupNumber(String string);

        void setResultNumber(String string);

        /**
         * Gets the same response type that getSynchronizedData emits.
         */
        void getCloudNumber(BackupSynchronizedDataResponse response);

        void addBackupData(AddBackupDataResponse response);
    }

    /**
     * Each call returns an Observable, so the result arrives through the subscriber and never as a
     * direct return value.
     */
    interface BackupAndSecurityModel extends IModel {

        Observable<BaseResponse<PersonInfoResponse>> getUserInfo(PersonInfoRequest request);

        Observable<BaseResponse<String>> getBackupTime(BackupTimeRequest request);

        Observable<BaseResponse<BackupSynchronizedDataResponse>> getSynchronizedData(BackupSynchronizedDataRequest request);

        Observable<BaseResponse<AddBackupDataResponse>> addBackupData(AddBackupDataRequest request);

        Observable<BaseResponse<BackupDataUrlResponse>> getBackupDataUrl(BackupDataUrlRequest request);

        /**
         * Takes the same request as addBackupData but yields only a Boolean instead of an
         * AddBackupDataResponse.
         */
        Observable<BaseResponse<Boolean>> newAddBackupData(AddBackupDataRequest request);

        Observable<BaseResponse<PullWhichResponse>> getPullWhich(PullWhichRequest request);
        /**
         * Sends an UploadBackupCountRequest and emits the server's UploadBackupCountResponse
         * wrapped in BaseResponse.
         */
        Observable<BaseResponse<UploadBackupCountResponse>> pushCount(@Body UploadBackupCountRequest request);

    }
}

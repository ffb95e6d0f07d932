/*
 * Declares the personal-center view callback and three model calls, each returning an Observable
 * of a BaseResponse: fetching user info, pushing a backup count, and getting synchronised backup
 * data. The view is told only of a successful user-info fetch and receives the uid and data ID.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.request.BackupSynchronizedDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.UploadBackupCountRequest;
import com.ralrilor.app.noxmemory.data.entity.response.BackupSynchronizedDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadBackupCountResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;

public class PersonalCenterContract {

    public interface PersonalCenterView extends IView {

        /**
         * uid is a boxed Long and can be null, while dataId is a primitive long and cannot be, so
         * implementers must check uid before unboxing it.
         */
        void getUserInfoSuccess(Long uid, long dataId);
    }

    public interface PersonalCenterModel extends IModel {
        Observable<BaseResponse<PersonInfoResponse>> getUserInfo(PersonInfoRequest request);
        Observable<BaseResponse<UploadBackupCountResponse>> pushCount(@Body UploadBackupCountRequest request);
        Observable<BaseResponse<BackupSynchronizedDataResponse>> getSynchronizedData(BackupSynchronizedDataRequest request);
    }
}

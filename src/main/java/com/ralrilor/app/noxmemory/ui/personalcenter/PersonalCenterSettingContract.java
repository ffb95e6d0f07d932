/*
 * Pairs the network calls of the profile model with the callbacks the settings view gets. Model
 * methods return RxJava Observables wrapping BaseResponse, and the view learns of results through
 * the four callbacks without receiving response objects. The only data passed to the view is the
 * uploaded avatar URL.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.request.BackupSynchronizedDataRequest;
import com.ralrilor.app.noxmemory.data.entity.response.BackupSynchronizedDataResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PushUserInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PushUserInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.SetPersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.SetPersonInfoResponse;

import io.reactivex.Observable;

public class PersonalCenterSettingContract {

    public interface PersonalCenterSettingModel extends IModel {
        Observable<BaseResponse<PersonInfoResponse>> getUserInfo(PersonInfoRequest request);

        /**
         * The activity's edits go through pushUserInfo with a PushUserInfoRequest rather than this
         * call.
         */
        @Deprecated
        Observable<BaseResponse<SetPersonInfoResponse>> updateUserInfo(SetPersonInfoRequest request);

        Observable<BaseResponse<PushUserInfoResponse>> pushUserInfo(PushUserInfoRequest request);

        Observable<BaseResponse<BackupSynchronizedDataResponse>> getSynchronizedData(BackupSynchronizedDataRequest request);
    }

    /**
     * In the activity, getUserInfoSuccess and setUserInfoSuccess refresh from LoginUtil, and the
     * two avatar callbacks end the loading dialog.
     */
    public interface PersonalCenterSettingView extends IView {
        void getUserInfoSuccess();

        void setUserInfoSuccess();

        void uploadAvatarSuccess(String url);

        void uploadAvatarFailed();
    }

}

/*
 * Runs the personal-center screen's server calls and keeps the locally stored login data in step
 * with their results. getUserInfo sends the stored uid and data ID, copies the returned profile
 * into LoginUtil and passes the backup time and count to the view. If the server answers with code
 * 10090, it clears the local account and posts logout events instead. uploadBackupData sends a
 * backup count and records a success flag in SharedPreferences.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.bean.FinishPersonalCenterSettingEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.LogoutEvent;
import com.ralrilor.app.noxmemory.data.entity.request.UploadBackupCountRequest;
import com.ralrilor.app.noxmemory.data.entity.response.UploadBackupCountResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class PersonalCenterPresenter extends BasePresenter<PersonalCenterContract.PersonalCenterView, PersonalCenterContract.PersonalCenterModel> {
    public PersonalCenterPresenter(PersonalCenterContract.PersonalCenterView view, PersonalCenterContract.PersonalCenterModel model) {
        super(view, model);
    }

    public void getUserInfo(Context context) {
        PersonInfoRequest request = new PersonInfoRequest();
        request.setUid(LoginUtil.getUid());
        request.setDataId(LoginUtil.getDataId());
        mModel.getUserInfo(request).compose(RxLifecycleHelper.bindLifecycle(context)).subscribe(new RxDefaultObserver<PersonInfoResponse>(context, false) {
            @Override
            public void onSuccess(BaseResponse<PersonInfoResponse> response) {
                PersonInfoResponse data = response.getD();
                // The server birthday is adopted only while the stored birthday is 0, so a
                // non-zero local value is never overwritten here.
                if (LoginUtil.getBirthday() == 0L) {
                    Long birthday = data.getBirthday();
                    String timeZone = data.getBirthdayTimeZone();
                    // Missing fields fall back to 0 and the device's default time-zone ID; a
                    // response with both null saves birthday 0 in the default zone.
                    if (birthday == null) {
                        birthday = Long.valueOf(0L);
                    }
                    if (timeZone == null) {
                        timeZone = TimeZone.getDefault().getID();
                    }
                    LoginUtil.saveBirthday(birthday, timeZone);
                }
                // Unlike the birthday, these three values are overwritten with whatever the server
                // returned on every successful response.
                LoginUtil.saveNickname(data.getNickName());
                LoginUtil.saveUserAvatar(data.getAvatar());
                LoginUtil.saveGender(data.getGender());
                mView.getUserInfoSuccess(data.getTableStoreBackupTime(), data.getBackDataCount());
            }

            @Override
            public void onFailure(BaseResponse<PersonInfoResponse> response) {
                super.onFailure(response);
                // the account no longer exists on the server: clear the local login data
                if (10090 == response.getC()) {
                    LoginUtil.logout();
                    LoginUtil.saveUserAvatar("");
                    LoginUtil.saveBirthday(0L, TimeZone.getDefault().getID());
                    LoginUtil.saveNickname("");
                    LoginUtil.saveDataId("");
                    // Both events are posted only after the stored login data has been reset, so
                    // subscribers that react to them read the cleared values.
                    EventBus.getDefault().post(new FinishPersonalCenterSettingEvent());
                    EventBus.getDefault().post(new LogoutEvent());
                }
            }
        });
    }

    public void uploadBackupData(Context context, int backupCount) {
        UploadBackupCountRequest request = new UploadBackupCountRequest();
        // The count is sent as a decimal string, so 12 becomes "12".
        request.setBackupCount(String.valueOf(backupCount));
        request.setDataId(LoginUtil.getDataId());
        mModel.pushCount(request).compose(RxLifecycleHelper.bindLifecycle(context)).subscribe(new RxDefaultObserver<UploadBackupCountResponse>(context, false) {
            @Override
            public void onSuccess(BaseResponse<UploadBackupCountResponse> response) {
                // The flag is written only when the first list entry reports "ok". A null anywhere
                // along the chain, an empty list, or a failed request writes nothing, so any
                // earlier stored value is left unchanged.
                if (response != null && response.getD() != null && response.getD().getList() != null && response.getD().getList().size() > 0 && "ok".equals(response.getD().getList().get(0).getResult())) {
                    SPUtils.getInstance().put("uploadBackupCountResult", 1);
                }
            }
        });
    }
}

/*
 * Loads, uploads and saves the signed-in user's profile for the personal center settings screen,
 * sending requests through the model and reporting outcomes to the view. Each network call is
 * bound to the given context's lifecycle and, on success, writes the values into LoginUtil's local
 * store before notifying the view, so local data only changes after the server accepts or returns
 * it. Avatar images go through NoxOSSManager instead, under a folder name from 0 to 9 derived from
 * the uid by hashCode. A 10090 error code when loading the profile clears the local login state
 * and posts events to close this screen and signal logout.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.bean.FinishPersonalCenterSettingEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.LogoutEvent;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PushUserInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PushUserInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.SetPersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.SetPersonInfoResponse;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.oss.NoxOSSManager;
import com.ralrilor.app.oss.callback.NoxOSSUploadListener;

import java.io.File;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class PersonalCenterSettingPresenter extends BasePresenter<PersonalCenterSettingContract.PersonalCenterSettingView,PersonalCenterSettingContract.PersonalCenterSettingModel> {
    public static final String logTag = "PersonalCenterSettingPresenter";
    public PersonalCenterSettingPresenter(PersonalCenterSettingContract.PersonalCenterSettingView view, PersonalCenterSettingContract.PersonalCenterSettingModel model) {
        super(view, model);

    }
    /**
     * Requests the profile for the current uid and dataId.
     */
    public void getUserInfo(Context context){
        PersonInfoRequest request = new PersonInfoRequest();
        request.setUid(LoginUtil.getUid());
        request.setDataId(LoginUtil.getDataId());
        mModel.getUserInfo(request).compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<PersonInfoResponse>(context,false) {
                    @Override
                    public void onSuccess(BaseResponse<PersonInfoResponse> baseResponse) {
                        PersonInfoResponse data = baseResponse.getD();
                        LoginUtil.saveNickname(data.getNickName());
                        // A locally stored birthday other than 0 wins over the server value; only
                        // an unset one is filled in.
                        if (LoginUtil.getBirthday() == 0){
                            Long birthday = data.getBirthday();
                            String birthdayTimeZone = data.getBirthdayTimeZone();
                            // A missing server birthday is stored as 0, which leaves it counted as
                            // unset on the next load.
                            if (birthday == null){
                                birthday = 0L;
                            }
                            // Without a server time zone, the device's default zone ID is saved
                            // with the birthday.
                            if (birthdayTimeZone == null){
                                birthdayTimeZone = TimeZone.getDefault().getID();
                            }
                            LoginUtil.saveBirthday(birthday,birthdayTimeZone);
                        }
                        LoginUtil.saveGender(data.getGender());
                        mView.getUserInfoSuccess();
                    }

                    @Override
                    public void onFailure(BaseResponse<PersonInfoResponse> response) {
                        // Runs the base observer's default failure handling first, then checks the
                        // code.
                        super.onFailure(response);
                        // 错误码10090：退出登录并清除本地用户信息
                        if (10090 == response.getC()){
                            // Logout plus blanking avatar, birthday, nickname and dataId resets
                            // every cached profile field; gender is the one field left untouched.
                            LoginUtil.logout();
                            LoginUtil.saveUserAvatar("");
                            LoginUtil.saveBirthday(0L,  TimeZone.getDefault().getID());
                            LoginUtil.saveNickname("");
                            LoginUtil.saveDataId("");
                            EventBus.getDefault().post(new FinishPersonalCenterSettingEvent());
                            EventBus.getDefault().post(new LogoutEvent());
                        }
                    }
                });
    }

    /**
     * @return 返回结果对10取余，作为路径使用
     */
    public int hashCode(char s[]) {
        // Doubles the running value and adds each char code, so "ab" gives 97, then 97*2+98 = 292,
        // and 292 % 10 = 2. An empty array returns 0. Long inputs can overflow int and turn
        // negative, and Java's % keeps the sign, so the result lies from -9 to 9.
        int hash = 0;
        if (s.length > 0) {
            for (char chars : s) {
                hash = hash * 2 + chars;
            }
        }
        return hash % 10;
    }

    public void pushAvatar(String path){
        LogUtil.e(logTag,"path："+path);
        // A missing file is only logged and returns, so the view receives neither success nor
        // failure.
        File file = new File(path);
        if (!file.exists()){
            LogUtil.e(logTag,"file is not exists.");
            return;
        }
        // Math.abs folds the possibly negative hashCode result into a folder name from "0" to "9",
        // so each uid always maps to the same folder.
        NoxOSSManager.create(String.valueOf(Math.abs(hashCode(LoginUtil.getUid().toCharArray()))),file)
                .setFileName(file.getName())
                .setUploadListener(new NoxOSSUploadListener() {
                    @Override
                    public void onProgress(long currentSize, long totalSize) {

                    }

                    @Override
                    public void onSuccess(String url) {
                        LogUtil.e(logTag,"upload file success: "+url);
                        // Upload callbacks check for a null view before reporting the result.
                        if (mView != null){
                            mView.uploadAvatarSuccess(url);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (mView!=null){
                            mView.uploadAvatarFailed();
                        }
                    }
                }).upload();
    }

    public void pushUserInfo(Context context, PushUserInfoRequest pushUserInfoRequest){
        mModel.pushUserInfo(pushUserInfoRequest).compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<PushUserInfoResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse<PushUserInfoResponse> baseResponse) {
                        // The request's own fields are written locally, not the response's,
                        // because the response is never read.
                        LoginUtil.saveUserAvatar(pushUserInfoRequest.getAvatar());
                        LoginUtil.saveNickname(pushUserInfoRequest.getNickName());
                        LoginUtil.saveBirthday(pushUserInfoRequest.getBirthday(),pushUserInfoRequest.getBirthdayTimeZone());
                        LoginUtil.saveGender(pushUserInfoRequest.getGender());
                        mView.setUserInfoSuccess();
                    }
                });
    }

    /**
     * 已废弃
     */
    @Deprecated
    public void updateUserInfo(Context context,long birthday){
        // Builds a full profile update from the stored avatar and nickname plus the new birthday,
        // sent as a decimal string in the device's current time zone.
        SetPersonInfoRequest request = new SetPersonInfoRequest();
        request.setUid(LoginUtil.getUid());
        request.setDataId(LoginUtil.getDataId());
        request.setAvatar(LoginUtil.getUserAvatar());
        request.setBirthday(String.valueOf(birthday));
        request.setNickName(LoginUtil.getNickname());
        request.setBirthdayTimeZone(TimeZone.getDefault().getID());
        mModel.updateUserInfo(request).compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<SetPersonInfoResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse<SetPersonInfoResponse> baseResponse) {
                        // The same default time zone ID is stored locally, matching what was sent.
                        LoginUtil.saveBirthday(birthday,TimeZone.getDefault().getID());
                        SetPersonInfoResponse data = baseResponse.getD();
                        SetPersonInfoResponse.HandleResultBean handleResult = data.getHandleResult();
                        if (handleResult!=null){
                            List<SetPersonInfoResponse.HandleResultBean.ListBean> list = handleResult.getList();
                            // When the server returns result entries, the first entry's dataId
                            // replaces the stored one, and later entries are ignored.
                            if (list!=null&&list.size()>0){
                                LoginUtil.saveDataId(list.get(0).getDataId());
                            }
                        }
                        mView.setUserInfoSuccess();
                    }
                });
    }
}

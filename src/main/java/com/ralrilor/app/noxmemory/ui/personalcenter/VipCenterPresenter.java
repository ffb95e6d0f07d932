/*
 * Drives the VIP center screen. Each public method builds a request from the stored login uid,
 * binds the model's Observable to the context's lifecycle through RxLifecycleHelper, and reports
 * to the View. getUserInfo refreshes cached profile fields, memberCenter loads and converts the
 * reward and footer rows, and reward claims a single reward. memberCenter's checkRewardDialog flag
 * lets a caller request the reward dialog only after fresh data has been delivered.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.bean.FinishPersonalCenterSettingEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.LogoutEvent;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.RewardRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.RewardResponse;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

import io.reactivex.annotations.NonNull;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class VipCenterPresenter extends BasePresenter<VipCenterContract.View,VipCenterContract.Model> {
    public VipCenterPresenter(VipCenterContract.View view, VipCenterContract.Model model) {
        super(view, model);
    }
    /**
     * Fetches the profile for the stored uid and data id. Its RxDefaultObserver gets false as the
     * second argument, whereas the other two requests pass true.
     */
    public void getUserInfo(Context context){
        PersonInfoRequest parameter = new PersonInfoRequest();
        parameter.setUid(LoginUtil.getUid());
        parameter.setDataId(LoginUtil.getDataId());

        mModel.getUserInfo(parameter)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<PersonInfoResponse>(context, false) {
                    @Override
                    public void onFailure(BaseResponse<PersonInfoResponse> response) {
                        // The base failure handling runs first, and only then the code-specific
                        // cleanup.
                        super.onFailure(response);
                        // 10090: the account is no longer valid, so clear the local login state
                        if (10090 == response.getC()) {
                            // Clears each cached profile field, resetting the birthday to 0 in the
                            // device's default time zone. It then posts the two events, so
                            // EventBus subscribers for those types are notified.
                            LoginUtil.logout();
                            LoginUtil.saveUserAvatar("");
                            LoginUtil.saveBirthday(0L,TimeZone.getDefault().getID());
                            LoginUtil.saveNickname("");
                            LoginUtil.saveDataId("");
                            EventBus.getDefault().post(new FinishPersonalCenterSettingEvent());
                            EventBus.getDefault().post(new LogoutEvent());
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<PersonInfoResponse> response) {
                        PersonInfoResponse data = response.getD();
                        // The server birthday is stored only when the cached one is 0, so a
                        // birthday already saved locally is kept. A missing server birthday falls
                        // back to 0, and a missing zone falls back to the default zone ID.
                        if(LoginUtil.getBirthday()==0l) {
                            Long aLong = data.getBirthday();
                            if (aLong == null) {
                                aLong = 0L;
                            }
                            String b = data.getBirthdayTimeZone();
                            if (b == null) {
                                b = TimeZone.getDefault().getID();
                            }
                            LoginUtil.saveBirthday(aLong,b);
                        }
                        // Unlike the birthday, nickname, avatar and gender are overwritten on
                        // every success.
                        LoginUtil.saveNickname(data.getNickName());
                        LoginUtil.saveUserAvatar(data.getAvatar());
                        LoginUtil.saveGender(data.getGender());
                        mView.getUserInfoSuccess();
                    }
                });
    }
    /**
     * checkRewardDialog and item are used only after a successful load. When the flag is true,
     * item goes to showRewardSuccessDialog once the lists have been delivered.
     */
    public void memberCenter(Context context,boolean checkRewardDialog,VipCenterItemBean item){
        MemberCenterRequest memberCenterRequest = new MemberCenterRequest();
        memberCenterRequest.setUid(LoginUtil.getUid());
        memberCenterRequest.setUserType(ComnUtil.getUserType());
        mModel.memberCenter(memberCenterRequest).compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<MemberCenterResponse>(context, true) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Transport errors and failed server responses both end in
                        // getMemberCenterFailed, so the view sees a single failure path.
                        mView.getMemberCenterFailed();
                    }

                    @Override
                    public void onFailure(BaseResponse<MemberCenterResponse> response) {
                        super.onFailure(response);
                        mView.getMemberCenterFailed();
                    }

                    @Override
                    public void onSuccess(BaseResponse<MemberCenterResponse> response) {
                        MemberCenterResponse data = response.getD();
                        // Only a non-null body is saved through ComnUtil.
                        if(data!=null) {
                            ComnUtil.saveMemberCenterResponse(data);
                        }
                        // The lists are delivered to the view before the dialog is requested.
                        mView.getMemberCenterSuccess(mModel.getItemBean(context,data),mModel.getFooterItemBean(context,data));
                        if(checkRewardDialog){
                            mView.showRewardSuccessDialog(item);
                        }
                    }
                });

    }
    /**
     * userType comes from the caller, whereas memberCenter reads ComnUtil. item supplies the
     * reward type and is handed back unchanged on success.
     */
    public void reward(Context context,final int userType,final VipCenterItemBean item){
        RewardRequest rewardRequest = new RewardRequest();
        rewardRequest.setUid(LoginUtil.getUid());
        rewardRequest.setUserType(userType);
        rewardRequest.setRewardType(item.getRewardType());
        mModel.reward(rewardRequest).compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<RewardResponse>(context, true,false) {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                       // Unlike the other two observers, these callbacks check mView for null and
                       // are skipped when it is gone.
                       if(mView!=null){
                           mView.rewardFailed();
                       }
                    }

                    @Override
                    public void onFailure(BaseResponse<RewardResponse> response) {
                        super.onFailure(response);
                        if(mView!=null){
                            mView.rewardFailed();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<RewardResponse> response) {
                        if(mView!=null){
                            // The item's usedReward is not incremented here. Updated counts come
                            // only from a new member-center load.
                            mView.rewardSuccess(item);
                        }

                    }
                });
    }
}

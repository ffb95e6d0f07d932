/*
 * Declares the contract between the VIP center screen and its data layer. A presenter calls Model
 * methods that return RxJava Observables of wrapped server responses, turns member-center data
 * into row lists with getItemBean and getFooterItemBean, and reports back through the View
 * callbacks.
 */
package com.ralrilor.app.noxmemory.ui.personalcenter;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.RewardRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.RewardResponse;

import io.reactivex.Observable;

import java.util.List;

public interface VipCenterContract {
    /**
     * getUserInfo has only a success callback. Member-center loads and reward claims each have a
     * success and a failed callback.
     */
    interface View extends IView{
         void getUserInfoSuccess();

        void getMemberCenterSuccess(List<VipCenterItemBean> result, List<VipCenterFooterItemBean> footerResult);

        void getMemberCenterFailed();

        /**
         * Invoked after a member-center load succeeds, and only when the caller asked for it. It
         * receives the item that was just rewarded.
         */
        void showRewardSuccessDialog(VipCenterItemBean item);

        void rewardSuccess(VipCenterItemBean item);

        void rewardFailed();
    }
    interface Model extends IModel{
        Observable<BaseResponse<PersonInfoResponse>> getUserInfo(PersonInfoRequest parameter);

        /**
         * getItemBean and getFooterItemBean convert an already received response and make no
         * request. The Context is used to resolve string resources.
         */
        List<VipCenterItemBean> getItemBean(Context context,MemberCenterResponse data);

        List<VipCenterFooterItemBean> getFooterItemBean(Context context,MemberCenterResponse data);

        Observable<BaseResponse<MemberCenterResponse>> memberCenter(MemberCenterRequest memberCenterRequest);

        Observable<BaseResponse<RewardResponse>> reward(RewardRequest rewardRequest);
    }
}

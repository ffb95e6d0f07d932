/*
 * Loads member-center data for the vip screen and caches it. memberCenter builds a request from
 * login state and user type and runs it through the model, bound to the context's lifecycle. On
 * success it stores a non-null payload through ComnUtil.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

public class VipPresenter extends BasePresenter<VipContract.VipView, VipContract.VipModel> {

    public VipPresenter(VipContract.VipView view, VipContract.VipModel model) {
        super(view, model);
    }

    public void memberCenter(Context context) {
        MemberCenterRequest request = new MemberCenterRequest();
        // Logged-out users are sent with uid "1" instead of a real id.
        if (LoginUtil.checkLoginState())
            request.setUid(LoginUtil.getUid());
        else
            request.setUid("1");
        request.setUserType(ComnUtil.getUserType());
        mModel.memberCenter(request).compose(RxLifecycleHelper.bindLifecycle(context)).
                subscribe(new RxDefaultObserver<MemberCenterResponse>(context,false) {

                    @Override
                    public void onFailure(BaseResponse<MemberCenterResponse> response) {
                        // Failure handling is left entirely to RxDefaultObserver; nothing is
                        // cached and the view is not told.
                        super.onFailure(response);
                    }

                    @Override
                    public void onSuccess(BaseResponse<MemberCenterResponse> response) {
                        // A success with a null payload is ignored, leaving any previously saved
                        // response untouched.
                        MemberCenterResponse memberCenterResponse = response.getD();
                        if (memberCenterResponse != null)
                            ComnUtil.saveMemberCenterResponse(memberCenterResponse);
                    }
                });
    }

}

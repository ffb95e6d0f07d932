/*
 * Builds a DestroyUserInfoRequest from the uid and data ID held by LoginUtil and sends it through
 * the model. The subscription is tied to the lifecycle of the given context, and the view is told
 * only when the observer reports success.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.ui.login.entity.DestroyUserInfoRequest;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

public class SafeCenterPresenter extends BasePresenter<SafeCenterContract.SafeCenterView, SafeCenterContract.SafeCenterModel> {

    public SafeCenterPresenter(SafeCenterContract.SafeCenterView view, SafeCenterContract.SafeCenterModel model) {
        super(view, model);
    }

    public void destroyUserInfo(Context context) {

        DestroyUserInfoRequest request = new DestroyUserInfoRequest();
        request.setUid(LoginUtil.getUid());
        request.setDataId(LoginUtil.getDataId());
        // Only onSuccess is overridden, so errors and any other outcomes are left to
        // RxDefaultObserver's own handling.
        mModel.destroyUserInfo(request)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<Boolean>(context, true) {

                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        mView.destroyUserInfoSuccess();
                    }
                });
    }
}

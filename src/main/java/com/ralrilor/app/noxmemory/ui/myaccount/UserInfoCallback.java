/*
 * Handles the user-info reply requested by MyAccountPresenter.getUserInfo. Success saves the
 * UserVo through LoginUtil, stores it in the model and shows the model's bind map in the view. An
 * error clears the model's UserVo, and code 10402 also refreshes the token so
 * UserInfoRefreshCallback can request the info again.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.content.Context;

import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.TokenUtil;
import com.gartelin.app.cas_login.CasBaseCallback;
import com.gartelin.app.cas_login.network.beans.CasReponse;
import com.gartelin.app.cas_login.network.beans.UserVo;

public class UserInfoCallback extends CasBaseCallback<CasReponse<UserVo>> {

    final MyAccountPresenter presenter;
    final Context context;

    public UserInfoCallback(MyAccountPresenter myAccountPresenter, Context mContext) {
        presenter = myAccountPresenter;
        context = mContext;
    }

    @Override
    public void onError(CasReponse casReponse, Throwable e) {
        try {
            // Clearing the UserVo first means the model does not keep the previous UserVo while a
            // refresh and retry are pending.
            presenter.accountModel().setUserVo(null);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (casReponse != null) {
            if (casReponse.getCode() == 10402) {
                // refresh
                TokenUtil.refresh(context, new UserInfoRefreshCallback(this), false);
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The payload is cast straight to UserVo, and the steps run in order, so the model holds
        // the new UserVo before getBindInfoMap is read for the view.
        UserVo userVo = (UserVo) o;
        try {
            LoginUtil.saveUserInfo(userVo);
            presenter.accountModel().setUserVo(userVo);
            presenter.accountView().showUserInfo(presenter.accountModel().getBindInfoMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

/*
 * Handles the reply to MyAccountPresenter.forceBind. Success is processed exactly like a normal
 * bind: the model and the view flag the type as bound, visitor status is cleared and a
 * personal-center refresh is posted. On error the view is first told the bind failed. Code 10402
 * also triggers a token refresh, and if it succeeds ForceBindRefreshCallback repeats the forced
 * bind.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.content.Context;

import com.ralrilor.app.noxmemory.data.entity.bean.PersonalCenterRefreshBean;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.TokenUtil;
import com.gartelin.app.cas_login.CasBaseCallback;
import com.gartelin.app.cas_login.network.beans.CasReponse;

import org.greenrobot.eventbus.EventBus;

public class ForceBindCallback extends CasBaseCallback<CasReponse> {

    final MyAccountPresenter presenter;
    final String type;
    final Context context;
    final String token;

    public ForceBindCallback(MyAccountPresenter myAccountPresenter, String type, Context context, String token) {
        this.presenter = myAccountPresenter;
        this.type = type;
        this.context = context;
        this.token = token;
    }

    @Override
    public void onError(CasReponse casReponse, Throwable e) {
        try {
            presenter.accountView().updateBindResult(type, false);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (casReponse != null) {
            if (casReponse.getCode() == 10402) {
                // refresh
                TokenUtil.refresh(context, new ForceBindRefreshCallback(this), false);
            }
            // This runs for every non-null error response, including 10402, so the view shows a
            // failure even while a refresh and retry are still pending.
            presenter.accountView().bindFailure();
        }
    }

    @Override
    public void onSuccess(Object o) {
        presenter.modifyUserBind(type, true);
        presenter.updateBindResult2(type, true);
        VipUtil.setNotVisitor();
        EventBus.getDefault().post(new PersonalCenterRefreshBean(null));
    }
}

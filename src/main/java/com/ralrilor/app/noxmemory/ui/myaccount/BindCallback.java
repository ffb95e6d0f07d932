/*
 * Handles the server's reply to a normal bind request started by MyAccountPresenter.bind. On error
 * it first tells the view the bind failed. For code 10402 it then refreshes the token and lets
 * BindRefreshCallback repeat the same bind. For code 10421 it asks the view to offer a forced
 * bind, using the request token from the response. On success it marks the type as bound in the
 * model and the view, clears visitor status and posts a personal-center refresh event.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.content.Context;

import com.ralrilor.app.noxmemory.data.entity.bean.PersonalCenterRefreshBean;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.TokenUtil;
import com.gartelin.app.cas_login.CasBaseCallback;
import com.gartelin.app.cas_login.network.beans.CasReponse;
import com.gartelin.app.cas_login.network.beans.ForceBindToken;

import org.greenrobot.eventbus.EventBus;

public class BindCallback extends CasBaseCallback<CasReponse<ForceBindToken>> {

    /**
     * These fields are package-visible so BindRefreshCallback can replay the bind with the same
     * presenter, type, context and token.
     */
    final MyAccountPresenter presenter;
    final String type;
    final Context context;
    final String token;

    public BindCallback(MyAccountPresenter myAccountPresenter, String type, Context context, String token) {
        this.presenter = myAccountPresenter;
        this.type = type;
        this.context = context;
        this.token = token;
    }

    @Override
    public void onError(CasReponse casReponse, Throwable e) {
        try {
            // The try keeps an exception from a null view from stopping the response-code checks
            // below.
            presenter.accountView().updateBindResult(type, false);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (casReponse != null) {
            if (casReponse.getCode() == 10402) {
                // refresh
                TokenUtil.refresh(context, new BindRefreshCallback(this), false);
            }
            if (casReponse.getCode() == 10421) {
                // The cast below assumes a 10421 response carries a ForceBindToken as its data;
                // the view check guards only the forceBind call, not the failure update above.
                if (presenter.accountView() != null) {
                    // 将“登录冲突”提醒框，展示到UI中
                    presenter.accountView().forceBind(type, ((ForceBindToken)casReponse.getData()).getRequestToken());
                }

            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        presenter.modifyUserBind(type, true);
        presenter.updateBindResult2(type, true);
        VipUtil.setNotVisitor();
        // A null payload is posted here, the same way as in ForceBindCallback, so subscribers
        // react to a finished bind in the same way whichever path completed it.
        EventBus.getDefault().post(new PersonalCenterRefreshBean(null));
    }
}

/*
 * Handles the reply to MyAccountPresenter.unBind. On error the view receives the server's code,
 * and code 10402 also refreshes the token so UnBindRefreshCallback can repeat the unbind. On
 * success the type is marked unbound in both the model and the view.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.content.Context;

import com.ralrilor.app.noxmemory.utils.TokenUtil;
import com.gartelin.app.cas_login.CasBaseCallback;
import com.gartelin.app.cas_login.network.beans.CasReponse;

public class UnBindCallback extends CasBaseCallback<CasReponse> {

    final MyAccountPresenter presenter;
    final String type;
    final Context context;

    public UnBindCallback(MyAccountPresenter myAccountPresenter, String type, Context mContext) {
        presenter = myAccountPresenter;
        this.type = type;
        this.context = mContext;
    }

    @Override
    public void onError(CasReponse casReponse, Throwable e) {
        try {
            // Any exception here, from a null view or a null response, is printed, and the refresh
            // check below still runs with its own null test.
            presenter.accountView().unBindFailure(casReponse.getCode());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (casReponse != null) {
            if (casReponse.getCode() == 10402) {
                // refresh
                TokenUtil.refresh(context, new UnBindRefreshCallback(this), false);
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        presenter.modifyUserBind(type, false);
        presenter.updateBindResult2(type, false);
    }

}

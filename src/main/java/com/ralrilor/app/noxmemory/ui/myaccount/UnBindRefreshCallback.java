package com.ralrilor.app.noxmemory.ui.myaccount;

import com.ralrilor.app.noxmemory.ui.login.entity.TokenRefreshFailureEvent;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.TokenUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Once a token refresh started by UnBindCallback succeeds, calls MyAccountPresenter.unBind again
 * with the stored context and type, so the last-binding check runs again. If the refresh fails, it
 * logs out locally and posts TokenRefreshFailureEvent.
 */
public class UnBindRefreshCallback implements TokenUtil.Callback {

    private final UnBindCallback unBindCallback;

    public UnBindRefreshCallback(final UnBindCallback unBindCallback) {
        this.unBindCallback = unBindCallback;
    }

    @Override
    public void onSuccess() {
        unBindCallback.presenter.unBind(unBindCallback.context, unBindCallback.type);
    }

    @Override
    public void onFailed() {
        LoginUtil.logout();
        EventBus.getDefault().post(new TokenRefreshFailureEvent());
    }
}

/*
 * Once the token refresh started by ForceBindCallback succeeds, calls MyAccountPresenter.forceBind
 * again with that callback's context, type and token. If the refresh fails, it clears the local
 * login and posts TokenRefreshFailureEvent so subscribed screens can close.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import com.ralrilor.app.noxmemory.ui.login.entity.TokenRefreshFailureEvent;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.TokenUtil;

import org.greenrobot.eventbus.EventBus;

public class ForceBindRefreshCallback implements TokenUtil.Callback {

    private final ForceBindCallback forceBindCallback;

    public ForceBindRefreshCallback(final ForceBindCallback forceBindCallback) {
        this.forceBindCallback = forceBindCallback;
    }

    @Override
    public void onSuccess() {
        forceBindCallback.presenter.forceBind(forceBindCallback.context, forceBindCallback.type, forceBindCallback.token);
    }

    @Override
    public void onFailed() {
        LoginUtil.logout();
        EventBus.getDefault().post(new TokenRefreshFailureEvent());
    }
}

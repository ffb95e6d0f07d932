/*
 * Continues a bind after a token refresh started by BindCallback. On success it calls
 * presenter.bind again with the stored context, type and token, which creates a new BindCallback.
 * On failure it logs out locally and posts TokenRefreshFailureEvent, and SafeCenterActivity
 * answers that event by finishing.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import com.ralrilor.app.noxmemory.ui.login.entity.TokenRefreshFailureEvent;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.TokenUtil;

import org.greenrobot.eventbus.EventBus;

public class BindRefreshCallback implements TokenUtil.Callback {

    private final BindCallback bindCallback;

    public BindRefreshCallback(final BindCallback bindCallback) {
        this.bindCallback = bindCallback;
    }

    @Override
    public void onSuccess() {
        bindCallback.presenter.bind(bindCallback.context, bindCallback.type, bindCallback.token);
    }

    @Override
    public void onFailed() {
        LoginUtil.logout();
        EventBus.getDefault().post(new TokenRefreshFailureEvent());
    }
}

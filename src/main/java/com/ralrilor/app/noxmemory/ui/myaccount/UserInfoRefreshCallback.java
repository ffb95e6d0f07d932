package com.ralrilor.app.noxmemory.ui.myaccount;

import com.ralrilor.app.noxmemory.ui.login.entity.TokenRefreshFailureEvent;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.TokenUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * After a token refresh started by UserInfoCallback, success calls getUserInfo again with the
 * stored context, which creates a new UserInfoCallback. Failure logs out locally and posts
 * TokenRefreshFailureEvent for subscribers such as SafeCenterActivity.
 */
public class UserInfoRefreshCallback implements TokenUtil.Callback {

    private final UserInfoCallback userInfoCallback;

    public UserInfoRefreshCallback(final UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    public void onSuccess() {
        userInfoCallback.presenter.getUserInfo(userInfoCallback.context);
    }

    @Override
    public void onFailed() {
        LoginUtil.logout();
        EventBus.getDefault().post(new TokenRefreshFailureEvent());
    }
}

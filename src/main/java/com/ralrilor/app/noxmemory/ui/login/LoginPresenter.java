/*
 * Runs the login flow for a LoginContract view and keeps LoginUtil's stored profile in step.
 * casLogin signs in through CasClientSdk and only then fetches user info, saving it and its
 * unionid before calling casLoginSuccess. push registers a uid with the backend through the model
 * and, on success, saves profile fields and the server's first dataId. memberCenter fetches member
 * data and caches it through ComnUtil. Results reach the view only through LoginView callbacks,
 * and failures of both push and casLogin are reported as pushFailure.
 */
package com.ralrilor.app.noxmemory.ui.login;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.ui.login.entity.LoginRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.LoginResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.gartelin.app.cas_login.CasBaseCallback;
import com.gartelin.app.cas_login.CasClientSdk;
import com.gartelin.app.cas_login.network.beans.CasReponse;
import com.gartelin.app.cas_login.network.beans.NoxToken;
import com.gartelin.app.cas_login.network.beans.UserVo;

import java.util.List;
import java.util.TimeZone;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView,LoginContract.LoginModel>
{
    public LoginPresenter(LoginContract.LoginView loginView,LoginContract.LoginModel loginModel)
    {
        super(loginView,loginModel);
    }

    /**
     * userInfoOut must be null or a UserVo, because both the request step and the success step
     * cast it. It takes the same Object form that casLoginSuccess passes to the view. When it is
     * null, no avatar or nickname is sent or saved.
     */
    public void push(Context context, String uid, int bindAccountType, int userType, Object userInfoOut)
    {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUid(uid);
        loginRequest.setBindAccountType(bindAccountType);
        loginRequest.setUserType(userType);
        loginRequest.setDataId(LoginUtil.getDataId());
        if(userInfoOut != null)
        {
            UserVo userVo = (UserVo)userInfoOut;
            loginRequest.setAvatar(userVo.getAvatar());
            loginRequest.setNickName(userVo.getNickName());
        }
        // Both the error path and the server-failure path run the base handling first and then
        // report pushFailure.
        mModel.push(loginRequest)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<LoginResponse>(context,false)
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        ((LoginContract.LoginView)mView).pushFailure();
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginResponse> loginResponseBaseResponse)
                    {
                        // Profile fields are saved only after the server accepts the login, so a
                        // failed push leaves the stored nickname and avatar as they were.
                        if(userInfoOut != null)
                        {
                            UserVo userVo = (UserVo)userInfoOut;
                            LoginUtil.saveNickname(userVo.getNickName());
                            LoginUtil.saveUserAvatar(userVo.getAvatar());
                        }
                        LoginUtil.saveBindAccountType(bindAccountType);
                        // This expects a non-null body from getD(). handleResult and its list may
                        // be null or empty, and then the stored dataId stays unchanged. With two
                        // list entries, only the first one's dataId is saved.
                        LoginResponse.HandleResultBean handleResultBean = loginResponseBaseResponse.getD().getHandleResult();
                        if(handleResultBean != null)
                        {
                            List<LoginResponse.HandleResultBean.ListBean> list = handleResultBean.getList();
                            if(list != null && list.size() > 0)
                            {
                                LoginUtil.saveDataId(list.get(0).getDataId());
                            }
                        }

                        ((LoginContract.LoginView)mView).pushSuccess(loginResponseBaseResponse.getD(),bindAccountType);
                    }

                    @Override
                    public void onFailure(BaseResponse<LoginResponse> loginResponseBaseResponse)
                    {
                        super.onFailure(loginResponseBaseResponse);
                        ((LoginContract.LoginView)mView).pushFailure();
                    }
                });

    }


    /**
     * The user-info fetch starts only inside the login success callback, so it never runs for a
     * failed sign-in.
     */
    public void casLogin(String account,String password)
    {
        CasClientSdk.login(account, password, new CasBaseCallback<NoxToken>()
        {
            @Override
            public void onSuccess(Object responseBean)
            {

                CasClientSdk.getUserInfo(new CasBaseCallback<CasReponse<UserVo>>()
                {
                    @Override
                    public void onSuccess(Object userInfo)
                    {
                        UserVo uservo = (UserVo)userInfo;
                        // A unionid that differs from the stored uid means a different account is
                        // signing in.
                        if(!uservo.getUnionid().equals(LoginUtil.getUid()))
                        {
                            // Clearing these first stops the previous account's avatar, birthday
                            // (0 in the default time zone), nickname and dataId from carrying
                            // over, while the same account keeps them.
                            LoginUtil.saveUserAvatar("");
                            LoginUtil.saveBirthday(0L,TimeZone.getDefault().getID());
                            LoginUtil.saveNickname("");
                            LoginUtil.saveDataId("");
                        }
                        LoginUtil.saveUserInfo(uservo);
                        // The unionid is stored as the token and also passed to the view as the
                        // uid.
                        LoginUtil.saveUserToken(uservo.getUnionid());
                        if(mView != null) ((LoginContract.LoginView)mView).casLoginSuccess(account,uservo.getUnionid(), userInfo);

                    }

                    @Override
                    public void onError(CasReponse reponse, Throwable e)
                    {
                        if(mView != null) ((LoginContract.LoginView)mView).pushFailure();
                    }
                });
            }

            @Override
            public void onError(CasReponse reponse, Throwable e)
            {
                if(mView != null) ((LoginContract.LoginView)mView).pushFailure();
            }
        });
    }

    /**
     * Uses the logged-in uid, or the literal "1" when no login state is stored, together with the
     * user type from ComnUtil.
     */
    public void memberCenter(Context context)
    {
        MemberCenterRequest memberCenterRequest = new MemberCenterRequest();
        if (LoginUtil.checkLoginState())
        {
            memberCenterRequest.setUid(LoginUtil.getUid());
        }
        else
        {
            memberCenterRequest.setUid("1");
        }
        memberCenterRequest.setUserType(ComnUtil.getUserType());
        mModel.memberCenter(memberCenterRequest)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<MemberCenterResponse>(context,false)
                {
                    @Override
                    public void onSuccess(BaseResponse<MemberCenterResponse> memberCenterResponseBaseResponse)
                    {
                        // A null body is not cached, but memberCenterFinished still fires. A
                        // server failure only runs the base handling, and the view gets no
                        // callback.
                        MemberCenterResponse memberCenterResponse = memberCenterResponseBaseResponse.getD();
                        if(memberCenterResponse != null) ComnUtil.saveMemberCenterResponse(memberCenterResponse);
                        ((LoginContract.LoginView)mView).memberCenterFinished();
                    }

                    @Override
                    public void onFailure(BaseResponse<MemberCenterResponse> memberCenterResponseBaseResponse)
                    {
                        super.onFailure(memberCenterResponseBaseResponse);
                    }
                });
    }
}

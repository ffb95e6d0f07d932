/*
 * Declares the login contract between model and view. The model returns Observables for the push
 * and member-center requests. The view receives the four outcomes LoginActivity implements.
 */
package com.ralrilor.app.noxmemory.ui.login;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.ui.login.entity.LoginRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.LoginResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;

import io.reactivex.Observable;

public class LoginContract {
    /**
     * model clz
     */
    public interface LoginModel extends IModel {
        Observable<BaseResponse<LoginResponse>> push(LoginRequest request);

        Observable<BaseResponse<MemberCenterResponse>> memberCenter(MemberCenterRequest request);
    }

    /**
     * view clz
     */
    public interface LoginView extends IView {

        /**
         * loginType uses the codes casLoginSuccess passes to push: 0 wechat, 1 google, 2 facebook,
         * 4 qq.
         */
        void pushSuccess(LoginResponse response, int loginType);

        void pushFailure();

        void memberCenterFinished();

        /**
         * uid is whatever id the presenter hands back after casLogin; extraInfo is passed through
         * to push unchanged.
         */
        void casLoginSuccess(String method, String uid, Object extraInfo);
    }
}

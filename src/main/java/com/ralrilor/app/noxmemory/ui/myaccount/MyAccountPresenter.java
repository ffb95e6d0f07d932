/*
 * Drives the account-binding screen by starting user-info, bind, forced-bind and unbind requests
 * through CasClientSdk. Each request gets its own callback object, which holds this presenter and
 * later writes results back through modifyUserBind, updateBindResult2, accountModel and
 * accountView. A bind click reads the model's bind map to choose between showing the unbind dialog
 * and running a third-party login, whose code or id token is passed to bind. Token refresh is
 * handled in the callbacks, which call these same request methods again after a successful
 * refresh, so one user action may run a method more than once.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.content.Context;
import android.text.TextUtils;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.gartelin.app.cas_login.CasClientSdk;
import com.gartelin.google.login.LoginGoogle;
import com.gartelin.google.login.model.GoogleAccount;
import com.gartelin.sharebase.EasyShare;
import com.gartelin.sharebase.IResultListener;
import com.gartelin.wechat.login.LoginWX;
import com.gartelin.wechat.login.model.WXAuthCodeInfo;

import java.util.Map;

public class MyAccountPresenter extends BasePresenter<MyAccountContract.MyAccountView, MyAccountContract.MyAccountModel> {

    public MyAccountPresenter(MyAccountContract.MyAccountView view, MyAccountContract.MyAccountModel model) {
        super(view, model);
    }


    /**
     * 获取用户信息
     *
     * @param context
     */
    public void getUserInfo(Context context) {
        // A new callback per request keeps the context it needs for a later token refresh and
        // retry.
        final UserInfoCallback userInfoCallback = new UserInfoCallback(this, context);
        CasClientSdk.getUserInfo(userInfoCallback);
    }


    /**
     * 绑定操作 1
     *
     * @param context
     * @param type
     * @param token
     */
    public void bind(Context context, String type, String token) {
        BindCallback bindCallback = new BindCallback(this, type, context, token);
        // The response, including a 10421 answer that leads the view toward forceBind, is handled
        // in BindCallback.
        CasClientSdk.bind(token, type, true, bindCallback);
    }


    /**
     * 强制绑定操作 2
     *
     * @param context
     * @param type
     * @param token
     */
    public void forceBind(Context context, String type, String token) {

        ForceBindCallback forceBindCallback = new ForceBindCallback(this, type, context, token);
        // Only the token goes to the SDK; the type and context are kept in the callback for the
        // model update and for any retry after a refresh.
        CasClientSdk.forceBind(token, forceBindCallback);
    }


    /**
     * 解绑操作
     *
     * @param context
     * @param type
     */
    public void unBind(Context context, String type) {

        // 如果是当前唯一的绑定方式，就不走请求，直接通知UI层解绑失败
        if (LoginUtil.isLastBind()) {
            // 10424 is passed as if the server had answered, so the view handles this local
            // refusal through the same unBindFailure path as a server error, and no request is
            // sent.
            mView.unBindFailure(10424);
            return;
        }
        UnBindCallback unBindCallback = new UnBindCallback(this, type, context);
        CasClientSdk.unBind(type, unBindCallback);
    }


    /**
     * 修改绑定信息
     *
     * @param type
     * @param bindFlag
     */
    public final void modifyUserBind(String type, boolean bindFlag) {
        // If the model or view is null, the update is skipped without error, so a callback that
        // arrives late does nothing.
        if (mModel != null) {
            mModel.modifyUserBindMap(type, bindFlag);
        }
    }

    /**
     * 更新登录方式
     *
     * @param type
     * @param bindFlag
     */
    public final void updateBindResult2(String type, boolean bindFlag) {
        if (mView != null) {
            mView.updateBindResult(type, bindFlag);
        }
    }

    // 供同包回调类访问
    MyAccountContract.MyAccountModel accountModel() {
        return mModel;
    }

    // 供同包回调类访问
    MyAccountContract.MyAccountView accountView() {
        return mView;
    }


    /**
     * 绑定点击回调
     *
     * @param mContext
     * @param type
     */
    public void bindClick(Context mContext, String type) {
        // 判断是否绑定
        Map<String, Boolean> bindInfoMap = mModel.getBindInfoMap();
        // Example: with the map {"google"=true}, type "google" opens the unbind dialog, while type
        // "wechat" mapped to false starts loginAndBind.
        Boolean bindFlag = bindInfoMap.get(type);
        if (bindFlag) {
            // 已绑定，执行解绑操作
            mView.showUnbindDialog(type);
        } else {
            // 未绑定，执行绑定操作
            loginAndBind(mContext, type);
        }
    }


    /**
     * 抽取login执行回调
     *
     * @param context
     * @param type
     */
    public final void loginAndBind(Context context, String type) {
        // 微信登录回调
        if (TextUtils.equals(type, "wechat")) {
            /*WXAuthCodeInfo*/
            EasyShare.login(LoginWX.get(), new IResultListener<WXAuthCodeInfo>() {
                @Override
                public void result(WXAuthCodeInfo wxAuthCodeInfo) {
                    // Only result code 16777216 goes on to bind; any other result ends the flow
                    // without a view update.
                    if (wxAuthCodeInfo.resultCode == 16777216) {
                        String code = wxAuthCodeInfo.getCode();
                        bind(context, "wechat", code);
                    }
                }
            });
        }
        // Facebook
        if (TextUtils.equals(type, "facebook")) {
        }
        // Google
        if (TextUtils.equals(type, "google")) {
            // GoogleAccount
            EasyShare.login(LoginGoogle.get(), new IResultListener<GoogleAccount>() {
                @Override
                public void result(GoogleAccount googleAccount) {
                    if (googleAccount.resultCode == 16777216) {
                        // For this type the login's id token, not an auth code, is what the bind
                        // request receives as its token.
                        String idToken = googleAccount.getAccount().getIdToken();
                        bind(context, "google", idToken);
                    }
                }
            });
        }
        // QQ
        if (TextUtils.equals(type, "qq")) {
        }
    }
}

/*
 * Declares the two interfaces that MyAccountActivity and MyAccountModel implement for the
 * account-binding screen. The view receives bind results, failures, the map from platform name to
 * bound flag, and requests to show unbind or force-bind prompts. The model reads that map and
 * records changes to it.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.gartelin.app.cas_login.network.beans.UserVo;

import java.util.Map;

public class MyAccountContract {
    public interface MyAccountView extends IView {
        /**
         * 更新绑定结果
         */
        void updateBindResult(String platformName,boolean status);
        /**
         * 绑定失败
         */
        void bindFailure();

        /**
         * 解绑失败
         */
        void unBindFailure(int code);

        /**
         * 更新用户信息
         */
        void showUserInfo(Map<String, Boolean> BindInfoMap);

        /**
         * 解绑的弹窗
         */
        void showUnbindDialog(String platform);

        /**
         * 强制绑定
         */
        void forceBind(String platform, String checkText);
    }


    public interface MyAccountModel extends IModel {
        /**
         * 获取用户绑定信息
         */
        Map<String, Boolean> getBindInfoMap();

        void setUserVo(UserVo userVo);

        void modifyUserBindMap(String platform, boolean isBind);

    }
}

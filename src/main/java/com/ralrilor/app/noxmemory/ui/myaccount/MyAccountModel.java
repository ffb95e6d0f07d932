/*
 * Backs the binding-screen model with LoginUtil: reading the platform-to-bound map and changing
 * one platform's flag are both delegated there, so this class keeps no state of its own.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.gartelin.app.cas_login.network.beans.UserVo;

import java.util.Map;

public class MyAccountModel extends BaseModel implements MyAccountContract.MyAccountModel {

    @Override
    public Map<String, Boolean> getBindInfoMap() {
        return LoginUtil.getBindInfoMap();
    }

    @Override
    public void setUserVo(UserVo userVo) {

    }

    @Override
    public void modifyUserBindMap(String platform, boolean isBind) {
        LoginUtil.modifyUserBindMap(platform, isBind);
    }
}

/*
 * Holds the fields of a login call on top of BaseRequest. LoginPresenter.push fills uid, bind
 * type, user type and the stored dataId, and sets nickname and avatar only when user info is
 * given, so otherwise they stay null.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

public class LoginRequest extends BaseRequest
{
    public String uid;//用户id
    /**
     * Not interpreted here; the presenter saves this same value locally once the server accepts
     * the login.
     */
    public int bindAccountType;
    public int userType;//用户类型
    public String nickName;//昵称
    public String avatar;//用户头像
    public String dataId;

    public LoginRequest()
    {

    }

    public String getAvatar()
    {
        return avatar;
    }

    public int getBindAccountType()
    {
        return bindAccountType;
    }

    public String getDataId()
    {
        return dataId;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getUid()
    {
        return uid;
    }

    public int getUserType()
    {
        return userType;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public void setBindAccountType(int bindAccountType)
    {
        this.bindAccountType = bindAccountType;
    }

    public void setDataId(String dataId)
    {
        this.dataId = dataId;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public void setUserType(int userType)
    {
        this.userType = userType;
    }
}

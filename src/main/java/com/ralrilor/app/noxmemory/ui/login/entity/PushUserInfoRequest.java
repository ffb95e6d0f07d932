/*
 * Carries the profile fields a client sends to update the account, extending BaseRequest. Each
 * instance stamps its own dataId at construction, and setDataId can replace it afterwards.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

public class PushUserInfoRequest extends BaseRequest {

    public String nickName;
    /**
     * Primitive long, so an unset birthday reads as 0 rather than null.
     */
    public long birthday;
    public String birthdayTimeZone;
    public String gender;
    public String avatar;
    public String dataId;

    /**
     * Reads LoginUtil.getDataId() once here, so a request built before that value changes keeps
     * the old id unless setDataId is called again.
     */
    public PushUserInfoRequest() {
        setDataId(LoginUtil.getDataId());
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getBirthdayTimeZone() {
        return birthdayTimeZone;
    }

    public void setBirthdayTimeZone(String birthdayTimeZone) {
        this.birthdayTimeZone = birthdayTimeZone;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

/*
 * Six public string fields for a profile update, each filled by a setter that stores the value as
 * given with no checks. A field that is never set stays null.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Saves the user's profile.
 */
public class SetPersonInfoRequest extends BaseRequest {
    public String uid;
    public String dataId;
    public String nickName;
    public String avatar;
    public String birthday;
    /**
     * The birthday's zone is its own string beside birthday, and nothing here ties the two
     * together, so a caller has to set each one.
     */
    public String birthdayTimeZone;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBirthdayTimeZone(String birthdayTimeZone) {
        this.birthdayTimeZone = birthdayTimeZone;
    }
}

/*
 * Holds the account profile returned by the server, as a response type that extends BaseResponse
 * parameterized with itself. Every field is public and also has a matching getter and setter, so
 * reads and writes through either path reach the same storage. Nullable boxed Long fields sit
 * beside primitive long fields, and several values are typed as plain Object, so what a caller may
 * assume about a value depends on its declared type, not its name.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

public class PersonInfoResponse extends BaseResponse<PersonInfoResponse> {

    /**
     * Boxed Long, so it stays null when no value is set. utime and birthday share this, unlike the
     * primitive time fields, which default to 0.
     */
    public Long tableStoreBackupTime;
    /**
     * Declared as Object, so callers must check the runtime type before casting. bindAccountType,
     * ctime and the three userFee fields are typed the same way.
     */
    public Object accountOsType;
    /**
     * Primitive long, so an absent value reads as 0 and cannot be told apart from a real zero.
     * createTime, backupTime, backDataCount and id behave alike.
     */
    public long updateTime;
    public String bindAccountFacebook;
    /**
     * syncId is an int while dataSyncId below is a String, so the two cannot be compared without
     * conversion.
     */
    public int syncId;
    public String avatar;
    public String dataSyncId;
    /**
     * Held as a String, so numeric use needs parsing that handles null or non-numeric text.
     */
    public String shareCount;
    public Long utime;
    public Object bindAccountType;
    public long id;
    public Long birthday;
    public String bindAccountWechat;
    public String bindAccountApple;
    public long createTime;
    public Object userFeeStartTime;
    public Object ctime;
    public String bindAccountGoogle;
    public Object userFeeType;
    public String nickName;
    public String birthdayTimeZone;
    public long backupTime;
    public Object userFeeEndTime;
    /**
     * Primitive int, so an unset value reads as 0.
     */
    public int userType;
    public long backDataCount;
    public String gender;
    public String uid;

    public Object getAccountOsType() {
        return accountOsType;
    }

    public void setAccountOsType(Object accountOsType) {
        this.accountOsType = accountOsType;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getBackDataCount() {
        return backDataCount;
    }

    public void setBackDataCount(long backDataCount) {
        this.backDataCount = backDataCount;
    }

    public long getBackupTime() {
        return backupTime;
    }

    public void setBackupTime(long backupTime) {
        this.backupTime = backupTime;
    }

    public String getBindAccountApple() {
        return bindAccountApple;
    }

    public void setBindAccountApple(String bindAccountApple) {
        this.bindAccountApple = bindAccountApple;
    }

    public String getBindAccountFacebook() {
        return bindAccountFacebook;
    }

    public void setBindAccountFacebook(String bindAccountFacebook) {
        this.bindAccountFacebook = bindAccountFacebook;
    }

    public String getBindAccountGoogle() {
        return bindAccountGoogle;
    }

    public void setBindAccountGoogle(String bindAccountGoogle) {
        this.bindAccountGoogle = bindAccountGoogle;
    }

    public Object getBindAccountType() {
        return bindAccountType;
    }

    public void setBindAccountType(Object bindAccountType) {
        this.bindAccountType = bindAccountType;
    }

    public String getBindAccountWechat() {
        return bindAccountWechat;
    }

    public void setBindAccountWechat(String bindAccountWechat) {
        this.bindAccountWechat = bindAccountWechat;
    }

    /**
     * Returns the boxed value. Assigning it to a long, or passing it to
     * PushUserInfoRequest.setBirthday, auto-unboxes it and throws NullPointerException when it is
     * null.
     */
    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getBirthdayTimeZone() {
        return birthdayTimeZone;
    }

    public void setBirthdayTimeZone(String birthdayTimeZone) {
        this.birthdayTimeZone = birthdayTimeZone;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getCtime() {
        return ctime;
    }

    public void setCtime(Object ctime) {
        this.ctime = ctime;
    }

    public String getDataSyncId() {
        return dataSyncId;
    }

    public void setDataSyncId(String dataSyncId) {
        this.dataSyncId = dataSyncId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public int getSyncId() {
        return syncId;
    }

    public void setSyncId(int syncId) {
        this.syncId = syncId;
    }

    public Long getTableStoreBackupTime() {
        return tableStoreBackupTime;
    }

    public void setTableStoreBackupTime(Long tableStoreBackupTime) {
        this.tableStoreBackupTime = tableStoreBackupTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Object getUserFeeEndTime() {
        return userFeeEndTime;
    }

    public void setUserFeeEndTime(Object userFeeEndTime) {
        this.userFeeEndTime = userFeeEndTime;
    }


    public Object getUserFeeStartTime() {
        return userFeeStartTime;
    }

    public void setUserFeeStartTime(Object userFeeStartTime) {
        this.userFeeStartTime = userFeeStartTime;
    }

    public Object getUserFeeType() {
        return userFeeType;
    }

    public void setUserFeeType(Object userFeeType) {
        this.userFeeType = userFeeType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public Long getUtime() {
        return utime;
    }

    public void setUtime(Long utime) {
        this.utime = utime;
    }

}

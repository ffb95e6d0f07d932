/*
 * Holds a user id and an integer user type. Each setter stores its value as given, with no checks,
 * and both fields are also public.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for the member (VIP) state of a user.
 */
public class MemberCenterRequest extends BaseRequest {
    public String uid;
    public int userType;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}

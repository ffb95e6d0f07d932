/*
 * Holds the user id and an integer user type for the upgrade call. The setters store values
 * unchecked, and unset fields stay null or 0.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks the server to make a user VIP after a purchase.
 */
public class ToVipRequest extends BaseRequest {
    public String uid;
    public int userType;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}

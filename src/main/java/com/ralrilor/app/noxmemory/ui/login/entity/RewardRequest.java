/*
 * Request body extending BaseRequest with a uid, a userType and a rewardType, filled in by callers
 * through public fields or setters.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

public class RewardRequest extends BaseRequest {

    public String uid;
    /**
     * Both int codes default to 0 when never set.
     */
    public int userType;
    public int rewardType;

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}

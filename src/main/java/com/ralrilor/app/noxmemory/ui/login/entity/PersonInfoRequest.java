/*
 * Carries a dataId and a uid as public String fields with getters and setters, on top of whatever
 * BaseRequest supplies, with no checks on either value.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

public class PersonInfoRequest  extends BaseRequest {

    public String dataId;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String uid;
}

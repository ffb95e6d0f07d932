/*
 * Carries a uid and a dataId on top of BaseRequest, as plain public fields with matching getters
 * and setters and no checks, so either value may be null.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

public class DestroyUserInfoRequest extends BaseRequest
{
    public String uid;
    public String dataId;

    public DestroyUserInfoRequest()
    {

    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getDataId()
    {
        return dataId;
    }

    public void setDataId(String dataId)
    {
        this.dataId = dataId;
    }
}

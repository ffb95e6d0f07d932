/*
 * Holds the one id a shared event set fetch needs, alongside whatever BaseRequest carries; the id
 * has both a getter and a setter.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Id of a shared event set to fetch.
 */
public class GetShareRequest extends BaseRequest {
    public String shareEventSetId;

    public String getShareEventSetId() {
        return shareEventSetId;
    }

    public void setShareEventSetId(String shareEventSetId) {
        this.shareEventSetId = shareEventSetId;
    }
}

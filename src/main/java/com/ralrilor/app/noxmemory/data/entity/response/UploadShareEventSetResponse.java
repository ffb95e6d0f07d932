/*
 * Carries the single shareId string for a share upload; RequestModel.uploadShareEventSet delivers
 * it wrapped in BaseResponse.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

public class UploadShareEventSetResponse extends BaseResponse<UploadShareEventSetResponse> {

    public String shareId;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

}

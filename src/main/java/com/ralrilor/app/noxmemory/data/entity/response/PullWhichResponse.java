/*
 * Carries one boolean, isNew, whose getter is named isIsNew because it prefixes the field name.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

public class PullWhichResponse extends BaseResponse<PullWhichResponse> {
    public boolean isNew;

    public boolean isIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
}

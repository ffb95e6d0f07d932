/*
 * Outer interface that only groups view callbacks; ShareUserEventIView extends the common marker
 * so that controllers can hold it.
 */
package com.ralrilor.app.noxmemory.data;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;

/**
 * Views served by the request controllers of data.contral.
 */
public interface IView {

    /**
     * It names the common IView by its full name because the outer interface's simple name shadows
     * it.
     */
    interface ShareUserEventIView extends com.ralrilor.app.noxmemory.common.network.IView {
        void getShareData(BaseResponse<GetShareResponse> baseResponse, boolean fromActivity);

        void uploadShareEventSet(UploadShareEventSetResponse response, String eventCount);
    }
}

package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.request.GetShareRequest;
import com.ralrilor.app.noxmemory.data.entity.request.UploadShareEventSetRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;

import io.reactivex.Observable;

/**
 * @类名: ShareUserEventContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.ShareUserEventContract
 */
public interface ShareUserEventContract {
    /**
     * Links event sharing to the server: one call fetches share data and another uploads a set of
     * shared events, each as an Observable of BaseResponse.
     */
    interface ShareUserEventIModel extends IModel{
        Observable<BaseResponse<GetShareResponse>> getShare(GetShareRequest request);
        Observable<BaseResponse<UploadShareEventSetResponse>> uploadShareEventSet(UploadShareEventSetRequest request);
    }
    interface ShareUserEventIView extends IView{
        /**
         * isRefreshList tells the view whether to refresh its list when the data arrives.
         */
        void getShareData(GetShareResponse response, boolean isRefreshList);
        /**
         * Passes the event id string along with the response, so the view knows which events the
         * upload covered.
         */
        void uploadShareEventSet(UploadShareEventSetResponse response, String eventIds);
        /**
         * Has no parameters and covers a failure of either model call.
         */
        void shareFail();
    }
}

/*
 * Sends two share requests through the inherited requestModel and passes each successful response
 * to the ShareUserEventIView given at construction. getShareData asks for the data of one share
 * event set and hands the response, with the caller's fromActivity flag, to the view.
 * uploadShareEventSet first logs an analytics event, then uploads the set and reports the returned
 * payload with the number of events sent. Both requests use an RxDefaultObserver built with the
 * stored context. The two static getters return the same iView field.
 */
package com.ralrilor.app.noxmemory.data.contral;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.data.BaseRequestContral;
import com.ralrilor.app.noxmemory.data.IView.ShareUserEventIView;
import com.ralrilor.app.noxmemory.data.entity.request.GetShareRequest;
import com.ralrilor.app.noxmemory.data.entity.request.UploadShareEventSetRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;

public class ShareUserEventContral extends BaseRequestContral<ShareUserEventIView> {

    public ShareUserEventContral(ShareUserEventIView iView, Context context) {
        super(iView, context);
    }

    /**
     * fromActivity plays no part in the request; it is passed unchanged to the view's getShareData
     * callback along with the response.
     */
    public void getShareData(String shareEventSetId, final boolean fromActivity){
        GetShareRequest getShareRequest = new GetShareRequest();
        getShareRequest.setShareEventSetId(shareEventSetId);
        requestModel.getShare(getShareRequest).subscribe(new RxDefaultObserver<GetShareResponse>(context) {
            @Override
            public void onSuccess(BaseResponse<GetShareResponse> response) {
                ((ShareUserEventIView) getShareView(ShareUserEventContral.this)).getShareData(response, fromActivity);
            }
        });
    }

    public void uploadShareEventSet(final UploadShareEventSetRequest uploadShareEventSetRequest,boolean isShareSingle) {
        // The event name depends only on isShareSingle, and it is logged before the request is
        // subscribed, so it is recorded whether or not the upload later succeeds.
        if(isShareSingle){
            DataAnalytics.getInstance().sendEventLog("share_links_one_event", new BundleWrapper());
        }else{
            DataAnalytics.getInstance().sendEventLog("share_links_more_events", new BundleWrapper());
        }
        // On success the view gets the response payload and the request's event count as a string,
        // for example a request holding 3 events gives "3". The request parameter is final so this
        // anonymous observer can read it.
        requestModel.uploadShareEventSet(uploadShareEventSetRequest).subscribe(new RxDefaultObserver<UploadShareEventSetResponse>(context) {
            @Override
            public void onFailure(BaseResponse<UploadShareEventSetResponse> response) {
                // Failure handling is left wholly to RxDefaultObserver; the view is not told.
                super.onFailure(response);
            }

            @Override
            public void onSuccess(BaseResponse<UploadShareEventSetResponse> response) {
                ((ShareUserEventIView) getUploadView(ShareUserEventContral.this)).uploadShareEventSet(response.getD(), String.valueOf(uploadShareEventSetRequest.getEvents().size()));
            }
        });
    }

    /**
     * Returns the controller's iView typed as IView, so callers cast it back to
     * ShareUserEventIView before use.
     */
    public static IView getShareView(ShareUserEventContral shareUserEventContral) {
        return shareUserEventContral.iView;
    }

    public static IView getUploadView(ShareUserEventContral shareUserEventContral) {
        return shareUserEventContral.iView;
    }

}

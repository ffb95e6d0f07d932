/*
 * Fetches and uploads shared event sets through the Api interface built from BaseModel's default
 * Retrofit, returning each call's Observable with RxSchedulersHelper.ioToMain() applied.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.GetShareRequest;
import com.ralrilor.app.noxmemory.data.entity.request.UploadShareEventSetRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.ShareUserEventContract;

import io.reactivex.Observable;

public class ShareUserEventModel extends BaseModel implements ShareUserEventContract.ShareUserEventIModel {

    @Override
    public Observable<BaseResponse<GetShareResponse>> getShare(GetShareRequest request) {
        // Only the share event set id from the request is sent. Any other fields of
        // GetShareRequest are not used here, whereas uploadShareEventSet passes the whole request
        // object.
        return getRetrofit().create(Api.class).getShare(request.getShareEventSetId()).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<UploadShareEventSetResponse>> uploadShareEventSet(UploadShareEventSetRequest request) {
        return getRetrofit().create(Api.class).uploadShareEventSet(request).compose(RxSchedulersHelper.ioToMain());
    }

}

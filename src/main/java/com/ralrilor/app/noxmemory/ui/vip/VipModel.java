/*
 * Supplies the member-center call for the vip screen by handing each request to a CommonModel
 * created once in the constructor.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import com.ralrilor.app.noxmemory.common.model.CommonModel;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;

import io.reactivex.Observable;

public class VipModel extends BaseModel implements VipContract.VipModel {
    public CommonModel commonModel;
    public VipModel() {
        commonModel = new CommonModel();
    }
    @Override
    public Observable<BaseResponse<MemberCenterResponse>> memberCenter(MemberCenterRequest request) {
        // Returns the delegate's observable as is; this class adds no mapping or error handling.
        return commonModel.memberCenter(request);
    }
}

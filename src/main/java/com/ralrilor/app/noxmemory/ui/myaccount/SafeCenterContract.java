/*
 * Declares both sides of the destroy-user-info flow. The model turns a DestroyUserInfoRequest into
 * an Observable of a Boolean BaseResponse, and the view receives only a success callback.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.ui.login.entity.DestroyUserInfoRequest;

import io.reactivex.Observable;

public class SafeCenterContract {

    public interface SafeCenterView extends IView {
        void destroyUserInfoSuccess();
    }

    public interface SafeCenterModel extends IModel {
        Observable<BaseResponse<Boolean>> destroyUserInfo(DestroyUserInfoRequest request);
    }
}

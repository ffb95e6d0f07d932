/*
 * Runs a discover search: the model emits the query result as an Observable of BaseResponse, and
 * the view either receives the DiscoverQueryResponse or a network error signal.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.request.DiscoverQueryRequest;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverQueryResponse;

import io.reactivex.Observable;

/**
 * @类名: DiscoverSearchContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.DiscoverSearchContract
 */
public interface DiscoverSearchContract {

    interface DiscoverSearchView extends IView {

        void successQuery(DiscoverQueryResponse response);

        /**
         * Has no parameters, so the cause of the failure is not passed to the view.
         */
        void networkError();
    }

    interface DiscoverSearchModel extends IModel {
        Observable<BaseResponse<DiscoverQueryResponse>> getDiscoverQuery(DiscoverQueryRequest request);
    }
}

/*
 * Feeds a discover page from the network or from cache. The model offers getIp and getDiscoverData
 * as Observables, and getCacheData returns a stored response synchronously. The view receives the
 * data, then a separate signal that loading has finished.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.request.DiscoverDataRequest;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpResponse;

import io.reactivex.Observable;

/**
 * @类名: NewDiscoverPageContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.NewDiscoverPageContract
 */
public interface NewDiscoverPageContract {

    interface NewDiscoverPageView extends IView {

        void successData(DiscoverDataResponse response);

        /**
         * Has no parameters; it marks the end of loading whether or not successData was called.
         */
        void getDataOver();
    }

    interface NewDiscoverPageModel extends IModel {

        Observable<IpResponse> getIp();

        Observable<BaseResponse<DiscoverDataResponse>> getDiscoverData(DiscoverDataRequest request);

        /**
         * Returns directly instead of through an Observable, so the cached data can be shown
         * before any request completes.
         */
        DiscoverDataResponse getCacheData();
    }
}

/*
 * Gives the discover page its data from the server, from a JSON copy stored in SPUtils, and the
 * device IP. Each network call is built on BaseModel's default Retrofit.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.data.entity.request.DiscoverDataRequest;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.NewDiscoverPageContract;

import io.reactivex.Observable;

public class NewDiscoverPageModel extends BaseModel implements NewDiscoverPageContract.NewDiscoverPageModel {
    @Override
    public Observable<BaseResponse<DiscoverDataResponse>> getDiscoverData(DiscoverDataRequest request) {
        return getRetrofit().create(Api.class).getDiscoverData(request).compose(RxSchedulersHelper.ioToMain());
    }

    /**
     * Returns null when nothing is stored under "discoverData" or the stored string is empty;
     * otherwise it returns the Gson parse of that JSON. This method only reads the key and never
     * writes it.
     */
    @Override
    public DiscoverDataResponse getCacheData() {
        DiscoverDataResponse dataResponse = null;
        String json = SPUtils.getInstance().getString("discoverData");
        if (!TextUtils.isEmpty(json)) {
            dataResponse = GsonProvider.getGson().fromJson(json, DiscoverDataResponse.class);
        }
        return dataResponse;
    }

    /**
     * Builds its own Api call instead of delegating to CommonModel as MainModel does.
     */
    @Override
    public Observable<IpResponse> getIp() {
        return getRetrofit().create(Api.class).getIp().compose(RxSchedulersHelper.ioToMain());
    }
}

/*
 * Declares both sides the theme list presenter works with: the model, which fetches the theme list
 * over the network as an Observable and builds the static and dynamic lists locally, and the view,
 * which receives a list with its update flag and the VIP status after a fetch.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.request.ThemeListRequest;
import com.ralrilor.app.noxmemory.data.entity.response.ThemeListResponse;

import io.reactivex.Observable;

import java.util.List;

public interface ThemeListContract {
    interface ThemeListModel extends IModel {
        Observable<BaseResponse<ThemeListResponse>> getThemeList(ThemeListRequest request);

        List<ThemeBean> loadStatic(Context context, boolean isAll, boolean showAll);

        List<ThemeBean> loadDynamic(Context context, boolean isAll, boolean showAll);
    }

    interface ThemeListView extends IView {
        void showData(List<ThemeBean> dataList,boolean isUpdate);
        void getThemeListSuccess(boolean isVip);
    }
}

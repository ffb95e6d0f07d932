/*
 * Declares the callbacks a theme detail view receives and the calls its model offers. The model
 * returns Observables of BaseResponse for fetching a theme by id and for unlocking a theme. The
 * view is told whether the fetch succeeded and is given events to list or detail.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.request.GetThemeByIdRequest;
import com.ralrilor.app.noxmemory.data.entity.request.ThemeUnlockRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GetThemeByIdResponse;
import com.ralrilor.app.noxmemory.data.entity.response.ThemeUnlockResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.MultiUserEvent;

import io.reactivex.Observable;

import java.util.List;

public interface ThemeDetailContract {
    interface ThemeDetailView extends IView {
        void getThemeByIdSuccess(GetThemeByIdResponse response);

        void getThemeByIdFailed();
        void showEventList(List<MultiUserEvent> events);
        void showEventDetail(MultiUserEvent event);
    }

    interface ThemeDetailModel extends IModel {
        Observable<BaseResponse<GetThemeByIdResponse>> getThemeById(GetThemeByIdRequest request);
        Observable<BaseResponse<ThemeUnlockResponse>> themeUnlock(ThemeUnlockRequest themeUnlockRequest);

        /**
         * Unlike the two network calls, this returns its list directly rather than as an
         * Observable, so it runs on the caller's thread.
         */
        List<MultiUserEvent> getEventList(Context context);

    }
}

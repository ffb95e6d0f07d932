/*
 * Connects the theme detail view to ThemeDetailModel. The two load methods read the local event
 * list synchronously and push it to the view. getThemeById and themeUnlock build a request from
 * the theme id and name, then subscribe to the model's Observable bound to the context's
 * lifecycle. Results come back through RxDefaultObserver callbacks.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.request.GetThemeByIdRequest;
import com.ralrilor.app.noxmemory.data.entity.request.ThemeUnlockRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GetThemeByIdResponse;
import com.ralrilor.app.noxmemory.data.entity.response.ThemeUnlockResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.MultiUserEvent;

import java.util.List;

public class ThemeDetailPresenter extends BasePresenter<ThemeDetailContract.ThemeDetailView, ThemeDetailModel> {
    public ThemeDetailPresenter(ThemeDetailContract.ThemeDetailView view, ThemeDetailModel model) {
        super(view, model);
    }

    public void getThemeById(final Context context, String themeId, String themeName) {
        GetThemeByIdRequest getThemeByIdRequest = new GetThemeByIdRequest();
        getThemeByIdRequest.setThemeId(themeId);
        getThemeByIdRequest.setThemeName(themeName);
        // On success only the response's getD payload is passed on. Both onError and onFailure run
        // the base handling first and then tell the view through getThemeByIdFailed.
        mModel.getThemeById(getThemeByIdRequest).compose(RxLifecycleHelper.bindLifecycle(context)).subscribe(new RxDefaultObserver<GetThemeByIdResponse>(context) {
            @Override
            public void onSuccess(BaseResponse<GetThemeByIdResponse> getThemeByIdResponseBaseResponse) {
                mView.getThemeByIdSuccess(getThemeByIdResponseBaseResponse.getD());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.getThemeByIdFailed();
            }

            @Override
            public void onFailure(BaseResponse<GetThemeByIdResponse> baseResponse) {
                super.onFailure(baseResponse);
                mView.getThemeByIdFailed();
            }
        });
    }

    public void loadEventDetail(Context context) {
        List<MultiUserEvent> multiUserEvents = mModel.getEventList(context);
        // Uses the first item, which in ThemeDetailModel is the type 1 top entry.
        mView.showEventDetail(multiUserEvents.get(0));
    }

    public void loadEventList(Context context) {
        List<MultiUserEvent> multiUserEvents = mModel.getEventList(context);
        mView.showEventList(multiUserEvents);
    }

    public void themeUnlock(final Context context, String themeId, String themeName) {
        ThemeUnlockRequest themeUnlockRequest = new ThemeUnlockRequest();
        themeUnlockRequest.setThemeId(themeId);
        themeUnlockRequest.setThemeName(themeName);
        // The success callback is empty, so the view gets no result back from an unlock.
        mModel.themeUnlock(themeUnlockRequest).compose(RxLifecycleHelper.bindLifecycle(context)).subscribe(new RxDefaultObserver<ThemeUnlockResponse>(context, false) {

            @Override
            public void onSuccess(BaseResponse<ThemeUnlockResponse> baseResponse) {

            }
        });
    }
}

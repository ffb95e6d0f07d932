/*
 * Loads a holiday's origin details for the current app language and shows them in the view. A
 * network result is shown and then cached as JSON, while loadCacheHoliday shows a cached copy
 * without a request. Both paths build the cache key from the language plus name, type and
 * eventDate joined with no separator, so getEventOrigin writes exactly what loadCacheHoliday
 * reads.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.request.NewDetailRequest;
import com.ralrilor.app.noxmemory.data.entity.response.NewDetailResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.NewDetailContract;
import com.ralrilor.app.noxmemory.ui.home.model.NewDetailModel;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.utils.cache.HolidayHistoryCache;

public class NewDetailPresenter extends BasePresenter<NewDetailContract.NewDetailView, NewDetailContract.NewDetailModel> {

    public NewDetailPresenter(NewDetailContract.NewDetailView view) {
        // The presenter builds its own NewDetailModel instead of taking one from the caller.
        super(view, new NewDetailModel());
    }

    public void getEventOrigin(final Context context, final String name, final String type, final String eventDate){
        NewDetailRequest request = new NewDetailRequest();
        final String language = LanguageManager.getLanguageStr(context);
        request.setLanCode(language);
        request.setFestivalName(name);
        request.setCalendarType(type);
        request.setEventDate(eventDate);
        mModel.getEventOrigin(request)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<NewDetailResponse>(context, false) {

                    @Override
                    public void onSuccess(BaseResponse<NewDetailResponse> response) {
                        mView.successEventOrigin(response.getD());
                        // The view is updated before the cache write. Example key: name "A", type
                        // "lunar" and eventDate "0101" give "Alunar0101", stored under the
                        // language.
                        HolidayHistoryCache.getInstance().writeHoliday(new Gson().toJson(response.getD()), language, name + type + eventDate);
                    }

                });
    }

    public void loadCacheHoliday(final Context context, final String name, final String type, final String eventDate){
        String language = LanguageManager.getLanguageStr(context);
        NewDetailResponse data = HolidayHistoryCache.getInstance().readHoliday(language, name + type + eventDate, NewDetailResponse.class);
        // With no cache entry, the view is left untouched.
        if(data == null) return;
        mView.successEventOrigin(data);
    }

}

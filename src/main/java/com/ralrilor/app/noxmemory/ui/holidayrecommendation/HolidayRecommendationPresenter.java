/*
 * Drives the holiday-recommendation screen: requestData fetches events for a language and region,
 * and saveEventsToDb hands the user's choices to the model for import. Whatever the fetch outcome,
 * the list goes through the same steps before the view is updated: imported events are flagged,
 * expired ones are dropped, and the rest are sorted. When the response fails or an error is
 * thrown, the bundled local events for the same lang and country take the place of the network
 * data.
 */
package com.ralrilor.app.noxmemory.ui.holidayrecommendation;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEvent;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEventRequest;
import com.ralrilor.app.noxmemory.utils.EventUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HolidayRecommendationPresenter extends BasePresenter<HolidayRecommendationContract.HolidayRecommendationView, HolidayRecommendationContract.HolidayRecommendationModel> {

    public HolidayRecommendationPresenter(HolidayRecommendationContract.HolidayRecommendationView HolidayRecommendationView,
                                   HolidayRecommendationContract.HolidayRecommendationModel HolidayRecommendationModel) {
        super(HolidayRecommendationView, HolidayRecommendationModel);
    }

    public void requestData(Context context, final String lang, final String country) {
        final CalendarEventRequest request = new CalendarEventRequest();
        request.setLanCode(lang);
        request.setRegion(country);
        // The request is bound to the context's lifecycle before subscribing.
        mModel.getInitEvent(request).compose(RxLifecycleHelper.bindLifecycle(context)).subscribe(new RxDefaultObserver<List<CalendarEvent>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<List<CalendarEvent>> listBaseResponse) {
                List<CalendarEvent> data = listBaseResponse.getD();
                // Both model calls work on the response's own list, flagging it and then pruning
                // it in place.
                data = mModel.filterImportedEvents(data);//过滤已导入的事件
                data = mModel.removeExpiredEvent(data);
                mView.updateCalendarEventList(EventUtil.sortCalendarEvents(data));
            }

            @Override
            public void onFailure(BaseResponse<List<CalendarEvent>> error) {
                // The super handler runs first; the fallback then uses the lang and country
                // captured as finals from requestData.
                super.onFailure(error);
                List<CalendarEvent> data = mModel.getLocalCalendarEvents(lang, country);
                data = mModel.filterImportedEvents(data);
                data = mModel.removeExpiredEvent(data);
                mView.updateCalendarEventList(EventUtil.sortCalendarEvents(data));
            }

            @Override
            public void onError(Throwable e) {
                // A thrown error takes the same local fallback as a failed response.
                super.onError(e);
                List<CalendarEvent> data = mModel.getLocalCalendarEvents(lang, country);
                data = mModel.filterImportedEvents(data);
                data = mModel.removeExpiredEvent(data);
                mView.updateCalendarEventList(EventUtil.sortCalendarEvents(data));
            }
        });
    }


    /**
     * 保存导入事件
     */
    public void saveEventsToDb(List<CalendarEvent> data) {
        mModel.saveEventsToDb(data).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Shows the loading indicator as soon as the save is subscribed, before any
                // database work.
                mView.showLoading();
            }

            @Override
            public void onNext(Integer o) {
                // Fires once, when the model emits the list size; the count itself is ignored.
                mView.onSaveEventsToDbSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // On error the loading indicator is dismissed and nothing else is reported to the
                // view.
                mView.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

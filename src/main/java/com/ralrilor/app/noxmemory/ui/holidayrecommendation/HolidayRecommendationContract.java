/*
 * Declares the two sides of the holiday recommendation screen: the view callbacks the activity
 * implements for list updates, save completion and the loading dialog, and the model operations
 * behind them. The model fetches events as an Observable of BaseResponse for a
 * CalendarEventRequest and saves a list as an Observable of Integer. Its other three methods
 * return lists directly: local events for a language and region, and lists filtered of expired or
 * imported events.
 */
package com.ralrilor.app.noxmemory.ui.holidayrecommendation;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEvent;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEventRequest;

import io.reactivex.Observable;

import java.util.List;

public interface HolidayRecommendationContract {

    interface HolidayRecommendationView extends IView {

        void updateCalendarEventList(List<CalendarEvent> calendarEvents);

        void onSaveEventsToDbSuccess();

        void showLoading();

        void dismissLoading();
    }

    interface HolidayRecommendationModel extends IModel {

        Observable<BaseResponse<List<CalendarEvent>>> getInitEvent(CalendarEventRequest request);

        Observable<Integer> saveEventsToDb(List<CalendarEvent> mInitEventLists);

        List<CalendarEvent> getLocalCalendarEvents(String languageCode, String regionCode);
        List<CalendarEvent> removeExpiredEvent(List<CalendarEvent> toAddList);
        List<CalendarEvent> filterImportedEvents(List<CalendarEvent> holidayEvents);
    }
}

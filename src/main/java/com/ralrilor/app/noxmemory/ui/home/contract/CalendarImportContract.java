/*
 * Connects a calendar import screen to a model that does local, synchronous work. The model reads
 * events into LocalBean lists using a Context, builds a date string, and saves a list it is given.
 * The view shows the list and the time, then confirms the save.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.ui.home.bean.LocalBean;

import java.util.List;

/**
 * @类名: CalendarImportContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.CalendarImportContract
 */
public interface CalendarImportContract {

    interface CalendarImportView extends IView {

        void displayLocalEvents(List<LocalBean> list);

        void displayTime(String time);

        /**
         * Carries no argument, so the view learns only that saving finished.
         */
        void saveEventsSuccess();
    }

    interface CalendarImportModel extends IModel {

        List<LocalBean> getLocalEvents(Context context);

        String getDateStr(Context context);

        void saveEvents(List<LocalBean> list);
    }
}

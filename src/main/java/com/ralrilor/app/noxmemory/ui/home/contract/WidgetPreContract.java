/*
 * Loads events for a widget preview: loadEvents turns a start and end string into date and event
 * pairs synchronously, and showEvents takes that same list.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import android.util.Pair;

import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;

import java.util.Date;
import java.util.List;

/**
 * @类名: WidgetPreContract
 */
public interface WidgetPreContract {

    interface WidgetPreView extends IView {

        void showEvents(List<Pair<Date,UserEvent>> events);
    }

    interface WidgetPreModel extends IModel {

        /**
         * Both bounds are strings, so the model parses them before matching any dates.
         */
        List<Pair<Date,UserEvent>> loadEvents(String start, String end);
    }
}

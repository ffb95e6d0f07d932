/*
 * Loads the events for a widget preview by handing the event id and event set id to
 * WidgetUtil.getEventsByEventsIds and returning its date-event pairs unchanged.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import android.util.Pair;

import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.ui.home.contract.WidgetPreContract;
import com.ralrilor.app.noxmemory.widget.WidgetUtil;

import java.util.Date;
import java.util.List;

public class WidgetPreModel extends BaseModel implements WidgetPreContract.WidgetPreModel {
    @Override
    public List<Pair<Date, UserEvent>> loadEvents(String eventId, String eventSetId) {
        return WidgetUtil.getEventsByEventsIds(eventId, eventSetId);
    }

}

/*
 * Lets screens read a user event through methods instead of through its fields.
 */
package com.ralrilor.app.noxmemory.common.dao.ibean;

import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;

import java.util.Date;

/**
 * A user event as the screens use it: reloadable by id, with its names, dates and counters.
 */
public interface IUserEventBean {

    UserEvent updateUserEvent(String userEventId);

    String getEventName();

    String getCatalogName();

    int getCalendarType();

    String getDateFormatFromDate();

    String getLunarFromStartDate();

    String getLunarFromEndDate();

    /**
     * Unlike the start and end variants, this one takes the Date to convert.
     */
    String getLunarFromDate(Date date);

    int getRemindNumber();

    int getEventHowManyDays();

    /**
     * Returns a long, while getEventHowManyDays returns an int.
     */
    long getEventHowManyTimes();

    Date getNextDate();
}

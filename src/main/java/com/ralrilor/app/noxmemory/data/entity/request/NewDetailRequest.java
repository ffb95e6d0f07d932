/*
 * Festival detail request made of the language code, festival name, calendar type and event date.
 * Each is a string set separately and stays null when not set.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for the origin text of a festival.
 */
public class NewDetailRequest extends BaseRequest {
    public String lanCode;
    public String festivalName;
    /**
     * Calendar type and date are free strings, so their format is whatever the caller passes in.
     */
    public String calendarType;
    public String eventDate;

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }
}

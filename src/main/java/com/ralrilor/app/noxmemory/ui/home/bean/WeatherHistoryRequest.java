/*
 * Request body with region, city and date fields, set through plain setters on top of BaseRequest.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for the weather of a city on a date.
 */
public class WeatherHistoryRequest extends BaseRequest {
    /**
     * The fields are public, so the setters are not the only way to fill them.
     */
    public String region;
    public String city;
    public String date;

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

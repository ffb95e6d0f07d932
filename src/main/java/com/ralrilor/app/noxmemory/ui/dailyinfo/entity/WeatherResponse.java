/*
 * Weather for one city, split into three nested objects: weather is a list of entries each holding
 * a condition id, main holds the current, minimum and maximum temperature, and sys holds the
 * sunrise and sunset times. All fields are public, and the getters return them unchanged.
 */
package com.ralrilor.app.noxmemory.ui.dailyinfo.entity;

import java.util.List;

/**
 * Weather of a city on a day: condition codes, temperatures in kelvin, sunrise and sunset in
 * seconds.
 */
public class WeatherResponse {
    /**
     * The list can hold several entries and nothing here picks one; left unset it is null.
     */
    public List<WeatherBean> weather;
    public MainBean main;
    public SysBean sys;

    public List<WeatherBean> getWeather() {
        return weather;
    }

    public MainBean getMain() {
        return main;
    }

    public SysBean getSys() {
        return sys;
    }

    public static class WeatherBean {
        public int id;

        public int getId() {
            return id;
        }
    }

    public static class MainBean {
        public double temp;
        public double temp_min;
        public double temp_max;

        public double getTemp() {
            return temp;
        }

        public double getTemp_min() {
            return temp_min;
        }

        public double getTemp_max() {
            return temp_max;
        }
    }

    public static class SysBean {
        public long sunrise;
        public long sunset;

        public long getSunrise() {
            return sunrise;
        }

        public long getSunset() {
            return sunset;
        }
    }
}

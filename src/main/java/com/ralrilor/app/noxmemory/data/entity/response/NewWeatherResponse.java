/*
 * Weather response: a list of condition entries, each with an int id, and a main block holding the
 * temperature as a double.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import java.util.List;

/**
 * Current weather at a position: the condition codes and the temperature in kelvin.
 */
public class NewWeatherResponse {
    public List<WeatherBean> weather;
    public MainBean main;

    public List<WeatherBean> getWeather() {
        return weather;
    }

    public MainBean getMain() {
        return main;
    }

    public static class WeatherBean {
        public int id;

        public int getId() {
            return id;
        }
    }

    public static class MainBean {
        /**
         * Kelvin, as the class note says: 293.15 minus 273.15 gives 20 °C.
         */
        public double temp;

        public double getTemp() {
            return temp;
        }
    }
}

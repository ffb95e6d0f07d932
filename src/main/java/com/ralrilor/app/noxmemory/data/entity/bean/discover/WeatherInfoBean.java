/*
 * Nested JSON shape: a list of condition entries and one block holding the minimum and maximum
 * temperatures.
 */
package com.ralrilor.app.noxmemory.data.entity.bean.discover;

import java.util.List;

/**
 * Weather shown in the discover search: condition codes and temperatures in kelvin.
 */
public class WeatherInfoBean {
    public List<WeatherBean> weather;
    public MainBean main;

    public List<WeatherBean> getWeather() {
        return weather;
    }

    public MainBean getMain() {
        return main;
    }

    public static class WeatherBean {
        /**
         * A missing id reads as 0.
         */
        public int id;

        public int getId() {
            return id;
        }
    }

    public static class MainBean {
        /**
         * In kelvin, so 293.15 is 20 °C; subtract 273.15 before showing Celsius.
         */
        public double temp_min;
        public double temp_max;

        public double getTemp_min() {
            return temp_min;
        }

        public double getTemp_max() {
            return temp_max;
        }
    }
}

/*
 * Carries a location as latitude and longitude doubles plus city, city code and address strings.
 * It can be built empty or with all five values, and every field has a getter and setter.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class LocationEventBusBean {

    public double lat;
    public double lon;
    public String city;
    public String cityCode;
    public String addressStr;


    public LocationEventBusBean() {

    }

    /**
     * Arguments are taken as lat, lon, city, cityCode, addressStr; lat and lon are both doubles
     * and the three strings share one type, so swapped arguments still compile.
     */
    public LocationEventBusBean(double lat, double lon, String city, String cityCode, String addressStr) {
        this.lat = lat;
        this.lon = lon;
        this.city = city;
        this.cityCode = cityCode;
        this.addressStr = addressStr;
    }

    public String getAddressStr() {
        return addressStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

}

/*
 * Holds an address lookup result in public fields; the getters return them unchanged, and the city
 * names object exposes only its English entry.
 */
package com.ralrilor.app.noxmemory.ui.dailyinfo.entity;

/**
 * Where an address is: region (country code), city and the city's names by language.
 */
public class IpInfoResponse {
    public String region;
    public String city;
    public CityNames cityNames;

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    /**
     * setCity lets a caller overwrite the city after the object is filled.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public CityNames getCityNames() {
        return cityNames;
    }

    public static class CityNames {
        public String en;

        public String getEn() {
            return en;
        }
    }
}

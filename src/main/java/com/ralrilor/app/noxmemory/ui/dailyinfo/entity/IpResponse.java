/*
 * Holds a public address and its place in plain public fields that the getters return unchanged;
 * nothing here checks status, so callers compare it before reading the place fields.
 */
package com.ralrilor.app.noxmemory.ui.dailyinfo.entity;

/**
 * The caller's public address and where it is; status is "success" when the lookup worked.
 */
public class IpResponse {
    public String status;
    public String query;
    public String countryCode;
    public String region;
    public String city;

    public String getStatus() {
        return status;
    }

    public String getQuery() {
        return query;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }
}

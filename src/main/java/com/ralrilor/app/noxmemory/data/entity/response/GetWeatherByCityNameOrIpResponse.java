/*
 * Bundles a weather payload with an IP-to-location result in one response. The getters and setters
 * only read and replace the two references, and either one stays null if nothing sets it.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.WeatherResponse;

public class GetWeatherByCityNameOrIpResponse extends BaseResponse<GetWeatherByCityNameOrIpResponse> {
    public WeatherResponse weatherBody;
    public IpInfoResponse ipConvert2Location;

    public IpInfoResponse getIpConvert2Location() {
        return ipConvert2Location;
    }

    public void setIpConvert2Location(IpInfoResponse ipConvert2Location) {
        this.ipConvert2Location = ipConvert2Location;
    }

    public WeatherResponse getWeatherBody() {
        return weatherBody;
    }

    public void setWeatherBody(WeatherResponse weatherBody) {
        this.weatherBody = weatherBody;
    }
}

/*
 * Supplies data and formatting for a weather detail view. IP lookup and IP-based location go to a
 * shared CommonModel, while historical weather comes from the Retrofit-built Api with the ioToMain
 * transformer applied. The other methods are pure conversions: epoch seconds to a clock time,
 * Kelvin to whole Celsius, a location response to a city name, and a numeric weather condition id
 * to an icon and label resource pair.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import android.content.Context;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.model.CommonModel;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoRequest;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.WeatherResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.WeatherHistoryRequest;
import com.ralrilor.app.noxmemory.ui.home.contract.DetailWeatherContract;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class DetailWeatherModel extends BaseModel implements DetailWeatherContract.DetailWeatherModel {

    /**
     * Shared helper that getIp and getInfoByIp forward to unchanged; this class adds no scheduling
     * or mapping to those two calls.
     */
    public CommonModel commonModel = new CommonModel();

    @Override
    public Observable<IpResponse> getIp() {
        return commonModel.getIp();
    }

    @Override
    public Observable<BaseResponse<IpInfoResponse>> getInfoByIp(IpInfoRequest request) {
        return commonModel.getInfoByIp(request);
    }

    @Override
    public Observable<BaseResponse<WeatherResponse>> getHistoricalWeatherByCityName(WeatherHistoryRequest request) {
        return getRetrofit()
                .create(Api.class)
                .getHistoricalWeatherByCityName(request)
                .compose(RxSchedulersHelper.ioToMain());
    }

    /**
     * time is in epoch seconds and is scaled to milliseconds, then formatted as 24-hour HH:mm in
     * the device's default zone. For example, 3600 gives 01:00 when that zone is UTC.
     */
    @Override
    public String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time*1000));
    }

    /**
     * Subtracts 273.15 and casts to int, which truncates toward zero: 300.0 gives 26.85 and so
     * "26", and 270.0 gives -3.15 and so "-3".
     */
    @Override
    public String formatTemperature(double temperature) {
        double celsiusTemperature = (temperature - 273.15);
        return String.valueOf((int)celsiusTemperature);
    }

    /**
     * Prefers the English entry of getCityNames, falling back to getCity when the names object or
     * its English value is null.
     */
    @Override
    public String getCityName(Context context, IpInfoResponse response) {
        return response.getCityNames() == null || response.getCityNames().getEn() == null ?
                response.getCity() : response.getCityNames().getEn();
    }

    /**
     * Condition id groups that getResId checks; no id appears in more than one group, so at most
     * one branch matches.
     */
    public Integer[] thunderstormCodes = {200, 201, 202, 210, 211, 212, 221, 230, 231, 232};
    public Integer[] drizzleCodes = {300, 301, 302, 310, 311, 312, 313, 314, 321};
    public Integer[] rainCodes = {500, 501, 502, 503, 504, 511, 520, 521, 522, 531};
    public Integer[] snowCodes = {600, 601, 602, 611, 612, 613, 615, 616, 620, 621, 622};
    public Integer[] mistCodes = {701, 711, 721, 731, 741, 751, 761, 762, 771, 781};
    public Integer[] clearCodes = {800};
    public Integer[] cloudCodes = {801, 802, 803, 804};

    /**
     * Returns the icon resource id at index 0 and the label resource id at index 1. An id in no
     * group leaves both entries null. Drizzle and rain map to the same pair, so 301 and 501 both
     * give the rain icon and string.
     */
    @Override
    public Integer[] getResId(int weatherId) {
        Integer[] integerList = new Integer[2];
        if (Arrays.asList(thunderstormCodes).contains(weatherId)) {
            integerList[0] = R.mipmap.icon_thunder_storm_tb;
            integerList[1] = R.string.thunder_storm;
        }
        if (Arrays.asList(drizzleCodes).contains(weatherId)) {
            integerList[0] = R.mipmap.icon_rain_tb;
            integerList[1] = R.string.rain;
        }
        if (Arrays.asList(rainCodes).contains(weatherId)) {
            integerList[0] = R.mipmap.icon_rain_tb;
            integerList[1] = R.string.rain;
        }
        if (Arrays.asList(snowCodes).contains(weatherId)) {
            integerList[0] = R.mipmap.icon_snow_tb;
            integerList[1] = R.string.snow;
        }
        if (Arrays.asList(mistCodes).contains(weatherId)) {
            integerList[0] = R.mipmap.icon_mist_tb;
            integerList[1] = R.string.mist;
        }
        if (Arrays.asList(clearCodes).contains(weatherId)) {
            integerList[0] = R.mipmap.icon_clear_tb;
            integerList[1] = R.string.sunny;
        }
        if (Arrays.asList(cloudCodes).contains(weatherId)) {
            integerList[0] = R.mipmap.icon_cloudy_tb;
            integerList[1] = R.string.cloudy;
        }
        return integerList;
    }
}

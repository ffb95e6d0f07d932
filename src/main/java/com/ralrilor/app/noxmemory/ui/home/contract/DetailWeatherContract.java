/*
 * Supports a detailed weather screen. The model offers asynchronous steps, each an Observable:
 * fetch the IP, look up info by that IP, and query historical weather for a city. It also has
 * synchronous helpers that pick a city name, map a request code to resource ids, and format
 * temperatures and times. The view receives the finished values in a single callback.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoRequest;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.WeatherResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.WeatherHistoryRequest;

import io.reactivex.Observable;

/**
 * @类名: DetailWeatherContract
 * @包名: com.ralrilor.app.noxmemory.ui.home.contract.DetailWeatherContract
 */
public interface DetailWeatherContract {

    interface DetailWeatherView extends IView {

        /**
         * Every value arrives as a display string except code, which stays an int so the view can
         * choose visuals from it.
         */
        void getHistoryWeatherSuccess(String highTemperature, String lowTemperature, String pressure, String humidity, int code, String visibility, String time, String region);

    }

    interface DetailWeatherModel extends IModel {

        Observable<IpResponse> getIp();

        Observable<BaseResponse<IpInfoResponse>> getInfoByIp(IpInfoRequest request);

        /**
         * Synchronous: it derives a name from an already fetched IpInfoResponse, so getInfoByIp
         * must emit first.
         */
        String getCityName(Context context, IpInfoResponse ipInfoResponse);

        Observable<BaseResponse<WeatherResponse>> getHistoricalWeatherByCityName(WeatherHistoryRequest request);

        /**
         * Returns boxed Integer values in an array, one per resource that the code selects.
         */
        Integer[] getResId(int requestCode);

        String formatTemperature(double temperature);
        /**
         * Takes a long, so the time arrives as a numeric value and comes back as display text.
         */
        String formatTime(long time);
    }
}

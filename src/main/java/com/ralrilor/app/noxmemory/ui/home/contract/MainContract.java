/*
 * Backs the main activity with a model of mostly asynchronous calls and a view of result
 * callbacks. Location follows this chain: getIp, then getInfoByIp, then getCityName on the result.
 * The weather calls, list-switch calls, member center, user info and theme download state each
 * emit their results as Observables. Synchronous helpers map codes to resource ids, format
 * temperatures and save location fields. The view receives strings and ints ready for display.
 */
package com.ralrilor.app.noxmemory.ui.home.contract;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.IModel;
import com.ralrilor.app.noxmemory.common.network.IView;
import com.ralrilor.app.noxmemory.data.entity.request.ListSwitchRequest;
import com.ralrilor.app.noxmemory.data.entity.request.NewWeatherRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GetWeatherByCityNameOrIpResponse;
import com.ralrilor.app.noxmemory.data.entity.response.ListSwitchResponse;
import com.ralrilor.app.noxmemory.data.entity.response.NewWeatherResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoRequest;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.WeatherRequest;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.WeatherResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.ThemeCompleteDownRequest;
import com.ralrilor.app.noxmemory.ui.home.bean.ThemeCompleteDownResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Package: com.ralrilor.app.noxmemory.ui.home.contract.MainContract
 * @Description: 主Activity
 */
public interface MainContract {

    interface MainView extends IView {

        /**
         * All three values come in as strings, including the code.
         */
        void getInfoByIpSuccess(String gps, String city, String code);

        /**
         * The high temperature arrives as formatted text, while code stays an int for choosing an
         * icon.
         */
        void getWeatherSuccess(String high, int code);

        void refreshWeatherIcon(int resId);

        /**
         * The boolean tells the view whether to show the switched list.
         */
        void listSwitchOver(boolean needShow);

        /**
         * Carries no payload; it only signals success.
         */
        void appThemeGetCompleteDownSuccess();
    }

    interface MainModel extends IModel {

        Observable<IpResponse> getIp();

        Observable<BaseResponse<IpInfoResponse>> getInfoByIp(IpInfoRequest request);

        /**
         * Works synchronously on an IpInfoResponse that getInfoByIp has already emitted.
         */
        String getCityName(Context context, IpInfoResponse ipInfoResponse);

        /**
         * Reuses IpInfoRequest as its input, so one request type drives both the IP lookup and
         * this weather query.
         */
        Observable<BaseResponse<GetWeatherByCityNameOrIpResponse>> getWeatherByCityNameOrIp(IpInfoRequest request);

        Observable<BaseResponse<WeatherResponse>> getWeatherByCityName(WeatherRequest request);

        /**
         * Returns an array of resource ids chosen from requestCode alone.
         */
        Integer[] getResId(Context context, int requestCode);

        /**
         * Overload that also takes a weatherCode, so it can choose resources from both codes.
         */
        Integer[] getResId(Context context, int requestCode, int weatherCode);

        String formatTemperature(double amount);

        /**
         * Stores the three location parts separately and returns nothing.
         */
        void saveLocationInfo(String country, String region, String city);

        Observable<BaseResponse<List<ListSwitchResponse>>> listSwitch(ListSwitchRequest request);

        /**
         * LinkedHashMap keeps its keys in insertion order, so iterating the version map follows
         * the order the entries were added.
         */
        Observable<BaseResponse<LinkedHashMap<String, Integer>>> getListVersion(ListSwitchRequest request);

        Observable<BaseResponse<NewWeatherResponse>> requestNewWeatherInfo(NewWeatherRequest what);

        Observable<BaseResponse<MemberCenterResponse>> memberCenter(MemberCenterRequest memberCenterRequest);

        Observable<BaseResponse<PersonInfoResponse>> getUserInfo(PersonInfoRequest request);

        /**
         * Emits the theme download response; the view's appThemeGetCompleteDownSuccess has no
         * argument, so its payload is not passed on.
         */
        Observable<BaseResponse<ThemeCompleteDownResponse>>appThemeGetCompleteDown(ThemeCompleteDownRequest request);
    }

}

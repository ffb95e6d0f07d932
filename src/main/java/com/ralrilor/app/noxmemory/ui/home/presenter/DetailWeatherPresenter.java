/*
 * Fetches and shows one day's weather for the user's location, either from a cached copy or
 * through a chain of network calls. getIpLocationWeather resolves the public IP to a country code
 * and city. It stores a changed city in preferences and announces the change on EventBus, then
 * calls getHistoryWeatherByCityName, which renders the result and caches it under city and date.
 * loadCacheWeather reads the saved city back and renders a cached entry without any request. Every
 * path ends in renderWeather, which turns the response into display strings and an icon id for the
 * view.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.common.network.RxThirdPartObserver;
import com.ralrilor.app.noxmemory.data.entity.bean.CityChangeEventBusBean;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoRequest;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.WeatherResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.WeatherHistoryRequest;
import com.ralrilor.app.noxmemory.ui.home.contract.DetailWeatherContract;
import com.ralrilor.app.noxmemory.utils.cache.WeatherCache;

import org.greenrobot.eventbus.EventBus;

public class DetailWeatherPresenter extends BasePresenter<DetailWeatherContract.DetailWeatherView, DetailWeatherContract.DetailWeatherModel> {

    public DetailWeatherPresenter(DetailWeatherContract.DetailWeatherView mView, DetailWeatherContract.DetailWeatherModel mModel) {
        super(mView, mModel);
    }

    /**
     * Renders first, then stores the response as JSON keyed by the same city and date that
     * loadCacheWeather reads. Errors reach only the default observer, so nothing is rendered or
     * cached on failure.
     */
    public void getHistoryWeatherByCityName(Context context, String region, final String city, final String date) {
        WeatherHistoryRequest request = new WeatherHistoryRequest();
        request.setRegion(region);
        request.setCity(city);
        request.setDate(date);

        mModel.getHistoricalWeatherByCityName(request).compose(RxLifecycleHelper.<BaseResponse<WeatherResponse>>bindLifecycle(context))
                .subscribe(new RxDefaultObserver<WeatherResponse>(context, false, false) {
                    @Override
                    public void onSuccess(BaseResponse<WeatherResponse> baseResponse) {
                        WeatherResponse result = baseResponse.getD();
                        renderWeather(context, result, city);
                        WeatherCache.getInstance().writeWeather(new Gson().toJson(result), city, date);
                    }
                });
    }

    /**
     * Second step of the older IP chain: looks up region and city for an IP address and forwards
     * them, with the same date, to the weather request.
     */
    public void getInfoByIp(Context context, String ip, final String date) {

        IpInfoRequest request = new IpInfoRequest();
        request.setIp(ip);
        mModel.getInfoByIp(request)
                .compose(RxLifecycleHelper.<BaseResponse<IpInfoResponse>>bindLifecycle(context))
                .subscribe(new RxDefaultObserver<IpInfoResponse>(context, false, false) {
                    @Override
                    public void onSuccess(BaseResponse<IpInfoResponse> baseResponse) {
                        IpInfoResponse mData = baseResponse.getD();
                        String region = mData.getRegion();
                        String city = mData.getCity();
                        // A region of "HK" replaces the returned city with "Hong Kong", both for
                        // the request and on the response object.
                        if (region.equals("HK")) {
                            city = "Hong Kong";
                            mData.setCity(city);
                        }
                        getHistoryWeatherByCityName(context, region, city, date);
                    }
                });
    }

    /**
     * Older entry point that needs three requests (IP, IP details, weather); getIpLocationWeather
     * needs two, because its IP response already carries country code and city. A status other
     * than exactly "success" is not treated as success.
     */
    @Deprecated
    public void getIp(Context context, final String date) {
        mModel.getIp().compose(RxLifecycleHelper.<IpResponse>bindLifecycle(context))
                .subscribe(new RxThirdPartObserver<IpResponse>(context, false, false) {
                    @Override
                    public boolean isSuccess(IpResponse response) {
                        return response.getStatus().equals("success");
                    }

                    @Override
                    public void onSuccess(IpResponse response) {
                        getInfoByIp(context, response.getQuery(), date);
                    }
                });
    }

    public void getIpLocationWeather(Context context, String date) {
        mModel.getIp().compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxThirdPartObserver<IpResponse>(context, false, false) {
                    @Override
                    public boolean isSuccess(IpResponse response) {
                        return response.getStatus().equals("success");
                    }

                    @Override
                    public void onFailure(IpResponse response) {
                        super.onFailure(response);
                    }

                    @Override
                    public void onSuccess(IpResponse response) {
                        String region = response.getCountryCode();
                        String city = response.getCity();

                        // The same "HK" override is applied before the city is compared and
                        // stored, so "Hong Kong" is what lands in preferences.
                        if (region.equals("HK")) {
                            city = "Hong Kong";
                        }

                        String oldCity = SPUtils.getInstance().getString("city", "");
                        // Preferences are written and CityChangeEventBusBean is posted only when
                        // the city differs from the saved one and both city and region are
                        // non-empty. Example: saved "Paris" and new "Hong Kong"/"HK" writes both
                        // keys and posts; "Paris" again writes and posts nothing.
                        if ((TextUtils.isEmpty(oldCity) || !oldCity.equals(city)) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(region)) {
                            SPUtils.getInstance().put("city", city);
                            SPUtils.getInstance().put("region", region);
                            CityChangeEventBusBean cityChangeEventBusBean = new CityChangeEventBusBean();
                            EventBus.getDefault().post(cityChangeEventBusBean);
                        }

                        // The weather request runs whether or not the city changed.
                        getHistoryWeatherByCityName(context, region, city, date);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Returns false, with nothing rendered, when no city is saved or the cache has no entry for
     * that city and date; returns true only after rendering the cached response.
     */
    public boolean loadCacheWeather(Context context, String date) {
        String city = SPUtils.getInstance().getString("city", "");
        if (TextUtils.isEmpty(city)) {
            return false;
        }
        WeatherResponse weather = WeatherCache.getInstance().readWeather(city, date, WeatherResponse.class);
        if (weather == null) {
            return false;
        }
        renderWeather(context, weather, city);
        return true;
    }

    public final void renderWeather(Context context, WeatherResponse weather, String city) {
        // Only the first weather condition in the response decides the icon and the text.
        int code = weather.getWeather().get(0).getId();
        Integer[] resuId = mModel.getResId(code);
        String typeTem = mModel.formatTemperature(weather.getMain().getTemp());
        String typeWea = "";
        int resId = -1;
        String temRange = "";
        String typeTemAndWea = null;
        // With fewer than two ids, resId stays -1, typeTemAndWea stays null, and the range and
        // condition text stay empty, so the view gets only the current temperature and sun times.
        if (resuId.length > 1) {
            temRange = mModel.formatTemperature(weather.getMain().getTemp_min()) + context.getString(R.string.celsius) + "～" + mModel.formatTemperature(weather.getMain().getTemp_max()) + context.getString(R.string.celsius);
            typeWea = context.getString(resuId[1]);
            // The combined line is the condition text, a full-width comma, then min～max, each
            // followed by the Celsius string; index 0 of the model's array is the icon id and
            // index 1 the text resource.
            typeTemAndWea = typeWea + "，" + temRange;
            resId = resuId[0];
        }

        String sunrise = mModel.formatTime(weather.getSys().getSunrise());
        String sunset = mModel.formatTime(weather.getSys().getSunset());
        mView.getHistoryWeatherSuccess(typeTem, typeTemAndWea, sunrise, sunset, resId, city, temRange, typeWea);
    }
}

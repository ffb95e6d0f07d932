/*
 * Supplies the main screen with weather icon and label lookups, temperature formatting, saved
 * location and a set of network calls. getResId matches a weather condition code against seven
 * static code groups. It then picks a drawable variant from the theme type, the wallpaper and the
 * weather type. The weather, list and theme calls build an Api proxy from BaseModel's Retrofit,
 * some from a "shortRetrofit" entry registered just before use. The IP, member and user-info calls
 * are handed to the CommonModel and PersonalCenterModel instances held in fields, and location
 * results are kept in the SPUtils preferences.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.model.CommonModel;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RetrofitProvider;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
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
import com.ralrilor.app.noxmemory.ui.home.contract.MainContract;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;
import com.ralrilor.app.noxmemory.ui.personalcenter.PersonalCenterModel;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class MainModel extends BaseModel implements MainContract.MainModel {
    /**
     * Condition code groups, one per icon family. getResId tests codeId for membership in each
     * group with Arrays.asList(...).contains, which autoboxes the int. No code appears in two
     * groups, so at most one block of getResId fills the result.
     */
    public static Integer[] iconThunderStorm = {200, 201, 202, 210, 211, 212, 221, 230, 231, 232};
    /**
     * Drizzle codes share the rain drawables and the R.string.rain label with the next group, so
     * both groups render alike.
     */
    public static Integer[] iconDrizzle = {300, 301, 302, 310, 311, 312, 313, 314, 321};
    public static Integer[] iconRain = {500, 501, 502, 503, 504, 511, 520, 521, 522, 531};
    public static Integer[] iconSnow = {600, 601, 602, 611, 612, 613, 615, 616, 620, 621, 622};
    public static Integer[] iconMist = {701, 711, 721, 731, 741, 751, 761, 762, 771, 781};
    public static Integer[] iconClear = {800};
    public static Integer[] iconClouds = {801, 802, 803, 804};
    /**
     * Delegates for calls shared with other screens: getInfoByIp, getIp and memberCenter go to
     * commonModel, and getUserInfo goes to personalCenterModel.
     */
    public CommonModel commonModel = new CommonModel();
    public PersonalCenterModel personalCenterModel = new PersonalCenterModel();

    /**
     * Same lookup with weather type 0, which on theme 1 with a non-default wallpaper picks the _tb
     * drawable.
     */
    @Override
    public Integer[] getResId(Context context, int codeId) {
        return getResId(context, codeId, 0);
    }

    /**
     * Returns a two-slot array: index 0 is a drawable id and index 1 a string id. A code in no
     * group leaves both slots null. A theme type other than 1 or 2 leaves index 0 null while index
     * 1 is still set, so callers must check for null before unboxing. Example: codeId 801, theme
     * 1, custom wallpaper and weahterType 0 give {R.mipmap.icon_cloudy_tb, R.string.cloudy}; the
     * same call with the default wallpaper gives icon_cloudy_tw.
     */
    @Override
    public Integer[] getResId(Context context, int codeId, int weahterType) {
        Integer[] resId = new Integer[2];
        if (Arrays.asList(iconThunderStorm).contains(codeId)) {
            int tw;
            // Theme 1: the default wallpaper always uses the _tw drawable. Otherwise weather type
            // 0 uses _tb and any other value uses _tw.
            if (ComnUtil.getThemeType(context) == 1) {
                if (ComnUtil.isDefaultWallpaper()) {
                    tw = R.mipmap.icon_thunder_storm_tw;
                } else {
                    if (weahterType == 0) {
                        tw = R.mipmap.icon_thunder_storm_tb;
                    } else {
                        tw = R.mipmap.icon_thunder_storm_tw;
                    }
                }
                resId[0] = tw;
            }
            // Theme 2 always uses the _tb drawable, whatever the wallpaper or weather type.
            if (ComnUtil.getThemeType(context) == 2) {
                resId[0] = R.mipmap.icon_thunder_storm_tb;
            }
            resId[1] = R.string.thunder_storm;
        }
        if (Arrays.asList(iconDrizzle).contains(codeId)) {
            int tw;
            if (ComnUtil.getThemeType(context) == 1) {
                if (ComnUtil.isDefaultWallpaper()) {
                    tw = R.mipmap.icon_rain_tw;
                } else {
                    if (weahterType == 0) {
                        tw = R.mipmap.icon_rain_tb;
                    } else {
                        tw = R.mipmap.icon_rain_tw;
                    }
                }
                resId[0] = tw;
            }
            if (ComnUtil.getThemeType(context) == 2) {
                resId[0] = R.mipmap.icon_rain_tb;
            }
            resId[1] = R.string.rain;
        }
        if (Arrays.asList(iconRain).contains(codeId)) {
            int tw;
            if (ComnUtil.getThemeType(context) == 1) {
                if (ComnUtil.isDefaultWallpaper()) {
                    tw = R.mipmap.icon_rain_tw;
                } else {
                    if (weahterType == 0) {
                        tw = R.mipmap.icon_rain_tb;
                    } else {
                        tw = R.mipmap.icon_rain_tw;
                    }
                }
                resId[0] = tw;
            }
            if (ComnUtil.getThemeType(context) == 2) {
                resId[0] = R.mipmap.icon_rain_tb;
            }
            resId[1] = R.string.rain;
        }
        if (Arrays.asList(iconSnow).contains(codeId)) {
            int tw;
            if (ComnUtil.getThemeType(context) == 1) {
                if (ComnUtil.isDefaultWallpaper()) {
                    tw = R.mipmap.icon_snow_tw;
                } else {
                    if (weahterType == 0) {
                        tw = R.mipmap.icon_snow_tb;
                    } else {
                        tw = R.mipmap.icon_snow_tw;
                    }
                }
                resId[0] = tw;
            }
            if (ComnUtil.getThemeType(context) == 2) {
                resId[0] = R.mipmap.icon_snow_tb;
            }
            resId[1] = R.string.snow;
        }
        if (Arrays.asList(iconMist).contains(codeId)) {
            int tw;
            if (ComnUtil.getThemeType(context) == 1) {
                if (ComnUtil.isDefaultWallpaper()) {
                    tw = R.mipmap.icon_mist_tw;
                } else {
                    if (weahterType == 0) {
                        tw = R.mipmap.icon_mist_tb;
                    } else {
                        tw = R.mipmap.icon_mist_tw;
                    }
                }
                resId[0] = tw;
            }
            if (ComnUtil.getThemeType(context) == 2) {
                resId[0] = R.mipmap.icon_mist_tb;
            }
            resId[1] = R.string.mist;
        }
        // Only code 800 is in the clear group, and its label is R.string.sunny rather than a name
        // matching the icon.
        if (Arrays.asList(iconClear).contains(codeId)) {
            int tw;
            if (ComnUtil.getThemeType(context) == 1) {
                if (ComnUtil.isDefaultWallpaper()) {
                    tw = R.mipmap.icon_clear_tw;
                } else {
                    if (weahterType == 0) {
                        tw = R.mipmap.icon_clear_tb;
                    } else {
                        tw = R.mipmap.icon_clear_tw;
                    }
                }
                resId[0] = tw;
            }
            if (ComnUtil.getThemeType(context) == 2) {
                resId[0] = R.mipmap.icon_clear_tb;
            }
            resId[1] = R.string.sunny;
        }
        if (Arrays.asList(iconClouds).contains(codeId)) {
            int tw;
            if (ComnUtil.getThemeType(context) == 1) {
                if (ComnUtil.isDefaultWallpaper()) {
                    tw = R.mipmap.icon_cloudy_tw;
                } else {
                    if (weahterType == 0) {
                        tw = R.mipmap.icon_cloudy_tb;
                    } else {
                        tw = R.mipmap.icon_cloudy_tw;
                    }
                }
                resId[0] = tw;
            }
            if (ComnUtil.getThemeType(context) == 2) {
                resId[0] = R.mipmap.icon_cloudy_tb;
            }
            resId[1] = R.string.cloudy;
        }
        return resId;
    }

    @Override
    public Observable<BaseResponse<IpInfoResponse>> getInfoByIp(IpInfoRequest request) {
        return commonModel.getInfoByIp(request);
    }

    @Override
    public Observable<BaseResponse<WeatherResponse>> getWeatherByCityName(WeatherRequest weatherRequest) {
        // The "shortRetrofit" entry is registered again on every call before it is looked up, so
        // getRetrofit("shortRetrofit") finds it even on this model's first request.
        addRetrofit("shortRetrofit", RetrofitProvider.getRetrofitShort());
        return getRetrofit("shortRetrofit").create(Api.class).getWeatherByCityName(weatherRequest)
                .compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<GetWeatherByCityNameOrIpResponse>> getWeatherByCityNameOrIp(IpInfoRequest weatherRequest) {
        // Uses BaseModel's default Retrofit rather than the short one, as do requestNewWeatherInfo
        // and appThemeGetCompleteDown.
        return getRetrofit().create(Api.class).getWeatherByCityNameOrIp(weatherRequest).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<NewWeatherResponse>> requestNewWeatherInfo(NewWeatherRequest request) {
        return getRetrofit().create(Api.class).requestNewWeatherInfo(request).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public void saveLocationInfo(String cityDisplayName, String city, String region) {
        // Writes three separate keys to the default SPUtils store, so readers of
        // "city_display_name", "city" and "region" see the values from the most recent call.
        SPUtils.getInstance().put("city_display_name", cityDisplayName);
        SPUtils.getInstance().put("city", city);
        SPUtils.getInstance().put("region", region);
    }

    /**
     * Prefers the English entry of the response's city names. It falls back to getCity() when the
     * names object or its English value is null. The response itself must not be null.
     */
    @Override
    public String getCityName(Context context, IpInfoResponse request) {
        if(null!=request.getCityNames()&&null!=request.getCityNames().getEn()){
            return request.getCityNames().getEn();
        }else {
            return request.getCity();
        }
    }

    @Override
    public Observable<BaseResponse<LinkedHashMap<String, Integer>>> getListVersion(ListSwitchRequest request) {
        // Like getWeatherByCityName, this registers and then uses the short Retrofit, and
        // listSwitch below does the same.
        addRetrofit("shortRetrofit", RetrofitProvider.getRetrofitShort());
        return getRetrofit("shortRetrofit").create(Api.class).getListVersion(request)
                .compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<List<ListSwitchResponse>>> listSwitch(ListSwitchRequest request) {
        addRetrofit("shortRetrofit", RetrofitProvider.getRetrofitShort());
        return getRetrofit("shortRetrofit").create(Api.class).listSwitch(request)
                .compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponse<ThemeCompleteDownResponse>> appThemeGetCompleteDown(ThemeCompleteDownRequest request) {
        return getRetrofit().create(Api.class).appThemeGetCompleteDown(request)
                .compose(RxSchedulersHelper.ioToMain());
    }

    /**
     * Converts Kelvin to whole Celsius degrees by subtracting 273.15 and casting to int, which
     * truncates toward zero. For example, 300.0 gives 26.85 and then "26", and 272.65 gives -0.5
     * and then "0".
     */
    @Override
    public String formatTemperature(double temperature) {
        double temp = temperature - 273.15;
        int tempInt = (int) temp;
        return String.valueOf(tempInt);
    }

    /**
     * Delegated to CommonModel, unlike NewDiscoverPageModel.getIp, which builds its own Api call.
     */
    @Override
    public Observable<IpResponse> getIp() {
        return commonModel.getIp();
    }

    @Override
    public Observable<BaseResponse<MemberCenterResponse>> memberCenter(MemberCenterRequest request) {
        return commonModel.memberCenter(request);
    }

    /**
     * Handled by PersonalCenterModel, so this screen and the personal center go through the same
     * request method.
     */
    @Override
    public Observable<BaseResponse<PersonInfoResponse>> getUserInfo(PersonInfoRequest request) {
        return personalCenterModel.getUserInfo(request);
    }
}

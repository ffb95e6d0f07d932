/*
 * Runs the home screen's network and storage work through the model and reports results to the
 * view. getListVersion compares version numbers from the server with those kept in SPUtils, and
 * when any differ it starts listSwitch, which stores feature switch values, and
 * appThemeGetCompleteDown, which removes theme files and theme rows and resets events that used
 * them. Location comes from an IP lookup, and stored values are used when that lookup fails.
 * Weather is read from WeatherCache2 by city name before any signed request is sent. Each model
 * request is tied to the context's lifecycle through RxLifecycleHelper.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.common.network.RxThirdPartObserver;
import com.ralrilor.app.noxmemory.data.entity.request.ListSwitchRequest;
import com.ralrilor.app.noxmemory.data.entity.request.NewWeatherRequest;
import com.ralrilor.app.noxmemory.data.entity.response.ListSwitchResponse;
import com.ralrilor.app.noxmemory.data.entity.response.NewWeatherResponse;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.ThemeCompleteDownRequest;
import com.ralrilor.app.noxmemory.ui.home.bean.ThemeCompleteDownResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.MainContract;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;
import com.ralrilor.app.noxmemory.utils.AESUtils;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DatabaseCompatibilityUtils;
import com.ralrilor.app.noxmemory.utils.HMACSHA256;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.WeatherUtils;
import com.ralrilor.app.noxmemory.utils.cache.WeatherCache2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class MainPresenter extends BasePresenter<MainContract.MainView, MainContract.MainModel> {

    public MainPresenter(MainContract.MainView view, MainContract.MainModel model) {
        super(view, model);
    }

    public void getListVersion(final Context context) {
        ListSwitchRequest request = new ListSwitchRequest();
        // The response maps keys to version numbers, and each server value is checked against
        // SPUtils. A key that was never stored reads as -1, so it counts as changed. Example:
        // server {a:3, b:5} with a=3 stored and b absent gives changed={b:5} and update=true.
        mModel.getListVersion(request)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<LinkedHashMap<String, Integer>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponse<LinkedHashMap<String, Integer>> response) {
                        boolean update = false;
                        // A LinkedHashMap keeps the server's key order, and the variable is final
                        // so the listSwitch callback below can capture it.
                        final Map<String, Integer> changed = new LinkedHashMap<String, Integer>();
                        for (Map.Entry<String, Integer> item: response.getD().entrySet()){
                            int serverVersion = item.getValue();
                            int localVersion = SPUtils.getInstance().getInt(item.getKey(), -1);
                            if(serverVersion != localVersion){
                                // The new version is saved only after listSwitch succeeds, so a
                                // failed refresh is tried again on the next call.
                                changed.put(item.getKey(), serverVersion);
                                update = true;
                            }
                        }
                        if(update){
                            // listSwitch calls mView.listSwitchOver on every outcome, so this
                            // branch does not call it itself.
                            listSwitch(context, new ListSwitchListener() {
                                @Override
                                public void onSuccess() {
                                    for (Map.Entry<String, Integer> entry : changed.entrySet()) {
                                        int version = entry.getValue();
                                        SPUtils.getInstance().put(entry.getKey(), version);
                                    }
                                }

                                @Override
                                public void onFailed() {
                                }

                                @Override
                                public void onError() {
                                }
                            });
                            // This starts right after listSwitch is started and does not wait for
                            // it, so the theme cleanup runs whatever the switch request's outcome.
                            appThemeGetCompleteDown(context);
                        }else {
                            // No version changed, so the view gets the same success signal that
                            // listSwitch would have sent.
                            mView.listSwitchOver(true);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse<LinkedHashMap<String, Integer>> response) {
                        // When the version check fails, the view gets false, and neither
                        // listSwitch nor the theme cleanup runs.
                        super.onFailure(response);
                        mView.listSwitchOver(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.listSwitchOver(false);
                    }
                });
    }

    /***
     * 开关接口,包含日报通知，会员功能，快讯频道开关
     */
    public void listSwitch(final Context context, final ListSwitchListener callback) {
        ListSwitchRequest request = new ListSwitchRequest();
        mModel.listSwitch(request)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<List<ListSwitchResponse>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponse<List<ListSwitchResponse>> response) {
                        // Each item is matched on its dictName against four names, and other names
                        // are ignored. Values go into SPUtils under the same key. daily is stored
                        // as a boolean and the other three as strings. The third argument, true,
                        // makes SPUtils commit the write synchronously.
                        for (ListSwitchResponse item : response.getD()) {
                            if (item.getDictName().equals("daily")) {
                                // Any value other than "0" counts as on, including an empty
                                // string.
                                boolean isOn = !item.getDictValue().equals("0");
                                LogUtil.i("MainPresenter","系统上日报通知是否打开："+ isOn);
                                // The server value sets daily_notify only while
                                // daily_notify_has_setted is false. After that flag is set, the
                                // stored choice is no longer overwritten here.
                                if (!SPUtils.getInstance().getBoolean("daily_notify_has_setted", false)) {
                                    LogUtil.i("MainPresenter","用户未设置过是否打开日报");
                                    SPUtils.getInstance().put("daily_notify", isOn, true);
                                }
                            }
                            if (item.getDictName().equals("fee_theme")) {
                                String vValue = item.getDictValue();
                                SPUtils.getInstance().put("fee_theme", vValue, true);
                            }

                            if (item.getDictName().equals("discovery_channel")) {
                                String vValue = item.getDictValue();
                                SPUtils.getInstance().put("discovery_channel", vValue, true);
                            }

                            if (item.getDictName().equals("free_trial")) {
                                String vValue = item.getDictValue();
                                SPUtils.getInstance().put("free_trial", vValue, true);
                            }
                        }
                        // The view is told before the callback runs, so in getListVersion the new
                        // versions are written after listSwitchOver(true) has already fired.
                        mView.listSwitchOver(true);
                        // callback may be null. In that case only SPUtils and the view are
                        // updated.
                        if(callback != null){
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse<List<ListSwitchResponse>> response) {
                        super.onFailure(response);
                        mView.listSwitchOver(false);
                        if(callback != null){
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.listSwitchOver(false);
                        if(callback != null){
                            callback.onError();
                        }
                    }
                });
    }


    public void memberCenter(final Context context) {
        MemberCenterRequest request = new MemberCenterRequest();
        if (LoginUtil.checkLoginState()) {
            request.setUid(LoginUtil.getUid());
        } else {
            // When no user is logged in, the request is sent with the fixed uid "1".
            request.setUid("1");
        }
        request.setUserType(ComnUtil.getUserType());
        mModel.memberCenter(request)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<MemberCenterResponse>(context, false) {

                    @Override
                    public void onSuccess(BaseResponse<MemberCenterResponse> response) {
                        MemberCenterResponse d = response.getD();
                        // A null payload leaves the stored member data as it was.
                        if (d != null) {
                            ComnUtil.saveMemberCenterResponse(d);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse<MemberCenterResponse> response) {
                        super.onFailure(response);
                    }
                });
    }


    public void getUserInfo(Context context) {
        PersonInfoRequest request = new PersonInfoRequest();
        // The uid is read from LoginUtil with no login check here, unlike memberCenter.
        request.setUid(LoginUtil.getUid());
        mModel.getUserInfo(request)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<PersonInfoResponse>(context, false) {

                    @Override
                    public void onSuccess(BaseResponse<PersonInfoResponse> response) {
                        // A missing birthday becomes 0, and a missing zone falls back to the
                        // device's default zone id, so saveBirthday always gets non-null values.
                        Long birthdayLong = response.getD().getBirthday();
                        if (birthdayLong == null) {
                            birthdayLong = 0L;
                        }
                        String birthdayZone = response.getD().getBirthdayTimeZone();
                        if (birthdayZone == null) {
                            birthdayZone = TimeZone.getDefault().getID();
                        }
                        LoginUtil.saveBirthday(birthdayLong, birthdayZone);
                        // The avatar and nickname are passed on exactly as returned.
                        LoginUtil.saveUserAvatar(response.getD().getAvatar());
                        LoginUtil.saveNickname(response.getD().getNickName());
                    }
                });
    }

    public void updateDefaultEventName(Context context){
        DatabaseCompatibilityUtils.updateDefaultEventName(context);
    }

    public void appThemeGetCompleteDown(final Context context) {
        ThemeCompleteDownRequest request = new ThemeCompleteDownRequest();
        // For each theme in the returned list, a separate task on the io scheduler deletes its
        // local file, if one exists, and its ThemeDbDaoMgr row. Results are delivered on the main
        // thread.
        mModel.appThemeGetCompleteDown(request)
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<ThemeCompleteDownResponse>(context, false) {

                    @Override
                    public void onSuccess(BaseResponse<ThemeCompleteDownResponse> response) {
                        for(final ThemeCompleteDownResponse.ListBean value : response.getD().getList()){
                            Observable.create(new ObservableOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                    // themeType 1 is handled as an image, stored as .jpg in the
                                    // picture directory. Any other type is handled as a video,
                                    // stored as .mp4 in the video directory. Both paths are
                                    // directory + separator + id +
                                    // CameraUtils.crop_network_theme_name + extension.
                                    if(value.getThemeType() == 1){
                                        //图片
                                        File file = new File(MApp.getApplication().getDir(CameraUtils.crop_network_picture_path, Context.MODE_APPEND) + File.separator + value.getId() + CameraUtils.crop_network_theme_name+ ".jpg");
                                        if(file.exists()){
                                            //将用户存储的主题颜色改为默认
                                            int count = UserEventDaoMgr.updateListEventBg_color(file.getAbsolutePath(), "#121214");
                                            emitter.onNext(count);
                                            FileUtils.delete(file.getAbsolutePath());
                                        }
                                        // The theme row is deleted whether or not the file
                                        // existed.
                                        ThemeDbDaoMgr.deleteById(String.valueOf(value.getId()));
                                    }else{
                                        //视频
                                        File file = new File(MApp.getApplication().getDir(CameraUtils.crop_network_video_path, Context.MODE_APPEND) + File.separator + value.getId() + CameraUtils.crop_network_theme_name+ ".mp4");
                                        if(file.exists()){
                                            //将用户存储的主题颜色改为默认
                                            int count = UserEventDaoMgr.updateListEventBg_color(file.getAbsolutePath(), "#121214");
                                            emitter.onNext(count);
                                            FileUtils.delete(file.getAbsolutePath());
                                        }
                                        // This mirrors the image branch: the row is removed even
                                        // when no video file was found.
                                        ThemeDbDaoMgr.deleteById(String.valueOf(value.getId()));
                                    }

                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Integer value) {
                                            String message = "count: " + value;
                                            // This runs once for each theme whose file existed.
                                            // Themes without a local file produce no view call.
                                            mView.appThemeGetCompleteDownSuccess();
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    }

                });
    }

    public void getIpLocation(final Context context){
        // Success is decided by isSuccess below, which checks the status field, rather than by a
        // BaseResponse code.
        mModel.getIp()
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxThirdPartObserver<IpResponse>(context, false, false){

                    @Override
                    public void onSuccess(IpResponse response) {
                        String countryCode = response.getCountryCode();
                        String city = response.getCity();
                        // For country code HK the city is replaced with a fixed name. The same
                        // city string is then passed both as the display name and as the city.
                        if(countryCode.equals("HK")){
                            city = "HongKong";
                        }
                        // The location is saved through the model first and then shown, so
                        // getLocationInfo can serve it after a later failure.
                        mModel.saveLocationInfo(city, city, countryCode);
                        mView.getInfoByIpSuccess(city, city, countryCode);
                    }

                    @Override
                    public boolean isSuccess(IpResponse response) {
                        return response.getStatus().equals("success");
                    }

                    @Override
                    public void onFailure(IpResponse response) {
                        super.onFailure(response);
                        // On failure or error the view still gets getInfoByIpSuccess, filled from
                        // the stored values, so it always receives some location.
                        String[] ipInfo = getLocationInfo();
                        mView.getInfoByIpSuccess(ipInfo[0], ipInfo[1], ipInfo[2]);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String[] ipInfo = getLocationInfo();
                        mView.getInfoByIpSuccess(ipInfo[0], ipInfo[1], ipInfo[2]);
                    }
                });
    }

    public String[] getLocationInfo(){
        // The result is ordered {display name, city, region}. The first two default to an empty
        // string and region defaults to "default", matching the argument order of
        // mView.getInfoByIpSuccess.
        String[] result = new String[3];
        result[0] = SPUtils.getInstance().getString("city_display_name", "");
        result[1] = SPUtils.getInstance().getString("city", "");
        result[2] = SPUtils.getInstance().getString("region", "default");
        return result;
    }

    public void dealWithOldData(Context context){
        DatabaseCompatibilityUtils.checkUpdate(context);
    }


    public void requestNewWeatherInfo(Context context, double lat, double lon, final String cityName) {
        //优先读取天气缓存
        NewWeatherResponse weatherCache = WeatherCache2.getWeatherCache(cityName);
        if(weatherCache != null){
            updateWeather(context, weatherCache);
            LogUtils.e("取缓存");
            return;
        }

        NewWeatherRequest request = new NewWeatherRequest();
        try {
            DecimalFormat decimalFormat;
            // Locale.US keeps a dot as the decimal separator on every device. Latitude is rounded
            // to one decimal and longitude to two. Example: lat 22.3193 and lon 114.1694 give
            // "22.3" and "114.17".
            decimalFormat=new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
            String latStr= decimalFormat.format(lat);

            decimalFormat=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            String lonStr = decimalFormat.format(lon);

            long weatherTime = System.currentTimeMillis();
            LogUtil.i("MainPresenter","weatherTime: "+ weatherTime);
            // The encrypted key and the signed text must use the same latStr, lonStr and
            // weatherTime. Example key: "22.3;114.17;kelvin;" followed by the millisecond
            // timestamp. The unit is always kelvin.
            String key = latStr + ";" + lonStr + ";" + "kelvin" + ";" + weatherTime;
            String mkey = StringUtil.replaceBlank(AESUtils.encrypt(key));
            request.setKey(mkey);
            String signText = "lat" + latStr + "lon" + lonStr  + "unitskelvinrequestTime" + weatherTime;
            request.setSign(HMACSHA256.sha256HMAC(signText));

            mModel.requestNewWeatherInfo(request)
                    .compose(RxLifecycleHelper.bindLifecycle(context))
                    .subscribe(new RxDefaultObserver<NewWeatherResponse>(context, false){

                        @Override
                        public void onSuccess(BaseResponse<NewWeatherResponse> response) {
                            // Only a non-null response is cached, under cityName, and passed to
                            // updateWeather. The success event is logged either way.
                            if(response != null){
                                WeatherCache2.putWeatherCache(cityName, response.getD());
                                updateWeather(context, response.getD());
                            }
                            DataAnalytics.getInstance().sendEventLog("load_weather_success", new BundleWrapper());
                        }

                        @Override
                        public void onFailure(BaseResponse<NewWeatherResponse> response) {
                            super.onFailure(response);
                            DataAnalytics.getInstance().sendEventLog("load_weather_fail", new BundleWrapper());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            DataAnalytics.getInstance().sendEventLog("load_weather_fail", new BundleWrapper());
                        }
                    });
        } catch (Exception e) {
            // If building the key or signature throws, the trace is printed and no request is
            // sent.
            e.printStackTrace();
        }
    }

    private void updateWeather(Context context, NewWeatherResponse result){
        if (result != null) {
            try {
                // The first weather entry's id chooses the resources. An exception anywhere in
                // this block, such as an empty weather list, is swallowed, and the view is not
                // called.
                int mTempCode = 0;
                mTempCode = result.getWeather().get(0).getId();
                Integer[] weatherIcons = WeatherUtils.getResId(context, mTempCode);
                String mTempString = null;
                String mWeatherString = null;
                // The temperature is formatted only when WeatherUtils returns more than one
                // resource id. Otherwise it stays null. If formatting fails, it also stays null
                // and the view is still called with the code.
                if (weatherIcons.length > 1) {
                    try {
                        mTempString = WeatherUtils.formatTemperature(result.getMain().getTemp());
                    } catch (Exception e) {
                    }
                    mWeatherString = StringUtil.getString(context, weatherIcons[1]);
                }

                mView.getWeatherSuccess(mTempString, mTempCode);
            } catch (Exception e) {

            }
        }
    }

    public void refreshWeatherIcon(Context context, final int weatherId, final int width) {

        // -1 stands for no weather id, and in that case the icon is not changed. Otherwise only
        // the first resource id, chosen for the given width, reaches the view.
        if (weatherId != -1) {
            Integer[] resId = WeatherUtils.getResId(context, weatherId, width);
            mView.refreshWeatherIcon(resId[0]);
        }
    }

    /**
     * Outcomes of listSwitch: onFailed for a failed server response, and onError for a thrown
     * error.
     */
    public interface ListSwitchListener{
        void onSuccess();
        void onFailed();
        void onError();
    }

}

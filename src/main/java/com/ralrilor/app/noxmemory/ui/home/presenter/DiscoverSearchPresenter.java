/*
 * Backs the discover search screen. It formats weather text, sends search queries and reports the
 * outcome to the view, records search history through the DAO manager, and converts a recommended
 * list item into a UserEvent. The instance methods use the injected view and a per-presenter
 * DiscoverSearchModel, while the static helpers need no presenter instance. searchData is
 * asynchronous and bound to the context's lifecycle; the history and conversion helpers run
 * synchronously on the caller's thread.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.SearchHistoryBeanDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.SearchHistoryBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.data.entity.bean.discover.WeatherInfoBean;
import com.ralrilor.app.noxmemory.data.entity.request.DiscoverQueryRequest;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverQueryResponse;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.home.contract.DiscoverSearchContract;
import com.ralrilor.app.noxmemory.ui.home.model.DiscoverSearchModel;
import com.ralrilor.app.noxmemory.ui.home.model.MainModel;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.DicAllIDManager;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class DiscoverSearchPresenter extends BasePresenter<DiscoverSearchContract.DiscoverSearchView, DiscoverSearchContract.DiscoverSearchModel> {

    public DiscoverSearchPresenter(DiscoverSearchContract.DiscoverSearchView mView) {
        super(mView, new DiscoverSearchModel());
    }

    /**
     * Subtracts 273.15 and truncates toward zero: 300.0 gives "26", 272.0 gives "-1", and 273.0
     * gives "0", because -0.15 truncates to 0.
     */
    public String formatTemperature(double temperature) {
        return String.valueOf((int) (temperature - 273.15));
    }

    /**
     * Builds one line from the current temperature, a condition word and max/min figures,
     * separated by two spaces. Any exception, such as an empty weather list, makes it return an
     * empty string.
     */
    public String getWeatherStr(Context context, String currentTemp, WeatherInfoBean weatherInfoBean) {
        try {
            String highTemp = "";
            String lowTemp = "";
            String weatherStr = null;
            String realWeatherStr = "";
            int weatherId = weatherInfoBean.getWeather().get(0).getId();
            // The condition arrays are checked in this order and the first match wins, with
            // drizzle and rain sharing the rain text. An id found in none of them leaves
            // weatherStr null.
            if (Arrays.asList(MainModel.iconThunderStorm).contains(weatherId)) {
                weatherStr = context.getString(R.string.thunder_storm);
            } else if (Arrays.asList(MainModel.iconDrizzle).contains(weatherId)) {
                weatherStr = context.getString(R.string.rain);
            } else if (Arrays.asList(MainModel.iconRain).contains(weatherId)) {
                weatherStr = context.getString(R.string.rain);
            } else if (Arrays.asList(MainModel.iconSnow).contains(weatherId)) {
                weatherStr = context.getString(R.string.snow);
            } else if (Arrays.asList(MainModel.iconMist).contains(weatherId)) {
                weatherStr = context.getString(R.string.mist);
            } else if (Arrays.asList(MainModel.iconClear).contains(weatherId)) {
                weatherStr = context.getString(R.string.weather_sunny);
            } else if (Arrays.asList(MainModel.iconClouds).contains(weatherId)) {
                weatherStr = context.getString(R.string.cloudy);
            }

            // High and low figures are computed only when the condition was recognised and main
            // data exists, so an unknown id yields the current temperature alone.
            if (weatherStr != null) {
                realWeatherStr = weatherStr;
                if (weatherInfoBean.getMain() != null) {
                    highTemp = formatTemperature(weatherInfoBean.getMain().getTemp_max());
                    lowTemp = formatTemperature(weatherInfoBean.getMain().getTemp_min());
                }
            }

            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(currentTemp)) {
                builder.append(currentTemp);
                builder.append("  ");
            }
            if (!TextUtils.isEmpty(realWeatherStr)) {
                builder.append(realWeatherStr);
            }

            // Example: current "20", a rain id, temp_max 295.15 and temp_min 290.15 give "20  " +
            // rain text + "  " + the max format filled with "22" + "  " + the min format filled
            // with "17".
            if (!TextUtils.isEmpty(highTemp)) {
                builder.append("  ");
                builder.append(String.format(context.getString(R.string.max_temperature), highTemp));
                builder.append("  ");
                builder.append(String.format(context.getString(R.string.min_temperature), lowTemp));
            }

            return builder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The request carries the app language, the state as region, the account ids, the device's
     * default time zone id, the city and the search text. The view gets successQuery only when the
     * response code is 0. A transport error, a failure response or a non-zero code each end in
     * networkError, and the first two run the base observer's handling first.
     */
    public void searchData(Context context, String cityName, String stateName, String searchKey) {
        DiscoverQueryRequest request = new DiscoverQueryRequest();
        request.setLanCode(LanguageManager.getLanguageStr(context));
        request.setRegion(stateName);
        request.setDataId(LoginUtil.getDataId());
        request.setUid(LoginUtil.getUid());
        request.setTimeZoneId(TimeZone.getDefault().getID());
        request.setCity(cityName);
        request.setSearchContent(searchKey);
        mModel.getDiscoverQuery(request).compose(RxLifecycleHelper.<BaseResponse<DiscoverQueryResponse>>bindLifecycle(context))
                .subscribe(new RxDefaultObserver<DiscoverQueryResponse>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.networkError();
                    }

                    @Override
                    public void onFailure(BaseResponse<DiscoverQueryResponse> response) {
                        super.onFailure(response);
                        mView.networkError();
                    }

                    @Override
                    public void onSuccess(BaseResponse<DiscoverQueryResponse> discoverQueryResponseBaseResponse) {
                        if (discoverQueryResponseBaseResponse.getC() == 0) {
                            mView.successQuery(discoverQueryResponseBaseResponse.getD());
                        } else {
                            mView.networkError();
                        }
                    }
                });
    }

    /**
     * Gives a new history row a 32-character id from a random UUID without dashes, type 1, and
     * create and update times from two separate clock reads. The search content is left for the
     * caller to set.
     */
    public static SearchHistoryBean createSearchHistoryBean() {
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setFid(UUID.randomUUID().toString().replace("-", ""));
        bean.setType(1);
        bean.setCreateTime(Calendar.getInstance().getTime());
        bean.setUpdateTime(Calendar.getInstance().getTime());
        return bean;
    }

    /**
     * When rows with this content exist, only the first returned row gets a fresh update time and
     * is passed back to insert; other duplicates stay untouched. Otherwise a new row is created
     * with this content.
     */
    public static void updateSearchHistory(String str) {
        List<SearchHistoryBean> searchHistoryBeans = SearchHistoryBeanDaoMgr.queryAllByContent(str);
        if (searchHistoryBeans != null && searchHistoryBeans.size() > 0) {
            SearchHistoryBean searchHistoryBean = searchHistoryBeans.get(0);
            searchHistoryBean.setUpdateTime(Calendar.getInstance().getTime());
            SearchHistoryBeanDaoMgr.insert(searchHistoryBean);
        } else {
            SearchHistoryBean searchHistoryBean = DiscoverSearchPresenter.createSearchHistoryBean();
            searchHistoryBean.setSearchContent(str);
            SearchHistoryBeanDaoMgr.insert(searchHistoryBean);
        }
    }

    /**
     * Returns null for a null item. Otherwise it returns a fresh UserEvent with a new dash-free
     * UUID id, owned, created and updated by the local user.
     */
    public static UserEvent todayRecommended2UserEvent(DiscoverDataResponse.RecommendBean.ListBean listBean) {
        if (listBean != null) {
            UserEvent event = new UserEvent();
            event.setId(UUID.randomUUID().toString().replace("-", ""));
            event.setEvent_name(listBean.getTitle());
            // The classification name is looked up in the new-to-old catalog map; a missing or
            // empty result falls back to the fixed catalog id.
            String catalog = DicAllIDManager.getCatalogNewGetOldIdMap().get(listBean.getClassificationName());
            if (TextUtils.isEmpty(catalog)) {
                //设置为others
                event.setEvent_catalog_id("39531f60c1a5f8f630a3fe1b69e39ec8");
            } else {
                event.setEvent_catalog_id(catalog);
            }
            event.setEvent_datetime(new Date(listBean.getStartTime()));
            event.setCreate_time(Calendar.getInstance().getTime());
            event.setUpdate_time(Calendar.getInstance().getTime());
            // Remind types 1 and 2 each map to their own datetime type id; any other value,
            // including 0, uses the third id.
            if (listBean.getRemindTimeType() == 1) {
                event.setEvent_datetime_type("c64b23abd1860109108f864c853ae985");
            } else if (listBean.getRemindTimeType() == 2) {
                event.setEvent_datetime_type("497f589ea3f44891be9158c838fb90b4");
            } else {
                event.setEvent_datetime_type("c8352bc4769a6a8cad10d2130afc05a6");
            }
            event.setUser_id(MApp.localUserID);
            event.setCreate_user(MApp.localUserID);
            event.setUpdate_user(MApp.localUserID);
            event.setEvent_remind_id("");
            event.setEvent_remind_type_id("");
            int repeatLevel = listBean.getRepeatLevel();
            // Repeat level 3 is folded into 2 before the dictionary lookup, and an empty lookup
            // result falls back to a fixed repeat id.
            if (repeatLevel == 3) {
                repeatLevel = 2;
            }
            String repeatTypeId = CommonsDicUtil.getRepeat(String.valueOf(repeatLevel));
            if (TextUtils.isEmpty(repeatTypeId)) {
                repeatTypeId = "07dd696ab3665e894ce3c158d2d6bd9c";
            }
            event.setEvent_repeat_id(repeatTypeId);
            event.setEvent_repeat_end_type_id("");
            event.setEvent_display_id("");
            event.setYn(0L);

            // Expiry uses the raw repeat level, so only a non-repeating item (level 0) can expire,
            // and only once the current time passes its end time. Example: end 1000 and now 2000
            // gives 1, while any repeating item gets 0.
            if (listBean.getRepeatLevel() == 0) {
                long currentTime = DateUtils.getCurrentData().getTime();
                if (currentTime > listBean.getEndTime()) {
                    event.setEvent_expire(1L);
                } else {
                    event.setEvent_expire(0L);
                }
            } else {
                event.setEvent_expire(0L);
            }

            // Unused text fields get empty strings and flags get 0 rather than staying unset.
            event.setEvent_date_string("");
            event.setEvent_time_string("");
            event.setEvent_invited_person("");
            event.setEvent_datetime_zone(listBean.getTimeZone());
            event.setEvent_display_status("");
            event.setEvent_end_datetime(new Date(listBean.getEndTime()));
            event.setEvent_end_time_string("");
            event.setEvent_invited_jurisdiction("");
            event.setEvent_meeting(0L);
            event.setEvent_position("");
            event.setEvent_public(0L);
            event.setEvent_remark("");
            event.setEvent_traffic_time("");
            event.setEvent_url("");
            event.setEvent_whole_day((long) listBean.getIsAllDay());
            event.setBg_color("#121214");
            event.setIs_important(0);
            event.setThemeId("dc16adb417a0464b8e1adb172a41b0c5");
            event.setSynchronize_id(String.valueOf(listBean.getSync_id()));
            event.setTimezoneId(listBean.getTimeZoneId());
            event.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
            // Called last, after the start and end dates were set from the raw times, so any field
            // it writes on the event overrides those earlier values.
            EventUtil.dealImportTimeZone(listBean.getTimeZone(), listBean.getTimeZoneId(), listBean.getStartTime(), listBean.getEndTime(), event);
            return event;
        }
        return null;
    }
}

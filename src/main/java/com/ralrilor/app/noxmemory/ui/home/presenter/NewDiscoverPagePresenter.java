/*
 * Loads the discover-page data and caches it. getDataOver is called on the view at the end of
 * every path. getDiscoverData reuses the model's cached response when the last successful fetch
 * was under ten minutes ago. Otherwise it builds a request from the language, the location, the
 * account ids and the time zone, and sends it through the model. On success it fills in any
 * missing default search words and saves the response and a timestamp in SharedPreferences.
 * getIpLocation looks up the location by IP first, falls back to the values from getLocationInfo,
 * and then calls getDiscoverData.
 */
package com.ralrilor.app.noxmemory.ui.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BasePresenter;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.common.network.RxThirdPartObserver;
import com.ralrilor.app.noxmemory.data.entity.request.DiscoverDataRequest;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpResponse;
import com.ralrilor.app.noxmemory.ui.home.contract.NewDiscoverPageContract;
import com.ralrilor.app.noxmemory.ui.home.model.NewDiscoverPageModel;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class NewDiscoverPagePresenter extends BasePresenter<NewDiscoverPageContract.NewDiscoverPageView, NewDiscoverPageContract.NewDiscoverPageModel> {

    public NewDiscoverPagePresenter(NewDiscoverPageContract.NewDiscoverPageView view) {
        super(view, new NewDiscoverPageModel());
    }

    /**
     * 请求发现页数据
     */
    public void getDiscoverData(final Context context, String city, String region) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The default of 0 means that with no saved timestamp the gap is huge, so the first call
        // always goes to the network.
        long lastRequestTime = SPUtils.getInstance().getLong("discoverUpdateTime", 0L);
        DiscoverDataResponse discoverDataResponse = mModel.getCacheData();
        // 600000 ms is ten minutes. Math.abs treats a clock set backwards as elapsed distance too.
        // For example, a last fetch at 1,000,000 and now at 1,500,000 gives 500,000, which is
        // under the limit, so the cache is used. A fresh timestamp with a null cache still
        // fetches.
        if (Math.abs(currentTime - lastRequestTime) < 600000L && discoverDataResponse != null) {            //在存储时间内，使用存储的数据               //发现页：如果使用缓存数据，更新UI
            // The cached path makes the same two view calls, in the same order, as the network
            // success path.
            mView.successData(discoverDataResponse);
            mView.getDataOver();
            return;
        }
        DiscoverDataRequest request = new DiscoverDataRequest();
        request.setLanCode(LanguageManager.getLanguageStr(context));
        request.setRegion(region);
        request.setDataId(LoginUtil.getDataId());
        request.setUid(LoginUtil.getUid());
        request.setTimeZoneId(TimeZone.getDefault().getID());
        request.setCity(city);
        request.setVersionCode("1.2.0");
        // The request is bound to the context's lifecycle through RxLifecycleHelper before
        // subscribing.
        mModel.getDiscoverData(request)
                .compose(RxLifecycleHelper.<BaseResponse<DiscoverDataResponse>>bindLifecycle(context))
                .subscribe(new RxDefaultObserver<DiscoverDataResponse>(context, false) {
                    @Override
                    public void onSuccess(BaseResponse<DiscoverDataResponse> response) {
                        // When the payload is null, nothing is saved and the timestamp is not
                        // refreshed, so the next call fetches again. The view still receives
                        // successData with null.
                        if (response.getD() != null) {//缓存时，进行HintTag的处理
                            // If either word field is blank, or the words object is missing, both
                            // fields are replaced together.
                            if (response.getD().getDefaultWords() == null ||
                                    TextUtils.isEmpty(response.getD().getDefaultWords().getShowWords()) ||
                                    TextUtils.isEmpty(response.getD().getDefaultWords().getWords())) {
                                String showWordsDefault = SPUtils.getInstance().getString("discoverHint");
                                String wordsDefault = SPUtils.getInstance().getString("discoverSearch");
                                DiscoverDataResponse.DefaultWordsBean tmpDefaultWords = new DiscoverDataResponse.DefaultWordsBean();
                                // Previously saved words are used only when both were saved.
                                // Otherwise the single search_default_text string fills both the
                                // shown word and the search word.
                                if (!TextUtils.isEmpty(showWordsDefault) && !TextUtils.isEmpty(wordsDefault)) {
                                    tmpDefaultWords.setShowWords(showWordsDefault);
                                    tmpDefaultWords.setWords(wordsDefault);
                                } else {
                                    String searchDefaultStr = StringUtil.getString(context, R.string.search_default_text);
                                    tmpDefaultWords.setShowWords(searchDefaultStr);
                                    tmpDefaultWords.setWords(searchDefaultStr);
                                }
                                response.getD().setDefaultWords(tmpDefaultWords);
                            } else {
                                // The server's words are remembered so that a later response
                                // without them can reuse them.
                                SPUtils.getInstance().put("discoverHint", response.getD().getDefaultWords().getShowWords());
                                SPUtils.getInstance().put("discoverSearch", response.getD().getDefaultWords().getWords());
                            }
                            // The payload is stored after its default words are filled in. The
                            // timestamp is written after it, which restarts the ten-minute window.
                            SPUtils.getInstance().put("discoverData", GsonProvider.getGson().toJson(response.getD()));
                            SPUtils.getInstance().put("discoverUpdateTime", Calendar.getInstance().getTimeInMillis());
                        }
                        mView.successData(response.getD());
                        mView.getDataOver();
                    }

                    //服务器返回error
                    @Override
                    public void onFailure(BaseResponse<DiscoverDataResponse> value) {
                        // The base failure handling runs first, then getDataOver, so the view
                        // stops waiting even with no data.
                        super.onFailure(value);
                        mView.getDataOver();
                    }

                    //网络错误或接口开发地址异常
                    @Override
                    public void onError(Throwable e) {
                        // As with a server error, a network error still ends with getDataOver.
                        super.onError(e);
                        mView.getDataOver();
                    }
                });
    }

    /**
     * 获取Ip当前所在地区
     */
    public void getIpLocation(final Context context) {
        mModel.getIp().compose(RxLifecycleHelper.<IpResponse>bindLifecycle(context)).
                subscribe(new RxThirdPartObserver<IpResponse>(context, false, false) {
                    @Override
                    public boolean isSuccess(IpResponse bean) {
                        // Only a status of exactly "success" counts. Anything else takes the
                        // onFailure path.
                        return bean.getStatus().equals("success");
                    }

                    @Override
                    public void onFailure(IpResponse ipResponse) {
                        super.onFailure(ipResponse);
                        // The fallback uses indexes 1 and 2, the server-facing city and region,
                        // not the display name at index 0.
                        String[] cityInfo = getLocationInfo();
                        getDiscoverData(context, cityInfo[1], cityInfo[2]);
                    }

                    @Override
                    public void onSuccess(IpResponse model) {
                        String countryCode = model.getCountryCode();
                        String city = model.getCity();
                        // For "HK" the city is replaced with "Hong Kong". The country code itself
                        // is sent as the region.
                        if (countryCode.equals("HK")) {
                            city = "Hong Kong";
                        }
                        getDiscoverData(context, city, countryCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String[] cityInfo = getLocationInfo();
                        getDiscoverData(context, cityInfo[1], cityInfo[2]);
                    }
                });
    }

    /**
     * 获取设置中保存的当前位置信息
     * 1.value[0]:城市名称，可直接显示
     * 2.value[1]:服务器接口使用的城市
     * 3.value[2]:服务器接口使用的地区
     */
    public String[] getLocationInfo() {
        // The name and city default to empty strings. The region defaults to "default", so the
        // request always carries some region.
        String city_display_name = SPUtils.getInstance().getString("city_display_name", "");
        String city = SPUtils.getInstance().getString("city", "");
        String region = SPUtils.getInstance().getString("region", "default");
        return new String[]{city_display_name, city, region};
    }
}

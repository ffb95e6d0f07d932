/*
 * A Retrofit service interface. Each method maps to a path resolved against the base URL of the
 * Retrofit that creates the proxy, so the same interface serves both the main host and the medium
 * host used by ApiManager. Most calls POST a request object written as the JSON body and return an
 * RxJava Observable that runs the call once per subscription. The OSS token call returns a Call
 * instead, and the GETs take query parameters.
 */
package com.ralrilor.app.noxmemory.data.api;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.data.entity.request.AddBackupDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.BackupDataUrlRequest;
import com.ralrilor.app.noxmemory.data.entity.request.BackupSynchronizedDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.BackupTimeRequest;
import com.ralrilor.app.noxmemory.data.entity.request.DiscoverDataRequest;
import com.ralrilor.app.noxmemory.data.entity.request.DiscoverQueryRequest;
import com.ralrilor.app.noxmemory.data.entity.request.GetThemeByIdRequest;
import com.ralrilor.app.noxmemory.data.entity.request.GuideVideoRequest;
import com.ralrilor.app.noxmemory.data.entity.request.GuideVideoViewRequest;
import com.ralrilor.app.noxmemory.data.entity.request.InterestCalendarListRequest;
import com.ralrilor.app.noxmemory.data.entity.request.InterestCalendarSubscriptionRequest;
import com.ralrilor.app.noxmemory.data.entity.request.ListSwitchRequest;
import com.ralrilor.app.noxmemory.data.entity.request.NewDetailRequest;
import com.ralrilor.app.noxmemory.data.entity.request.NewWeatherRequest;
import com.ralrilor.app.noxmemory.data.entity.request.OtsTokenRequest;
import com.ralrilor.app.noxmemory.data.entity.request.PullWhichRequest;
import com.ralrilor.app.noxmemory.data.entity.request.ThemeListRequest;
import com.ralrilor.app.noxmemory.data.entity.request.ThemeUnlockRequest;
import com.ralrilor.app.noxmemory.data.entity.request.UploadBackupCountRequest;
import com.ralrilor.app.noxmemory.data.entity.request.UploadShareEventSetRequest;
import com.ralrilor.app.noxmemory.data.entity.response.AddBackupDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.BackupDataUrlResponse;
import com.ralrilor.app.noxmemory.data.entity.response.BackupSynchronizedDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverDataResponse;
import com.ralrilor.app.noxmemory.data.entity.response.DiscoverQueryResponse;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.data.entity.response.GetThemeByIdResponse;
import com.ralrilor.app.noxmemory.data.entity.response.GetWeatherByCityNameOrIpResponse;
import com.ralrilor.app.noxmemory.data.entity.response.GuideVideoResponse;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarListResponse;
import com.ralrilor.app.noxmemory.data.entity.response.InterestCalendarSubscriptionResponse;
import com.ralrilor.app.noxmemory.data.entity.response.ListSwitchResponse;
import com.ralrilor.app.noxmemory.data.entity.response.NewDetailResponse;
import com.ralrilor.app.noxmemory.data.entity.response.NewWeatherResponse;
import com.ralrilor.app.noxmemory.data.entity.response.OtsTokenResponse;
import com.ralrilor.app.noxmemory.data.entity.response.PullWhichResponse;
import com.ralrilor.app.noxmemory.data.entity.response.ThemeListResponse;
import com.ralrilor.app.noxmemory.data.entity.response.ThemeUnlockResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadBackupCountResponse;
import com.ralrilor.app.noxmemory.data.entity.response.UploadShareEventSetResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoRequest;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpInfoResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.IpResponse;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.WeatherRequest;
import com.ralrilor.app.noxmemory.ui.dailyinfo.entity.WeatherResponse;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEvent;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEventRequest;
import com.ralrilor.app.noxmemory.ui.home.bean.MediumSoundResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.ThemeCompleteDownRequest;
import com.ralrilor.app.noxmemory.ui.home.bean.ThemeCompleteDownResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.WeatherHistoryRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.DestroyUserInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.LoginRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.LoginResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.MemberCenterResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PersonInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.PushUserInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.PushUserInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.RewardRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.RewardResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.SetPersonInfoRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.SetPersonInfoResponse;
import com.ralrilor.app.noxmemory.ui.login.entity.ToVipRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.ToVipResponse;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server. Bodies and answers are JSON; every answer but getIp comes in a BaseResponse.
 */
public interface Api {

    // user
    @POST("user/login")
    Observable<BaseResponse<LoginResponse>> push(@Body LoginRequest request);

    /**
     * Paths have no leading slash, so they are appended to the base URL's path instead of
     * replacing it.
     */
    @POST("user/info")
    Observable<BaseResponse<PersonInfoResponse>> getUserInfo(@Body PersonInfoRequest request);

    /**
     * The fields to change travel in SetPersonInfoRequest; the answer's data is a separate
     * SetPersonInfoResponse type.
     */
    @POST("user/update")
    Observable<BaseResponse<SetPersonInfoResponse>> updateUserInfo(@Body SetPersonInfoRequest request);

    /**
     * A different path from user/login, even though the login method is named push.
     */
    @POST("user/push")
    Observable<BaseResponse<PushUserInfoResponse>> pushUserInfo(@Body PushUserInfoRequest request);

    /**
     * The data is a boxed Boolean that is null when the answer has no d value, so unboxing it
     * directly can throw.
     */
    @POST("user/destroy")
    Observable<BaseResponse<Boolean>> destroyUserInfo(@Body DestroyUserInfoRequest request);

    /**
     * Each member call has its own request and response types; none is shared with the user calls.
     */
    @POST("member/center")
    Observable<BaseResponse<MemberCenterResponse>> memberCenter(@Body MemberCenterRequest request);

    @POST("member/toVip")
    Observable<BaseResponse<ToVipResponse>> toVip(@Body ToVipRequest request);

    @POST("member/reward")
    Observable<BaseResponse<RewardResponse>> reward(@Body RewardRequest request);

    // backup
    @POST("backup/add")
    Observable<BaseResponse<AddBackupDataResponse>> addBackupData(@Body AddBackupDataRequest request);

    /**
     * Takes the same AddBackupDataRequest as backup/add but answers with only a Boolean, with the
     * same null risk as user/destroy.
     */
    @POST("backup/newAdd")
    Observable<BaseResponse<Boolean>> newAddBackupData(@Body AddBackupDataRequest request);

    /**
     * BackupSynchronizedDataRequest has no fields, so the body carries nothing and the user comes
     * from the headers alone.
     */
    @POST("backup/synchronized")
    Observable<BaseResponse<BackupSynchronizedDataResponse>> getSynchronizedData(@Body BackupSynchronizedDataRequest request);

    /**
     * The time arrives as a raw String in d; parsing it is left to the caller.
     */
    @POST("backup/time")
    Observable<BaseResponse<String>> getBackupTime(@Body BackupTimeRequest request);

    /**
     * Like backup/synchronized and backup/time, this call sends a request class with no fields of
     * its own.
     */
    @POST("backup/url")
    Observable<BaseResponse<BackupDataUrlResponse>> getBackupDataUrl(@Body BackupDataUrlRequest request);

    @POST("backup/pullWhich")
    Observable<BaseResponse<PullWhichResponse>> getPullWhich(@Body PullWhichRequest request);

    /**
     * Named pushCount but posts to backup/count.
     */
    @POST("backup/count")
    Observable<BaseResponse<UploadBackupCountResponse>> pushCount(@Body UploadBackupCountRequest request);

    /**
     * Returns a Call rather than an Observable, so it can run synchronously with execute(). A Call
     * can be executed only once, so a retry needs clone().
     */
    @POST("oss/token")
    Call<BaseResponse<OtsTokenResponse>> getOtsToken(@Body OtsTokenRequest request);

    // share
    @POST("share/upload")
    Observable<BaseResponse<UploadShareEventSetResponse>> uploadShareEventSet(@Body UploadShareEventSetRequest request);

    /**
     * A GET with the id as a query parameter: getShare("a1") requests
     * share/get?shareEventSetId=a1, and a null id drops the parameter.
     */
    @GET("share/get")
    Observable<BaseResponse<GetShareResponse>> getShare(@Query("shareEventSetId") String shareEventSetId);

    // themes
    @POST("theme/list")
    Observable<BaseResponse<ThemeListResponse>> getThemeList(@Body ThemeListRequest request);

    /**
     * Theme lookups post a request object, unlike the share lookup, which uses a query.
     */
    @POST("theme/get")
    Observable<BaseResponse<GetThemeByIdResponse>> getThemeById(@Body GetThemeByIdRequest request);

    @POST("theme/unlock")
    Observable<BaseResponse<ThemeUnlockResponse>> themeUnlock(@Body ThemeUnlockRequest request);

    /**
     * Answers with ThemeCompleteDownResponse from the home bean package rather than the data
     * entities.
     */
    @POST("theme/completeDown")
    Observable<BaseResponse<ThemeCompleteDownResponse>> appThemeGetCompleteDown(@Body ThemeCompleteDownRequest request);

    // switches
    @POST("switch/list")
    Observable<BaseResponse<List<ListSwitchResponse>>> listSwitch(@Body ListSwitchRequest request);

    /**
     * Takes the same ListSwitchRequest as switch/list. The answer is read into a LinkedHashMap so
     * the keys keep the order they had in the JSON object.
     */
    @POST("switch/version")
    Observable<BaseResponse<LinkedHashMap<String, Integer>>> getListVersion(@Body ListSwitchRequest request);

    // discover
    @POST("discover/data")
    Observable<BaseResponse<DiscoverDataResponse>> getDiscoverData(@Body DiscoverDataRequest request);

    /**
     * Same request shape as discover/data, with the searched text in place of the version code.
     */
    @POST("discover/query")
    Observable<BaseResponse<DiscoverQueryResponse>> getDiscoverQuery(@Body DiscoverQueryRequest request);

    /**
     * Uses NewDetailRequest and NewDetailResponse, not the discover types.
     */
    @POST("discover/origin")
    Observable<BaseResponse<NewDetailResponse>> getEventOrigin(@Body NewDetailRequest request);

    /**
     * The data is a JSON array, read as a List of CalendarEvent.
     */
    @POST("calendar/init")
    Observable<BaseResponse<List<CalendarEvent>>> getInitEvent(@Body CalendarEventRequest request);

    /**
     * Both calendar subscription and list answer with arrays of their own response types.
     */
    @POST("calendar/subscription")
    Observable<BaseResponse<List<InterestCalendarSubscriptionResponse>>> getInterestCalendarSubscriptionList(@Body InterestCalendarSubscriptionRequest request);

    @POST("calendar/list")
    Observable<BaseResponse<List<InterestCalendarListResponse>>> getInterestList(@Body InterestCalendarListRequest request);

    /**
     * A GET whose only input is the lang query value; the answer's data is a String.
     */
    @GET("calendar/more")
    Observable<BaseResponse<String>> getMoreMessage(@Query("lang") String lang);

    // location and weather
    @GET("ip")
    Observable<IpResponse> getIp();

    /**
     * Takes the same IpInfoRequest as weather/cityOrIp, and unlike getIp above, its answer has the
     * usual code to check.
     */
    @POST("ip/info")
    Observable<BaseResponse<IpInfoResponse>> getInfoByIp(@Body IpInfoRequest request);

    /**
     * Both this and weather/history answer with WeatherResponse; they differ only in their request
     * type.
     */
    @POST("weather/city")
    Observable<BaseResponse<WeatherResponse>> getWeatherByCityName(@Body WeatherRequest request);

    @POST("weather/history")
    Observable<BaseResponse<WeatherResponse>> getHistoricalWeatherByCityName(@Body WeatherHistoryRequest request);

    @POST("weather/cityOrIp")
    Observable<BaseResponse<GetWeatherByCityNameOrIpResponse>> getWeatherByCityNameOrIp(@Body IpInfoRequest request);

    /**
     * A separate request and response pair from the weather/city call.
     */
    @POST("weather/now")
    Observable<BaseResponse<NewWeatherResponse>> requestNewWeatherInfo(@Body NewWeatherRequest request);

    // sounds and guide videos (medium host)
    @GET("sound/list")
    Observable<BaseResponse<MediumSoundResponse>> getSoundList(@Query("language") String language, @Query("type") String type);

    /**
     * Sounds and guide videos belong on the medium host. Called through a proxy made from the main
     * Retrofit, they would go to that base URL instead, since the host comes only from the
     * Retrofit.
     */
    @POST("guide/list")
    Observable<BaseResponse<GuideVideoResponse>> getGuideVideoList(@Body GuideVideoRequest request);

    /**
     * Callers that ignore the String data must still subscribe, because an Observable that no one
     * subscribes to sends nothing.
     */
    @POST("guide/view")
    Observable<BaseResponse<String>> guideView(@Body GuideVideoViewRequest request);
}

/*
 * Supplies the holiday-recommendation screen with calendar events and imports the chosen ones as
 * local user events. Events come either from a network request or from the bundled events.json
 * asset, filtered by language and region. The presenter passes either list through
 * filterImportedEvents, which flags events already in the user-event table, and then through
 * removeExpiredEvent, which drops events whose remind date has passed. saveEventsToDb turns each
 * selected event that is not yet imported into a UserEvent with reminders, writes it, and then
 * emits the input list's size.
 */
package com.ralrilor.app.noxmemory.ui.holidayrecommendation;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.common.network.RetrofitProvider;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEvent;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEventRequest;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.DicAllIDManager;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class HolidayRecommendationModel extends BaseModel implements HolidayRecommendationContract.HolidayRecommendationModel {
    @Override
    public List<CalendarEvent> filterImportedEvents(List<CalendarEvent> data) {
        // Loads every stored user event once, then matches by id, so the cost is the size of data
        // times the number of stored events.
        List<UserEvent> userEvents = UserEventDaoMgr.queryAll();
        for (CalendarEvent calendarEvent : data) {
            for (UserEvent userEvent : userEvents) {
                if (calendarEvent.getId().equals(userEvent.getId())){
                    // An id match counts as imported only when its yn value is not 1, so a stored
                    // row with yn == 1 leaves the event open for re-import; the break stops at the
                    // first qualifying match.
                    if (userEvent.getYn() != 1L){
                        calendarEvent.setImported(true);
                        break;
                    }
                }
            }
        }
        // Flags are set in place on the caller's objects, and the same list is returned.
        return data;
    }

    @Override
    public Observable<BaseResponse<List<CalendarEvent>>> getInitEvent(CalendarEventRequest calendarEventRequest) {
        // Registers the Retrofit from getRetrofitShort under the key "shortRetrofit" before
        // fetching it by that same key, so the two names must stay equal.
        addRetrofit("shortRetrofit", RetrofitProvider.getRetrofitShort());
        return getRetrofit("shortRetrofit").create(Api.class).getInitEvent(calendarEventRequest).compose(RxSchedulersHelper.ioToMain());
    }

    @Override
    public List<CalendarEvent> getLocalCalendarEvents(String lang, String country) {
        // Logged on entry, before the asset is read or parsed.
        DataAnalytics.getInstance().sendEventLog("read_success_Local", new BundleWrapper());
        String jsonStr = ComnUtil.getStrFromAsset("events.json", MApp.getApplication());
        List<CalendarEvent> dd = GsonProvider.getGson().fromJson(jsonStr, new TypeToken<List<CalendarEvent>>() {}.getType());
        List<CalendarEvent> needEvent = new ArrayList<>();
        for (CalendarEvent calendarEvent : dd) {
            // Keeps only entries whose lanCode and region exactly equal the arguments, e.g. lang
            // "en" with country "US" drops an "en"/"GB" entry. equals is called on lang and
            // country, so neither may be null.
            if (lang.equals(calendarEvent.getLanCode()) && country.equals(calendarEvent.getRegion())) {
                needEvent.add(calendarEvent);
            }
        }
        return needEvent;
    }

    /**
     * 过滤掉过期的事件
     *
     * @param list 待过滤的list
     */
    @Override
    public List<CalendarEvent> removeExpiredEvent(List<CalendarEvent> list) {
        // Current time in epoch milliseconds, taken once so that every event is compared against
        // the same instant.
        long now = Calendar.getInstance().getTime().getTime();
        // Uses Iterator.remove to drop entries while looping, so the list is pruned in place and
        // must be modifiable.
        for (Iterator<CalendarEvent> iterator = list.iterator(); iterator.hasNext(); ) {
            CalendarEvent calendarEvent = iterator.next();
            Date remindTime = EventUtil.measureRemindDate(calendarEvent);
            long remindLong = remindTime.getTime();
            //提醒时间早于当前时间的事件直接删除
            if (remindLong < now) {
                // An event whose computed remind date fell one minute ago is removed; one due in a
                // minute stays.
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * 把选择的事件保存到数据库
     *
     * @param data 事件列表
     */
    @Override
    public Observable<Integer> saveEventsToDb(List<CalendarEvent> data) {

        // The whole import runs inside one Observable, and the value emitted is data.size(), the
        // full list length, not the number of events actually written.
        return Observable.<Integer>create(emitter -> {
            for (CalendarEvent calendarEvent : data) {
                // Only ticked events that filterImportedEvents did not flag are written; all
                // others are skipped without notice.
                if (calendarEvent.isSelected() && !calendarEvent.isImported()){
                    UserEvent newUserEvent = new UserEventCreater().get();
                    // Reusing the calendar event's id is what later lets filterImportedEvents
                    // recognise this event as imported.
                    newUserEvent.setId(calendarEvent.getId());
                    //事件分类 , 新旧id转换
                    String newCatId = DicAllIDManager.getCatalogNewGetOldIdMap().get(calendarEvent.getClassificationName());
                    if(TextUtils.isEmpty(newCatId)){//找不到对应分类时使用默认分类
                        newUserEvent.setEvent_catalog_id("39531f60c1a5f8f630a3fe1b69e39ec8");
                    }else{
                        newUserEvent.setEvent_catalog_id(newCatId);
                    }
                    //事件名称
                    newUserEvent.setEvent_name(calendarEvent.getTitle());
                    //事件首次日期
                    Date date = new Date(calendarEvent.getStartTime());
                    newUserEvent.setEvent_datetime(date);
                    //提醒时间类型
                    newUserEvent.setEvent_datetime_type(CommonsDicUtil.getDateTimeType(String.valueOf(calendarEvent.getRemindTimeType())));
                    //重复级别为3时按2处理
                    if (calendarEvent.getRepeatLevel() == 3){
                        newUserEvent.setEvent_repeat_id(CommonsDicUtil.getRepeat(String.valueOf(2)));
                    }else {
                        newUserEvent.setEvent_repeat_id(CommonsDicUtil.getRepeat(String.valueOf(calendarEvent.getRepeatLevel())));
                    }
                    //结束日期
                    Date endDate = new Date(calendarEvent.getEndTime());
                    newUserEvent.setEvent_end_datetime(endDate);
                    //国家
                    newUserEvent.setEvent_position(calendarEvent.getRegion());
                    //是否全天
                    newUserEvent.setEvent_whole_day((long)calendarEvent.getIsAllDay());

                    //是否过期, 无重复且过了结束日期的视为过期
                    if (DateUtils.getCurrentData().getTime() > newUserEvent.getEvent_end_datetime().getTime()
                            && TextUtils.equals(newUserEvent.getEvent_repeat_id(),CommonsDicUtil.getRepeat("0"  ))){
                        newUserEvent.setEvent_expire(1L);
                    }
                    else{
                        newUserEvent.setEvent_expire(0L);
                    }
                    //铃声
                    newUserEvent.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
                    //时区
                    EventUtil.dealImportTimeZone(calendarEvent.getTimeZone(), calendarEvent.getTimeZoneId(),calendarEvent.getStartTime(),calendarEvent.getEndTime(), newUserEvent);
                    //删除旧的提醒
                    List<UserRemindEvent> userReminds = UserRemindDaoMgr.queryList(newUserEvent.getId());
                    UserRemindDaoMgr.delete(userReminds);
                    //保存事件
                    List<UserRemindEvent> newUserReminds = EventUtil.createRemindTimesByStr(newUserEvent.getId(), calendarEvent.getRemindTime());
                    FirstLaunchHandler.saveUserEvent(newUserEvent, newUserReminds);

                    BundleWrapper bundleWrapper = new BundleWrapper();
                    bundleWrapper.put("operation_mode", "兴趣日历导入");
                    bundleWrapper.put("title", newUserEvent.getEvent_name());
                    // Sends one analytics event per imported item, tagged with the import mode and
                    // the event title.
                    DataAnalytics.getInstance().sendEventLog("events_success_add", bundleWrapper);
                }
            }
            emitter.onNext(data.size());
        }).compose(RxSchedulersHelper.ioToMain());
    }
}

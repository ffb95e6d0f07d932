/*
 * Converts events, their reminders and their categories between local database objects and the
 * share request and response beans, in both directions. For sending,
 * createUploadShareEventSetRequest loads each selected event with its category and reminders, then
 * passes the three lists through toRemindsBeans, toCategorysBeans and toEventsBeans. For
 * receiving, dealShareData runs importShareData off the main thread. There, importEvent gives each
 * incoming event a fresh local ID, importReminds relinks the matching reminders to that ID, and
 * both lists are inserted in one database transaction. Category IDs are translated between two ID
 * sets through the maps held by DicAllIDManager.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.blankj.utilcode.util.TimeUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.entity.request.UploadShareEventSetRequest;
import com.ralrilor.app.noxmemory.data.entity.response.GetShareResponse;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Holder of static conversion helpers with no fields of its own; each method works on its
 * arguments, the database managers and the shared ID maps.
 */
public class ShareUtils {
    /**
     * Lets the caller drive a progress display around dealShareData: showLoading runs when the
     * import is subscribed, and onSuccess runs once the import has finished or failed.
     */
    public interface Callback {
        void onSuccess();

        void showLoading();
    }

    /**
     * Path prefixes ending in an open dataId query key, so a share ID is appended directly, e.g.
     * SINGLE_EVENT + id for one event and MANY_EVENT + id for a set.
     */
    public final static String SINGLE_EVENT = "/share/single?dataId=";
    public final static String MANY_EVENT = "/share/multiple?dataId=";

    /**
     * 新旧事件分类ID对应
     *
     * @param oldCatalogEventId 旧分类ID
     * @return 新分类ID
     */
    public static String toNewCatalogId(String oldCatalogEventId) {
        // Maps a local category ID to the ID used in shared data. A null or empty input gets a
        // fixed fallback ID. An ID with no entry, or an empty entry, in the old-to-new map passes
        // through unchanged. A mapped ID is replaced by its entry.
        String newId;
        if (TextUtils.isEmpty(oldCatalogEventId)) {
            newId = "efe04b11e39a446bbf3e76332ea2c668";
        } else if (TextUtils.isEmpty(DicAllIDManager.getCatalogOldGetNewIdMap().get(oldCatalogEventId))) {
            newId = oldCatalogEventId;
        } else {
            newId = DicAllIDManager.getCatalogOldGetNewIdMap().get(oldCatalogEventId);
        }
        return newId;
    }

    /**
     * Reverse of toNewCatalogId, but with no pass-through: any ID missing from the new-to-old map,
     * including null or a custom ID, becomes the fixed fallback category. An unmapped incoming ID
     * is therefore never stored as it is. The same fallback ID is used by
     * createUploadShareEventSetRequest when a category cannot be found.
     */
    public static String toOldCatalogId(String newCatalogEventId) {
        String othId;
        if (TextUtils.isEmpty(DicAllIDManager.getCatalogNewGetOldIdMap().get(newCatalogEventId))) {
            othId = "39531f60c1a5f8f630a3fe1b69e39ec8";
        } else {
            othId = DicAllIDManager.getCatalogNewGetOldIdMap().get(newCatalogEventId);
        }
        return othId;
    }

    public static void importCategory(List<CatalogEvent> catalogEvents, List<UploadShareEventSetRequest.CategorysBean> categorysBeans, String mFid) {

    }

    /**
     * 后台事件对象转本地事件对象
     *
     * @param userEvents 转换结果加入的列表
     * @param bean       后台事件对象
     * @return 新建本地事件的ID
     */
    public static String importEvent(List<UserEvent> userEvents, UploadShareEventSetRequest.EventsBean bean) {
        // Builds one local event from an incoming bean and appends it to userEvents. The returned
        // ID is the only link between this event and its reminders, since importReminds stores it
        // as their user_event_id.
        UserEvent userEvent = new UserEvent();
        // A fresh random UUID without dashes, a 32-character hex string. An imported event
        // therefore never reuses the sender's ID, and importing the same share twice creates two
        // separate events.
        userEvent.setId(UUID.randomUUID().toString().replace("-", ""));
        userEvent.setEvent_name(bean.getEvent_name());
        // Category IDs in shared data belong to the new ID set, so they are mapped back here;
        // unknown ones fall to the fallback category inside toOldCatalogId.
        userEvent.setEvent_catalog_id(toOldCatalogId(bean.getEvent_catalog_id()));
        // Each timestamp is converted in its own try block, so a bad value replaces only that
        // field with the current time instead of aborting the whole event.
        try {
            userEvent.setEvent_datetime(new Date(bean.getEvent_datetime()));
        } catch (NumberFormatException e) {
            userEvent.setEvent_datetime(new Date());
        }
        try {
            userEvent.setCreate_time(new Date(bean.getCreate_time()));
        } catch (NumberFormatException e) {
            userEvent.setCreate_time(new Date());
        }
        try {
            userEvent.setUpdate_time(new Date(bean.getUpdate_time()));
        } catch (NumberFormatException e) {
            userEvent.setUpdate_time(new Date());
        }
        userEvent.setEvent_datetime_type(bean.getEvent_datetime_type());
        userEvent.setUser_id(bean.getUser_id());
        userEvent.setCreate_user(bean.getCreate_user());
        userEvent.setUpdate_user(bean.getUpdate_user());
        // Remind, remind type, repeat end type and display IDs are cleared rather than copied, so
        // the imported event starts without these local links; its reminders come from
        // importReminds instead.
        userEvent.setEvent_remind_id("");
        userEvent.setEvent_remind_type_id("");
        // One specific incoming repeat ID is rewritten to a different fixed ID before storing;
        // every other repeat ID, including null, is copied as it is.
        String nixr = "52ebc89cf218ba8cc9eb8b006e5c382d";
        if (nixr.equals(bean.getEvent_repeat_id())) {
            userEvent.setEvent_repeat_id("52ebc89cf218ba8cc9eb8b006e5c382c");
        } else {
            userEvent.setEvent_repeat_id(bean.getEvent_repeat_id());
        }
        userEvent.setEvent_repeat_end_type_id("");
        userEvent.setEvent_display_id("");
        // Numeric flags fall back to 0 if the conversion throws, the same 0 that toEventsBeans
        // sends when a local flag cannot be read.
        try {
            userEvent.setYn((long) bean.getYn());
        } catch (NumberFormatException e) {
            userEvent.setYn(0L);
        }
        try {
            userEvent.setEvent_expire((long) bean.getEvent_expire());
        } catch (NumberFormatException e) {
            userEvent.setEvent_expire(0L);
        }
        userEvent.setEvent_date_string(bean.getEvent_date_string());
        userEvent.setEvent_time_string(bean.getEvent_time_string());
        userEvent.setEvent_invited_person(bean.getEvent_invited_person());
        userEvent.setEvent_datetime_zone(bean.getEvent_datetime_zone());
        userEvent.setEvent_display_status(bean.getEvent_display_status());
        userEvent.setEvent_end_time_string(bean.getEvent_end_time_string());
        userEvent.setEvent_invited_jurisdiction(bean.getEvent_inviter_jurisdiction());
        userEvent.setEvent_position(bean.getEvent_position());
        userEvent.setEvent_remark(bean.getEvent_remark());
        userEvent.setEvent_traffic_time(bean.getEvent_traffic_time());
        userEvent.setEvent_url(bean.getEvent_url());
        // Colour and theme are set to fixed local values and are not taken from the bean, although
        // toEventsBeans sends each event's own colour and theme.
        userEvent.setBg_color("#121214");
        userEvent.setThemeId("dc16adb417a0464b8e1adb172a41b0c5");
        userEvent.setSynchronize_id(bean.getSynchronize_id());
        try {
            userEvent.setEvent_whole_day((long) bean.getEvent_whole_day());
        } catch (Exception e) {
            userEvent.setEvent_whole_day(0L);
        }
        try {
            userEvent.setEvent_public((long) bean.getEvent_public());
        } catch (Exception e) {
            userEvent.setEvent_public(0L);
        }
        try {
            userEvent.setEvent_meeting((long) bean.getEvent_meeting());
        } catch (Exception e) {
            userEvent.setEvent_meeting(0L);
        }
        try {
            userEvent.setEvent_end_datetime(new Date(bean.getEvent_end_datetime()));
        } catch (NumberFormatException e) {
            userEvent.setEvent_end_datetime(new Date());
        }

        userEvent.setTimezoneId(bean.getTimezone());
        userEvent.setSoundId(bean.getSound_id());

        // The bean carries importance as a boolean and the local event as an int: true becomes 1
        // and false becomes 0. toEventsBeans reverses this by comparing with 1.
        userEvent.setIs_important(bean.getIs_important() ? 1 : 0);

        userEvent.setCustomNum(bean.getCustomNum());
        userEvent.setCustomUnit(bean.getCustomUnit());

        userEvents.add(userEvent);
        return userEvent.getId();
    }

    /**
     * 后台事件提醒对象转本地事件提醒对象
     *
     * @param reminds         转换结果加入的列表
     * @param remindsBeanList 后台提醒对象列表
     * @param eventFid        后台事件ID
     * @param oldEventId      本地事件ID
     */
    public static void importReminds(List<UserRemindEvent> reminds, List<UploadShareEventSetRequest.RemindsBean> remindsBeanList, String eventFid, String oldEventId) {
        // A null reminder list adds nothing, and an empty list adds nothing either because the
        // loop body never runs.
        if (remindsBeanList == null) {
            return;
        }
        for (int r = 0; r < remindsBeanList.size(); r++) {
            String otherEventId = remindsBeanList.get(r).getUser_event_id();
            // Only reminders whose user_event_id equals the incoming event's Fid belong to this
            // event. Since the caller runs this once per event, the whole remind list is scanned
            // once for each event.
            if (eventFid .equals( otherEventId)) {
                UploadShareEventSetRequest.RemindsBean bean = remindsBeanList.get(r);
                UserRemindEvent userRemindEvent = new UserRemindEvent();
                userRemindEvent.setYn(String.valueOf(bean.getYn()));
                // Each reminder gets a fresh ID and points at the new local event ID, not at the
                // sender's event ID.
                userRemindEvent.setId(UUID.randomUUID().toString().replace("-", ""));
                userRemindEvent.setUser_event_id(oldEventId);
                // Math.random() lies in [0, 1), so the sum lies in [1000000000, 2000000000) and
                // truncates to an int from 1000000000 to 1999999999. That stays below
                // Integer.MAX_VALUE (2147483647), so the cast cannot overflow; the result is
                // stored as a decimal string.
                userRemindEvent.setRemind_event_requestcode("" + (int) (Math.random() * 1000000000 + 1000000000));
                userRemindEvent.setCreate_user(bean.getCreate_user());
                userRemindEvent.setUpdate_user(bean.getUpdate_user());
                try {
                    userRemindEvent.setCreate_time(new Date(bean.getCreate_time()));
                } catch (NumberFormatException e) {
                    userRemindEvent.setCreate_time(new Date());
                }
                try {
                    userRemindEvent.setUpdate_time(new Date(bean.getUpdate_time()));
                } catch (NumberFormatException e) {
                    userRemindEvent.setUpdate_time(new Date());
                }
                userRemindEvent.setRemind_name(bean.getRemind_name());
                userRemindEvent.setDay(String.valueOf(bean.getDay()));
                userRemindEvent.setHour(String.valueOf(bean.getHour()));
                userRemindEvent.setMinute(String.valueOf(bean.getMinute()));
                userRemindEvent.setSynchronize_id(bean.getSynchronize_id());
                // The flag is inverted on the way in: checked 1 is stored as check "0", and
                // anything else as "1". toRemindsBeans skips check "1" reminders and sends checked
                // 1 for the rest, so only reminders stored as "0" travel on.
                userRemindEvent.setCheck(1 == bean.getChecked() ? "0" : "1");
                String dic_event_id = "";
                // The stored dic_event_id is a signed offset in milliseconds, rebuilt from day,
                // hour and minute. Its sign depends on whether the incoming dic_event_id contains
                // a minus.
                try {
                    if (bean.getDic_event_id().contains("-")) {
                        dic_event_id = "-";
                    } else {
                        dic_event_id = "";
                    }
                    // Example: day 1, hour 2 and minute 30 give 86400000 + 7200000 + 1800000 =
                    // 95400000. If the incoming ID contains a minus, the stored value is
                    // "-95400000".
                    long abs = Math.abs(Long.parseLong(userRemindEvent.getDay()) * 24 * 60 * 60 * 1000 +
                            Long.parseLong(userRemindEvent.getHour()) * 60 * 60 * 1000 +
                            Long.parseLong(userRemindEvent.getMinute()) * 60 * 1000);
                    // 零值不带符号
                    if (abs == 0) {
                        dic_event_id = "";
                    }
                    // Putting the sign in front of the absolute value keeps the string readable by
                    // Long.parseLong in toRemindsBeans.
                    userRemindEvent.setDic_event_id(dic_event_id + abs);
                } catch (Exception e) {
                    // Any failure, such as a null incoming dic_event_id or a non-numeric day,
                    // stores "0", the same as a zero offset.
                    userRemindEvent.setDic_event_id("0");
                }
                reminds.add(userRemindEvent);
            }
        }
    }

    public static void importShareData(List<UserEvent> events, final List<UserRemindEvent> reminds, List<CatalogEvent> catalogEvents, GetShareResponse ShareResponse) {
        // Each event is imported before its reminders, because importReminds needs the new local
        // ID that importEvent returns. getEvents() must not be null here; dealShareData checks
        // this before calling.
        for (int i = 0; i < ShareResponse.getEvents().size(); i++) {
            //转换后台事件对象为本地事件对象
            String oldEventId = importEvent(events, ShareResponse.getEvents().get(i));
            //转换后台事件提醒对象为本地事件提醒对象
            importReminds(reminds, ShareResponse.getReminds(), ShareResponse.getEvents().get(i).getFid(),oldEventId);
            //转换后台事件分类对象为本地事件分类对象
            importCategory(catalogEvents, ShareResponse.getCategorys(), ShareResponse.getEvents().get(i).getFid());
        }
        // Reminders, then events, are inserted inside one callInTx call, and the analytics event
        // is sent only after both inserts return. Any exception is printed and swallowed here, so
        // dealShareData still emits and onSuccess runs even when nothing was stored.
        try {
            BaseMgr.getDaoSession().callInTx(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    UserRemindDaoMgr.insertMult(reminds);
                    UserEventDaoMgr.insertMult(events);
                    DataAnalytics.getInstance().sendEventLog("share_success_import");
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dealShareData(GetShareResponse ShareResponse, final Callback callback) {
        // A null response, or one with no events, returns before subscribing, so neither
        // showLoading nor onSuccess is called; callers must not wait on the callback in that case.
        if (ShareResponse == null) {
            return;
        }
        if (ShareResponse.getEvents() == null || ShareResponse.getEvents().size() == 0) {
            return;
        }
        // Fresh lists are made for each call, filled by importShareData on the background thread
        // and then handed to the transaction.
        final List<UserEvent> events = new ArrayList<>();
        final List<UserRemindEvent> reminds = new ArrayList<>();
        final List<CatalogEvent> catalogEvents = new ArrayList<>();

        // The import runs on the io scheduler, and the callbacks come back on the main thread. The
        // observable never calls onComplete, and errors are printed in onError and then reported
        // through onSuccess, as a failed transaction already is, so the loading state ends.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            //开始处理分享事件数据
            importShareData(events, reminds, catalogEvents, ShareResponse);
            emitter.onNext(true);
        }).compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        //loading
                        callback.showLoading();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        //发送成功通知
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callback.onSuccess();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Converts local events into upload beans in list order; a null or empty list gives an empty
     * list. Timestamps are sent as epoch milliseconds, while the time strings, Gregorian date and
     * lunar date are formatted in each event's own time zone.
     */
    public static List<UploadShareEventSetRequest.EventsBean> toEventsBeans(List<UserEvent> userEvents, Context context) {
        List<UploadShareEventSetRequest.EventsBean> eventsBeans = new ArrayList<>();
        if (userEvents != null && userEvents.size() > 0) {
            // The pinned top event is read once before the loop; a bean gets event_is_top 1 only
            // when its ID equals that event's ID.
            UserEvent topEvent = null;
            if (UserEventFetcher.getTopEvent() != null) {
                topEvent = UserEventFetcher.getTopEvent().second;
            }
            for (int i = 0; i < userEvents.size(); i++) {
                UserEvent item = userEvents.get(i);
                UploadShareEventSetRequest.EventsBean eventsBean = new UploadShareEventSetRequest.EventsBean();
                eventsBean.setUpdate_time(item.getUpdate_time().getTime());
                eventsBean.setEvent_datetime(item.getEvent_datetime().getTime());
                eventsBean.setEvent_url(item.getEvent_url());
                // One formatter per event, set to the event's timezoneId, serves both the start
                // and end time strings. TimeZone.getTimeZone returns GMT for an ID it does not
                // recognise.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone(item.getTimezoneId()));
                eventsBean.setEvent_time_string(TimeUtils.date2String(item.getEvent_datetime(), simpleDateFormat));
                try {
                    eventsBean.setEvent_expire(item.getEvent_expire().intValue());
                } catch (Exception e) {
                    eventsBean.setEvent_expire(0);
                }
                eventsBean.setCustomNum(item.getCustomNum());
                eventsBean.setCustomUnit(item.getCustomUnit());
                eventsBean.setEvent_end_datetime(item.getEvent_end_datetime().getTime());
                eventsBean.setEvent_remind_type_id("");
                eventsBean.setBg_color(item.getBg_color());
                eventsBean.setEvent_date_string(item.getEvent_date_string());
                eventsBean.setUpdate_user(item.getUpdate_user());
                try {
                    eventsBean.setEvent_meeting(item.getEvent_meeting().intValue());
                } catch (Exception e) {
                    eventsBean.setEvent_meeting(0);
                }
                eventsBean.setEvent_repeat_end_type_id(item.getEvent_repeat_end_type_id());
                try {
                    eventsBean.setYn(item.getYn().intValue());
                } catch (Exception e) {
                    eventsBean.setYn(0);
                }
                try {
                    // With no top event, topEvent is null, and the NullPointerException lands in
                    // the catch, giving 0.
                    eventsBean.setEvent_is_top(topEvent.getId().equals(item.getId()) ? 1 : 0);
                } catch (Exception e) {
                    eventsBean.setEvent_is_top(0);
                }
                eventsBean.setEvent_invited_person(item.getEvent_invited_person());
                eventsBean.setCreate_time(item.getCreate_time().getTime());
                eventsBean.setEvent_position(item.getEvent_position());
                eventsBean.setEvent_end_time_string(TimeUtils.date2String(item.getEvent_end_datetime(), simpleDateFormat));
                eventsBean.setEvent_display_id(item.getEvent_display_id());
                eventsBean.setEvent_repeat_id(item.getEvent_repeat_id());
                // Category IDs are sent in the new ID set; toOldCatalogId maps them back on
                // import.
                eventsBean.setEvent_catalog_id(toNewCatalogId(item.getEvent_catalog_id()));
                try {
                    eventsBean.setEvent_public(item.getEvent_public().intValue());
                } catch (Exception e) {
                    eventsBean.setEvent_public(0);
                }
                eventsBean.setEvent_datetime_type(item.getEvent_datetime_type());
                eventsBean.setCreate_user(item.getCreate_user());
                eventsBean.setEvent_name(EventUtil.getDefaultEventCnName(item));
                try {
                    eventsBean.setEvent_whole_day(item.getEvent_whole_day().intValue());
                } catch (Exception e) {
                    eventsBean.setEvent_whole_day(0);
                }
                eventsBean.setEvent_display_status(item.getEvent_display_status());
                eventsBean.setUser_id(item.getUser_id());
                eventsBean.setTheme_id(item.getThemeId());
                eventsBean.setEvent_remind_id(item.getEvent_remind_id());
                eventsBean.setSynchronize_id(item.getSynchronize_id());

                eventsBean.setEvent_remark(item.getEvent_remark());

                eventsBean.setEvent_inviter_jurisdiction(item.getEvent_invited_jurisdiction());
                eventsBean.setEvent_traffic_time(item.getEvent_traffic_time());
                eventsBean.setFid(item.getId());
                // An empty zone falls back to the device's current zone, and colons are removed,
                // so a value such as "+08:00" is sent as "+0800".
                eventsBean.setEvent_datetime_zone((TextUtils.isEmpty(item.getEvent_datetime_zone())? ComnUtil.getCurrentTimeZone() : item.getEvent_datetime_zone()).replaceAll(":", ""));
                eventsBean.setTimezone(item.getTimezoneId());
                // TextUtils.isEmpty covers both null and "", so a missing sound ID is replaced by
                // a fixed default and the bean always carries a non-empty sound ID.
                eventsBean.setSound_id(TextUtils.isEmpty(item.getSoundId()) ? "0763d5ca041a4cafa102bb24cfa519b9" : item.getSoundId());
                //计算农历阳历
                Date eventDate = item.getEvent_datetime();
                // The Gregorian date is a yyyy-MM-dd string formatted in the event's own zone.
                SimpleDateFormat gregorianDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                gregorianDateFormat.setTimeZone(TimeZone.getTimeZone(item.getTimezoneId()));
                String gregorianStr = gregorianDateFormat.format(eventDate);
                eventsBean.setGregorian(gregorianStr);
                // Year, month and day come from the Date's deprecated getters: getYear counts from
                // 1900 and getMonth from 0, hence the +1900 and +1. The first three entries of the
                // result are joined with dashes as the lunar string, and if that throws, the lunar
                // field stays unset.
                long[] data = ChinaDate.calElement(eventDate.getYear() + 1900, eventDate.getMonth() + 1, eventDate.getDate(), item.getTimezoneId());
                try {
                    eventsBean.setLunar(ComnUtil.numberToStr(data[0]) + "-" + ComnUtil.numberToStr(data[1]) + "-" + ComnUtil.numberToStr(data[2]));
                } catch (Exception e) {
                }
                // The int flag is sent as a boolean: 1 gives true, and any other value gives
                // false.
                eventsBean.setIs_important(item.getIs_important() == 1 ? true : false);

                eventsBeans.add(eventsBean);
            }
        }
        return eventsBeans;
    }

    /**
     * Converts categories into upload beans; a null list gives an empty list. Entries are neither
     * filtered nor deduplicated, so duplicates in the input are sent as they are. The context is
     * used only to read each category's name.
     */
    public static List<UploadShareEventSetRequest.CategorysBean> toCategorysBeans(List<CatalogEvent> catalogEvents, Context context) {
        List<UploadShareEventSetRequest.CategorysBean> categorysBeans = new ArrayList<>();
        if (catalogEvents != null) {
            for (int i = 0; i < catalogEvents.size(); i++) {
                CatalogEvent item = catalogEvents.get(i);
                UploadShareEventSetRequest.CategorysBean categorysBean = new UploadShareEventSetRequest.CategorysBean();
                String oldItemId = item.getId();
                String oldParentItemId = item.getEvent_catalog_parent_id();
                // The category ID and its parent ID are both mapped through the old-to-new map,
                // passing through unchanged when unmapped. This follows toNewCatalogId's rule,
                // except that empty IDs are kept rather than replaced.
                String newItemId = DicAllIDManager.getCatalogOldGetNewIdMap().get(oldItemId);
                if (!TextUtils.isEmpty(newItemId)) {
                    categorysBean.setFid(newItemId);
                } else {
                    categorysBean.setFid(item.getId());
                }
                //parent
                String newParentItemId = DicAllIDManager.getCatalogOldGetNewIdMap().get(oldParentItemId);
                if (!TextUtils.isEmpty(newParentItemId)) {
                    categorysBean.setEvent_catalog_parent_id(newParentItemId);
                } else {
                    categorysBean.setEvent_catalog_parent_id(item.getEvent_catalog_parent_id());
                }
                try {
                    categorysBean.setYn(item.getYn().intValue());
                } catch (Exception e) {
                    categorysBean.setYn(0);
                }
                try {
                    categorysBean.setEvent_catalog_index(item.getEvent_catalog_index().intValue());
                } catch (Exception e) {
                    categorysBean.setEvent_catalog_index(0);
                }
                try {
                    categorysBean.setEvent_catalog_checked(item.getEvent_catalog_checked().intValue());
                } catch (Exception e) {
                    categorysBean.setEvent_catalog_checked(0);
                }
                categorysBean.setUser_id(item.getUser_id());
                categorysBean.setCreate_user(item.getCreate_user());
                // The switch uses the local ID, not the mapped fid. Each listed fixed ID gets its
                // own default index from 0 to 7. "-1" and one other fixed ID get the all-finish
                // type, and the remaining listed IDs get the default type. Any other ID counts as
                // custom, with default index -1.
                switch (item.getId()) {
                    case "2fa8c05e5c092db1b8f16835815e436d":
                        categorysBean.setEvent_catalog_defualt(0);
                        categorysBean.setEvent_catalog_type(DicAllIDManager.RemindDefaultField.LT_EVENT_CATALOG_TYPE_ALL_FINISH.intValue());
                        break;
                    case "570396ad7fc3e91fce08cee3fd6afd6f":
                        categorysBean.setEvent_catalog_defualt(4);
                        categorysBean.setEvent_catalog_type(DicAllIDManager.RemindDefaultField.LT_EVENT_CATALOG_TYPE_DEFAULT.intValue());
                        break;
                    case "903e9c60af5979796a6001ab3b2bce34":
                        categorysBean.setEvent_catalog_defualt(1);
                        categorysBean.setEvent_catalog_type(DicAllIDManager.RemindDefaultField.LT_EVENT_CATALOG_TYPE_DEFAULT.intValue());
                        break;
                    case "6d642925b00f6537baa8d660f9a948bd":
                        categorysBean.setEvent_catalog_defualt(5);
                        categorysBean.setEvent_catalog_type(DicAllIDManager.RemindDefaultField.LT_EVENT_CATALOG_TYPE_DEFAULT.intValue());
                        break;
                    case "11c5d29974197e6be6a2c7e019e054ac":
                        categorysBean.setEvent_catalog_defualt(2);
                        categorysBean.setEvent_catalog_type(DicAllIDManager.RemindDefaultField.LT_EVENT_CATALOG_TYPE_DEFAULT.intValue());
                        break;
                    case "bfd8170ed67926a10913a71d824c2803":
                        categorysBean.setEvent_catalog_defualt(3);
                        categorysBean.setEvent_catalog_type(DicAllIDManager.RemindDefaultField.LT_EVENT_CATALOG_TYPE_DEFAULT.intValue());
                        break;
                    case "39531f60c1a5f8f630a3fe1b69e39ec8":
                        categorysBean.setEvent_catalog_defualt(6);
                        categorysBean.setEvent_catalog_type(DicAllIDManager.RemindDefaultField.LT_EVENT_CATALOG_TYPE_DEFAULT.intValue());
                        break;
                    case "-1":
                        categorysBean.setEvent_catalog_defualt(7);
                        categorysBean.setEvent_catalog_type(DicAllIDManager.RemindDefaultField.LT_EVENT_CATALOG_TYPE_ALL_FINISH.intValue());
                        break;
                    default:
                        categorysBean.setEvent_catalog_defualt(-1);
                        categorysBean.setEvent_catalog_type(DicAllIDManager.RemindDefaultField.LT_EVENT_CATALOG_TYPE_CUSTOM.intValue());
                        break;
                }
                categorysBean.setUpdate_user(item.getUpdate_user());
                categorysBean.setSynchronize_id(item.getSynchronize_id());
                // Missing or unreadable timestamps are replaced with the current time rather than
                // left empty.
                try {
                    categorysBean.setCreate_time(item.getCreate_time().getTime());
                } catch (Exception e) {
                    categorysBean.setCreate_time(System.currentTimeMillis());
                }
                categorysBean.setEvent_catalog_name(item.getEvent_catalog_name(context));
                try {
                    categorysBean.setUpdate_time(item.getUpdate_time().getTime());
                } catch (Exception e) {
                    categorysBean.setUpdate_time(System.currentTimeMillis());
                }
                categorysBean.setCategory_img_name(item.getCategory_img_name());
                categorysBeans.add(categorysBean);
            }
        }
        return categorysBeans;
    }

    /**
     * Converts reminders into upload beans and skips those with check "1". All local events are
     * loaded once up front so each reminder's offset can be turned into an absolute time. Fid is a
     * fixed ID for reminders of two specific events, and the reminder's own ID otherwise.
     */
    public static List<UploadShareEventSetRequest.RemindsBean> toRemindsBeans(List<UserRemindEvent> remindEvents, Context context) {
        List<UploadShareEventSetRequest.RemindsBean> remindsBeans = new ArrayList<>();
        if (remindEvents != null) {
            List<UserEvent> userEvents = UserEventDaoMgr.queryAll();
            for (int i = 0; i < remindEvents.size(); i++) {
                UserRemindEvent item = remindEvents.get(i);
                if ("1".equals(item.getCheck())) {
                    continue;
                }
                UploadShareEventSetRequest.RemindsBean remindsBean = new UploadShareEventSetRequest.RemindsBean();
                remindsBean.setUser_event_id(item.getUser_event_id());
                try {
                    remindsBean.setUpdate_time(item.getUpdate_time().getTime());
                } catch (Exception e) {
                    remindsBean.setUpdate_time(System.currentTimeMillis());
                }
                remindsBean.setYn(0);
                // Because check "1" reminders were skipped above, every bean reaching this point
                // gets checked 1 and yn 0.
                remindsBean.setChecked(!"1".equals(item.getCheck()) ? 1 : 0);
                // dic_event_id holds the signed millisecond offset written by importReminds; a
                // non-numeric value throws NumberFormatException out of this method. A negative
                // offset picks the countdown label, and zero or positive picks the other label.
                long mConversionDlx = Long.parseLong(item.getDic_event_id());
                int strId = mConversionDlx < 0 ? R.string.countdown : R.string.positive_timing;
                StringBuilder remindName = new StringBuilder(context.getString(strId));
                remindName.append(" ").append(ComnUtil.formatTimeStr(mConversionDlx, context));
                // convertTime receives the absolute offset, and the first three entries of its
                // result are sent as day, hour and minute. A zero offset is also flagged as on
                // time.
                long[] mTemp = ComnUtil.convertTime(Math.abs(mConversionDlx));

                if (mConversionDlx == 0) {
                    remindsBean.setIs_on_time(1);
                } else {
                    remindsBean.setIs_on_time(0);
                }
                remindsBean.setDay(mTemp[0]);
                remindsBean.setHour(mTemp[1]);
                remindsBean.setMinute(mTemp[2]);
                remindsBean.setRemind_name(remindName.toString());

                String remindId = "";

                String remindDefId = item.getId();
                // 内置事件的提醒按提前时间使用固定ID
                if ("5c7703467c5549f6927e5c2e180a545e".equals(item.getUser_event_id())) {
                    int whichRemind = -1;
                    // For this event, the absolute offset in milliseconds picks a slot. 0, 300000
                    // (5 minutes), 86400000 (1 day), 604800000 (7 days) and 2592000000 (30 days)
                    // map to slots 4 down to 0. Any other offset leaves the slot at -1, and the
                    // default branch keeps the reminder's own ID.
                    switch (String.valueOf(Math.abs(mConversionDlx))) {
                        case "0":
                            whichRemind = 4;
                            break;
                        case "300000":
                            whichRemind = 3;
                            break;
                        case "86400000":
                            whichRemind = 2;
                            break;
                        case "604800000":
                            whichRemind = 1;
                            break;
                        case "2592000000":
                            whichRemind = 0;
                            break;
                    }
                    switch (whichRemind) {
                        case 0: {
                            remindId = "2edcf04ded6c4ba5ab678c4816819745";
                        }
                        break;
                        case 1: {
                            remindId = "ad2bff883c1f494f84de4547a900aa60";
                        }
                        break;
                        case 2: {
                            remindId = "66698d5107c2477bbf6f66ae706d11e4";
                        }
                        break;
                        case 3: {
                            remindId = "b0f89697395a425d9e67e2aa0ac6c8d6";
                        }
                        break;
                        case 4: {
                            remindId = "bdba591b20c6473b9deaed87f3467586";
                        }
                        break;
                        default: {
                            remindId = remindDefId;
                        }
                        break;
                    }
                }
                else if ("5e4f0992dbfd47a183c0a92f759e1c95".equals(item.getUser_event_id())) {
                    int whichRemind = -1;
                    switch (String.valueOf(Math.abs(mConversionDlx))) {
                        case "0":
                            whichRemind = 4;
                            break;
                        case "300000":
                            whichRemind = 3;
                            break;
                        case "86400000":
                            whichRemind = 2;
                            break;
                        case "604800000":
                            whichRemind = 1;
                            break;
                        case "2592000000":
                            whichRemind = 0;
                            break;
                    }
                    switch (whichRemind) {
                        case 0: {
                            remindId = "479a640485d64b4c90ebb88e0f149d25";
                        }
                        break;
                        case 1: {
                            remindId = "2c2e6a409cb44fc08dbedef5a4791a17";
                        }
                        break;
                        case 2: {
                            remindId = "64c53f0adfc248d5a271727ae5056b94";
                        }
                        break;
                        case 3: {
                            remindId = "7e3965495bb14f479f20b5f9c4e1f478";
                        }
                        break;
                        case 4: {
                            remindId = "8cceb3c1101147269d90a33ea2bb8c1a";
                        }
                        break;
                        default: {
                            remindId = remindDefId;
                        }
                        break;
                    }
                } else {
                    remindId = remindDefId;
                }
                remindsBean.setFid(remindId);
                Date eventDatetime = null;
                // Looks up the reminder's event by ID in the preloaded list. The loop does not
                // stop at a match, so if IDs repeat, the last match wins.
                if (userEvents != null) {
                    for (int j = 0; j < userEvents.size(); j++) {
                        String otherItem = userEvents.get(j).getId();
                        if (otherItem.equals(item.getUser_event_id())) {
                            eventDatetime = userEvents.get(j).getEvent_datetime();
                        }
                    }
                }
                // Without a matching event, the offset itself is sent, e.g. "-300000_" followed by
                // the event ID. With a match, the value is the absolute remind time, offset plus
                // event time.
                if (eventDatetime == null) {
                    remindsBean.setDic_event_id(mConversionDlx + "" + "_" + item.getUser_event_id());
                } else {
                    // Example: offset -300000 and event time 1000000000000 give |999999700000|,
                    // sent as "-999999700000_" followed by the event ID. The minus records the
                    // offset's sign, not the sign of the sum.
                    long mReminTime = mConversionDlx + eventDatetime.getTime();
                    mReminTime = Math.abs(mReminTime);
                    if (mConversionDlx < 0) {
                        remindsBean.setDic_event_id("-" + mReminTime + "" + "_" + item.getUser_event_id());
                    } else {
                        remindsBean.setDic_event_id(mReminTime + "" + "_" + item.getUser_event_id());
                    }
                }
                remindsBean.setSynchronize_id(item.getSynchronize_id());
                remindsBean.setCreate_user(item.getCreate_user());
                remindsBean.setUpdate_user(item.getUpdate_user());
                try {
                    remindsBean.setCreate_time(item.getCreate_time().getTime());
                } catch (Exception e) {
                    remindsBean.setCreate_time(System.currentTimeMillis());
                }
                // user_id is filled from create_user rather than from a separate user ID field.
                remindsBean.setUser_id(item.getCreate_user());
                remindsBeans.add(remindsBean);
            }
        }
        return remindsBeans;
    }

    /**
     * Builds the upload request for the given event IDs. IDs with no stored event are skipped; for
     * each event found, its category and all its reminders are gathered before the three lists are
     * converted.
     */
    public static UploadShareEventSetRequest createUploadShareEventSetRequest(List<String> eventsIds, Context context) {
        List<UserRemindEvent> userRemindEvents = new ArrayList<>();
        List<CatalogEvent> allCatalogEvents = new ArrayList<>();
        List<UserEvent> uploadEvents = new ArrayList<>();
        for (int i = 0; i < eventsIds.size(); i++) {
            UserEvent item = UserEventDaoMgr.queryUserEvent(eventsIds.get(i));
            if (item == null) {
                continue;
            }
            uploadEvents.add(item);
            // A missing category falls back to the same fixed category ID that toOldCatalogId
            // uses, and is added only if that one exists too. One category entry is added per
            // event, so events sharing a category add it more than once.
            CatalogEvent catalogEvent = CatalogDaoMgr.queryCatalogEvent(item.getEvent_catalog_id());
            if (catalogEvent == null) {
                catalogEvent = CatalogDaoMgr.queryCatalogEvent("39531f60c1a5f8f630a3fe1b69e39ec8");
            }
            if (catalogEvent != null) {
                allCatalogEvents.add(catalogEvent);
            }
            List<UserRemindEvent> remindEvents = UserRemindDaoMgr.queryList(item.getId());
            if (remindEvents != null) {
                userRemindEvents.addAll(remindEvents);
            }
        }
        // Conversion starts only after all three lists are complete; toRemindsBeans also reads the
        // database itself to find each reminder's event time.
        UploadShareEventSetRequest uploadShareEventSetRequest = new UploadShareEventSetRequest();
        uploadShareEventSetRequest.setReminds(toRemindsBeans(userRemindEvents, context));
        uploadShareEventSetRequest.setCategorys(toCategorysBeans(allCatalogEvents, context));
        uploadShareEventSetRequest.setEvents(toEventsBeans(uploadEvents, context));
        // The request carries the logged-in user's ID taken from LoginUtil.
        String uid = LoginUtil.getUid();
        String dataId = LoginUtil.getDataId();
        uploadShareEventSetRequest.setUid(uid);
        return uploadShareEventSetRequest;
    }

}

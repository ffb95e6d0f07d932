/*
 * Builds share links from a stored event and turns links of the same form back into saved events.
 * Both directions use the query keys title, type, firstDate, processTime, repeat and isLunar, and
 * buildShareUrl also writes reminderDate. Catalogs travel by name and repeat/calendar type by
 * dictionary value, and these are mapped back to ids on import.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.CommonsDicDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class H5ParamsUtil {
    public static final String DATA_ID = "dataId";
    /**
     * %s is filled with the value from ComnUtil.getLanguageCompat.
     */
    public static final String SHARE_URL = "https://www.eventshare.example/%s/shareEvent";

    public static String queryParameter(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }

    public static String newBuildShareUrl(UserEvent userEvent, Date date, Context context) {
        return "";
    }


    /**
     * 构建分享链接
     *
     * @param entity
     * @return
     */
    public static String buildShareUrl(UserEvent entity, Date date, Context context) {
        // A catalog id with no stored catalog is shared under the R.string.all name.
        CatalogEvent catalog = CatalogDaoMgr.listOne(entity.getEvent_catalog_id());
        String typeName ;
        if (catalog==null){
            typeName = context.getString(R.string.all);
        }else{
            typeName = catalog.getEvent_catalog_name(context);
        }
        // processTime is the event length in milliseconds; for example, a 10:00–11:30 event gives
        // 5400000. Whole-day events send 0, which addEvent reads back as whole-day.
        long processTime = EventUtil.CheckEndTime(entity).getTime() - entity.getEvent_datetime().getTime();
        if (entity.getEvent_whole_day() == 1) {
            processTime = 0;
        }
        // Only title and type are URL-encoded; the other values are plain numbers or dictionary
        // values. Both CommonsDicDaoMgr.listOne results are dereferenced directly, so the event's
        // repeat and date-type ids must exist in the dictionary.
        return new StringBuilder(String.format(SHARE_URL, ComnUtil.getLanguageCompat(Utils.getApp())))
                .append("?")
                .append("title")
                .append("=")
                .append(encode(entity.getEvent_name()))
                .append("&")
                .append("type")
                .append("=")
                .append(encode(typeName))
                .append("&")
                .append("firstDate")
                .append("=")
                .append(entity.getEvent_datetime().getTime())
                .append("&")
                .append("processTime")
                .append("=")
                .append(processTime)
                .append("&")
                .append("reminderDate")
                .append("=")
                .append(date.getTime())
                .append("&")
                .append("repeat")
                .append("=")
                .append(CommonsDicDaoMgr.listOne(entity.getEvent_repeat_id()).getDic_value())
                .append("&")
                .append("isLunar")
                .append("=")
                .append(CommonsDicDaoMgr.listOne(entity.getEvent_datetime_type()).getDic_value())
                .toString();
    }


    /**
     * URL encode
     *
     * @param input
     * @return
     */
    public static String encode(String input) {
        try {
            // UTF-8 is always supported, so the fallback is not reached in practice. URLEncoder
            // throws NullPointerException for a null input, so the event name must not be null.
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }


    /**
     * 通过H5soc添加事件到本地
     *
     * @param uri
     * @param context
     */
    public static UserEvent addEvent(Uri uri, Context context) {
        // A missing or empty title becomes the name hint string.
        String title = queryParameter(uri, "title");
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.name_hint);
        }
        String type = queryParameter(uri, "type");
        String typeId = FirstLaunchHandler.findCatalogID(type);

        Calendar calendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        long firstDate, processTime;
        // Long.valueOf throws when a parameter is missing or not numeric. If either value fails,
        // both calendars fall back to now and processTime is 0, so the event becomes whole-day
        // even when firstDate alone was valid.
        try {
            firstDate = Long.valueOf(queryParameter(uri, "firstDate"));
            processTime = Long.valueOf(queryParameter(uri, "processTime"));
            calendar.setTimeInMillis(firstDate);
            endCalendar.setTimeInMillis(firstDate + processTime);
        } catch (Exception e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            endCalendar.setTimeInMillis(System.currentTimeMillis());
            processTime = 0;
        }
        // A missing or invalid repeat falls back to the value "5", the same value getAppEvent
        // passes to CommonsDicUtil.getRepeat.
        int repeat = 5;
        try {
            repeat = Integer.valueOf(queryParameter(uri, "repeat"));
        } catch (Exception e) {
            repeat = 5;
        }
        String repeatId = CommonsDicUtil.getRepeat(String.valueOf(repeat));

        int isLunar = 0;
        try {
            isLunar = Integer.valueOf(queryParameter(uri, "isLunar"));
        } catch (Exception e) {
            isLunar = 0;
        }
        String isLunarId = CommonsDicUtil.getDateTimeType(String.valueOf(isLunar));
        // If either value has no dictionary id, the method returns null without saving anything.
        if (TextUtils.isEmpty(repeatId) || TextUtils.isEmpty(isLunarId)) {
            return null;
        }
        UserEvent userEvent = new UserEventCreater().setEventName(title)
                .setEventCatalogId(typeId)
                .setEventDateTime(calendar.getTime())
                .setEventEndDateTime(endCalendar.getTime())
                .setEventRepeatId(repeatId)
                .setEventWholeDay(processTime == 0)
                .setEventDateType(isLunarId)
                .get();
        // The imported event gets the default reminder set and is saved through saveUserEvent,
        // which also sets its alarm.
        List<UserRemindEvent> ImportDefaultRemindTimes = EventUtil.createDefaultRemindTimes(userEvent.getId());
        FirstLaunchHandler.saveUserEvent(userEvent, ImportDefaultRemindTimes);
        return userEvent;
    }
}

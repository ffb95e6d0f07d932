/*
 * Imports events from the device calendar provider into the app's own event store. getDateStr must
 * run before getLocalEvents: it stores a window from now to one year ahead in the two public range
 * fields, and getLocalEvents uses them to drop non-repeating events outside that window.
 * getLocalEvents turns provider rows into LocalBean items, marking which are already imported and
 * which start selected. saveEvents then stores each selected, not-yet-imported bean as a UserEvent
 * with default reminders and sends analytics logs.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.blankj.utilcode.util.StringUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.ui.home.bean.LocalBean;
import com.ralrilor.app.noxmemory.ui.home.contract.CalendarImportContract;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;
import com.ralrilor.app.noxmemory.utils.UserEventCreater;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CalendarImportModel extends BaseModel implements CalendarImportContract.CalendarImportModel {

    /**
     * Window bounds in epoch milliseconds, written only by getDateStr. While both are still 0,
     * every non-repeating event with a nonzero start falls outside the window and is skipped.
     */
    public long rangeStartMillis;
    public long rangeEndMillis;
    public static String calendarEventsUri = "content://com.android.calendar/events";

    public CalendarImportModel() {

    }

    /**
     * Records the current instant and the same instant one calendar year later. It returns both
     * formatted with DateUtils.formatShort and joined by the localized R.string.to text.
     */
    @Override
    public String getDateStr(Context context) {
        Calendar rangeStart =  Calendar.getInstance();
        rangeStartMillis =  rangeStart.getTimeInMillis();
        rangeStart.add(Calendar.YEAR, 1); //1 year from today
        rangeEndMillis = rangeStart.getTimeInMillis();
        return DateUtils.formatShort(new Date(rangeStartMillis)) + " " + context.getString(R.string.to) + " "
                + DateUtils.formatShort(new Date(rangeEndMillis));
    }

    @Override
    public List<LocalBean> getLocalEvents(Context context) {
        List<LocalBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            // No projection, selection or sort order is given, so every column of every event row
            // comes back; filtering happens in the loop below.
            cursor = cr.query(Uri.parse(calendarEventsUri),null,null,null,null);
            // If the query returns null, moveToNext throws and the method returns an empty list.
            // Any exception inside the loop likewise ends the whole scan, keeping the beans
            // already added.
            while(cursor.moveToNext()) {
                // dtstart is parsed as epoch milliseconds; a null or non-numeric value throws
                // NumberFormatException, which stops the scan rather than skipping the row.
                long begin = Long.parseLong(cursor.getString(cursor.getColumnIndex("dtstart")));

                String title =  cursor.getString(cursor.getColumnIndex("title"));
                String id = cursor.getString(cursor.getColumnIndex(CalendarContract.Events._ID));

                String endStr = cursor.getString(cursor.getColumnIndex("dtend"));
                // Rows without dtend get an end derived from the start by DateUtils.getDayEnd.
                // String.valueOf of a long is never null, so endStr is non-null from here on.
                if (endStr == null) {
                    endStr = String.valueOf(DateUtils.getDayEnd(begin));
                }
                String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.DESCRIPTION));
                String allday =  cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.ALL_DAY));
                String eventLocation =  cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION));
                String tz = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE));
                String event_id = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA1));
                String last_updated = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA2));
                String remote_id = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA3));
                String calendar_id = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA4));
                String remote_event = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA5));
                String uid = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA6));
                String calendar_account = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA7));
                String master_event = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA8));
                String uid_essential = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA9));
                String objectType = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA10));
                String rule =  cursor.getString(cursor.getColumnIndex("rrule"));
                String rdate =  cursor.getString(cursor.getColumnIndex("rdate"));
                String temp = "title"+ title + "-----RRULE"+rule;

                // Only rules naming one of these FREQ values count as repeating, and those events
                // are kept whatever their start; for example, a weekly event that began two years
                // ago still appears. Events with no rule or an unrecognised rule must start inside
                // the window, with both bounds inclusive.
                if (rule == null || !(rule.contains("FREQ=YEARLY") || rule.contains("FREQ=MONTHLY")
                        || rule.contains("FREQ=WEEKLY") || rule.contains("FREQ=DAILY")
                        || rule.contains("FREQ=HOURLY") || rule.contains("FREQ=MINUTELY")
                        || rule.contains("FREQ=SECONDLY"))) {
                    //不属于可重复事件
                    if (begin > rangeEndMillis || begin < rangeStartMillis) {
                        continue;
                    }
                }
                LocalBean bean = new LocalBean();
                bean.setRrule(rule);
                bean.setTime(toDate(begin));
                bean.setTitle(title);
                bean.setId(id);
                // ALL_DAY is parsed as a long; a null value throws and ends the scan, just like a
                // bad dtstart.
                bean.setAllDay(Long.parseLong(allday));
                bean.setDescription(description);
                bean.setTimeZone(ComnUtil.getCurrentTimeZone());
                if (!StringUtils.isEmpty(endStr))
                    bean.setEndDate(toDate(Long.parseLong(endStr)));
                bean.setLocation(eventLocation);
                // The provider row id doubles as the app event id, so a stored event whose yn is 0
                // marks this row as already imported; saveEvents skips such beans.
                UserEvent event = UserEventDaoMgr.listOne(bean.getId());
                bean.setImport(event != null && event.getYn() == 0);
                // A bean starts selected unless EventUtil.hasFuzzyEvent reports a match for its
                // start time in the device's default zone.
                bean.setSelect(!EventUtil.hasFuzzyEvent(false, bean.getTime(), TimeZone.getDefault().getID()));
                list.add(bean);
            }
            cursor.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Saves only the beans that are selected and not yet imported. The batch analytics event is
     * sent after the loop even when nothing was saved or the list is empty.
     */
    @Override
    public void saveEvents(List<LocalBean> events) {
        for (int i =0; i<events.size(); i++) {
            LocalBean bean = events.get(i);
            if (bean.isSelect() && !bean.isImport()) {
                // Each new event starts from UserEventCreater with a fixed catalog id, then takes
                // the provider row id as its own id, which is what lets getLocalEvents recognise
                // it later.
                UserEvent event = new UserEventCreater().setEventCatalogId("bfd8170ed67926a10913a71d824c2803").get();
                event.setId(bean.getId());
                event.setEvent_name(bean.getTitle());
                event.setEvent_datetime(bean.getTime());
                event.setEvent_datetime_type(CommonsDicUtil.getDateTimeType(String.valueOf(0)));
                // Maps the recurrence rule to a repeat dictionary key: null gives "0", MONTHLY
                // gives "4", WEEKLY gives "2" and DAILY gives "1". Any other non-null rule,
                // including YEARLY, HOURLY or a rule with no FREQ, gives "5".
                if (bean.getRrule() == null) {
                    event.setEvent_repeat_id(CommonsDicUtil.getRepeat("0"));
                } else {
                    if (bean.getRrule().contains("FREQ=MONTHLY")) {
                        event.setEvent_repeat_id(CommonsDicUtil.getRepeat("4"));
                    } else if (bean.getRrule().contains("FREQ=WEEKLY")) {
                        event.setEvent_repeat_id(CommonsDicUtil.getRepeat("2"));
                    } else if (bean.getRrule().contains("FREQ=DAILY")) {
                        event.setEvent_repeat_id(CommonsDicUtil.getRepeat("1"));
                    } else {
                        event.setEvent_repeat_id(CommonsDicUtil.getRepeat("5"));
                    }
                }
                String zone = bean.getTimeZone();
                event.setEvent_datetime_zone(zone);
                event.setEvent_end_datetime(bean.getEndDate());
                event.setEvent_position(bean.getLocation());
                event.setEvent_remark(bean.getDescription());
                event.setEvent_whole_day(bean.getAllDay());
                event.setTimezoneId(TimeZone.getDefault().getID());
                event.setSoundId("0763d5ca041a4cafa102bb24cfa519b9");
                // Default reminder times are built for the new id, and each one gets yn and check
                // set to "0" before the event and its reminders are saved together.
                List<UserRemindEvent> userRemindEvents = EventUtil.createDefaultRemindTimes(event.getId());
                for (int j = 0; j < userRemindEvents.size(); j++) {
                    userRemindEvents.get(j).setYn("0");
                    userRemindEvents.get(j).setCheck("0");
                }
                FirstLaunchHandler.saveUserEvent(event, userRemindEvents);
                BundleWrapper wrapper = new BundleWrapper();
                // Sends one events_success_add log per saved event, tagged with a fixed
                // operation_mode label and the event name.
                wrapper.put("operation_mode", "\u65e5\u5386\u5bfc\u5165");
                wrapper.put("title", event.getEvent_name());
                DataAnalytics.getInstance().sendEventLog("events_success_add", wrapper);
            }
        }
        DataAnalytics.getInstance().sendEventLog("batch_import_success_calendar", new BundleWrapper());
    }

    public final Date toDate(long date) {
        return new Date(date);
    }
}

/*
 * Wraps one UserEvent row and a Context for the UI. The getters read fields, and the update*
 * methods change only the in-memory UserEvent, leaving any saving to the caller. The derived
 * values include the catalog name, the repeat name, a theme name resolved from bg_color, counts of
 * days or occurrences past the end datetime, and the next start date. Calendar fields are read and
 * written in the zone given by getTimezoneId. The pinned state lives in SharedPreferences under
 * make_top_id, so only one event id is pinned at a time. Most methods dereference userEvent
 * without a null check.
 */
package com.ralrilor.app.noxmemory.common.dao.beanimpl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.ThemeDbDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserRemindDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.ibean.IUserEventBean;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.utils.CameraUtils;
import com.ralrilor.app.noxmemory.utils.CommonsDicUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.ConstellationUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.EventUtil;
import com.ralrilor.app.noxmemory.utils.RemindUtils;
import com.ralrilor.app.noxmemory.utils.ResourceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class UserEventImpl implements IUserEventBean {
    public UserEvent userEvent;
    public Context context;
    /**
     * Holds month, day and hour, in that order, as stored by setDate.
     */
    public int[] dateParts = new int[3];

    public UserEventImpl(String eventId, Context context) {
        // The row is read once here; call updateUserEvent to reload it.
        this.userEvent = UserEventDaoMgr.listOne(eventId);
        this.context = context;
    }

    public UserEventImpl(UserEvent dbUserEvent, Context context) {
        this.userEvent = dbUserEvent;
        this.context = context;
    }

    public String getTimezone() {
        return userEvent.getEvent_datetime_zone();
    }


    @Override
    public String getEventName() {
        return userEvent.getEvent_name();
    }

    public String getCatalogId() {
        try {
            return userEvent.getEvent_catalog_id();
        } catch (Exception e) {
            // A fixed catalog id is returned when reading the field throws, for example when
            // userEvent is null.
            return "39531f60c1a5f8f630a3fe1b69e39ec8";
        }
    }

    public int getCustomNum() {
        return userEvent.getCustomNum();
    }

    public int getCustomUnit() {
        return userEvent.getCustomUnit();
    }

    public Date getEventDatetime() {
        return userEvent.getEvent_datetime();
    }

    public Date getEventEndDatetime() {
        return userEvent.getEvent_end_datetime();
    }

    @Override
    public String getCatalogName() {
        CatalogEvent catalogEvent = CatalogDaoMgr.listOne(userEvent.getEvent_catalog_id());
        // When no catalog row matches, including when the id is null, the localized "other" string
        // is shown.
        return (catalogEvent == null) ? context.getString(R.string.other) : catalogEvent.getEvent_catalog_name(context);
    }


    @Override
    public UserEvent updateUserEvent(String userUserId) {
        // The argument is used as the event id, the same way the String constructor uses it.
        this.userEvent = UserEventDaoMgr.listOne(userUserId);
        return userEvent;
    }


    public UserEvent getUserEvent() {
        return userEvent;
    }

    public String getUserEventId() {
        return userEvent.getId();
    }

    public void updateEventName(String value) {
        // A null or empty name is replaced by the name_hint text, so the stored name is never left
        // empty.
        if (TextUtils.isEmpty(value)) {
            userEvent.setEvent_name(context.getResources().getString(R.string.name_hint));
        } else {
            userEvent.setEvent_name(value);
        }
    }

    public void updateCatalogId(String value) {
        userEvent.setEvent_catalog_id(value);
    }

    public void updateCustomSchedule(int customNum, int customUnit) {
        userEvent.setCustomNum(customNum);
        userEvent.setCustomUnit(customUnit);
    }


    public void updateEventExpire() {
        // Marked expired (1) only when the current time is past the end datetime and the repeat id
        // equals the dictionary value for "0". Repeating events are reset to 0. A null end
        // datetime throws NullPointerException.
        if (DateUtils.getCurrentData().getTime() > userEvent.getEvent_end_datetime().getTime() && TextUtils.equals(userEvent.getEvent_repeat_id(), CommonsDicUtil.getRepeat("0"))) {
            userEvent.setEvent_expire(1l);
        } else {
            userEvent.setEvent_expire(0l);
        }
    }

    public void updateEventUpdateTime() {
        userEvent.setUpdate_time(DateUtils.getCurrentData());
    }

    public boolean isImportant() {
        // Returns false rather than throwing when no event is loaded.
        return userEvent != null && userEvent.getIs_important() == 1;
    }

    //标记重要
    public void updateImportant(boolean isImportant) {
        userEvent.setIs_important(isImportant ? 1 : 0);
    }


    public Long getEventExpire() {
        return userEvent.getEvent_expire();
    }

    public int getConstellation() {
        // Maps the start date's constellation key to a string resource id.
        return ResourceUtil.getStringId(ConstellationUtil.getConstellation(userEvent.getEvent_datetime()));
    }

    public boolean isWholeDay() {
        // A null whole-day flag counts as false.
        return userEvent.getEvent_whole_day() != null && userEvent.getEvent_whole_day() == 1l;
    }

    public void updateWholeDay(boolean isWholeDay) {
        userEvent.setEvent_whole_day(isWholeDay ? 1l : 0l);

    }

    public void updateDisplayId(boolean isDisplayId) {
        // Stores the settings-dictionary value for "1" or "0", not a boolean.
        userEvent.setEvent_display_id(CommonsDicUtil.getSetting(isDisplayId ? "1" : "0"));
    }

    public Date measureEndRemindDate() {
        return EventUtil.measureEndRemindDate(userEvent);
    }

    public long getCrosstime() {
        try {
            // The result is EventUtil.CheckEndTime minus the start, in milliseconds; any
            // exception, such as from a null date, gives 0.
            long crossStartTime = EventUtil.CheckEndTime(userEvent).getTime();
            long crossEndTime = userEvent.getEvent_datetime().getTime();
            return crossStartTime - crossEndTime;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getRepeatLevel() {
        return CommonsDicUtil.getRepeatLevelFromRepeatId(userEvent.getEvent_repeat_id());
    }

    public String getRepeatName() {
        try {
            // A null or non-numeric level throws NumberFormatException and falls back to the name
            // for level 0.
            int repeatLevel = Integer.parseInt(getRepeatLevel());
            return RemindUtils.getRepeatTypeName(repeatLevel, context, getCustomNum(), getCustomUnit());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return RemindUtils.getRepeatTypeName(0, context, getCustomNum(), getCustomUnit());
        }
    }


    public String getEventRepeatId() {
        // With no event loaded, returns the repeat value for "0", the same value that
        // updateEventExpire tests.
        if (userEvent != null) return userEvent.getEvent_repeat_id();
        return CommonsDicUtil.getRepeat("0");
    }

    @Override
    public int getCalendarType() {
        // The two fixed datetime-type ids map to 1 and 2, and any other value, including null,
        // maps to 0. A value of 1 sends getEventHowManyTimes to the lunar DateUtils methods.
        if ("c64b23abd1860109108f864c853ae985".equals(userEvent.getEvent_datetime_type())) {
            return 1;
        } else if ("497f589ea3f44891be9158c838fb90b4".equals(userEvent.getEvent_datetime_type())) {
            return 2;
        }

        return 0;
    }

    public void setCalendarType(int calendarType) {
        // Stores the dictionary value for the number's string form; for example, 2 is stored as
        // getDateTimeType("2").
        userEvent.setEvent_datetime_type(CommonsDicUtil.getDateTimeType("" + calendarType));
    }

    public void setDate(int month, int day, int hour) {
        dateParts[0] = month;
        dateParts[1] = day;
        dateParts[2] = hour;
    }


    public void updateRepeatId(String repeatId) {
        userEvent.setEvent_repeat_id(repeatId);
    }


    @Override
    public String getDateFormatFromDate() {
        // Formatting is delegated to EventUtil, which is given both the timezone id and the raw
        // zone field.
        return EventUtil.dealEventDateFormat(context, getEventDatetime(), getTimezoneId(), userEvent.getEvent_datetime_zone(), getCalendarType(), true);
    }

    @Override
    public String getLunarFromEndDate() {
        // Each of the three lunar getters returns an empty string.
        return "";
    }

    @Override
    public String getLunarFromStartDate() {
        return "";
    }

    @Override
    public String getLunarFromDate(Date date) {
        return "";
    }

    @Override
    public int getRemindNumber() {
        // Counts the remind rows stored under this event's id.
        return RemindUtils.getRemindNumber(UserRemindDaoMgr.queryList(userEvent.getId()), false);

    }

    public String getSoundName() {
        // A sound wrapper is built from the stored sound id, so an unknown id is named by
        // EventSoundBeanImpl's default_text or database fallback.
        EventSoundBeanImpl soundBeanImpl = new EventSoundBeanImpl(getSoundId(), context);
        return soundBeanImpl.getSoundName();
    }

    public String getSoundId() {
        return userEvent.getSoundId();
    }

    public void updateSoundId(String fid) {
        userEvent.setSoundId(fid);
    }

    public String getThemeId() {
        return userEvent.getThemeId();
    }

    public void updateThemeId(String themeId) {
        userEvent.setThemeId(themeId);
    }

    public String getThemeName() {
        Resources resources = context.getResources();
        String bg_color = userEvent.getBg_color();
        String[] themeNameArray = resources.getStringArray(R.array.local_theme_pic_name);
        // A null bg_color skips every branch below except the default one. Hex colors are
        // resolved by their index in local_theme_resouce, which must line up with
        // local_theme_pic_name.
        if (bg_color != null && bg_color.startsWith("#")) {
            List<String> themeColorList = Arrays.asList(resources.getStringArray(R.array.local_theme_resouce));
            int indexColor = themeColorList.indexOf(bg_color);
            if (indexColor >= 0 && indexColor < themeNameArray.length) {
                return themeNameArray[indexColor];
            }
        } else if (!TextUtils.isEmpty(bg_color)
                && bg_color.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE + "://")) {
            String suffixName = bg_color.replace(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + MApp.getApplication().getPackageName() + "/raw/", "");
            return Utils.getApp().getString(ResourceUtil.getStringId(suffixName));
        } else if (!TextUtils.isEmpty(bg_color) && bg_color.contains(CameraUtils.crop_network_theme_name)) {
            try {
                // The file name, with its extension removed and split on the network-theme
                // separator, gives a theme id first; a failure in the lookup falls through to "".
                String[] themeArray = FileUtils.getFileName(bg_color).split("\\.")[0].split(CameraUtils.crop_network_theme_name_split);
                List<ThemeDbBean> list = ThemeDbDaoMgr.queryById(themeArray[0]);
                if (list != null && list.size() > 0) {
                    ThemeDbBean bean = ThemeDbDaoMgr.queryById(themeArray[0]).get(0);
                    return bean.getThemeName();
                }
            } catch (Exception e) {
            }
            return "";

        } else if (!TextUtils.isEmpty(bg_color) && (new File(bg_color)).exists()) {
            // The name of an existing local file, with its extension removed, is decoded by
            // ComnUtil.hexStr2Str.
            return ComnUtil.hexStr2Str(FileUtils.getFileName(bg_color).split("\\.")[0]);
        } else {
            // This read also writes the in-memory bg_color, so a null color, an empty one or one
            // matching no branch becomes "#121214". A "#" color that is not in the list returns ""
            // at the end and is not reset.
            userEvent.setBg_color("#121214");
            List<String> themeColorList = Arrays.asList(resources.getStringArray(R.array.local_theme_resouce));
            int indexColor = themeColorList.indexOf("#121214");
            if (indexColor >= 0 && indexColor < themeNameArray.length) {
                return themeNameArray[indexColor];
            }
        }
        return "";
    }

    public String getBgColor() {
        // This is the same default color that getThemeName writes back.
        if (userEvent == null) return "#121214";
        return userEvent.getBg_color();
    }

    public void updateBgColor(String bg_color) {
        userEvent.setBg_color(bg_color);
    }

    public String getTimezoneId() {
        // Uses the device default zone when no event is loaded; every Calendar and formatter in
        // this class takes its zone from here.
        if (userEvent == null) return TimeZone.getDefault().getID();
        return userEvent.getTimezoneId();
    }


    public String getStartToEndTimeFormat() {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format1.setTimeZone(TimeZone.getTimeZone(getTimezoneId()));
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        format2.setTimeZone(TimeZone.getTimeZone(getTimezoneId()));
        // The result is the start and end times of day in the event zone, such as
        // "09:00:00/18:30:00", followed by ComnUtil's timezone suffix.
        String startHmm = format2.format(getEventDatetime());
        String endHms = format2.format(getEventEndDatetime());
        String startTime = format1.format(getEventDatetime()) + "----" + format1.format(getEventEndDatetime());
        return startHmm + "/" + endHms + ComnUtil.getTimeZoneStr(userEvent);
    }

    /**
     * Expects at least six values: start hour, minute and second, then end hour, minute and
     * second. Each datetime keeps its own day in the event zone; for example, [9,0,0,18,30,0]
     * moves them to 09:00:00 and 18:30:00.
     */
    public void resetStartAndEndHmm(int[] startAndEndHms) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format1.setTimeZone(TimeZone.getTimeZone(getTimezoneId()));
        String msg = getEventDatetime().getTime() + "-----" + format1.format(getEventDatetime());
        Calendar start = Calendar.getInstance();
        start.setTime(getEventDatetime());
        // setTimeZone after setTime keeps the instant and recomputes the fields in the event zone,
        // so the set calls below apply to that zone's day.
        start.setTimeZone(TimeZone.getTimeZone(getTimezoneId()));
        int startYear = start.get(Calendar.YEAR);
        String msgo = start.get(Calendar.YEAR) + "-" + start.get(Calendar.MONTH) + "-" + start.get(Calendar.DATE) + "-" + start.get(Calendar.HOUR_OF_DAY) + "-" + start.get(Calendar.MINUTE) + "-" + start.get(Calendar.SECOND);
        start.set(Calendar.HOUR_OF_DAY, startAndEndHms[0]);
        start.set(Calendar.MINUTE, startAndEndHms[1]);
        start.set(Calendar.SECOND, startAndEndHms[2]);
        String msg1 = start.getTime().getTime() + "设置后1";
        String msg12 = start.get(Calendar.YEAR) + "-" + start.get(Calendar.MONTH) + "-" + start.get(Calendar.DATE) + "-" + start.get(Calendar.HOUR_OF_DAY) + "-" + start.get(Calendar.MINUTE) + "-" + start.get(Calendar.SECOND);

        // The start is written before the end is built, but the end Calendar reads only the end
        // field, so the order does not matter.
        userEvent.setEvent_datetime(start.getTime());
        Calendar end = Calendar.getInstance();
        end.setTime(getEventEndDatetime());
        end.setTimeZone(TimeZone.getTimeZone(getTimezoneId()));
        int endYear = end.get(Calendar.YEAR);
        end.set(Calendar.HOUR_OF_DAY, startAndEndHms[3]);
        end.set(Calendar.MINUTE, startAndEndHms[4]);
        end.set(Calendar.SECOND, startAndEndHms[5]);
        userEvent.setEvent_end_datetime(end.getTime());
    }

    /**
     * Copies the year, month and day of date, taken in the event zone, onto both start and end
     * while keeping their times of day. The start and end therefore end up on the same calendar
     * day.
     */
    public void resetStartAndEndYmd(Date date) {
        Calendar resetCalendar = Calendar.getInstance();
        resetCalendar.setTime(date);
        resetCalendar.setTimeZone(TimeZone.getTimeZone(getTimezoneId()));
        Calendar start = Calendar.getInstance();
        start.setTime(getEventDatetime());
        start.setTimeZone(TimeZone.getTimeZone(getTimezoneId()));
        int startYear = start.get(Calendar.YEAR);
        Calendar end = Calendar.getInstance();
        end.setTime(getEventEndDatetime());
        end.setTimeZone(TimeZone.getTimeZone(getTimezoneId()));
        int endYear = end.get(Calendar.YEAR);
        start.set(Calendar.YEAR, resetCalendar.get(Calendar.YEAR));
        start.set(Calendar.MONTH, resetCalendar.get(Calendar.MONTH));
        start.set(Calendar.DATE, resetCalendar.get(Calendar.DATE));
        end.set(Calendar.YEAR, resetCalendar.get(Calendar.YEAR));
        end.set(Calendar.MONTH, resetCalendar.get(Calendar.MONTH));
        end.set(Calendar.DATE, resetCalendar.get(Calendar.DATE));
        userEvent.setEvent_datetime(start.getTime());
        userEvent.setEvent_end_datetime(end.getTime());
    }

    @Override
    public int getEventHowManyDays() {
        // Counts whole days past 23:59:59 of the end day in the event zone. For example, a current
        // time 30 hours after that mark gives 30/24 = 1, plus 1 = 2. Any time at or before the
        // mark gives 0.
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone(getTimezoneId()));
        today.setTime(DateUtils.getCurrentData());
        Calendar lastDate = Calendar.getInstance(TimeZone.getTimeZone(getTimezoneId()));
        lastDate.setTime(userEvent.getEvent_end_datetime());
        Calendar last23 = Calendar.getInstance(TimeZone.getTimeZone(getTimezoneId()));
        last23.set(lastDate.get(Calendar.YEAR), lastDate.get(Calendar.MONTH), lastDate.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        if (today.getTimeInMillis() <= last23.getTimeInMillis()) return 0;
        return (int) ((today.getTimeInMillis() - last23.getTimeInMillis()) / (24 * 60 * 60 * 1000)) + 1;
    }

    @Override
    public long getEventHowManyTimes() {
        Date currentDate = DateUtils.getCurrentData();
        Date lastDate = userEvent.getEvent_end_datetime();
        // Gives 0 at or before the end datetime. After that, the count depends on the repeat
        // level: "5" counts years, "4" counts months, "2" counts weeks, "1" uses
        // getTimeDistanceAbs, and "3" gives 0. Any unlisted level gives 1.
        if (currentDate.getTime() <= lastDate.getTime()) return 0;
        String level = getRepeatLevel();
        if ("5".equals(level)) {
            if (getCalendarType() == 1) {
             return   DateUtils.getDifferLunarYear(userEvent.getEvent_end_datetime(), currentDate,EventUtil.measureEndRemindDate(userEvent),getTimezoneId());
            } else {
                return DateUtils.getDifferYear(userEvent.getEvent_end_datetime(), currentDate);
            }
        } else if ("4".equals(level)) {
            if (getCalendarType() == 1) {
                return DateUtils.getDifferLunarMonth(userEvent.getEvent_end_datetime(), currentDate,EventUtil.measureEndRemindDate(userEvent),getTimezoneId()) ;
            } else {
                return DateUtils.getDifferMonthNum(userEvent.getEvent_end_datetime(), currentDate);
            }
        } else if ("3".equals(level)) {
            return 0;
        } else if ("2".equals(level)) {
            return DateUtils.getDifferWeek(userEvent.getEvent_end_datetime(), currentDate);
        } else if ("1".equals(level)) {
            return DateUtils.getTimeDistanceAbs(userEvent.getEvent_end_datetime(), currentDate);
        } else if ("6".equals(level)) {
            // Custom repeat divides the unit count by customNum, so a customNum of 0 throws
            // ArithmeticException; a unit outside 0 to 3 falls through to 0.
            int customNum = userEvent.getCustomNum();
            int customUint = userEvent.getCustomUnit();
            if (customUint == 0) {
                return DateUtils.getTimeDistanceAbs(userEvent.getEvent_end_datetime(), currentDate) / customNum;
            } else if (customUint == 1) {
                return DateUtils.getDifferWeek(userEvent.getEvent_end_datetime(), currentDate) / customNum;
            } else if (customUint == 2) {
                if (getCalendarType() == 1) {
                    return DateUtils.getDifferLunarMonth(userEvent.getEvent_end_datetime(), currentDate,EventUtil.measureEndRemindDate(userEvent),getTimezoneId()) / customNum;
                } else {
                    return DateUtils.getDifferMonthNum(userEvent.getEvent_end_datetime(), currentDate) / customNum;
                }
            } else if (customUint == 3) {
                if (getCalendarType() == 1) {
                    return DateUtils.getDifferLunarYear(userEvent.getEvent_end_datetime(), currentDate,EventUtil.measureEndRemindDate(userEvent),getTimezoneId()) / customNum;
                } else {
                    return DateUtils.getDifferYear(userEvent.getEvent_end_datetime(), currentDate) / customNum;
                }
            }
        } else {
            return 1;
        }
        return 0;
    }

    @Override
    public Date getNextDate() {
        Date remindDate = EventUtil.measureEndRemindDate(userEvent);
        // The offset between CheckEndTime and the start is subtracted from the measured remind
        // date to give the matching start. A failure while computing the offset is not caught; a
        // failure in the subtraction returns the current time instead.
        long crosstime=EventUtil.CheckEndTime(userEvent).getTime()-userEvent.getEvent_datetime().getTime();
        try {
            return new Date(remindDate.getTime()-crosstime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date();
    }

    public boolean isStick() {
        // The event is pinned only when the stored id equals this event's id.
        return TextUtils.equals(SPUtils.getInstance().getString("make_top_id"),userEvent.getId());
    }

    public void updateStick(boolean isStick) {
        if (isStick) {
            SPUtils.getInstance().put("make_top_id", userEvent.getId());
        } else {
            // Unpinning clears the preference only when this event is the pinned one, so unpinning
            // another event leaves the current pin in place.
            String makeId = SPUtils.getInstance().getString("make_top_id");
            if (TextUtils.equals(userEvent.getId(), makeId)) {
                SPUtils.getInstance().put("make_top_id", "");
            }
        }
    }
}

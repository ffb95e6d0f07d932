/*
 * Works out when user and calendar events next start or end, and formats event dates for display.
 * measureRemindDate and measureEndRemindDate read the repeat interval and the calendar type from
 * CommonsDicDaoMgr dictionary entries. They then call nextOccurDate, which moves a stored start or
 * end past the current time using the year, month and lunar helpers below. sortCalendarEvents uses
 * both results to mark events as ongoing or ended and to order them. The remaining helpers build
 * reminder-offset records, create the built-in starter events with fixed ids, map their localized
 * names back to one Chinese label, and pick lunar, Thai Buddhist or Gregorian text by calendar
 * type and app language.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.ThaiDate;
import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.CommonsDicDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CommonsDicEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.holidayrecommendation.entity.CalendarEvent;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class EventUtil {

    /**
     * Log tag used by the nextOccurDate trace lines.
     */
    public static final String TAG = EventUtil.class.getSimpleName();

    /**
     * The same built-in label in several languages. getDefaultEventCnName compares an event's name
     * against every entry, so a stored name in any of these languages maps to one Chinese label;
     * the three guide arrays below are used the same way.
     */
    public static String[] sMemoryBirthNames = new String[]{"Memory Timer's birthday"
            , "วันเกิด Memory Timer", "Sinh nhật Memory Timer"
            , "小时光生日", "小時光生日", "생일 메모", "Ulang tahun Memory Timer"
            ,"MemoryTimer誕生日"};

    /**
     *通过小时光记录生日和纪念日
     */
    public static String[] sAddMemoryBirthNames = new String[]{"Homepage + Start adding events"
            , "เโฮมเพจ + เริ่มเพิ่มกิจกรรม", "Nhấn + để thêm nhắc nhở mới"
            , "通过小时光记录生日和纪念日", "通過首頁加號開始記錄紀念日"
            , "더하기 기호를 통해 이벤트 추가","Beranda + Mulai menambahkan acara"
            ,"+イベントを追加をクリックします"};

    /**
     * 左滑可以修改、删除和置顶
     */
    public static String[] sGuideEvent1Names = new String[]{"Slide left to modify, delete and top"
            , "เลื่อนไปทางซ้ายเพื่อแก้ไข ลบและปักหมุด", "Trượt qua trái để chỉnh sửa, xóa hoặc ghim"
            , "左滑可以修改、删除和置顶", "左滑可以修改，刪除和置頂"
            , "왼쪽으로 밀어 수정, 삭제 및 고정", "Geser ke kiri untuk memodifikasi, menghapus dan Pin Up"
            ,"左スライドは変更、削除、固定できます"};

    /**
     * 下滑可以打开时间管理工具
     */
    public static String[] sGuideEvent2Names = new String[]{"Slide down to open the time tools"
            , "เลื่อนลงไปข้างล่างลเพื่อเปิดเครื่องมือจัดการเวลา", "Kéo xuống dưới để mở công cụ quản lí thời gian"
            , "下滑可以打开时间管理工具", "下滑可以打開時間管理工具"
            , "아래로 밀어 시간관리 도구를 엽니다", "Geser ke bawah untuk membuka alat manajemen waktu"
            ,"下方向にスワイプし時間管理ツールが開けます"};

    /**
     * 新年倒计时
     */
    public static String[] sGuideEvent3Names = new String[]{"New year countdown"
            , "นับถอยหลังปีใหม่", "Đếm ngược đến năm mới"
            , "新年倒计时", "新年倒計時"
            , "새해 카운트다운", "Countdown tahun baru"
            ,"新年のカウントダウン"};

    /**
     * Splits events into ongoing (state 1) and ended (state 2), sorts each group by next start,
     * and returns a new list with ongoing events first. The events in the input list are changed
     * in place through setState. The result depends on the current time, because both measure
     * methods move repeating dates forward from now.
     */
    public static List<CalendarEvent> sortCalendarEvents(List<CalendarEvent> calendarEvents){
        List<CalendarEvent> list=new ArrayList<>();
        List<CalendarEvent> endList=new ArrayList<>();
        List<CalendarEvent> onGoingList=new ArrayList<>();
        for (CalendarEvent calendarEvent : calendarEvents) {
            Date remindDate = measureRemindDate(calendarEvent);
            Date date = measureEndRemindDate(calendarEvent);
            // The ended test is whatever DateUtils.compareDate returns for the next start and next
            // end compared with this pattern; a true result skips the remaining checks.
            boolean endOfTime =DateUtils.compareDate(remindDate,date,"yyyy-MM-dd HH:mm:ss");
            if (endOfTime){
                calendarEvent.setState(2);
                endList.add(calendarEvent);
                continue;
            }
            // A next start and next end less than one second apart also count as ended. For
            // example, an event whose stored end equals its start rolls both dates to the same
            // instant, gives a difference of 0 ms, and lands in the ended list.
            if (Math.abs(remindDate.getTime()-date.getTime())<1000){
                calendarEvent.setState(2);
                endList.add(calendarEvent);
                continue;
            }
            // Only events that pass both checks reach this line and are treated as ongoing.
            calendarEvent.setState(1);
            onGoingList.add(calendarEvent);
        }
        // The comparator calls measureRemindDate on every comparison, so each compare repeats the
        // dictionary lookups and the roll-forward.
        Collections.sort(endList, new Comparator<CalendarEvent>() {
            @Override
            public int compare(CalendarEvent o1, CalendarEvent o2) {
                return  measureRemindDate(o1).compareTo( measureRemindDate(o2));
            }
        });
         Collections.sort(onGoingList, new Comparator<CalendarEvent>() {
             @Override
             public int compare(CalendarEvent o1, CalendarEvent o2) {
                 return  measureRemindDate(o1).compareTo( measureRemindDate(o2));
             }
         });

        // Ongoing events come first and ended events last, each group ascending by next start.
        list.addAll(onGoingList);
        list.addAll(endList);

        return list;
    }

    /**
     * Rolls the event's start time forward to its next occurrence. The repeat interval comes from
     * the dictionary entry for the event's repeat level.
     */
    public static Date measureRemindDate(CalendarEvent calendarEvent) {
        int repeatInterval = 0;
        try {
            // If the lookup returns nothing or the value is not an integer, the exception is
            // swallowed and the interval stays 0, which nextOccurDate treats as non-repeating and
            // returns the start unchanged.
            repeatInterval = Integer.valueOf(CommonsDicDaoMgr.listOne(CommonsDicUtil.getRepeat(String.valueOf(calendarEvent.getRepeatLevel()))).getDic_value());
        }catch (Exception e){

        }
        CommonsDicEvent userEvent = CommonsDicDaoMgr.listOne(CommonsDicUtil.getDateTimeType(String.valueOf(calendarEvent.getRemindTimeType())));
        // A missing date-type entry defaults to "1", which is passed on as lunar.
        // measureEndRemindDate instead defaults to "", which is solar.
        String calendarType = userEvent!=null?userEvent.getDic_value():"1";
        Date remindDate = new Date(calendarEvent.getStartTime());
        UserEvent userEvent1 = calendarEvent.getUserEvent();
        // A CalendarEvent without a linked UserEvent gets custom count and unit 0. Those values
        // matter only for interval types other than 0 to 5.
        int customNum = userEvent1==null?0: userEvent1.getCustomNum();
        int customUnit = userEvent1 ==null ? 0: userEvent1 .getCustomUnit();
        Date nextOccurDate = nextOccurDate(remindDate, TextUtils.equals(calendarType, "1") , repeatInterval, customNum ,customUnit);
        return nextOccurDate;

    }

    /**
     * Same roll-forward as measureRemindDate, applied to the event's end time from checkEndTime.
     */
    public static Date measureEndRemindDate(CalendarEvent calendarEvent) {
        int repeatInterval = 0;
        try {
            repeatInterval = Integer.valueOf(CommonsDicDaoMgr.listOne(CommonsDicUtil.getRepeat(String.valueOf(calendarEvent.getRepeatLevel()))).getDic_value());
        }catch (Exception e){

        }
        // Starts empty, so a failed date-type lookup leaves the end date on the solar path.
        String calendarType = "";
        try {
            calendarType = CommonsDicDaoMgr.listOne(CommonsDicUtil.getDateTimeType(String.valueOf(calendarEvent.getRemindTimeType()))).getDic_value();
        }catch (Exception e){

        }
        // checkEndTime wraps the event's end millis, so a repeating event's end moves forward by
        // the same rule as its start.
        Date remindDate = checkEndTime(calendarEvent);
        UserEvent userEvent = calendarEvent.getUserEvent();
        int customNum = userEvent==null?0: userEvent.getCustomNum();
        int customUnit = userEvent ==null ? 0: userEvent .getCustomUnit();
        Date nextOccurDate = nextOccurDate(remindDate, TextUtils.equals(calendarType, "1") , repeatInterval, customNum ,customUnit);
        return nextOccurDate;

    }

    /**
     * UserEvent variant. The repeat and date-type dictionary ids are stored directly on the event,
     * and lookup failures again fall back to no repeat and solar.
     */
    public static Date measureRemindDate(UserEvent userEvent) {
        int repeatInterval = 0;
        try {
            repeatInterval = Integer.valueOf(CommonsDicDaoMgr.listOne(userEvent.getEvent_repeat_id()).getDic_value());
        }catch (Exception e){

        }
        String calendarType = "";
        try {
            calendarType = CommonsDicDaoMgr.listOne(userEvent.getEvent_datetime_type()).getDic_value();
        }catch (Exception e){

        }
        // The event itself must be non-null here, because its start datetime is read outside any
        // try block.
        return nextOccurDate(userEvent.getEvent_datetime(), TextUtils.equals(calendarType, "1"), repeatInterval, userEvent.getCustomNum(), userEvent.getCustomUnit());
    }

    /**
     * End-time variant for UserEvent. Unlike measureRemindDate, a null event does not throw here:
     * the lookups fail inside try, CheckEndTime returns the end of today, and with interval 0 that
     * value is returned unchanged.
     */
    public static Date measureEndRemindDate(UserEvent userEvent) {
        int repeatInterval = 0;
        try {
            repeatInterval = Integer.valueOf(CommonsDicDaoMgr.listOne(userEvent.getEvent_repeat_id()).getDic_value());
        }catch (Exception e){

        }
        String calendarType = "";
        try {
            calendarType = CommonsDicDaoMgr.listOne(userEvent.getEvent_datetime_type()).getDic_value();
        }catch (Exception e){

        }
        // CheckEndTime falls back to the end of the start day when no end datetime is stored.
        Date remindDate = CheckEndTime(userEvent);
        // These null checks give a null event custom count and unit 0, matching the CalendarEvent
        // variant.
        int customNum = userEvent==null?0: userEvent.getCustomNum();
        int customUnit = userEvent ==null ? 0: userEvent.getCustomUnit();
        return nextOccurDate(remindDate, TextUtils.equals(calendarType, "1") , repeatInterval, customNum ,customUnit);
    }


    /**
     * @param nextRemindRef 首次提醒时间
     * @param lunar       是否是农历
     * @param type        周期
     * @param customNum   自定义频率
     * @param customUnit  自定义内部规则 0按日，1按周，2按月，3按年
     * @return 下一次提醒时间
     */
    public static Date nextOccurDate(Date nextRemindRef, boolean lunar, int type, int customNum, int customUnit) {
        // The interval codes handled below are 0 (no repeat), 1 (daily), 2 (every 7 days), 3
        // (every 14 days), 4 (monthly) and 5 (yearly); any other code uses customNum and
        // customUnit. The time of day of the reference is kept in every branch.
        Date nextRemindDate = nextRemindRef;
        // A non-repeating event keeps its own date even if it is in the past.
        if (type == 0) {
            return nextRemindDate;   //不重复
        }
        // A reference still in the future is returned as is for every interval type, so the first
        // occurrence is never skipped.
        if(DateUtils.getCurrentData().before(nextRemindRef)){
            return nextRemindDate;
        }
        Calendar remindRef = Calendar.getInstance();
        remindRef.setTime(nextRemindDate);
        LogUtil.i(TAG, "nextOccurDate: 首次提醒时刻" + DateUtils.getFormatString(nextRemindRef,"yyyy-MM-dd HH:mm:ss"));
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTime(DateUtils.getCurrentData());
        // Yearly: move the reference into the current year, or the current lunar year, and add one
        // year if that date has already passed. For example, a reference of 10 March 09:00 checked
        // on 1 June becomes 10 March of next year.
        if (type == 5) {
            //每年
            nextRemindDate = setCurYearToDate(currentTime, remindRef, lunar);  //今年的生日
            // remindRef is reset to the moved date so that addOneYear adds to this year's
            // occurrence, not to the original year.
            remindRef.setTime(nextRemindDate);
            if (nextRemindDate.before(DateUtils.getCurrentData())) {
                nextRemindDate=  addOneYear(remindRef, lunar);     //生日在当前时刻的前面, 取明年
            }
        } else if (type == 4) {
            //每月
            nextRemindDate = setCurYearMonthToDate(currentTime, remindRef, lunar);
            // As in the yearly branch, the month is added to this month's occurrence, not to the
            // original month.
            remindRef.setTime(nextRemindDate);
            if (nextRemindDate.before(DateUtils.getCurrentData())) {
                nextRemindDate = addOneMonth(remindRef, lunar);
            }
        } else if (type == 1) {
            //每天
            remindRef.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DATE));
            // Daily: the reference takes today's date. For example, a reference at 08:00 checked
            // at 10:00 has already passed today, so the result is tomorrow at 08:00.
            if (remindRef.getTime().before(DateUtils.getCurrentData())) {
                remindRef.add(Calendar.DATE, 1);
            }
            nextRemindDate = remindRef.getTime();
        } else if (type == 2 || type == 3) {
            // The fixed interval is 7 days for code 2 and 14 days for code 3.
            int interval = 7;
            if (type == 3) {
                interval = 14;
            }
            // Days elapsed, as a float, divided by the interval, rounded up and reduced by one
            // gives the number of whole intervals to add. For example, with a reference at Monday
            // 09:00, a check 10 days 3 hours later and an interval of 7, the step is ceil(10.125 /
            // 7) - 1 = 1, so 7 days are added.
            remindRef.add(Calendar.DATE, ((int) Math.ceil((currentTime.getTimeInMillis() - remindRef.getTimeInMillis()) / (float) (1000 * 3600 * 24) / interval) - 1) * interval);
            // Continuing the example, day 7 is still before now, so one more interval is added and
            // the result is day 14, four days ahead.
            if (remindRef.getTime().before(DateUtils.getCurrentData())) {
                remindRef.add(Calendar.DATE, interval);
            }
            nextRemindDate = remindRef.getTime();
        } else {
            // Custom days use the same stepping with customNum as the interval. A customNum of 0
            // makes the float division infinite, so callers need customNum of at least 1; the
            // month and year units below would throw ArithmeticException on the modulo.
            if(customUnit == 0) {
                remindRef.add(Calendar.DATE, ((int) Math.ceil((currentTime.getTimeInMillis() - remindRef.getTimeInMillis()) / (float) (1000 * 3600 * 24) / customNum) - 1) * customNum);
                if (remindRef.getTime().before(DateUtils.getCurrentData())) {
                    remindRef.add(Calendar.DATE, customNum);
                }
                nextRemindDate = remindRef.getTime();
            }
            if(customUnit == 1) {
                // Custom weeks are the day stepping with an interval of customNum times 7 days.
                int interval = customNum * 7;
                remindRef.add(Calendar.DATE, ((int) Math.ceil((currentTime.getTimeInMillis() - remindRef.getTimeInMillis()) / (float) (1000 * 3600 * 24) / interval) - 1) * interval);
                if (remindRef.getTime().before(DateUtils.getCurrentData())) {
                    remindRef.add(Calendar.DATE, interval);
                }
                nextRemindDate = remindRef.getTime();
            }
            if(customUnit == 2) {
                // Custom months count the month difference between now and the reference, taking
                // its absolute value. This branch and the yearly one pass false, so the lunar flag
                // does not apply to custom units.
                int diff =  (currentTime.get(Calendar.YEAR) - remindRef.get(Calendar.YEAR)) * 12 + (currentTime.get(Calendar.MONTH) - remindRef.get(Calendar.MONTH));
                diff = Math.abs(diff);
                // If the difference is a multiple of customNum, this month is an occurrence month.
                // For example, with a reference of 15 January, customNum 3 and a check on 20
                // April, the difference is 3 and the remainder 0; 15 April has passed, so 3 months
                // are added, giving 15 July.
                int divide = diff % customNum;
                if(divide == 0) {
                    nextRemindDate = setCurYearMonthToDate(currentTime, remindRef, false);
                    remindRef.setTime(nextRemindDate);
                    if (nextRemindDate.before(DateUtils.getCurrentData())) {
                        nextRemindDate= addNMonth(remindRef, false ,customNum);     //生日在当前时刻的前面, 直接增加定制间隔
                    }
                }else{
                    // Otherwise the difference is rounded up to the next multiple. For example,
                    // with a reference of 15 January, customNum 3 and a check in May, 4 becomes 6,
                    // and six months are added to the original reference, giving 15 July.
                    diff = diff + (customNum - divide);
                    nextRemindDate= addNMonth(remindRef, false ,diff );
                }
            }
            if(customUnit == 3) {
                // Custom years work like custom months, using the difference in calendar years.
                // For example, with customNum 2 and a check three years after the reference year,
                // the remainder 1 rounds the difference up to 4 years.
                int diff = currentTime.get(Calendar.YEAR) - remindRef.get(Calendar.YEAR);
                int divide = diff % customNum;
                if(divide == 0) {
                    nextRemindDate = setCurYearToDate(currentTime, remindRef, false);
                    remindRef.setTime(nextRemindDate);
                    if (nextRemindDate.before(DateUtils.getCurrentData())) {
                        nextRemindDate= addNYear(remindRef, false ,customNum);     //生日在当前时刻的前面, 直接增加定制间隔
                    }
                }else{
                    // Rounded up to the next multiple of customNum and added to the original
                    // reference. If customUnit is outside 0 to 3, none of these branches run and
                    // the reference is returned unchanged.
                    diff = diff + (customNum - divide);
                    nextRemindDate= addNYear(remindRef, false ,diff );
                }
            }

        }
        LogUtil.i(TAG, "nextOccurDate: 下次提醒时刻" + DateUtils.getFormatString(nextRemindDate,"yyyy-MM-dd HH:mm:ss"));
        return nextRemindDate;
    }

    /**
     * 给当前日历增加 一个周期
     *
     * @param remindRef
     * @param lunar
     * @return
     */
    public static Date addOneMonth(Calendar remindRef, boolean lunar) {
        // The lunar path converts to a lunar date, bumps the lunar month and converts back, so the
        // result is the same lunar day of the next lunar month. The caller's Calendar is not
        // updated on this path.
        if (lunar) {
            LunarCalendar solarRef = LunarCalendar.solar2Lunar(remindRef);
            solarRef = solarRef.set(solarRef.getLyear(), solarRef.getLmonth() + 1, solarRef.getLdate());
            remindRef = solarRef.getSolar();
        } else {
            LogUtil.i("EventDebug", remindRef.get(Calendar.MONTH) + "==" + remindRef.get(Calendar.DATE) + "==" + remindRef.getActualMaximum(Calendar.DATE));
            // Calendar.add clamps the day to the length of the target month, so 31 January becomes
            // the last day of February. This branch changes the caller's Calendar in place.
            remindRef.add(Calendar.MONTH, 1);  //下个月的同一天
        }
        return remindRef.getTime();
    }

    /**
     * The third argument is the number of months to add. nextOccurDate passes either customNum or
     * the rounded-up month difference, and always passes lunar false.
     */
    public static Date addNMonth(Calendar remindRef, boolean lunar, int customUnit) {
        if (lunar) {
            LunarCalendar solarRef = LunarCalendar.solar2Lunar(remindRef);
            solarRef = solarRef.set(solarRef.getLyear(), solarRef.getLmonth() + customUnit, solarRef.getLdate());
            remindRef = solarRef.getSolar();
        } else {
            LogUtil.i("EventDebug", remindRef.get(Calendar.MONTH) + "==" + remindRef.get(Calendar.DATE) + "==" + remindRef.getActualMaximum(Calendar.DATE));
            remindRef.add(Calendar.MONTH, customUnit);  //N个月后的同一天
        }
        return remindRef.getTime();
    }

    /**
     * Adds one year in the lunar or solar calendar. On the solar path Calendar.add turns 29
     * February into 28 February in a non-leap year.
     */
    public static Date addOneYear(Calendar remindRef, boolean lunar) {
        if (lunar) {
            LunarCalendar solarRef = LunarCalendar.solar2Lunar(remindRef);
            solarRef = solarRef.set(solarRef.getLyear() + 1, solarRef.getLmonth(), solarRef.getLdate());
            remindRef = solarRef.getSolar();
        } else {

            // This changes the passed Calendar in place, as in addOneMonth.
            remindRef.add(Calendar.YEAR, 1);  //明年的同一天
        }
        return remindRef.getTime();
    }

    /**
     * The third argument is the number of years to add; nextOccurDate passes customNum or the
     * rounded-up year difference.
     */
    public static Date addNYear(Calendar remindRef, boolean lunar, int customUnit) {
        if (lunar) {
            LunarCalendar solarRef = LunarCalendar.solar2Lunar(remindRef);
            solarRef = solarRef.set(solarRef.getLyear() + customUnit, solarRef.getLmonth(), solarRef.getLdate());
            remindRef = solarRef.getSolar();
        } else {
            remindRef.add(Calendar.YEAR, customUnit);  //N年后的同一天
        }
        return remindRef.getTime();
    }


    /**
     * @param currentTime
     * @param remindRef
     * @param lunar       是否是农历
     * @return 更新月份
     */
    public static Date setCurYearMonthToDate(Calendar currentTime, Calendar remindRef, boolean lunar) {

        // Lunar path: place the reference's lunar day in the current lunar year and month,
        // shortened to that month's length. If the result is already in the past, move it to the
        // following lunar month.
        if (lunar) {
            LunarCalendar solarTime = LunarCalendar.solar2Lunar(currentTime);
            LunarCalendar solarRef = LunarCalendar.solar2Lunar(remindRef);
            int curYear = solarTime.getLyear();
            int curMonth = solarTime.getLmonth();
            int refDate = solarRef.getLdate();
            // Clamping keeps a day such as 30 valid in a lunar month that has only 29 days.
            int daysOfRefMonth = getLunarMonthDays( curYear, curMonth);
            if(refDate > daysOfRefMonth){
                refDate = daysOfRefMonth;
            }
            solarRef = solarRef.set(solarTime.getLyear(), solarTime.getLmonth(), refDate);
            remindRef = solarRef.getSolar();
            // The Calendars are compared by instant, so a same-day reference whose time of day has
            // passed also moves to the next month.
            if (remindRef.before(currentTime)) {
                //如果此纪念日在 当前月要放到下个月去
                int leapMonth = LunarCalendar.LUAR_INFO[curYear - 1900][0];
                // The last lunar month rolls over to the first month of the next lunar year, so
                // its length comes from that month.
                if (curMonth == 12) {//12月这种情况引起的
                    daysOfRefMonth = getLunarMonthDays(curYear + 1, 1);
                } else if(!(leapMonth!=0&&leapMonth==curMonth)) {
                    daysOfRefMonth = getLunarMonthDays(curYear, curMonth + 1);
                }else {
                    daysOfRefMonth = ChinaDate.leapDays(curYear);
                }
                refDate = solarRef.getLdate();
                if(refDate > daysOfRefMonth){
                    refDate = daysOfRefMonth;
                }
                if (curMonth == 12) {//12月这种情况引起的
                    remindRef = solarRef.set(curYear + 1, 1, refDate).getSolar();
                } else {
                    // When the current month equals the year's leap-month entry, the following
                    // month is built with set(..., true) and its length comes from
                    // ChinaDate.leapDays rather than from month plus one.
                    if(leapMonth!=0&&leapMonth==curMonth){
                        remindRef = solarRef.set(curYear, curMonth, refDate,true).getSolar();
                    }else {
                        remindRef = solarRef.set(curYear, curMonth + 1, refDate).getSolar();
                    }
                }
            }

        } else {
            // Solar path: copy the current year and month onto the reference and keep its day and
            // time. Unlike the lunar path, this does not move to the next month; nextOccurDate
            // does that.
            int refDate = remindRef.get(Calendar.DATE);
            int daysOfRefMonth = currentTime.getActualMaximum(Calendar.DATE);
            remindRef.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            remindRef.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
            // A reference day past the end of the current month is clamped. For example, day 31
            // checked in a 28-day February becomes 28.
            if (refDate > daysOfRefMonth) {
                remindRef.set(Calendar.DATE, daysOfRefMonth);  //直接使用当前月的最后一天
            }

        }

        return remindRef.getTime();
    }

    /**
     * @param currentTime 设置当前年月日
     * @param remindRef
     * @param lunar       是否是农历
     * @return 更新年份
     */
    public static Date setCurYearToDate(Calendar currentTime, Calendar remindRef, boolean lunar) {
        // Lunar path: keep the reference's lunar month and day, put them in the current lunar year
        // with the day clamped to that month's length, and move to the next lunar year if the
        // result is already past.
        if (lunar) {
            LunarCalendar solarTime = LunarCalendar.solar2Lunar(remindRef);
            LunarCalendar curLunar = LunarCalendar.solar2Lunar(currentTime);
            int curYear = curLunar.getLyear();
            int curMonth = solarTime.getLmonth();
            int refDate = solarTime.getLdate();
            // The month length is taken for the target year, because the same lunar month can have
            // a different number of days in another year.
            int daysOfRefMonth = getLunarMonthDays(curYear, curMonth);
            if(refDate > daysOfRefMonth) {
                refDate = daysOfRefMonth;
            }
            solarTime = solarTime.set(curYear, curMonth, refDate);
            remindRef = solarTime.getSolar();
            // As in the monthly helper, a passed time of day on the same day also counts as before
            // now.
            if (remindRef.before(currentTime)) {
                //如果当前年的日期比参考日期小就放到下年去
                daysOfRefMonth = getLunarMonthDays(curYear + 1, curMonth);
                refDate = solarTime.getLdate();
                if(refDate > daysOfRefMonth){
                    refDate =  daysOfRefMonth;
                }
                solarTime = solarTime.set(curYear + 1, curMonth, refDate);
                remindRef = solarTime.getSolar();
            }

        } else {
            // Calendar months are 0-based, so this tests for 29 February. Setting only the year on
            // that date would roll a non-leap year forward to 1 March.
            if (remindRef.get(Calendar.MONTH) == 1 && remindRef.get(Calendar.DATE) == 29) {
                remindRef.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
                // The day is moved to 1 before the month is set, so February is selected without
                // overflow. The day is then set to February's actual maximum, which is 29 in leap
                // years and 28 otherwise.
                remindRef.set(Calendar.DATE, 1);
                remindRef.set(Calendar.MONTH, 1);  //取二月最后一天
                remindRef.set(Calendar.DATE, remindRef.getActualMaximum(Calendar.DATE));
            } else {
                // Every other date keeps its month, day and time and takes only the current year.
                remindRef.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            }
        }

        return remindRef.getTime();
    }

    /**
     * 获取农历每月有多少天
     *
     * @param year  year of lunar calendar
     * @param month month of lunar calendar
     * @return number of days
     */
    public static int getLunarMonthDays(int year, int month) {
        // Returns ChinaDate.monthDays for the lunar year and month as a non-negative int.
        return (int) Math.abs((long) ChinaDate.monthDays(year, month));
    }

    /**
     * Builds the standard five reminder offsets: 30 days, 7 days, 1 day and 5 minutes before, plus
     * on time. Only the on-time entry is checked. createDefaultRemindTimes and
     * ImportDefaultRemindTimes build the same set.
     */
    public static List<UserRemindEvent> createOnTimeRemindTimes(String userEventId) {

        List<UserRemindEvent> remindTimes = new ArrayList<>();

        // The int product -30*24*60*60 = -2,592,000 is widened by 1000L before the final multiply,
        // giving -2,592,000,000 ms, which would not fit in an int.
        remindTimes.add(createUserRemindEvent(-30 * 24 * 60 * 60 * 1000L, userEventId, false));
        remindTimes.add(createUserRemindEvent(-7 * 24 * 60 * 60 * 1000L, userEventId, false));
        remindTimes.add(createUserRemindEvent(-1 * 24 * 60 * 60 * 1000L, userEventId, false));
        remindTimes.add(createUserRemindEvent(-5 * 60 * 1000L, userEventId, false));
        remindTimes.add(createUserRemindEvent(0 * 60 * 60 * 1000L, userEventId, true));

        return remindTimes;

    }

    /**
     * Creates one reminder record whose dic_event_id holds the offset in milliseconds as a decimal
     * string, relative to the event time. sortUserRemindEventList parses that field back.
     */
    public static UserRemindEvent createUserRemindEvent(long dicTime, String userEventId, boolean isChecked) {
        UserRemindEvent userRemindEvent = new UserRemindEvent();

        // The id is a random UUID with its dashes removed, leaving 32 hex characters.
        userRemindEvent.setId(UUID.randomUUID().toString().replace("-", ""));

        // Math.random() * 1,000,000,000 truncates to 0 through 999,999,999, so adding
        // 1,000,000,000 gives a ten-digit request code of at most 1,999,999,999. That stays below
        // Integer.MAX_VALUE, so the int cannot overflow.
        int requestcode = (int) (Math.random() * 1000000000) + 1000000000;
        userRemindEvent.setRemind_event_requestcode(requestcode + "");
        userRemindEvent.setDic_event_id(dicTime + "");

        userRemindEvent.setCreate_time(new Date());
        userRemindEvent.setUpdate_time(new Date());

        userRemindEvent.setCreate_user(MApp.localUserID);
        userRemindEvent.setUpdate_user(MApp.localUserID);

        userRemindEvent.setUser_event_id(userEventId);

        // Both flags are "0" for a checked reminder and "1" for an unchecked one.
        userRemindEvent.setYn(isChecked ? "0" : "1");
        userRemindEvent.setCheck(isChecked ? "0" : "1");

        return userRemindEvent;
    }

    /**
     * 创建默认提醒周期
     *
     * @return
     */
    public static List<UserRemindEvent> createDefaultRemindTimes(String userEventId) {

        List<UserRemindEvent> remindTimes = new ArrayList<>();

        remindTimes.add(createUserRemindEvent(-30 * 24 * 60 * 60 * 1000L, userEventId, false));
        remindTimes.add(createUserRemindEvent(-7 * 24 * 60 * 60 * 1000L, userEventId, false));
        remindTimes.add(createUserRemindEvent(-1 * 24 * 60 * 60 * 1000L, userEventId, false));
        remindTimes.add(createUserRemindEvent(-5 * 60 * 1000L, userEventId, false));
        remindTimes.add(createUserRemindEvent(0 * 60 * 60 * 1000L, userEventId, true));

        return remindTimes;

    }

    /**
     * Parses a comma-separated list of "d:h:m" tokens, where a leading '-' means before the event.
     * Each token becomes a checked reminder. Every standard offset whose token is absent is added
     * unchecked, and the whole list is returned sorted by offset.
     */
    public static List<UserRemindEvent> createRemindTimesByStr(String userEventId, String sRemindTimes){
        List<UserRemindEvent> remindTimes = new ArrayList<>();

        // A null or empty string yields an empty list, without the unchecked defaults.
        if (TextUtils.isEmpty(sRemindTimes))
            return remindTimes;

        //默认添加5分、1天、7天、30天、准时
        if (!sRemindTimes.contains("-0:0:5")) {
            // The presence checks are plain substring tests on the whole input string, so a
            // standard offset that appears as a token is added only once, as the checked record
            // from the loop.
            remindTimes.add(EventUtil.createUserRemindEvent(-5 * 60 * 1000L, userEventId, false));
        }
        if (!sRemindTimes.contains("-1:0:0")) {
            remindTimes.add(EventUtil.createUserRemindEvent(-1 * 24 * 60 * 60 * 1000L, userEventId, false));
        }
        if (!sRemindTimes.contains("-7:0:0")) {
            remindTimes.add(EventUtil.createUserRemindEvent(-7 * 24 * 60 * 60 * 1000L, userEventId, false));
        }
        if (!sRemindTimes.contains("-30:0:0")) {
            remindTimes.add(EventUtil.createUserRemindEvent(-30 * 24 * 60 * 60 * 1000L, userEventId, false));
        }

        if (!sRemindTimes.contains("-0:0:0")) {
            remindTimes.add(EventUtil.createUserRemindEvent(0 * 60 * 60 * 1000L, userEventId, false));
        }

        // Every token must have three colon-separated numeric parts. A shorter token throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException; neither
        // is caught here.
        String[] Str = sRemindTimes.split(",");
        for (int i = 0; i < Str.length; i++) {
            // Offsets are computed in long arithmetic because Long.valueOf starts each product.
            if (Str[i].contains("-")) {
                String n = Str[i].replace("-", "");

                String[] remindT = n.split(":");

                String day = remindT[0];
                String hour = remindT[1];
                String min = remindT[2];
                // Example: "-1:2:30" gives -(86,400,000 + 7,200,000 + 1,800,000) = -95,400,000 ms.
                Long time = -(Long.valueOf(day) * 24 * 60 * 60 * 1000 + Long.valueOf(hour) * 60 * 60 * 1000 + Long.valueOf(min) * 60 * 1000);
                remindTimes.add(EventUtil.createUserRemindEvent(time, userEventId, true));
            } else {
                // A token without '-' gives a positive offset, after the event time.
                String[] remindT = Str[i].replace("-", "").split(":");
                String day = remindT[0];
                String hour = remindT[1];
                String min = remindT[2];
                Long time = Long.valueOf(day) * 24 * 60 * 60 * 1000 + Long.valueOf(hour) * 60 * 60 * 1000 + Long.valueOf(min) * 60 * 1000;
                remindTimes.add(EventUtil.createUserRemindEvent(time, userEventId, true));
            }
        }

        // Sorting puts the checked and default records into one ascending order, from the earliest
        // reminder to the latest.
        return sortUserRemindEventList(remindTimes);
    }

    /**
     * 生成一组默认的提醒周期
     *
     * @param useEventId
     */
    public static List<UserRemindEvent> ImportDefaultRemindTimes(String useEventId) {

        // Returns a new list with the same five offsets and checked state as
        // createOnTimeRemindTimes.
        List<UserRemindEvent> remindTimes = new ArrayList<>();

        remindTimes.add(EventUtil.createUserRemindEvent(-30 * 24 * 60 * 60 * 1000L, useEventId, false));
        remindTimes.add(EventUtil.createUserRemindEvent(-7 * 24 * 60 * 60 * 1000L, useEventId, false));
        remindTimes.add(EventUtil.createUserRemindEvent(-1 * 24 * 60 * 60 * 1000L, useEventId, false));
        remindTimes.add(EventUtil.createUserRemindEvent(-5 * 60 * 1000L, useEventId, false));
        remindTimes.add(EventUtil.createUserRemindEvent(0 * 60 * 60 * 1000L, useEventId, true));

        return remindTimes;
    }

    /**
     * 对提醒周期进行排序
     * @param remindTimes
     * @return
     */
    public static List<UserRemindEvent> sortUserRemindEventList(List<UserRemindEvent> remindTimes){
        // Sorts the list in place by the parsed millisecond offset, so -30 days comes first and on
        // time last. The same list object is returned. A non-numeric dic_event_id throws
        // NumberFormatException.
        Collections.sort(remindTimes, new Comparator<UserRemindEvent>() {
            @Override
            public int compare(UserRemindEvent o1, UserRemindEvent o2) {
                long dic1 = Long.parseLong(o1.getDic_event_id());
                long dic2 = Long.parseLong(o2.getDic_event_id());
                // Equal offsets compare as -1 and never as 0.
                return dic1<=dic2?-1:1;
            }
        });
        return remindTimes;
    }

    /**
     * Resolves an event's end: the stored end datetime if present, otherwise DateUtils.getEndTime
     * of the start datetime, or of now when the event is null.
     */
    public static Date CheckEndTime(UserEvent event) {

        Date endTime = event != null ? event.getEvent_end_datetime() : null;
        if (endTime == null) {
            endTime = event != null ? DateUtils.getEndTime(event.getEvent_datetime()) : DateUtils.getEndTime(new Date());
        }
        return endTime;
    }

    /**
     * CalendarEvent variant: always the stored end millis, with no fallback.
     */
    public static Date checkEndTime(CalendarEvent event) {
        Date endTime =new Date(event.getEndTime());

        return endTime;
    }

    /**
     * Builds the built-in starter event: non-repeating, starting one day from now at the current
     * time of day and ending at 23:59:59 on that day. The fixed id lets getDefaultEventCnName
     * recognise it later.
     */
    public static UserEvent getAddEvent(Context context) {
        String dateTimeType = CommonsDicUtil.getDateTimeType("0");
        CommonsDicUtil.getRepeat("5");
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(DateUtils.getCurrentData());
        // Start and end are computed separately from the same current time, so both fall on the
        // same calendar day.
        startTime.add(Calendar.DATE, 1);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(DateUtils.getCurrentData());
        endTime.add(Calendar.DATE, 1);
        // Only hour, minute and second are set; the milliseconds of the current time are kept in
        // the end value.
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        UserEvent event = new UserEventCreater().setEventCatalogId("").setEventDateType(dateTimeType)
                .setEventWholeDay(false).setEventName(Utils.getApp().getString(R.string.default_event1_name))
                .setEventRepeatId(CommonsDicUtil.getRepeat("0")).setEventDateTime(startTime.getTime())
                .setEventEndDateTime(endTime.getTime()).setEventCatalogId("39531f60c1a5f8f630a3fe1b69e39ec8").get();
        // This id is the one getDefaultEventCnName checks against the sAddMemoryBirthNames
        // translations.
        event.setId("5c7703467c5549f6927e5c2e180a545e");
        return event;
    }

    /**
     * Built-in whole-day event on a fixed calendar date, repeating yearly through getRepeat("5"),
     * with a fixed time zone id stored on the event.
     */
    public static UserEvent getAppBirthdayEvent(Context context) {
        Calendar startTime = Calendar.getInstance();
        startTime.set(2019, 9, 22, 0, 0, 0);
        startTime.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar endTime = Calendar.getInstance();
        endTime.set(2019, 9, 22, 23, 59, 59);
        endTime.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        UserEvent event = new UserEventCreater().setEventCatalogId("")
                .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventWholeDay(true)
                .setEventName(context.getString(R.string.noxmemory_birthday))
                .setEventRepeatId(CommonsDicUtil.getRepeat("5")).setEventDateTime(startTime.getTime())
                .setEventEndDateTime(startTime.getTime()).setEventCatalogId("903e9c60af5979796a6001ab3b2bce34").get();
        event.setId("5e4f0992dbfd47a183c0a92f759e1c95");
        // The builder received the start instant as the end, so the end-of-day value is set
        // afterwards on the built event.
        event.setEvent_end_datetime(endTime.getTime());
        event.setTimezoneId("Asia/Shanghai");
        return event;
    }

    /**
     * Built-in guide event three days from now, non-repeating and marked important, with a fixed
     * id that getDefaultEventCnName matches.
     */
    public static UserEvent getGuideEvent1(Context context) {
        String dateTimeType = CommonsDicUtil.getDateTimeType("0");
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(DateUtils.getCurrentData());
        startTime.add(Calendar.DATE, 3);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(DateUtils.getCurrentData());
        endTime.add(Calendar.DATE, 3);
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        UserEvent event = new UserEventCreater().setEventCatalogId("").setEventDateType(dateTimeType)
                .setEventWholeDay(false).setEventName(Utils.getApp().getString(R.string.guide_event1))
                .setEventRepeatId(CommonsDicUtil.getRepeat("0")).setEventDateTime(startTime.getTime())
                .setEventEndDateTime(endTime.getTime()).setEventCatalogId("39531f60c1a5f8f630a3fe1b69e39ec8").get();
        // Important is set after building, because the builder chain shown does not set it.
        event.setIs_important(1);
        event.setId("b4c86b02827f4ce4833cc34e5722dbb6");
        return event;
    }

    /**
     * Same shape as getGuideEvent1, but five days from now and with its own fixed id.
     */
    public static UserEvent getGuideEvent2(Context context) {
        String dateTimeType = CommonsDicUtil.getDateTimeType("0");
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(DateUtils.getCurrentData());
        startTime.add(Calendar.DATE, 5);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(DateUtils.getCurrentData());
        endTime.add(Calendar.DATE, 5);
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        UserEvent event = new UserEventCreater().setEventCatalogId("").setEventDateType(dateTimeType)
                .setEventWholeDay(false).setEventName(Utils.getApp().getString(R.string.guide_event2))
                .setEventRepeatId(CommonsDicUtil.getRepeat("0")).setEventDateTime(startTime.getTime())
                .setEventEndDateTime(endTime.getTime()).setEventCatalogId("39531f60c1a5f8f630a3fe1b69e39ec8").get();
        event.setIs_important(1);
        event.setId("ed1b1b36a3714917925867b2e5e8b609");
        return event;
    }

    /**
     * Built-in whole-day event on a fixed date, repeating yearly, stored with the device's default
     * time zone and marked important. As in getAppBirthdayEvent, the real end of day is set after
     * building.
     */
    public static UserEvent getGuideEvent3(Context context) {
        Calendar startTime = Calendar.getInstance();
        startTime.set(2021, 0, 1, 0, 0, 0);
        startTime.setTimeZone(TimeZone.getDefault());
        Calendar endTime = Calendar.getInstance();
        endTime.set(2021, 0, 1, 23, 59, 59);
        endTime.setTimeZone(TimeZone.getDefault());
        UserEvent event = new UserEventCreater().setEventCatalogId("")
                .setEventDateType(CommonsDicUtil.getDateTimeType("0")).setEventWholeDay(true)
                .setEventName(context.getString(R.string.guide_event3)).setEventRepeatId(CommonsDicUtil.getRepeat("5"))
                .setEventDateTime(startTime.getTime()).setEventEndDateTime(startTime.getTime())
                .setEventCatalogId("bfd8170ed67926a10913a71d824c2803").get();
        event.setId("c2c2e93a601e4252829064bf0efb93fa");
        event.setEvent_end_datetime(endTime.getTime());
        event.setTimezoneId(TimeZone.getDefault().getID());
        event.setIs_important(1);
        return event;
    }

    /**
     * 内置事件名称为任一语言的默认名称时，返回其中文名称
     */
    public static String getDefaultEventCnName(UserEvent event) {
        // Each built-in event is recognised by its fixed id together with an exact name match in
        // that event's translation array. A built-in event the user has renamed, or any other
        // event, keeps its own name.
        if ("5e4f0992dbfd47a183c0a92f759e1c95".equals(event.getId())) {
            for (String name : sMemoryBirthNames) {
                if (name.equals(event.getEvent_name())) {
                    return "小时光生日";
                }
            }
        }
        if ("5c7703467c5549f6927e5c2e180a545e".equals(event.getId())) {
            for (String name : sAddMemoryBirthNames) {
                if (name.equals(event.getEvent_name())) {
                    // This label is not one of the entries in sAddMemoryBirthNames.
                    return "添加亲人生日和重要纪念日";
                }
            }
        }
        if ("b4c86b02827f4ce4833cc34e5722dbb6".equals(event.getId())) {
            for (String name : sGuideEvent1Names) {
                if (name.equals(event.getEvent_name())) {
                    return "左滑可以修改、删除和置顶";
                }
            }
        }
        if ("ed1b1b36a3714917925867b2e5e8b609".equals(event.getId())) {
            for (String name : sGuideEvent2Names) {
                if (name.equals(event.getEvent_name())) {
                    return "下滑可以打开时间管理工具";
                }
            }
        }
        if ("c2c2e93a601e4252829064bf0efb93fa".equals(event.getId())) {
            for (String name : sGuideEvent3Names) {
                if (name.equals(event.getEvent_name())) {
                    return "新年倒计时";
                }
            }
        }
        // The event must be non-null, because its id is read before any check.
        return event.getEvent_name();
    }

    /**
     * Formats one date as text. calendarType 1 gives lunar info, 2 gives a Thai Buddhist date, and
     * anything else gives a Gregorian full date, with a Vietnamese pattern for "vi" and shortened
     * month names for "th". The time zone suffix is added only when showTimeZone is set.
     */
    public static String dealEventDateFormat(Context context, Date date, String timezoneId, String timeZone, int calendarType, boolean showTimeZone) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.setTimeZone(TimeZone.getTimeZone(timezoneId));
        // Reading a field makes the Calendar recompute its fields in timezoneId. Without this, the
        // set calls below could apply to fields still computed in the default zone.
        instance.get(Calendar.YEAR);
        // Moving to 12:00:00 on the same day in timezoneId means the lunar and full formats
        // receive that day's noon, not the original time.
        instance.set(Calendar.HOUR_OF_DAY, 12);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        String dateInfo;
        // The lunar and full formats use the noon instant, while the Vietnamese and Thai Buddhist
        // formats use the original date.
        if (calendarType == 1) {
            dateInfo = DateUtils.buildLunarInfo(context, instance.getTime(), timezoneId);
        } else if (calendarType == 2) {
            dateInfo = formatThaiBuddhistDate(date, timezoneId);
        } else {
            String language = LanguageManager.getLanguageStr(context);
            // A null or empty language skips the Vietnamese pattern.
            if (!TextUtils.isEmpty(language) && language.equals("vi")) {
                SimpleDateFormat viFormat = new SimpleDateFormat("EEEE, dd/MM/yyyy", LanguageManager.getLocale(context));
                viFormat.setTimeZone(TimeZone.getTimeZone(timezoneId));
                dateInfo = viFormat.format(date);
            } else {
                dateInfo = dealWeek(DateUtils.formatFULL(instance.getTime(), timezoneId), context);
                if ("th".equals(language)) {
                    dateInfo = shortenThaiMonth(dateInfo);
                }
            }
        }
        // ComnUtil.getTimeZoneStr turns the timeZone argument into the suffix; timezoneId alone is
        // used for formatting.
        return showTimeZone ? dateInfo + ComnUtil.getTimeZoneStr(timeZone) : dateInfo;
    }

    /**
     * Sets an imported event's zone fields. For the id "default" it also reinterprets the start
     * and end wall-clock times as device-local time.
     */
    public static void dealImportTimeZone(String timeZoneName, String timezoneId, long startTime, long endTime, UserEvent event) {
        // Any other id is stored as given together with timeZoneName, and the event's datetimes
        // are left untouched.
        if ("default".equals(timezoneId)) {
            event.setEvent_datetime_zone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            event.setTimezoneId(TimeZone.getDefault().getID());
            // 把 GMT 下的日期时间按默认时区重新解析
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                // The millis are rendered as GMT fields and then parsed in the device's default
                // zone, so the wall-clock reading stays the same while the instant shifts. For
                // example, 08:00 GMT becomes 08:00 local in a UTC+7 zone, which is 01:00 GMT.
                format.parse(formatGmtDateTime(startTime));
                // The parsed instant is read back from the formatter's own calendar, which parse
                // has just set.
                event.setEvent_datetime(format.getCalendar().getTime());
                format.parse(formatGmtDateTime(endTime));
                event.setEvent_end_datetime(format.getCalendar().getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // The startTime and endTime arguments are not used on this path.
            event.setEvent_datetime_zone(timeZoneName);
            event.setTimezoneId(timezoneId);
        }
    }

    /**
     * Renders millis as year-month-day hour:minute:second in GMT, without zero padding. The
     * yyyy-MM-dd HH:mm:ss parser in dealImportTimeZone accepts these unpadded numbers.
     */
    public static String formatGmtDateTime(long time) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(time));
        // Changing the zone after setTime causes the get calls below to compute the fields in GMT.
        instance.setTimeZone(TimeZone.getTimeZone("GMT+0000"));
        // Calendar months are 0-based, hence the +1.
        return instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1) + "-" + instance.get(Calendar.DATE) + " "
                + instance.get(Calendar.HOUR_OF_DAY) + ":" + instance.get(Calendar.MINUTE) + ":" + instance.get(Calendar.SECOND);
    }

    /**
     * 统一时区日期格式显示
     * @param context
     * @param
     * @return
     */
    public  static String getUniformTimeFormat(Context context,UserEventImpl userEventImpl){
        // Uses the next occurrence for repeating events.
        return getUniformTimeFormat(context,userEventImpl,true);
    }
    // return date in prefer type
    public static String getUniformTimeFormat(Context context,UserEventImpl userEventImpl,boolean needNext) {

        // Any exception in the formatting below is printed, and an empty string is returned at the
        // end.
        try {
            String everyYear = context.getString(R.string.every_year);
            String everyMonth = context.getString(R.string.every_month);
            String everyWeek = context.getString(R.string.every_week);
            String everyDay = context.getString(R.string.every_day);

            Date eventDatetime1;
            // Non-repeating events (level "0"), or callers passing needNext false, show the stored
            // datetime; all other levels show getNextDate.
            if("0".equals(userEventImpl.getRepeatLevel())||!needNext){
                eventDatetime1=userEventImpl.getEventDatetime();
            }else {
                eventDatetime1=userEventImpl.getNextDate();
            }
            String dateInfo = DateUtils.formatFULL(eventDatetime1,userEventImpl.getTimezoneId())+ComnUtil.getTimeZoneStr(userEventImpl.getUserEvent());
            // Vietnamese uses its own weekday-first pattern. The dealWeek call below changes only
            // cn and tw text, so it leaves this string alone.
            if(ChinaDate.curLanguage.startsWith("vi")){
                SimpleDateFormat viFormat =  new SimpleDateFormat("EEEE, dd/MM/yyyy", LanguageManager.getLocale(context));
                viFormat.setTimeZone(TimeZone.getTimeZone(userEventImpl.getTimezoneId()));
                dateInfo = viFormat.format(eventDatetime1)+ComnUtil.getTimeZoneStr(userEventImpl.getUserEvent());
            }
            dateInfo = dealWeek(dateInfo,context);
            String repeatLevel = userEventImpl.getRepeatLevel();
            // Lunar month and day texts are entries 1 and 2 of this array, taken from the stored
            // start rather than the next date.
            String[] lunarDateInfos = DateUtils.buildLunarInfoArray(context ,userEventImpl.getEventDatetime(),userEventImpl.getTimezoneId());
            // Yearly: a prefix with the month and day of recurrence, then the full next date.
            // Lunar events use the lunar texts, and Vietnamese and Korean order them differently.
            if ("5".equals(repeatLevel)) {

                if(userEventImpl.getCalendarType()==1){
                    if(ChinaDate.curLanguage.startsWith("vi")){
                        return everyYear + " " + lunarDateInfos[2] + lunarDateInfos[1] + " âm，" + dateInfo;
                    }else if(ChinaDate.curLanguage.startsWith("ko")){
                        return everyYear +"，"+lunarDateInfos[1] + lunarDateInfos[2] + " 음력，" + dateInfo;
                    }
                    return everyYear + " " + lunarDateInfos[1] + lunarDateInfos[2] + "，" + dateInfo;
                }else if (userEventImpl.getCalendarType()==2) {
                    return everyYear + " " + formatThaiDate(context,eventDatetime1,userEventImpl.getTimezoneId());
                }
                String date = "";
                // The month-day label is formatted from the stored start in the event's zone:
                // "MMMd" with 日 appended when missing for cn and tw, "d MMMM" for id and vi, and
                // "MMMM d" otherwise.
                if ("cn".equals(LanguageManager.getLanguageStr(context)) || "tw".equals(LanguageManager.getLanguageStr(context))) {
                    SimpleDateFormat beijingDateFormatTmp = new SimpleDateFormat("MMMd", DateUtils.getSetLocal());
                    beijingDateFormatTmp.setTimeZone(TimeZone.getTimeZone(userEventImpl.getTimezoneId()));
                    date = beijingDateFormatTmp.format(userEventImpl.getEventDatetime());
                    if (!date.contains("日")) {
                        date = date + "日";
                    }

                } else if ("id".equals(LanguageManager.getLanguageStr(context)) || "vi".equals(LanguageManager.getLanguageStr(context))) {
                    SimpleDateFormat beijingDateFormatTmp = new SimpleDateFormat("d MMMM", DateUtils.getSetLocal());
                    beijingDateFormatTmp.setTimeZone(TimeZone.getTimeZone(userEventImpl.getTimezoneId()));
                    date = beijingDateFormatTmp.format(userEventImpl.getEventDatetime());

                } else {
                    SimpleDateFormat beijingDateFormatTmp = new SimpleDateFormat("MMMM d", DateUtils.getSetLocal());
                    beijingDateFormatTmp.setTimeZone(TimeZone.getTimeZone(userEventImpl.getTimezoneId()));
                    date = beijingDateFormatTmp.format(userEventImpl.getEventDatetime());

                }

                if ("th".equals(LanguageManager.getLanguageStr(context))) {
                    dateInfo = shortenThaiMonth(dateInfo);
                }


                return everyYear + " " + date + "，" + dateInfo;

            } else if ("4".equals(repeatLevel)) {
                // Monthly: lunar events show the lunar day text, Thai events show only the Thai
                // date, and others show the day of month.
                if(userEventImpl.getCalendarType()==1){
                    return everyMonth + " " + lunarDateInfos[2] + "，" + dateInfo;
                }else if (userEventImpl.getCalendarType()==2) {
                    return everyMonth + " " + formatThaiDate(context,eventDatetime1,userEventImpl.getTimezoneId());
                }

                // Pattern "d" formats just the day number of the stored start, in the event's
                // zone.
                SimpleDateFormat beijingDateFormatTmp = new SimpleDateFormat("d", DateUtils.getSetLocal());
                beijingDateFormatTmp.setTimeZone(TimeZone.getTimeZone(userEventImpl.getTimezoneId()));
                String date = beijingDateFormatTmp.format(userEventImpl.getEventDatetime());
                if (("cn".equals(LanguageManager.getLanguageStr(context)) || "tw".equals(LanguageManager.getLanguageStr(context))) && !date.contains("日")) {
                    date = date + "日";
                }
                if ("th".equals(LanguageManager.getLanguageStr(context))) {
                    dateInfo = shortenThaiMonth(dateInfo);
                }
                return everyMonth + " " + date + "，" + dateInfo;


            } else if ("2".equals(repeatLevel)) {
                // Weekly: the prefix names the weekday of getNextDate, whatever needNext is.
                SimpleDateFormat beijingDateFormatTmp = new SimpleDateFormat("EEE", DateUtils.getSetLocal());

                beijingDateFormatTmp.setTimeZone(TimeZone.getTimeZone(userEventImpl.getTimezoneId()));

                String date = beijingDateFormatTmp.format(userEventImpl.getNextDate());

                if ("th".equals(LanguageManager.getLanguageStr(context))) {
                    dateInfo = shortenThaiMonth(dateInfo);
                }
                return everyWeek + " " + date + "，" + dateInfo;


            } else if ("1".equals(repeatLevel)) {

                // Thai text goes through shortenThaiMonth in every Gregorian branch.
                if ("th".equals(LanguageManager.getLanguageStr(context))) {
                    dateInfo = shortenThaiMonth(dateInfo);
                }
                return everyDay + " ，" + dateInfo;

            } else if ("6".equals(repeatLevel)) {
                // Custom repeat: RemindUtils builds the label from the count and unit, followed by
                // the full date.
                int customNum = userEventImpl.getCustomNum();
                int customUnit = userEventImpl.getCustomUnit();
                String remindInfo = RemindUtils.getRepeatTypeName(Integer.parseInt("6"), context, customNum, customUnit);
                return remindInfo + "，" + dateInfo;
            } else {

                // All other levels, including "0" and "3", land here. Lunar info uses the device
                // default zone rather than the event's zone.
                if(userEventImpl.getCalendarType()==1){
                    return DateUtils.buildLunarInfo(context,userEventImpl.getEventDatetime(), TimeZone.getDefault().getID())+"，" + dateInfo;
                }else if (userEventImpl.getCalendarType()==2) {
                    return  formatThaiDate(context,eventDatetime1,userEventImpl.getTimezoneId());
                }
                if ("th".equals(LanguageManager.getLanguageStr(context))) {
                    dateInfo = shortenThaiMonth(dateInfo);
                }
                return dateInfo;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception.
        return "";

    }

    /**
     * 中文环境下在末尾三个字符前插入空格
     * @param data
     * @return
     */
    public static String dealWeek(String data,Context context){
        // For cn or tw it inserts a space before the last three characters; for example "abcdef"
        // becomes "abc def". A string shorter than three characters makes the insert throw, which
        // is caught, and the original text is returned.
        try {
            String language = LanguageManager.getLanguageStr(context);
            if(language!=null&&(language.contains("cn")||language.contains("tw"))){
                StringBuilder builder = new StringBuilder(data);
                builder.insert(data.length() - 3, " ");
                data = builder.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String shortenThaiMonth(String dateInfo) {
        // The text must have at least five space-separated tokens: tokens 2 and 3 are shortened
        // together by ThaiDate.monthFull2Short, and any tokens after index 4 are dropped. Fewer
        // tokens throw ArrayIndexOutOfBoundsException here.
        String[] dates = dateInfo.split(" ");

        String monthYear = dates[2] + " " + dates[3];
        monthYear = ThaiDate.monthFull2Short(monthYear);
        return dates[0] + " " + dates[1] + " " + monthYear + " " + dates[4];
    }

    /**
     * 完整日期转为佛历年份并缩短泰文月份
     */
    public static String formatThaiBuddhistDate(Date date, String timezoneId) {
        String[] dates = DateUtils.formatFULL(date, timezoneId).split(" ");
        String monthYear = dates[2] + " " + dates[3];
        // Buddhist Era years are Gregorian years plus 543, so a year token Y becomes Y + 543.
        // Token 4 must be numeric.
        dates[4] = String.valueOf(Integer.valueOf(dates[4]) + 543);
        return dates[0] + " " + dates[1] + " " + ThaiDate.monthFull2Short(monthYear) + " " + dates[4];
    }

    public static String formatThaiDate(Context context, Date eventDatetime1, String timezoneId) {
        // Formats as dd-MM-yyyy in the event's zone, then rebuilds the text as day, Thai month
        // name and Buddhist year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",  LanguageManager.getLocale(context));
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezoneId));
        String eventDate = dateFormat.format(eventDatetime1);
        String[] dateParts = eventDate.split("-");
        // The year part is moved to the Buddhist Era by adding 543.
        dateParts[2] = String.valueOf(Integer.valueOf(dateParts[2]) + 543);
        List<String> month =ThaiDate.getMonths();
        // The month number is 1-based in the text, so "03" selects index 2 of ThaiDate.getMonths.
        int index = Integer.valueOf(dateParts[1]) - 1;
        String monthName = month.get(index);
        dateParts[1] = monthName;
        return dateParts[0] + " " + dateParts[1] + " " + dateParts[2];
    }

    /**
     * 是否有与指定日期同月同日的事件
     *
     * @param flag 真为农历，否则公历
     * @param showTime
     * @param showTimeZone
     * @return
     */
    public static boolean hasFuzzyEvent(boolean flag,Date showTime,String showTimeZone){
        // Returns true as soon as any stored event falls on the same month and day as showTime,
        // ignoring the year. Each date is read in its own zone, and the comparison is lunar when
        // flag is true and Gregorian otherwise. A null or empty list returns false.
        List<UserEvent> userEventList = UserEventDaoMgr.queryList("","");
        if (userEventList != null && userEventList.size() > 0) {
            for (int i = 0; i < userEventList.size(); i++) {
                // The zone is set before setTime each time, so each date's fields are computed in
                // its own zone while one Calendar is reused.
                if(flag){
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getTimeZone(userEventList.get(i).getTimezoneId()));
                    calendar.setTime(userEventList.get(i).getEvent_datetime());

                    // Elements 1 and 2 of ChinaDate.calElement are compared as the lunar month and
                    // day; element 0 is not compared.
                    long[] lunar1 = ChinaDate.calElement(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE),userEventList.get(i).getTimezoneId());

                    calendar.setTimeZone(TimeZone.getTimeZone(showTimeZone));
                    calendar.setTime(showTime);
                    long[] lunar2 = ChinaDate.calElement(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE),showTimeZone);

                    if(lunar1[1] == lunar2[1] && lunar1[2] == lunar2[2]){
                        return true;
                    }
                }else{
                    // Gregorian check: compares entries 1 and 2 (0-based month and day of month)
                    // from getYearMonthDay.
                    int[] data1 = getYearMonthDay(userEventList.get(i).getEvent_datetime(),userEventList.get(i).getTimezoneId());
                    int[] data2 = getYearMonthDay(showTime,showTimeZone);

                    if(data1[1] == data2[1] && data1[2] == data2[2]){
                        return true;
                    }
                }
            }
        }
        // Also reached when the list is null or empty.
        return false;
    }

    public static int[] getYearMonthDay(Date date, String timezoneId) {
        // Returns year, 0-based month and day of month for the date as seen in timezoneId.
        int[] year_month_day = new int[3];
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(TimeZone.getTimeZone(timezoneId));
        instance.setTime(date);
        year_month_day[0] = instance.get(Calendar.YEAR);
        year_month_day[1] = instance.get(Calendar.MONTH);
        year_month_day[2] = instance.get(Calendar.DAY_OF_MONTH);
        return year_month_day;
    }


    /**
     *
     * @param time
     * @param dicValue
     * @return
     */
    public static Date measureDateByDic(Date time, String dicValue){
        // Adds a signed millisecond offset given as a decimal string, such as the offsets
        // createUserRemindEvent stores in dic_event_id. For example, "-300000" gives five minutes
        // earlier. A non-numeric value throws NumberFormatException.
        long millisTime = time.getTime();
        long remindMillisTime = millisTime+Long.parseLong(dicValue);
        return new Date(remindMillisTime);
    }

}

/*
 * Static helpers behind the configurable widgets cover the stored WidgetBean rows, each row's
 * theme and chosen event ids, and the time strings the widgets show. initWidgetLibrary seeds the
 * rows in two batches, each guarded by its own preference flag. A widget's event list starts from
 * UserEventFetcher.sortUserEvents. It is filtered to the widget's comma-separated event ids when
 * any are set, passed through sortEvents, and cut by limitEvents to a size that depends on the
 * widget type. saveWidgetEventsIds, isWidgetHasEvents and getWidgetTheme use the looked-up bean
 * directly, so they need an id that exists.
 */
package com.ralrilor.app.noxmemory.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.WidgetDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBean;
import com.ralrilor.app.noxmemory.common.dao.beanimpl.UserEventImpl;
import com.ralrilor.app.noxmemory.ui.home.UserEventFetcher;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class WidgetUtil {
    public static final String WIDGET_ID = "widget_id";

    /**
     * These type codes are stored in WidgetBean.type and decide the event limit in
     * getWidgetMaxEventsCount.
     */
    public static final int TYPE_BIG = 0;
    public static final int TYPE_MIDDLE = 1;
    public static final int TYPE_SMALL2 = 2;
    public static final int TYPE_SMALL3 = 3;
    public static final int TYPE_SMALL4 = 4;
    public static final int TYPE_BIG2 = 5;
    public static final int TYPE_MIDDLE2 = 6;


    /**
     * These theme codes are stored in WidgetBean.theme. Code 0 is resolved to black or white by
     * getSpecificWidgetThemeByType.
     */
    public static final int THEME_SAME_AS_SYSTEM = 0;
    public static final int THEME_WHITE = 1;
    public static final int THEME_BLACK = 2;


    public static final int USING_FALSE = 0;
    public static final int USING_TRUE = 1;

    /**
     * The first batch seeds five rows and the second seeds two, each with theme 0, marked as in
     * use, and with no chosen events.
     */
    public static void initWidgetLibrary() {
        boolean alreadyir = SPUtils.getInstance().getBoolean("init_widget_library", false);
        if (!alreadyir) {
            WidgetBean bigCountUpWidget = new WidgetBean();
            // The fid is a random UUID with its dashes removed, which leaves 32 hex characters.
            bigCountUpWidget.setFid(UUID.randomUUID().toString().replace("-", ""));
            bigCountUpWidget.setType(TYPE_BIG);
            bigCountUpWidget.setName("大号");
            bigCountUpWidget.setTheme(0);
            bigCountUpWidget.setIsUsing(USING_TRUE);
            bigCountUpWidget.setEventsId("");

            WidgetBean middleCountUpWidget = new WidgetBean();
            middleCountUpWidget.setFid(UUID.randomUUID().toString().replace("-", ""));
            middleCountUpWidget.setType(TYPE_MIDDLE);
            middleCountUpWidget.setName("中号");
            middleCountUpWidget.setTheme(0);
            middleCountUpWidget.setIsUsing(USING_TRUE);
            middleCountUpWidget.setEventsId("");

            WidgetBean smallCountUpWidget = new WidgetBean();
            smallCountUpWidget.setFid(UUID.randomUUID().toString().replace("-", ""));
            smallCountUpWidget.setType(TYPE_SMALL2);
            smallCountUpWidget.setName("小号倒计时");
            smallCountUpWidget.setTheme(0);
            smallCountUpWidget.setIsUsing(USING_TRUE);
            smallCountUpWidget.setEventsId("");

            WidgetBean smallCountDownWidget = new WidgetBean();
            smallCountDownWidget.setFid(UUID.randomUUID().toString().replace("-", ""));
            smallCountDownWidget.setType(TYPE_SMALL3);
            smallCountDownWidget.setName("小号正计时");
            smallCountDownWidget.setTheme(0);
            smallCountDownWidget.setIsUsing(USING_TRUE);
            smallCountDownWidget.setEventsId("");

            WidgetBean systemInfoWidget = new WidgetBean();
            systemInfoWidget.setFid(UUID.randomUUID().toString().replace("-", ""));
            systemInfoWidget.setType(TYPE_SMALL4);
            systemInfoWidget.setName("系统信息啊");
            systemInfoWidget.setTheme(0);
            systemInfoWidget.setIsUsing(USING_TRUE);
            systemInfoWidget.setEventsId("");

            // The rows are inserted before the flag is saved, so if an insert throws, the flag
            // stays false and the whole batch runs again on the next call.
            WidgetDaoMgr.insert(bigCountUpWidget);
            WidgetDaoMgr.insert(middleCountUpWidget);
            WidgetDaoMgr.insert(smallCountUpWidget);
            WidgetDaoMgr.insert(smallCountDownWidget);
            WidgetDaoMgr.insert(systemInfoWidget);

            SPUtils.getInstance().put("init_widget_library", true);
        }

        // A separate flag lets installs that already ran the first batch still receive these two
        // rows exactly once.
        boolean alreadyir_2 = SPUtils.getInstance().getBoolean("init_widget_library2", false);
        if (!alreadyir_2) {
            WidgetBean bigCountDownWidget = new WidgetBean();
            bigCountDownWidget.setFid(UUID.randomUUID().toString().replace("-", ""));
            bigCountDownWidget.setType(TYPE_BIG2);
            bigCountDownWidget.setName("大号正计时");
            bigCountDownWidget.setTheme(0);
            bigCountDownWidget.setIsUsing(USING_TRUE);
            bigCountDownWidget.setEventsId("");



            WidgetBean bigMiddleDownWidget = new WidgetBean();
            bigMiddleDownWidget.setFid(UUID.randomUUID().toString().replace("-", ""));
            bigMiddleDownWidget.setType(TYPE_MIDDLE2);
            bigMiddleDownWidget.setName("中号正计时");
            bigMiddleDownWidget.setTheme(0);
            bigMiddleDownWidget.setIsUsing(USING_TRUE);
            bigMiddleDownWidget.setEventsId("");


            WidgetDaoMgr.insert(bigCountDownWidget);
            WidgetDaoMgr.insert(bigMiddleDownWidget);
            SPUtils.getInstance().put("init_widget_library2", true);
        }
    }

    /**
     * eventsIds is stored as given. getEventsByWidgetId later splits it on commas, and an empty
     * string means no events are chosen.
     */
    public static void saveWidgetEventsIds(String widgetId, String eventsIds) {
        WidgetBean bean = getWidgetBeanById(widgetId);
        bean.setEventsId(eventsIds);
        WidgetDaoMgr.update(bean);
    }

    /**
     * A null or empty id string means the widget shows from all events rather than a chosen set.
     */
    public static boolean isWidgetHasEvents(String widgetId) {
        String eventsId = getWidgetBeanById(widgetId).getEventsId();
        return !TextUtils.isEmpty(eventsId);
    }

    /**
     * The limit is 2 for the middle types, 5 for the big types and 1 for TYPE_SMALL2 and
     * TYPE_SMALL3. TYPE_SMALL4, any other type and a missing bean all give 0.
     */
    public static int getWidgetMaxEventsCount(String widgetId) {
        WidgetBean bean = getWidgetBeanById(widgetId);
        if (bean == null) {
            return 0;
        }
        int limitCount = 0;
        int type = bean.getType();
        switch (type) {
            case TYPE_MIDDLE:
            case TYPE_MIDDLE2:
                limitCount = 2;
                break;
            case TYPE_BIG:
            case TYPE_BIG2:
                limitCount = 5;
                break;
            case TYPE_SMALL2:
            case TYPE_SMALL3:
                limitCount = 1;
                break;
        }
        return limitCount;
    }

    /**
     * Keeps the first min(limit, size) entries in their existing order. For example, 7 events on a
     * big widget keep the first 5, and a limit of 0 returns an empty list.
     */
    public static List<Pair<Date, UserEvent>> limitEvents(List<Pair<Date, UserEvent>> eventList, String widgetId) {
        int limitCount = WidgetUtil.getWidgetMaxEventsCount(widgetId);
        List<Pair<Date, UserEvent>> ret = new ArrayList<>();

        int eventSize = eventList.size();
        if (eventSize <= limitCount) {
            limitCount = eventSize;
        }

        for (int i = 0; i < limitCount; i++) {
            ret.add(eventList.get(i));
        }

        return ret;
    }

    /**
     * Works like getEventsByWidgetId, but takes the ids from the argument instead of the stored
     * bean; widgetId only sets the limit.
     */
    public static List<Pair<Date, UserEvent>> getEventsByEventsIds(String widgetId, String ids) {
        List<Pair<Date, UserEvent>> allEvents = UserEventFetcher.sortUserEvents("");
        if (!TextUtils.isEmpty(ids)) {
            String[] eventsIdArray = ids.split(",");
            List<Pair<Date, UserEvent>> eventsForThisWidget = new ArrayList<>();
            for (Pair<Date, UserEvent> event : allEvents) {
                UserEvent t = event.second;
                // The outer loop follows the event order and not the id order. An id that appears
                // twice in ids adds its event twice.
                for (int i = 0; i < eventsIdArray.length; i++) {
                    String id = eventsIdArray[i];
                    if (t.getId().equals(id)) {
                        eventsForThisWidget.add(event);
                    }
                }
            }
            // This edits the list returned by sortUserEvents in place.
            allEvents.clear();
            allEvents.addAll(eventsForThisWidget);
        }

        allEvents = WidgetUtil.sortEvents(allEvents);
        allEvents = WidgetUtil.limitEvents(allEvents, widgetId);
        return allEvents;
    }

    /**
     * The widget's event list is built by fetching all events, keeping only the chosen ids if any
     * are set, and then cutting the list to the type limit.
     */
    public static List<Pair<Date, UserEvent>> getEventsByWidgetId(String widgetId) {
        //第一步：获取所有事件，按照时间正排列
        List<Pair<Date, UserEvent>> allEvents = UserEventFetcher.sortUserEvents("");

        //获取当前widget
        WidgetBean widgetBean = getWidgetBeanById(widgetId);
        if (widgetBean == null) {
            // An unknown widget id gives an empty list before any filtering.
            return new ArrayList<>();
        }

        //第二步：过滤
        if (isWidgetHasEvents(widgetId)) {
            //如果当前widget设置了要显示的事件，只显示当前widget设置的事件
            String eventIds = widgetBean.getEventsId();
            // The split does no trimming, so an id written as "a, b" matches " b" and not "b".
            String[] eventsIdArray = eventIds.split(",");
            List<Pair<Date, UserEvent>> eventsForThisWidget = new ArrayList<>();

            for (Pair<Date, UserEvent> event : allEvents) {
                UserEvent t = event.second;
                for (int i = 0; i < eventsIdArray.length; i++) {
                    String id = eventsIdArray[i];
                    if (t.getId().equals(id)) {
                        eventsForThisWidget.add(event);
                    }
                }
            }
            allEvents.clear();
            allEvents.addAll(eventsForThisWidget);
        }

        allEvents = WidgetUtil.sortEvents(allEvents);
        allEvents = WidgetUtil.limitEvents(allEvents, widgetId);
        return allEvents;
    }

    /**
     * Integer division drops seconds. For example, 90061000 ms gives 1 day, 1 hour and 1 minute. A
     * negative input gives negative parts.
     */
    public static String getTimeLeft(Context context, long timeLeft) {
        String ret = "";
        long days = timeLeft / (1000 * 60 * 60 * 24);
        long hours = (timeLeft % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (timeLeft % (1000 * 60 * 60)) / (1000 * 60);
        ret = days + StringUtil.getString(context, R.string.day_after2) + " " + hours + StringUtil.getString(context, R.string.hour_after2) + " " + minutes + StringUtil.getString(context, R.string.minute_after2);
        return ret;
    }

    /**
     * Returns whole days truncated toward zero, for example 172799999 ms gives "1".
     */
    public static String getTimeLeftDay(long timeLeft) {
        String ret = "";
        long days = timeLeft / (1000 * 60 * 60 * 24);
        ret = String.valueOf(days);
        return ret;
    }

    /**
     * Returns the same list unchanged, so the order stays the one produced by sortUserEvents.
     */
    public static List<Pair<Date, UserEvent>> sortEvents(List<Pair<Date, UserEvent>> allEvents) {
        return allEvents;
    }

    /**
     * When isByDays is set, the day count comes from UserEventImpl. Otherwise timeLeft is taken as
     * a start timestamp, and the result is the elapsed time since then.
     */
    public static String getTimeCountStr(Context context, long timeLeft, boolean isByDays, UserEvent userEvent) {
        if (isByDays) {
            return String.valueOf(new UserEventImpl(userEvent, context).getEventHowManyDays());
        }

        String ret = "";
        // For example, a start 2 h 30 min ago gives 9000000 ms, which renders as 0 days, 2 hours
        // and 30 minutes with the resource suffixes.
        long timePassed = DateUtils.getCurrentData().getTime() - timeLeft;
        long timeTemp = timePassed;
        if (timeTemp < 0) {
            timeTemp = 0;
        }
        long days = timeTemp / (1000 * 60 * 60 * 24);
        long hours = (timeTemp % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (timeTemp % (1000 * 60 * 60)) / (1000 * 60);
        // The clamped value only feeds the arithmetic; the real sign still chooses the not-started
        // text.
        if (timePassed < 0) {
            ret = StringUtil.getString(context, R.string.widget_count_up_not_start);
        } else {
            ret = days + context.getResources().getString(R.string.day_after2) + " " + hours + context.getResources().getString(R.string.hour_after2) + " "
                    + minutes + context.getResources().getString(R.string.minute_after2);
        }
        return ret;
    }

    public static int getWidgetTheme(String widgetId) {
        WidgetBean bean = getWidgetBeanById(widgetId);
        return bean.getTheme();
    }

    /**
     * Returns the first matching row, or null when there is none.
     */
    public static WidgetBean getWidgetBeanById(String widgetId) {
        List<WidgetBean> list = WidgetDaoMgr.queryById(widgetId);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the first in-use row of the type, or null when there is none.
     */
    public static WidgetBean getUsingWidgetBeanByType(int type) {
        List<WidgetBean> list = WidgetDaoMgr.queryUsingByType(type);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    //1-白 2-黑 0-跟随系统
    public static int getSpecificWidgetThemeByType(Context context, int type) {
        // A missing bean gives white; a stored value other than 0 is returned as it is.
        WidgetBean bean = WidgetUtil.getUsingWidgetBeanByType(type);
        if (bean != null) {
            int theme = bean.getTheme();
            if (theme == THEME_SAME_AS_SYSTEM) {
                boolean isDark = ComnUtil.isDarkTheme(context);
                theme = isDark ? THEME_BLACK : THEME_WHITE;
            }
            return theme;
        }
        return THEME_WHITE;
    }

    public static void updateWidget(WidgetBean newBean) {
        WidgetDaoMgr.update(newBean);
    }
}

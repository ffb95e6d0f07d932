/*
 * queryEvents picks the rows for a catalog id, and sortUserEvents pairs each row with
 * EventUtil.measureRemindDate and orders the pairs. getTopEvent then takes one pair from the
 * sorted list for all catalogs. Every call reads the database and SPUtils afresh; nothing is
 * cached between calls.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.SPUtils;
import com.ralrilor.app.noxmemory.common.dao.BaseMgr;
import com.ralrilor.app.noxmemory.common.dao.UserEventDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEventDao;
import com.ralrilor.app.noxmemory.utils.EventUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Reads the user's events (deleted ones left out) for the lists and widgets. Each event is paired
 * with its next start date; events still to come come first by that date, expired ones after them,
 * the latest first. With the "time_first" setting off, important events lead each group.
 */
public class UserEventFetcher {

    /**
     * An empty catalog id counts the events of every catalog.
     */
    public static int getEventCount(String catalogId) {
        // Uses the same query as sortUserEvents, so the count matches the number of rows that list
        // would hold for the same id.
        return queryEvents(catalogId).size();
    }

    /**
     * The home screen's synthetic important catalog (HomeTabActivity.IMPORTANT_CATALOG_ID) lists
     * the events marked important, "-1" the expired ones; any other id is a catalog, "" all.
     */
    public static List<UserEvent> queryEvents(String catalogId) {
        // Both special ids query the table directly with Yn = 0 plus one extra condition; they
        // never reach UserEventDaoMgr.
        if (HomeTabActivity.IMPORTANT_CATALOG_ID.equals(catalogId) || "-1".equals(catalogId)) {
            return BaseMgr.getDaoSession().queryBuilder(UserEvent.class)
                    .where(UserEventDao.Properties.Yn.eq(0))
                    .where("-1".equals(catalogId) ? UserEventDao.Properties.Event_expire.eq(1) : UserEventDao.Properties.Is_important.eq(1))
                    .list();
        }
        return UserEventDaoMgr.queryList("", catalogId);
    }

    public static List<Pair<Date, UserEvent>> sortUserEvents(String catalogId) {
        // Expiry comes from the stored event_expire flag, not from comparing the computed date
        // with the current time.
        List<Pair<Date, UserEvent>> comingEvents = new ArrayList<>();
        List<Pair<Date, UserEvent>> expiredEvents = new ArrayList<>();
        for (UserEvent event : queryEvents(catalogId)) {
            Pair<Date, UserEvent> pair = new Pair<>(EventUtil.measureRemindDate(event), event);
            if (event.getEvent_expire() == 1) {
                expiredEvents.add(pair);
            } else {
                comingEvents.add(pair);
            }
        }
        // Read once per call, so a change to the setting takes effect on the next sort.
        boolean timeFirst = SPUtils.getInstance().getBoolean("time_first", true);
        Collections.sort(comingEvents, (o1, o2) -> {
            // o2 minus o1 puts is_important 1 ahead of 0 when timeFirst is false. Example: A (not
            // important, in 2 days), B (important, in 10 days) and C (not important, in 1 day)
            // sort to B, C, A; with timeFirst true they sort to C, A, B.
            int important = timeFirst ? 0 : o2.second.getIs_important() - o1.second.getIs_important();
            return important != 0 ? important : o1.first.compareTo(o2.first);
        });
        Collections.sort(expiredEvents, (o1, o2) -> {
            int important = timeFirst ? 0 : o2.second.getIs_important() - o1.second.getIs_important();
            // The dates are compared in reverse, so an event that expired yesterday comes before
            // one that expired last month.
            return important != 0 ? important : o2.first.compareTo(o1.first);
        });
        comingEvents.addAll(expiredEvents);
        return comingEvents;
    }

    /**
     * The pinned event ("make_top_id") when it still exists, else the first sorted one; null with
     * no events.
     */
    public static Pair<Date, UserEvent> getTopEvent() {
        List<Pair<Date, UserEvent>> events = sortUserEvents("");
        String makeTopId = SPUtils.getInstance().getString("make_top_id");
        for (Pair<Date, UserEvent> pair : events) {
            // Matches on event id across all catalogs. An empty or absent make_top_id matches
            // nothing, so the result falls back to the first sorted pair.
            if (!TextUtils.isEmpty(makeTopId) && TextUtils.equals(pair.second.getId(), makeTopId)) {
                return pair;
            }
        }
        return events.isEmpty() ? null : events.get(0);
    }
}

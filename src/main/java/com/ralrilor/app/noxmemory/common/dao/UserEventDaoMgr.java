/*
 * Static helpers for user events, where a Yn flag separates live rows (0) from the deleted list
 * (1). A bean saved through insert with Yn 1 is reported to analytics as a deletion. insert is
 * also the only write here that calls MAppWidget5Events.refresh; the batch, update and delete
 * paths skip both side effects. The bulk update methods find every event holding an old colour,
 * catalog id or sound id, rewrite them one by one through update, and return how many they
 * touched.
 */
package com.ralrilor.app.noxmemory.common.dao;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserEventDao;
import com.ralrilor.app.noxmemory.widget.MAppWidget5Events;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

public class UserEventDaoMgr extends BaseMgr {
    public static void deleteAll(Class entityClass) {
        getDaoSession().deleteAll(entityClass);
    }

    public static void insert(UserEvent data) {
        // The log is sent before the write, so it goes out even if insertOrReplace then throws.
        if (data.getYn() == 1) {
            DataAnalytics.getInstance().sendEventLog("events_success_delete", new BundleWrapper());
        }
        getDaoSession().insertOrReplace(data);
        // Called after every insert, whatever Yn holds.
        MAppWidget5Events.refresh(true);
    }

    public static void insertMult(List<UserEvent> list) {
        getDaoSession().getUserEventDao().insertOrReplaceInTx(list);
    }

    public static void update(UserEvent data) {
        getDaoSession().update(data);
    }

    public static void delete(UserEvent userEvent) {
        getDaoSession().delete(userEvent);
    }

    /**
     * Clears the session's identity cache, so later loads read from the database instead of
     * returning cached instances.
     */
    public static void clear() {
        getDaoSession().clear();
    }

    public static List<UserEvent> queryAll() {
        List<UserEvent> userEventList;
        try {
            userEventList = getDaoSession().getUserEventDao().queryBuilder().orderAsc(UserEventDao.Properties.Event_datetime).list();
        } catch (Exception e) {
            userEventList = new ArrayList<>();
        }

        return userEventList;
    }

    public static List<UserEvent> queryList(String sort, String catalogId) {
        List<UserEvent> userEventList;
        try {
            QueryBuilder<UserEvent> quest = getDaoSession().queryBuilder(UserEvent.class);
            // An empty catalogId or "-1" selects every live event; any other value, e.g. "7",
            // narrows the result to that catalog. No ordering is applied.
            if (!StringUtils.equals("", catalogId) && !StringUtils.equals("-1", catalogId)) {
                userEventList = quest
                        .where(UserEventDao.Properties.Yn.eq(0))
                        .where(UserEventDao.Properties.Event_catalog_id.eq(catalogId))
                        .list();
            } else {
                userEventList = quest
                        .where(UserEventDao.Properties.Yn.eq(0))
                        .list();
            }
        } catch (Exception e) {
            e.printStackTrace();
            userEventList = new ArrayList<>();
        }

        return userEventList;
    }

    public static List<UserEvent> queryListByCatalogId(String catalogId) {
        List<UserEvent> userEventList = new ArrayList<>();
        try {
            QueryBuilder<UserEvent> quest = getDaoSession().queryBuilder(UserEvent.class);
            // A null or empty catalogId skips the query and returns the empty list above, unlike
            // queryList, which treats an empty id as all catalogs.
            if (!TextUtils.isEmpty(catalogId)) {
                userEventList = quest
                        .where(UserEventDao.Properties.Yn.eq(0))
                        .where(UserEventDao.Properties.Event_catalog_id.eq(catalogId))
                        .list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userEventList;
    }

    /**
     * Uses the IdentityScopeType.None session, so the object is freshly read; null when no row has
     * the key.
     */
    public static UserEvent listOne(String user_event_id) {
        return getDaoSession(IdentityScopeType.None).load(UserEvent.class, user_event_id);
    }

    public static List<UserEvent> queryDelete() {
        List<UserEvent> userEventList;
        try {
            userEventList = getDaoSession().getUserEventDao().queryBuilder()
                    .where(UserEventDao.Properties.Yn.eq(1))
                    .orderAsc(UserEventDao.Properties.Event_datetime).list();
        } catch (Exception e) {
            e.printStackTrace();
            userEventList = new ArrayList<>();
        }

        return userEventList;
    }

    public static void delete(List<UserEvent> list) {
        getDaoSession().getUserEventDao().deleteInTx(list);
    }

    public static UserEvent queryUserEvent(String user_event_id){
        return queryUserEvent(user_event_id, false);
    }

    public static UserEvent queryUserEvent(String user_event_id, boolean reloadObject) {
        UserEvent data = getDaoSession().load(UserEvent.class, user_event_id);
        // Example: a stored event with Yn 0 is returned, while Yn 1 or a null Yn yields null. With
        // reloadObject true, the loaded value is returned as is, whether deleted or missing.
        if ((reloadObject) || (data != null && data.getYn() != null && data.getYn() != 1)) {
            return data;
        } else {
            return null;
        }
    }

    /**
     * 更新用户内容背景颜色
     *
     * @param oldColor 旧的内容映射背景颜色
     * @param newColor 新的内容映射背景颜色
     */
    public static int updateListEventBg_color(String oldColor, String newColor) {
        // Each matched event also gets its theme id reset to the fixed value below. Rows are saved
        // one by one, not in a single transaction.
        List<UserEvent> events = getDaoSession().queryBuilder(UserEvent.class).where(UserEventDao.Properties.Bg_color.eq(oldColor)).build().list();
        for (UserEvent event : events) {
            event.setBg_color(newColor);
            //默认主题id
            event.setThemeId("dc16adb417a0464b8e1adb172a41b0c5");
            UserEventDaoMgr.update(event);
        }
        // The count of matched rows, e.g. 3 when three events used oldColor.
        return events.size();
    }

    /**
     * Same pattern as the colour update, without touching the theme id.
     */
    public static int updateListEventCatalogId(String oldCatalogId, String newCatalogId) {
        List<UserEvent> events = getDaoSession().queryBuilder(UserEvent.class).where(UserEventDao.Properties.Event_catalog_id.eq(oldCatalogId)).build().list();
        for (UserEvent event : events) {
            event.setEvent_catalog_id(newCatalogId);
            UserEventDaoMgr.update(event);
        }
        return events.size();
    }

    public static int updateListEventSoundId(String oldSoundId, String newSoundId) {
        List<UserEvent> events = getDaoSession().queryBuilder(UserEvent.class).where(UserEventDao.Properties.SoundId.eq(oldSoundId)).build().list();
        for (UserEvent event : events) {
            event.setSoundId(newSoundId);
            UserEventDaoMgr.update(event);
        }
        return events.size();
    }
}

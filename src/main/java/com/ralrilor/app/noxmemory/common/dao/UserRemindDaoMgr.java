/*
 * Static helpers for reminder rows tied to user events, using BaseMgr's shared session. Inserts
 * replace by key, and the batch insert and batch delete return without touching the database when
 * the list is null or empty. queryAll loads every row with no filter or ordering, and queryList
 * returns the reminders of one user_event_id. Both give an empty list if the query throws, while
 * listOne returns null when no row has the key.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEventDao;

import java.util.ArrayList;
import java.util.List;

public class UserRemindDaoMgr extends BaseMgr {

    public static void deleteAll(Class entityClass) {
        getDaoSession().deleteAll(entityClass);
    }

    public static void insert(UserRemindEvent data) {
        getDaoSession().insertOrReplace(data);
    }

    public static void insertMult(List<UserRemindEvent> list) {
        // The guard lets callers pass a possibly null or empty list without checking it
        // themselves.
        if(list != null && list.size() >0){
            getDaoSession().getUserRemindEventDao().insertOrReplaceInTx(list);
        }
    }

    public static void update(UserRemindEvent data) {
        getDaoSession().update(data);
    }

    public static void delete(UserRemindEvent data) {
        getDaoSession().delete(data);
    }

    public static List<UserRemindEvent> queryAll() {
        List<UserRemindEvent> list;
        try {
            list = getDaoSession().loadAll(UserRemindEvent.class);
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static UserRemindEvent listOne(String remind_id) {
        return getDaoSession().load(UserRemindEvent.class, remind_id);
    }

    public static List<UserRemindEvent> queryList(String user_event_id) {
        try {
            return getDaoSession().queryBuilder(UserRemindEvent.class)
                    .where(UserRemindEventDao.Properties.User_event_id.eq(user_event_id))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void delete(List<UserRemindEvent> events) {
        if(events != null && events.size() > 0){
            getDaoSession().getUserRemindEventDao().deleteInTx(events);
        }
    }

}

/*
 * Static helpers for CommonsDicEvent dictionary rows on BaseMgr's shared session. Besides plain
 * insert, update, delete and load, each query method pins some of Dic_biz_type, Dic_type and
 * Dic_value to fixed strings and takes the rest from its arguments. Chained where calls are ANDed,
 * so a row must match every condition. The query methods print errors and return an empty list
 * instead of throwing.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.CommonsDicEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.CommonsDicEventDao;

import java.util.ArrayList;
import java.util.List;

public class CommonsDicDaoMgr extends BaseMgr {
    public static void insert(CommonsDicEvent event) {
        getDaoSession().insertOrReplace(event);
    }

    public static void delete(CommonsDicEvent event) {
        getDaoSession().delete(event);
    }

    /**
     * Runs all inserts in one transaction, so a failure rolls back the entire batch; existing keys
     * are replaced.
     */
    public static void insertMult(final List<CommonsDicEvent> events) {
        getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (CommonsDicEvent event : events) {
                    getDaoSession().insertOrReplace(event);
                }
            }
        });
    }
    public static void deleteAll(Class clazz) {
        getDaoSession().deleteAll(clazz);
    }

    public static List<CommonsDicEvent> queryAll() {
        try {
            return getDaoSession().loadAll(CommonsDicEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static CommonsDicEvent listOne(String id) {
        // Returns null if no row has this id.
        return getDaoSession().load(CommonsDicEvent.class, id);
    }

    public static void update(CommonsDicEvent commonsDicEvent) {
        getDaoSession().update(commonsDicEvent);
    }

    public static List<CommonsDicEvent> queryList(String dic_biz_type, String dic_value) {
        try {
            // Dic_type is fixed to REMINDER: for example, ("1", "7") returns rows with biz type
            // "1", type REMINDER and value "7".
            return getDaoSession().queryBuilder(CommonsDicEvent.class).where(CommonsDicEventDao.Properties.Dic_biz_type.eq(dic_biz_type)).where(CommonsDicEventDao.Properties.Dic_type.eq("REMINDER")).where(CommonsDicEventDao.Properties.Dic_value.eq(dic_value)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<CommonsDicEvent> queryList() {
        try {
            // Takes no arguments: biz type "2" with Dic_type CATALOG.
            return getDaoSession().queryBuilder(CommonsDicEvent.class).where(CommonsDicEventDao.Properties.Dic_biz_type.eq("2")).where(CommonsDicEventDao.Properties.Dic_type.eq("CATALOG")).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<CommonsDicEvent> queryListByBizType(String dic_biz_type) {
        try {
            // Only the biz type is filtered, so every Dic_type and Dic_value under it is returned.
            return getDaoSession().queryBuilder(CommonsDicEvent.class).where(CommonsDicEventDao.Properties.Dic_biz_type.eq(dic_biz_type)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<CommonsDicEvent> queryDateTimeTypeList(String dic_value) {
        try {
            // Biz type "3" and type CALENDAR_TYPE, narrowed to the given value.
            return getDaoSession().queryBuilder(CommonsDicEvent.class).where(CommonsDicEventDao.Properties.Dic_biz_type.eq("3")).where(CommonsDicEventDao.Properties.Dic_type.eq("CALENDAR_TYPE")).where(CommonsDicEventDao.Properties.Dic_value.eq(dic_value)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<CommonsDicEvent> queryRepeatList(String dic_value) {
        try {
            // Biz type "4" and type REPEAT_YEAR, narrowed to the given value.
            return getDaoSession().queryBuilder(CommonsDicEvent.class).where(CommonsDicEventDao.Properties.Dic_biz_type.eq("4")).where(CommonsDicEventDao.Properties.Dic_type.eq("REPEAT_YEAR")).where(CommonsDicEventDao.Properties.Dic_value.eq(dic_value)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<CommonsDicEvent> querySettingList(String dic_value) {
        try {
            // Biz type "5" and type SETTING_OPEN, narrowed to the given value.
            return getDaoSession().queryBuilder(CommonsDicEvent.class).where(CommonsDicEventDao.Properties.Dic_biz_type.eq("5")).where(CommonsDicEventDao.Properties.Dic_type.eq("SETTING_OPEN")).where(CommonsDicEventDao.Properties.Dic_value.eq(dic_value)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}

/*
 * Static helpers for CatalogEvent rows on BaseMgr's shared session. List queries filter on
 * Event_catalog_type and sort by Event_catalog_index ascending. Most methods print exceptions and
 * fall back to an empty list or do nothing. queryCatalogEvent hides rows whose Yn flag is set.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEventDao;

import java.util.ArrayList;
import java.util.List;

public class CatalogDaoMgr extends BaseMgr {

    /**
     * One transaction for the list; a failing insert rolls back all earlier ones.
     */
    public static void insertMult(final List<CatalogEvent> catalogs) {
        getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (CatalogEvent catalog : catalogs) {
                    getDaoSession().insertOrReplace(catalog);
                }
            }
        });
    }

    public static void insert(CatalogEvent catalog) {
        getDaoSession().insertOrReplace(catalog);
    }

    public static void deleteAll(Class clazz) {
        try {
            getDaoSession().deleteAll(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<CatalogEvent> queryAll() {
        try {
            return getDaoSession().loadAll(CatalogEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static CatalogEvent listOne(String id) {
        // Returns null when no row has this key.
        return getDaoSession().load(CatalogEvent.class, id);
    }

    public static void update(CatalogEvent catalogEvent) {
        try {
            getDaoSession().update(catalogEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<CatalogEvent> queryList() {
        try {
            // Only rows whose Event_catalog_type equals the string "0", in ascending
            // Event_catalog_index order.
            return getDaoSession().queryBuilder(CatalogEvent.class).where(CatalogEventDao.Properties.Event_catalog_type.eq("0")).orderAsc(CatalogEventDao.Properties.Event_catalog_index).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<CatalogEvent> querySonList() {
        try {
            // Same filter and order as queryList plus a second condition on Id; chained where
            // calls are combined with AND.
            return getDaoSession().queryBuilder(CatalogEvent.class).where(CatalogEventDao.Properties.Event_catalog_type.eq("0")).where(CatalogEventDao.Properties.Id.notEq("")).orderAsc(CatalogEventDao.Properties.Event_catalog_index).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<CatalogEvent> queryListAll() {
        try {
            // Every catalog row regardless of type, ordered by Event_catalog_index.
            return getDaoSession().queryBuilder(CatalogEvent.class).orderAsc(CatalogEventDao.Properties.Event_catalog_index).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<CatalogEvent> queryByCatalogId(String catalogId) {
        // No try/catch here, so query errors reach the caller.
        return getDaoSession().queryBuilder(CatalogEvent.class).where(CatalogEventDao.Properties.Id.eq(catalogId)).list();
    }

    public static CatalogEvent queryCatalogEvent(String catalogId) {
        return queryCatalogEvent(catalogId, false);
    }

    public static CatalogEvent queryCatalogEvent(String catalogId, boolean isCheckYn) {
        CatalogEvent event = getDaoSession().load(CatalogEvent.class, catalogId);
        // A row with a non-null, non-zero Yn is treated as absent: Yn 1 returns null, while Yn 0
        // or a null Yn returns the event; a missing key also yields null.
        if (event != null && event.getYn() != null && event.getYn().longValue() != 0L) {
            return null;
        }

        return event;
    }

    public static void delete(CatalogEvent catalogEvent) {
        // A null argument is ignored, and delete errors are printed rather than thrown.
        if (catalogEvent != null) {
            try {
                getDaoSession().delete(catalogEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

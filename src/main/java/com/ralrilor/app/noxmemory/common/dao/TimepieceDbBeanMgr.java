/*
 * Static helpers for the timing table. Both list queries sort by CreateTime ascending, oldest
 * first, and fall back to an empty list without logging if the query throws. queryAllNone and
 * listOne use a session requested with IdentityScopeType.None, so greenDAO builds new objects
 * instead of returning cached ones. listOne loads by primary key and yields null when no row has
 * that key. Writes replace by key, and delete removes the row outright.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.TimepieceDbBean;
import com.ralrilor.app.noxmemory.common.dao.bean.TimepieceDbBeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/*计时 表*/
public class TimepieceDbBeanMgr extends BaseMgr {

    public static void deleteAll(Class entityClass) {
        getDaoSession().deleteAll(entityClass);
    }

    public static void insert(TimepieceDbBean data) {
        getDaoSession().insertOrReplace(data);
    }

    public static void insertMult(List<TimepieceDbBean> list) {
        getDaoSession().getTimepieceDbBeanDao().insertOrReplaceInTx(list);
    }

    public static void update(TimepieceDbBean data) {
        getDaoSession().update(data);
    }

    public static void delete(TimepieceDbBean data) {
        getDaoSession().delete(data);
    }

    public static List<TimepieceDbBean> queryAll() {
        List<TimepieceDbBean> list;
        try {
            list = getDaoSession().getTimepieceDbBeanDao().queryBuilder().orderAsc(TimepieceDbBeanDao.Properties.CreateTime).list();
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static List<TimepieceDbBean> queryAllNone() {
        List<TimepieceDbBean> list;
        try {
            list = getDaoSession(IdentityScopeType.None).getTimepieceDbBeanDao().queryBuilder().orderAsc(TimepieceDbBeanDao.Properties.CreateTime).list();
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static TimepieceDbBean listOne(String native_event_id) {
        return getDaoSession(IdentityScopeType.None).load(TimepieceDbBean.class, native_event_id);
    }

}

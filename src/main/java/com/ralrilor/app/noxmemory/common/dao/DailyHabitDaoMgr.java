/*
 * Static helpers for DailyHabitBean rows on BaseMgr's shared session: insert-or-replace,
 * newest-first listing by CreateTime, lookup and deletion by Fid, and a single load that bypasses
 * the shared identity scope. Read queries print errors and return an empty list.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBean;
import com.ralrilor.app.noxmemory.common.dao.bean.DailyHabitBeanDao;
import com.ralrilor.app.noxmemory.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DailyHabitDaoMgr extends BaseMgr {

    private static final String TAG="DailyHabitDaoMgr";

    public static void deleteAll(Class clazz) {
        try {
            getDaoSession().deleteAll(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertMult(List<DailyHabitBean> list) {
        // greenDAO's insertOrReplaceInTx writes the whole list in one transaction, replacing rows
        // whose key already exists.
        getDaoSession().getDailyHabitBeanDao().insertOrReplaceInTx(list);
    }

    public static void insert(DailyHabitBean bean) {
        getDaoSession().insertOrReplace(bean);
    }

    public static List<DailyHabitBean> queryAll() {
        try {
            return getDaoSession().getDailyHabitBeanDao().queryBuilder().orderDesc(DailyHabitBeanDao.Properties.CreateTime).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static DailyHabitBean listOne(String fid) {
        // A new session with IdentityScopeType.None reads from the database rather than returning
        // the shared session's cached instance; null if the key is absent.
        return getDaoSession(IdentityScopeType.None).load(DailyHabitBean.class, fid);
    }

    public static void update(DailyHabitBean bean) {
        getDaoSession().update(bean);
    }


    public static List<DailyHabitBean> queryById(String id) {
        try {
            return getDaoSession().getDailyHabitBeanDao().queryBuilder().where(DailyHabitBeanDao.Properties.Fid.eq(id)).list();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static void deleteById(String id) {
        // Only the first row matching the Fid is deleted; if none match, a debug line is logged
        // and nothing changes.
        List<DailyHabitBean> list = queryById(id);
        DailyHabitBean bean = null;
        if (list != null && !list.isEmpty()) {
            bean = list.get(0);
        }
        if ((bean != null)) {
            getDaoSession().delete(bean);
        }else {
            LogUtil.d(TAG,"DailyHabitBean is not exists.");
        }

    }

    public static void delete(DailyHabitBean bean) {
        if (getDaoSession() != null) {
            getDaoSession().delete(bean);
        }
    }
}

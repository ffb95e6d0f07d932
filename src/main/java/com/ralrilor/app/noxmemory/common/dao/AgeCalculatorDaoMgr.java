/*
 * Static helpers that read and write AgeCalculatorDbBean rows through the shared greenDAO session
 * inherited from BaseMgr. Writes use insert-or-replace, so a bean whose key already exists
 * overwrites that row. Lookups by Fid return lists, and deleteById removes only the first match,
 * while listOne uses a fresh session with no identity scope. Read queries print any failure and
 * return an empty list.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.AgeCalculatorDbBean;
import com.ralrilor.app.noxmemory.common.dao.bean.AgeCalculatorDbBeanDao;
import com.ralrilor.app.noxmemory.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AgeCalculatorDaoMgr extends BaseMgr {

    private static final String TAG="AgeCalculatorDaoMgr";

    public static void deleteAll(Class clazz) {
        try {
            getDaoSession().deleteAll(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All beans are written in one transaction, so a failure on any bean rolls back the whole
     * batch.
     */
    public static void insertMult(final List<AgeCalculatorDbBean> beans) {
        getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (AgeCalculatorDbBean bean : beans) {
                    getDaoSession().insertOrReplace(bean);
                }
            }
        });
    }

    public static void insert(AgeCalculatorDbBean bean) {
        getDaoSession().insertOrReplace(bean);
    }

    public static List<AgeCalculatorDbBean> queryAll() {
        try {
            // Newest first: rows are sorted by CreateTime descending.
            return getDaoSession().getAgeCalculatorDbBeanDao().queryBuilder().orderDesc(AgeCalculatorDbBeanDao.Properties.CreateTime).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    public static List<AgeCalculatorDbBean> queryById(String id) {
        try {
            return getDaoSession().getAgeCalculatorDbBeanDao().queryBuilder().where(AgeCalculatorDbBeanDao.Properties.Fid.eq(id)).list();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static void deleteById(String id) {
        // If several rows share the Fid, only the first returned is deleted; with no match it only
        // logs.
        List<AgeCalculatorDbBean> list = queryById(id);
        AgeCalculatorDbBean bean = null;
        if (list != null && !list.isEmpty()) {
            bean = list.get(0);
        }
        if ((bean != null)) {
            getDaoSession().delete(bean);
        }else {
            LogUtil.d(TAG,"AgeCalculatorDbBean is not exists.");
        }

    }

    public static AgeCalculatorDbBean listOne(String fid) {
        // A new session without an identity scope reads the row from the database instead of
        // returning an instance cached in the shared session; an absent key gives null.
        return getDaoSession(IdentityScopeType.None).load(AgeCalculatorDbBean.class, fid);
    }

    public static void update(AgeCalculatorDbBean bean) {
        getDaoSession().update(bean);
    }

    public static void delete(AgeCalculatorDbBean bean) {
        if (getDaoSession() != null) {
            getDaoSession().delete(bean);
        }
    }
}

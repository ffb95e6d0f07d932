/*
 * Static helpers for the remind-tool table, all going through BaseMgr's shared getDaoSession().
 * Queries return only rows whose Yn equals 0, so a row with any other Yn stays stored but drops
 * out of queryAll and queryListByRemindType. Writes use insertOrReplace, so a bean whose key
 * already exists overwrites the stored row. deleteAll and update print and swallow errors, and the
 * queries answer an empty list on failure, while insert, insertMult and delete pass exceptions to
 * the caller.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.RemindToolBean;
import com.ralrilor.app.noxmemory.common.dao.bean.RemindToolBeanDao;

import java.util.ArrayList;
import java.util.List;

public class RemindToolBeanDaoMgr extends BaseMgr {

    public static void deleteAll(Class entityClass) {
        try {
            getDaoSession().deleteAll(entityClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insert(RemindToolBean data) {
        getDaoSession().insertOrReplace(data);
    }

    public static void insertMult(List<RemindToolBean> list) {
        getDaoSession().getRemindToolBeanDao().insertOrReplaceInTx(list);
    }

    public static void update(RemindToolBean data) {
        try {
            getDaoSession().update(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static List<RemindToolBean> queryAll() {
        try {
            return getDaoSession().getRemindToolBeanDao().queryBuilder().where(RemindToolBeanDao.Properties.Yn.eq(0)).list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static List<RemindToolBean> queryListByRemindType(int remindType) {
        List<RemindToolBean> userEventList;
        try {
            // The two where clauses are combined with AND, so a row must have Yn 0 and the
            // requested remind type.
            userEventList = getDaoSession().queryBuilder(RemindToolBean.class)
                    .where(RemindToolBeanDao.Properties.Yn.eq(0))
                    .where(RemindToolBeanDao.Properties.RemindType.eq(remindType))
                    .list();
            return userEventList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void delete(List<RemindToolBean> list) {
        getDaoSession().getRemindToolBeanDao().deleteInTx(list);
    }
}

/*
 * Static helpers that insert, replace, update, delete and load HomeListBean rows through BaseMgr's
 * shared session, with no exception handling, so errors reach the caller.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.HomeListBean;

import java.util.List;

public class HomeDaoMgr extends BaseMgr {
    public static void insertHome(HomeListBean bean) {
        getDaoSession().insertOrReplace(bean);
    }

    public static void deleteHome(HomeListBean bean) {
        getDaoSession().delete(bean);
    }

    public static void updateHome(final HomeListBean bean) {
        getDaoSession().update(bean);
    }

    /**
     * Inserts the list in one transaction; if one insert fails, the whole batch rolls back.
     */
    public static void insertMultHome(final List<HomeListBean> beans) {
        getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (HomeListBean bean : beans) {
                    getDaoSession().insertOrReplace(bean);
                }
            }
        });
    }

    public static void deleteAll(Class clazz) {
        getDaoSession().deleteAll(clazz);
    }

    public static HomeListBean listOneHome(long id) {
        // The long id is boxed to the Long key type; an unknown id returns null.
        return getDaoSession().load(HomeListBean.class, Long.valueOf(id));
    }

    public static List<HomeListBean> queryAll() {
        return getDaoSession().loadAll(HomeListBean.class);
    }

    public static void clear() {
        // Empties the shared session's identity scope, so later loads read from the database
        // instead of returning cached instances.
        getDaoSession().clear();
    }



}

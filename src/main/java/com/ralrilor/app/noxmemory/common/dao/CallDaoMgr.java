/*
 * Static and instance helpers that store, update, delete and load CallBean rows through BaseMgr's
 * shared session; inserts replace any row with the same key.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.CallBean;

import java.util.ArrayList;
import java.util.List;

public class CallDaoMgr extends BaseMgr {
    public static void insertCall(CallBean bean) {
        getDaoSession().insertOrReplace(bean);
    }

    public static void deleteCall(CallBean bean) {
        getDaoSession().delete(bean);
    }

    public static void updateCall(final CallBean bean) {
        getDaoSession().update(bean);
    }

    /**
     * Inserts the whole list inside one transaction, so one failure rolls back every bean in it.
     */
    public static void insertMultCall(final List<CallBean> beans) {
        getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (CallBean bean : beans) {
                    getDaoSession().insertOrReplace(bean);
                }
            }
        });
    }

    public static void deleteAll(Class clazz) {
        getDaoSession().deleteAll(clazz);
    }

    /**
     * Instance method, so callers need a CallDaoMgr object; returns null when no row has this id.
     */
    public CallBean listOneCall(long id) {
        return getDaoSession().load(CallBean.class, Long.valueOf(id));
    }

    /**
     * Any failure is printed and turned into an empty list.
     */
    public List<CallBean> queryAll() {
        try {
            return getDaoSession().loadAll(CallBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}

/*
 * Static helpers for ClassifyBean rows on BaseMgr's shared session: single and batch
 * insert-or-replace, update, delete, load by numeric key, and a full list sorted by the Order
 * column ascending.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.ClassifyBean;
import com.ralrilor.app.noxmemory.common.dao.bean.ClassifyBeanDao;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDaoMgr extends BaseMgr {
    public static void insertClassify(ClassifyBean bean) {
        getDaoSession().insertOrReplace(bean);
    }

    public static void deleteClassify(ClassifyBean bean) {
        getDaoSession().delete(bean);
    }

    public static void updateClassify(final ClassifyBean bean) {
        getDaoSession().update(bean);
    }

    /**
     * One transaction for the whole list; if any insert fails, none of them are kept.
     */
    public static void insertMultClassify(final List<ClassifyBean> beans) {
        getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (ClassifyBean bean : beans) {
                    getDaoSession().insertOrReplace(bean);
                }
            }
        });
    }

    public static void deleteAll(Class clazz) {
        getDaoSession().deleteAll(clazz);
    }

    public static ClassifyBean listOneClassify(long id) {
        // The primitive id is boxed to match the entity's Long key; an absent key returns null.
        return getDaoSession().load(ClassifyBean.class, Long.valueOf(id));
    }

    public static List<ClassifyBean> queryAll() {
        try {
            // Errors are printed and produce an empty list rather than an exception.
            return getDaoSession().getClassifyBeanDao().queryBuilder().orderAsc(ClassifyBeanDao.Properties.Order).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}

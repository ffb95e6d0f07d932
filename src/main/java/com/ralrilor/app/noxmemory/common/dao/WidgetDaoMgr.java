/*
 * Static helpers that read and write WidgetBean rows through the shared session from
 * getDaoSession(). Reads catch any exception and return a new empty list, so a caller cannot tell
 * "no rows" from a failed query. Writes let exceptions reach the caller.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBean;
import com.ralrilor.app.noxmemory.common.dao.bean.WidgetBeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class WidgetDaoMgr extends BaseMgr {

    /**
     * insertOrReplace writes the row whether or not one with the same key already exists,
     * replacing the old row.
     */
    public static void insert(WidgetBean widgetBean) {
        getDaoSession().insertOrReplace(widgetBean);
    }

    public static List<WidgetBean> queryAll() {
        try {
            return getDaoSession().loadAll(WidgetBean.class);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static List<WidgetBean> queryById(String id) {
        try {
            return getDaoSession().getWidgetBeanDao().queryBuilder().where(WidgetBeanDao.Properties.Fid.eq(id)).list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Runs one query per type and appends the results in argument order. Passing no types gives an
     * empty list, and a repeated type repeats its rows. A failure in any query discards everything
     * collected so far.
     */
    public static List<WidgetBean> queryByType(int... type) {
        try {
            List<WidgetBean> list = new ArrayList<>();
            for (int i = 0; i < type.length; i++) {
                list.addAll(getDaoSession().getWidgetBeanDao().queryBuilder().where(WidgetBeanDao.Properties.Type.eq(type[i])).list());
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static List<WidgetBean> queryUsingByType(int type) {
        try {
            QueryBuilder<WidgetBean> builder = getDaoSession().getWidgetBeanDao().queryBuilder();
            // The two conditions are joined with and, so only rows of this type whose IsUsing
            // equals 1 come back.
            return builder.where(builder.and(WidgetBeanDao.Properties.Type.eq(type), WidgetBeanDao.Properties.IsUsing.eq(1))).list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void update(WidgetBean widgetBean) {
        getDaoSession().update(widgetBean);
    }
}

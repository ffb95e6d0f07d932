/*
 * Static helpers that store theme records through BaseMgr's shared session. Writes replace by id.
 * insertExceptIsFree first reads the stored row with the same id and copies its isFree and muted
 * values onto the incoming bean, so refreshing a theme keeps those two stored values. The query
 * methods print and swallow exceptions and return an empty list. As a result, deleteById,
 * setFreeById and insertExceptIsFree treat a failed lookup the same as a missing theme, and when a
 * lookup returns several rows they act on the first.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBean;
import com.ralrilor.app.noxmemory.common.dao.bean.ThemeDbBeanDao;
import com.ralrilor.app.noxmemory.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/*主题对象Dao管理类*/
public class ThemeDbDaoMgr extends BaseMgr {

    public static void deleteAll(Class entityClass) {
        try {
            getDaoSession().deleteAll(entityClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insert(ThemeDbBean data) {
        getDaoSession().insertOrReplace(data);
    }

    /**
     * 插入或更新主题；若已存在，则保留原有的 isFree 与 Muted
     */
    public static void insertExceptIsFree(ThemeDbBean data) {
        List<ThemeDbBean> list = queryById(data.getId());
        // Only the first match is consulted; with no match, the bean is saved with its own isFree
        // and muted values.
        if (list != null && list.size() >= 1) {
            data.setIsFree(list.get(0).getIsFree());
            data.setMuted(list.get(0).getMuted());
        }
        getDaoSession().insertOrReplace(data);
    }

    public static void insertMult(List<ThemeDbBean> list) {
        // All replacements share one transaction, so if one insert throws, greenDAO rolls back the
        // whole batch and rethrows.
        getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (ThemeDbBean data : list) {
                    getDaoSession().insertOrReplace(data);
                }
            }
        });
    }

    public static void update(ThemeDbBean data) {
        getDaoSession().update(data);
    }

    public static void delete(ThemeDbBean data) {
        if (getDaoSession() != null) {
            getDaoSession().delete(data);
        }
    }

    public static void deleteById(String id) {
        final String TAG = "ThemeDbDaoMgr";
        List<ThemeDbBean> list = queryById(id);
        ThemeDbBean data = null;
        if (list != null && list.size() >= 1) {
            data = list.get(0);
        }

        // A missing theme only produces a debug log; nothing is thrown.
        if (data != null) {
            getDaoSession().delete(data);
        } else {
            LogUtil.d(TAG, "Theme is not exists.");
        }
    }

    public static List<ThemeDbBean> queryAll() {
        List<ThemeDbBean> list;
        try {
            list = getDaoSession().getThemeDbBeanDao().queryBuilder().list();
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    public static List<ThemeDbBean> queryByThemeType(String themeType) {
        List<ThemeDbBean> list;
        try {
            list = getDaoSession().getThemeDbBeanDao().queryBuilder().where(ThemeDbBeanDao.Properties.ThemeType.eq(themeType)).list();
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    public static List<ThemeDbBean> queryByThemeName(String themeName) {
        List<ThemeDbBean> list;
        try {
            list = getDaoSession().getThemeDbBeanDao().queryBuilder().where(ThemeDbBeanDao.Properties.ThemeName.eq(themeName)).list();
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    public static List<ThemeDbBean> queryById(String id) {
        List<ThemeDbBean> list;
        try {
            list = getDaoSession().getThemeDbBeanDao().queryBuilder().where(ThemeDbBeanDao.Properties.Id.eq(id)).list();
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    //更新主题免费使用状态
    public static void setFreeById(String id, String isFree) {
        // Changes isFree on the first row with this id and writes it with update. If no row
        // exists, nothing is inserted and the call has no effect.
        List<ThemeDbBean> list = queryById(id);
        ThemeDbBean data = null;
        if (list != null && list.size() >= 1) {
            data = list.get(0);
            data.setIsFree(isFree);
        }

        if (data != null) {
            getDaoSession().update(data);
        }
    }
}

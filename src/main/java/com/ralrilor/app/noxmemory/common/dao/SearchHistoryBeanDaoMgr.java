/*
 * Static helpers for search history records. Inserts replace rows with the same key, so saving an
 * existing record overwrites it. The two read methods ask for a session with
 * IdentityScopeType.None, under which greenDAO keeps no entity cache, so each call builds new
 * objects instead of returning instances other code may have changed. Both reads sort by
 * UpdateTime, newest first, and return an empty list if the query throws. deleteAll, insert and
 * update pass exceptions on to the caller.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.SearchHistoryBean;
import com.ralrilor.app.noxmemory.common.dao.bean.SearchHistoryBeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SearchHistoryBeanDaoMgr extends BaseMgr {

    public static void deleteAll(Class entityClass) {
        getDaoSession().deleteAll(entityClass);
    }

    public static void insert(SearchHistoryBean data) {
        getDaoSession().insertOrReplace(data);
    }

    public static void insertMult(List<SearchHistoryBean> list) {
        getDaoSession().getSearchHistoryBeanDao().insertOrReplaceInTx(list);
    }

    public static void update(SearchHistoryBean data) {
        getDaoSession().update(data);
    }

    /*查询记录信息*/
    public static List<SearchHistoryBean> queryAllNone() {
        try {
            return getDaoSession(IdentityScopeType.None)
                    .getSearchHistoryBeanDao()
                    .queryBuilder()
                    .orderDesc(SearchHistoryBeanDao.Properties.UpdateTime)
                    .list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /*查询记录信息*/
    public static List<SearchHistoryBean> queryAllByContent(String searchContent) {
        try {
            return getDaoSession(IdentityScopeType.None)
                    .getSearchHistoryBeanDao()
                    .queryBuilder()
                    .where(SearchHistoryBeanDao.Properties.SearchContent.eq(searchContent))
                    .orderDesc(SearchHistoryBeanDao.Properties.UpdateTime)
                    .list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

}

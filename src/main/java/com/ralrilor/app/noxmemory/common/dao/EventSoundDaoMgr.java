/*
 * Static helpers for EventSoundBean rows on BaseMgr's shared session. Inserts replace rows with
 * the same key and print rather than throw on failure, and queries return an empty list when they
 * fail. Sounds are listed by SoundIndex, looked up by Fid or key, or filtered by LanCode among
 * rows whose Yn is 0.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBean;
import com.ralrilor.app.noxmemory.common.dao.bean.EventSoundBeanDao;

import java.util.ArrayList;
import java.util.List;

public class EventSoundDaoMgr extends BaseMgr {

    public static void insert(EventSoundBean eventSoundBean) {
        try {
            getDaoSession().insertOrReplace(eventSoundBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertMult(final List<EventSoundBean> list) {
        try {
            getDaoSession().getEventSoundBeanDao().insertOrReplaceInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<EventSoundBean> queryAll() {
        try {
            // Sorted by SoundIndex ascending; a failure here is dropped without printing and
            // yields an empty list.
            return getDaoSession().getEventSoundBeanDao().queryBuilder().orderAsc(EventSoundBeanDao.Properties.SoundIndex).list();
        } catch (Exception e) {

        }
        return new ArrayList<>();

    }

    public static List<EventSoundBean> queryById(String lanCode) {
        try {
            // Matches the argument against the Fid column.
            return getDaoSession().getEventSoundBeanDao().queryBuilder().where(EventSoundBeanDao.Properties.Fid.eq(lanCode)).list();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static EventSoundBean queryEventSoundBean(String fid) {
        return getDaoSession().load(EventSoundBean.class, fid);
    }

    public static List<EventSoundBean> queryListByLanCode(String lanCode) {
        try {
            // Two ANDed conditions: Yn equal to 0 and LanCode equal to the argument.
            return getDaoSession().queryBuilder(EventSoundBean.class).where(EventSoundBeanDao.Properties.Yn.eq(0)).where(EventSoundBeanDao.Properties.LanCode.eq(lanCode)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static void remove(List<EventSoundBean> eventSoundBeans){
        // A null or empty list is skipped; otherwise all beans are deleted in one transaction.
        if ((eventSoundBeans != null) && (eventSoundBeans.size() > 0)) {
            getDaoSession().getEventSoundBeanDao().deleteInTx(eventSoundBeans);
        }
    }

}

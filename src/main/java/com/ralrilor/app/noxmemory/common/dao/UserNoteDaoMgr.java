/*
 * Static helpers for detail notes that, unlike the sibling managers, run on a session of their
 * own. The static getDaoSession here hides BaseMgr's and lazily builds one session from
 * getDaoMaster().newSession() on first use. Every method in this class therefore shares that
 * session and its entity cache. Reads print and swallow errors and fall back to an empty list or
 * null, while insert and insertMult let exceptions through.
 */
package com.ralrilor.app.noxmemory.common.dao;

import com.ralrilor.app.noxmemory.common.dao.bean.DaoSession;
import com.ralrilor.app.noxmemory.common.dao.bean.DetailNoteBean;
import com.ralrilor.app.noxmemory.common.dao.bean.DetailNoteBeanDao;

import java.util.ArrayList;
import java.util.List;

public class UserNoteDaoMgr extends BaseMgr {

    /**
     * Public and static; setting it back to null makes the next getDaoSession call build a fresh
     * session, dropping its cached notes.
     */
    public static DaoSession daoSession2 = null;

    /**
     * synchronized, so two threads calling at once cannot each create a session.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession2 == null) {
            daoSession2 = getDaoMaster().newSession();
        }
        return daoSession2;
    }

    public static void deleteAll(Class<?> entityClass) {
        if (getDaoSession() != null)
            getDaoSession().deleteAll(entityClass);
    }

    public static void insert(DetailNoteBean data) {
        getDaoSession().insertOrReplace(data);
    }

    public static void insertMult(List<DetailNoteBean> list) {
        getDaoSession().getDetailNoteBeanDao().insertOrReplaceInTx(list);
    }

    public static void update(DetailNoteBean data) {
        try {
            getDaoSession().update(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(DetailNoteBean data) {
        if (getDaoSession() != null)
            getDaoSession().delete(data);
    }

    public static List<DetailNoteBean> queryAll() {
        try {
            // Sorted by the owning event id, so the notes of one event sit together.
            return getDaoSession().getDetailNoteBeanDao().queryBuilder().orderAsc(DetailNoteBeanDao.Properties.User_event_id).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Lists one event's notes with the latest Date first, or an empty list on failure.
     */
    public static List<DetailNoteBean> queryNotesByUserEventId(String user_event_id) {
        try {
            return getDaoSession().getDetailNoteBeanDao()
                    .queryBuilder()
                    .where(DetailNoteBeanDao.Properties.User_event_id.eq(user_event_id))
                    .orderDesc(DetailNoteBeanDao.Properties.Date)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Loads by primary key; null both when the note is missing and when the load throws.
     */
    public static DetailNoteBean listOne(String user_note_id) {
        try {
            return getDaoSession().load(DetailNoteBean.class, user_note_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<DetailNoteBean> queryByNoteId(String noteid) {
        try {
            return getDaoSession()
                    .getDetailNoteBeanDao()
                    .queryBuilder()
                    .where(DetailNoteBeanDao.Properties.Id.eq(noteid))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}

/*
 * Inserts, deletes and lists LoseOrder rows through the shared session, and swallows any exception
 * inside each helper.
 */
package com.ralrilor.app.googlepay.sql.manager;

import com.ralrilor.app.googlepay.sql.dao.LoseOrder;
import com.ralrilor.app.googlepay.sql.dao.LoseOrderDao;

import java.util.ArrayList;
import java.util.List;

public class LoseOrderMgr extends BaseMgr {

    public static LoseOrderDao getLoseOrderDao2() {
        return getDaoSession().getLoseOrderDao();
    }
    public static void deleteOrder(LoseOrder loseOrder) {
        try {
            getLoseOrderDao2().delete(loseOrder);
        } catch (Exception e) {
        }
    }

    public static void insertOrder(LoseOrder loseOrder) {
        try {
            // A null order is skipped instead of being passed to insert.
            if (loseOrder != null) {
                getLoseOrderDao2().insert(loseOrder);
            }
        } catch (Exception e) {
        }
    }
    public static List<LoseOrder> queryAllData() {
        try{
            // Clearing the session cache first makes the list come from the database rather than
            // cached entities; on failure an empty list is returned, not null.
            getDaoSession().clear();
           return getLoseOrderDao2().queryBuilder().build().list();
        }catch (Exception ex){

        }
        return new ArrayList<>();
    }
}

/*
 * Each lookup asks CommonsDicDaoMgr for the dictionary rows of one value and keeps only the first
 * row's id. When several rows share a value, the order the DAO returns decides which id is used.
 * The last method goes the other way, from an id back to its value.
 */
package com.ralrilor.app.noxmemory.utils;

import com.ralrilor.app.noxmemory.common.dao.CommonsDicDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CommonsDicEvent;

import java.util.List;

/**
 * Dictionary ids by value: repeat levels ("0" none … "6" custom), calendar types ("0" solar,
 * "1" lunar, "2" Thai) and the display setting ("0"/"1"); null when the dictionary lacks the value.
 */
public class CommonsDicUtil {

    private static String firstId(List<CommonsDicEvent> list) {
        // An empty list gives null rather than an exception, but the DAO must never return null
        // here.
        return list.isEmpty() ? null : list.get(0).getId();
    }

    public static String getRepeat(String value) {
        return firstId(CommonsDicDaoMgr.queryRepeatList(value));
    }

    public static String getDateTimeType(String value) {
        return firstId(CommonsDicDaoMgr.queryDateTimeTypeList(value));
    }

    public static String getSetting(String value) {
        return firstId(CommonsDicDaoMgr.querySettingList(value));
    }

    /** The repeat level (dictionary value) of a repeat id. */
    public static String getRepeatLevelFromRepeatId(String repeatId) {
        // A null id skips the query, and an id the DAO does not know also gives null.
        CommonsDicEvent event = repeatId == null ? null : CommonsDicDaoMgr.listOne(repeatId);
        return event == null ? null : event.getDic_value();
    }
}

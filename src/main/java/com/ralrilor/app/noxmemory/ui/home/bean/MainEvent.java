/*
 * Generic message that carries an int type code, one of the constants below, plus an optional
 * payload of type A.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

public class MainEvent<A> {

    /**
     * 删除账户成功
     */
    public static final int DELETE_ACCOUNT_SUCCESS = 1;

    /**
     * 导入日历接口请求成功
     */
    public static final int CALENDAR_IMPORT_SUCCESS = 2;

    /**
     * 节日新增事件请求成功
     */
    public static final int HOLIDAY_RECOMMENDATIONIMPORT_SUCCESS = 3;

    /**
     * 匹配指定标签结果
     */
    public static final int FIND_SPECIFIC_LIST_SUCCESS = 4;

    /**
     * 分享事件导入
     */
    public static final int IMPORT_SHARE_SUCCESS = 5;

    public int eventType;

    /**
     * The constructor does not set the payload, so it stays null until setArgs is called.
     */
    public A args;

    public MainEvent(int eventType) {
        this.eventType = eventType;
    }

    public A getArgs() {
        return args;
    }

    public int getEventType() {
        return eventType;
    }

    public void setArgs(A args) {
        this.args = args;
    }
}

/*
 * Carries one operation code, with THEME 1, EDIT 2 and SHARE 3 defined as constants.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class EventOperateEvent {
    public static final int THEME = 1;
    public static final int EDIT = 2;
    public static final int SHARE = 3;

    public EventOperateEvent(int operate) {
        this.operate = operate;

    }

    /**
     * Any int is accepted; the constructor does not limit it to the three constants.
     */
    public int operate;
}

package com.ralrilor.app.noxmemory.utils.permission;

/**
 * Immutable carrier of a permission type, a dialog state and an enter type, set once in the
 * constructor and read through getters; the state values are the ones the description dialogs
 * compare against.
 */
public class PermissionEvent {
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_CAMERA = 2;
    public static final int TYPE_CALENDAR = 3;
    public static final int TYPE_LOCATION = 4;
    /**
     * State codes: 0 first request, 1 denied, 2 denied forever; 0 is also the value an unset int
     * field holds.
     */
    public static final int STATE_NEW = 0;
    public static final int STATE_DENIED = 1;
    public static final int STATE_DENIED_FOREVER = 2;
    public static final int ENTER_TYPE_PAGER = 1;//从pager页拉起
    public static final int ENTER_TYPE_ACTIVITY = 2;//从activity页拉起
    private int type;
    private int state;
    private int enterType;//录入类型，1 页面， 2 活动

    public int getEnterType() {
        return enterType;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public PermissionEvent(int type, int state, int enterType) {
        this.type = type;
        this.state = state;
        this.enterType = enterType;
    }
}

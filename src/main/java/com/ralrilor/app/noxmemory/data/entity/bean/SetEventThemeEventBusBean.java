/*
 * Message carrying a result code, an optional user event id and a finish flag, with three
 * constructors for the common combinations.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

/**
 * Description: 设置日期主题的eventbus消息实体
 */
public class SetEventThemeEventBusBean {

    /**
     * Codes 1 to 3 for type; the no-argument constructor leaves type at 0, which matches none of
     * them.
     */
    public final static int MODIFY_EVENT_SUCCESS=1;
    public final static int ADD_EVENT_SUCCESS=2;
    public final static int ADD_EVENT_AND_SET_THEME=3;

    public int type;
    public String userEventId;
    /**
     * Not set by any constructor, so it stays false until setFinish is called.
     */
    public boolean finish;

    public int getType() {
        return type;
    }

    public String getUserEventId() {
        return userEventId;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
    public void setType(int type) {
        this.type = type;
    }

    public void setUserEventId(String userEventId) {
        this.userEventId = userEventId;
    }

    public SetEventThemeEventBusBean(int type) {
        this.type = type;
    }

    /**
     * The only constructor that fills userEventId; the others leave it null.
     */
    public SetEventThemeEventBusBean(int type, String userEventId) {
        this.type = type;
        this.userEventId = userEventId;
    }
    public SetEventThemeEventBusBean() {

    }
}

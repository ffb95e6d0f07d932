/*
 * Carries one boolean result flag, false until setOk is called.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class EventRemindDeleteEventBusBean {
    public boolean isOk;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }
}

/*
 * Message with a name string and an optional array of extra objects, which stays null until
 * setObjects is called.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class VipTipsEvent {
    public String enterName;
    public Object[] mObjects;

    public VipTipsEvent(String enterName) {
        this.enterName = enterName;
    }

    public Object[] getObjects() {
        return mObjects;
    }

    public void setObjects(Object[] objects) {
        mObjects = objects;
    }
}

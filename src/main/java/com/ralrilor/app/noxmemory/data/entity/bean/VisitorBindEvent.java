/*
 * Message holding one name string, passed in the constructor and changeable afterwards through
 * setEnterName.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class VisitorBindEvent {

    public String mEnterName;
    public VisitorBindEvent(String enterName) {
        mEnterName=enterName;
    }

    public String getEnterName() {
        return mEnterName;
    }

    public void setEnterName(String enterName) {
        mEnterName = enterName;
    }
}

/*
 * Holds an operation kind, expected to be one of the LANGUAGE, BACKUP or RESTORE constants, plus
 * an outcome flag that is read through isOk().
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class SelectLanguageEventBusBean {
    public static final int LANGUAGE=0;
    public static final int BACKUP=1;
    public static final int RESTORE=2;

    /**
     * Nothing checks this value, and a new instance starts at 0, which is LANGUAGE.
     */
    public int type;
    public boolean isOk;

    public int getType() {
        return type;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public void setType(int type) {
        this.type = type;
    }
}

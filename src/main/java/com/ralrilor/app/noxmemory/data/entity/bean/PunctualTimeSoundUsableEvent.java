/*
 * Carries one usable flag, set at construction and changeable through setUsable.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class PunctualTimeSoundUsableEvent {
    public boolean mUsable;
    public PunctualTimeSoundUsableEvent(boolean usable) {
        mUsable = usable;
    }

    public boolean isUsable() {
        return mUsable;
    }

    public void setUsable(boolean usable) {
        mUsable = usable;
    }
}

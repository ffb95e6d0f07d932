/*
 * Message carrying a single confirmation flag, set once when it is built.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class UpdateWeekdaysEvent {

    public boolean sure;
    public UpdateWeekdaysEvent(boolean sure) {
        this.sure = sure;
    }
}

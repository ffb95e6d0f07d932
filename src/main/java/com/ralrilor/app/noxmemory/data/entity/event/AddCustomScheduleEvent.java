/*
 * Carries a custom schedule amount and unit as two ints set by its only constructor.
 */
package com.ralrilor.app.noxmemory.data.entity.event;

public class AddCustomScheduleEvent {
    public int customNum;
    public int customUnit;

    public AddCustomScheduleEvent(int customNum, int customUnit) {
        this.customNum = customNum;
        this.customUnit = customUnit;
    }
}

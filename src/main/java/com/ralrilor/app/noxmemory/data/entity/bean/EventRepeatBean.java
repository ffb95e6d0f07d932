/*
 * Describes one repeat option: an id, a display name, an int level, a selection flag and a custom
 * unit and number. Every field is public with a plain getter and setter, and no value is checked.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class EventRepeatBean {
    public String repeatId;
    public String repeatName;
    public int repeatLevel;
    /**
     * Read through isSelect and written through setSelect, following the boolean bean convention.
     */
    public boolean select;
    public int customUnit;
    /**
     * customUnit and customNum default to 0 and are stored as given; this class does not combine
     * them with repeatId or repeatLevel.
     */
    public int customNum;

    public int getCustomNum() {
        return customNum;
    }

    public void setCustomNum(int customNum) {
        this.customNum = customNum;
    }

    public int getCustomUnit() {
        return customUnit;
    }

    public void setCustomUnit(int customUnit) {
        this.customUnit = customUnit;
    }

    public String getRepeatId() {
        return repeatId;
    }

    public void setRepeatId(String repeatId) {
        this.repeatId = repeatId;
    }

    public String getRepeatName() {
        return repeatName;
    }

    public void setRepeatName(String repeatName) {
        this.repeatName = repeatName;
    }

    public int getRepeatLevel() {
        return repeatLevel;
    }

    public void setRepeatLevel(int repeatLevel) {
        this.repeatLevel = repeatLevel;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

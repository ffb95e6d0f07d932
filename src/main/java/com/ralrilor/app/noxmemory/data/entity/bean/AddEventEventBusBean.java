/*
 * Bundles the settings of an event into one mutable object: repeat id, calendar and theme, a list
 * of UserRemindEvent, sound id, catalog id, a start and end time array, a date, a custom unit,
 * number and name, the user event id and several flags. Every field is public and also has a plain
 * getter and setter, so either route reads and writes the same value. Apart from isDeleteTheme,
 * which is set to false explicitly, fields start at Java defaults: 0 for ints, false for booleans
 * and null for references.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;
import com.ralrilor.app.noxmemory.common.dao.bean.UserRemindEvent;

import java.util.Date;
import java.util.List;

public class AddEventEventBusBean {
    public String repeatId;
    public int magType;
    public int calendarType;
    public ThemeBean themeBean;
    public List<UserRemindEvent> userRemindEventList;
    public String soundId;
    public boolean isWholeDay;
    public String catalogId;
    /**
     * Only the array reference is stored; neither setter nor getter copies it, so changes made
     * through either show up in this bean. The code does not fix its length.
     */
    public int[] startAndEndTime;
    public Date date;
    public int customUnit;
    public int customNum;
    public String customName;
    public String userEventId;
    public boolean isCancelEdit;
    /**
     * Starts false explicitly, which matches the default a boolean field would get anyway.
     */
    public boolean isDeleteTheme = false;
    /**
     * Has a getter and setter like the other fields, but nothing in this class reads it.
     */
    public boolean needToUpdateDb;

    public int getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getMagType() {
        return magType;
    }

    public void setMagType(int magType) {
        this.magType = magType;
    }

    public String getRepeatId() {
        return repeatId;
    }

    public void setRepeatId(String repeatId) {
        this.repeatId = repeatId;
    }

    public String getSoundId() {
        return soundId;
    }

    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    public int[] getStartAndEndTime() {
        return startAndEndTime;
    }

    public void setStartAndEndTime(int[] startAndEndTime) {
        this.startAndEndTime = startAndEndTime;
    }

    public ThemeBean getThemeBean() {
        return themeBean;
    }

    public void setThemeBean(ThemeBean themeBean) {
        this.themeBean = themeBean;
    }

    public String getUserEventId() {
        return userEventId;
    }

    public void setUserEventId(String userEventId) {
        this.userEventId = userEventId;
    }

    public boolean isCancelEdit() {
        return isCancelEdit;
    }

    /**
     * The setter is named after the cancelEdit property rather than the field, following the bean
     * convention for boolean "is" fields. It writes the isCancelEdit field.
     */
    public void setCancelEdit(boolean cancelEdit) {
        isCancelEdit = cancelEdit;
    }

    public boolean isWholeDay() {
        return isWholeDay;
    }

    public void setWholeDay(boolean wholeDay) {
        isWholeDay = wholeDay;
    }

    public List<UserRemindEvent> getUserRemindEventList() {
        return userRemindEventList;
    }

    /**
     * Stores the list reference as given, so later changes to that list are seen through
     * getUserRemindEventList.
     */
    public void setUserRemindEventList(List<UserRemindEvent> userRemindEventList) {
        this.userRemindEventList = userRemindEventList;
    }

    public boolean isDeleteTheme() {
        return isDeleteTheme;
    }

    public void setDeleteTheme(boolean deleteTheme) {
        isDeleteTheme = deleteTheme;
    }

    public boolean isNeedToUpdateDb() {
        return needToUpdateDb;
    }

    public void setNeedToUpdateDb(boolean needToUpdateDb) {
        this.needToUpdateDb = needToUpdateDb;
    }
}

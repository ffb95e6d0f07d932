/*
 * Plain carrier of an hour and a minute as ints. Nothing here checks their ranges, so values such
 * as 25 or -1 pass through.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

/**
 * The hour and minute picked in CommonTimeSelectPager, posted to the screen that opened it.
 */
public class CommonTimeEvent {
    public int hour;
    public int minute;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}

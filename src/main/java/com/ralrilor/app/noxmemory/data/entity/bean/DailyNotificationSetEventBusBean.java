/*
 * A mutable hour-and-minute pair with the same shape as CommonTimeEvent but its own type, so a
 * subscriber to one type never receives the other.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

/**
 * The hour and minute of the daily notification picked in DailyNotificationSetPager.
 */
public class DailyNotificationSetEventBusBean {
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

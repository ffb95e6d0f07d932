/*
 * Carries one int sort way fixed at construction, not checked.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class EventSortWayEvent {

    public EventSortWayEvent(int sortWay) {
        this.sortWay = sortWay;

    }

    public int sortWay;
}

/*
 * The type is set only by the constructor and has no setter, so it cannot change after
 * construction.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

/**
 * Sent from the discover flows; type 1 closes the event detail screen.
 */
public class DiscoverEventBusBean {
    public int type;

    public DiscoverEventBusBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

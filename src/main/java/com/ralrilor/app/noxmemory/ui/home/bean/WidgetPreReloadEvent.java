/*
 * Plain holder that pairs a flag with a string of event ids; the constructor sets both public
 * fields, and the two getters return them unchanged.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

/**
 * @类名: WidgetPreReloadEvent
 * @包名: com.ralrilor.app.noxmemory.ui.home.bean.WidgetPreReloadEvent
 */
public class WidgetPreReloadEvent {
    public String eventsIds = null;
    public boolean changeEventsIds = false;

    /**
     * The flag comes first and the id string second, which is the reverse of the field order, so
     * check argument order at call sites.
     */
    public WidgetPreReloadEvent(boolean changeEventsIds, String eventsIds) {
        this.eventsIds = eventsIds;
        this.changeEventsIds = changeEventsIds;
    }

    public String getEventsIds() {
        return eventsIds;
    }

    public boolean isChangeEventsIds() {
        return changeEventsIds;
    }
}

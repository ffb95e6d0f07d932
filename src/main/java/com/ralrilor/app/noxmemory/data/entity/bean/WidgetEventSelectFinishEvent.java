/*
 * Message with a single string of event ids, set when it is built and read only through
 * getEventsIds.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

/**
 * <p>
 * Description:完成某个控制器上的事件选择。用于ui刷新
 */
public class WidgetEventSelectFinishEvent {
    public String eventsIds;

    public WidgetEventSelectFinishEvent(String eventsIds) {
        this.eventsIds = eventsIds;
    }

    public String getEventsIds() {
        return eventsIds;
    }
}

/*
 * Carries an int widget type, set by the constructor and changeable through setWidgetType.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

public class OpenWidgetEventEvent {
    public int widgetType;

    public OpenWidgetEventEvent(int widgetType) {
        this.widgetType = widgetType;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }
}

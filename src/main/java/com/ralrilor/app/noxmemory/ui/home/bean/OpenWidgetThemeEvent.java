/*
 * Holds one int widget type; the field is public and also has a getter and setter.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

public class OpenWidgetThemeEvent {
    public int widgetType;

    public OpenWidgetThemeEvent(int widgetType) {
        this.widgetType = widgetType;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }
}

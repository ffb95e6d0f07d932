/*
 * Message carrying one int theme value; no range is checked here.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class WidgetThemeEvent {

    public  int theme;
    public WidgetThemeEvent(int theme) {
        this.theme=theme;
    }

    public int getTheme() {
        return theme;
    }

}

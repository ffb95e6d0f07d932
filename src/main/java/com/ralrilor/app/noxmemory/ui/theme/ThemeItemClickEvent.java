/*
 * Carries the position and ThemeBean of a clicked theme item as a plain mutable object with
 * getters and setters.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;

public class ThemeItemClickEvent {

    public int position;
    public ThemeBean themeBean;

    public ThemeItemClickEvent(int position, ThemeBean themeBean) {
        this.position = position;
        this.themeBean = themeBean;
    }

    public int getPosition() {
        return position;
    }

    public ThemeBean getThemeBean() {
        return themeBean;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setThemeBean(ThemeBean themeBean) {
        this.themeBean = themeBean;
    }
}

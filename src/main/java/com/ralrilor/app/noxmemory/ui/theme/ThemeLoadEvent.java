/*
 * Carries a loaded theme list and whether it holds pictures (true) or videos; the public fields
 * and the accessors read and write the same two values.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import com.ralrilor.app.noxmemory.common.dao.bean.ThemeBean;

import java.util.List;

public class ThemeLoadEvent {
    public boolean isStaticTheme;
    public List<ThemeBean> themeBeans;

    public ThemeLoadEvent(boolean isStaticTheme, List<ThemeBean> themeBeans) {
        this.isStaticTheme = isStaticTheme;
        this.themeBeans = themeBeans;
    }

    public List<ThemeBean> getThemeBeanList() {
        return themeBeans;
    }

    public boolean isStatic(){
        return isStaticTheme;
    }

    public void setStatic(boolean isStaticTheme){
         this.isStaticTheme = isStaticTheme;
    }

    public void setThemeBeanList(List<ThemeBean> themeBeans){
        this.themeBeans = themeBeans;
    }
}

/*
 * Carries one theme ID, typed as a string, with a plain getter and setter.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

public class ThemeUnlockResponse {

    public String themeId;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }
}

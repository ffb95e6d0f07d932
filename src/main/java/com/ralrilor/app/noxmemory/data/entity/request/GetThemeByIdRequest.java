/*
 * Theme lookup request that names the theme twice, by id and by name; both stay null until their
 * setter runs, and neither has a getter.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for one theme by id and name.
 */
public class GetThemeByIdRequest extends BaseRequest {
    public String themeId;
    public String themeName;

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}

/*
 * One-field request giving the language the theme list should come in; null until setLanguage is
 * called.
 */
package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for the theme list in a language.
 */
public class ThemeListRequest extends BaseRequest {
    public String language;

    public void setLanguage(String language) {
        this.language = language;
    }
}

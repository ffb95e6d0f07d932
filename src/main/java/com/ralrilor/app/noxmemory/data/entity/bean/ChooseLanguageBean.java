/*
 * Describes one language option: a short code, a display name, a Locale and whether it is
 * selected. Fields are public with getters and setters.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

import java.util.Locale;

public class ChooseLanguageBean {
    public String language;
    public Locale locale;
    public boolean isSelect;
    public String lang;

    public ChooseLanguageBean() {
    }

    /**
     * Takes lang first, then language, locale and isSelect, which is not the order the fields are
     * declared in, so check arguments by name when calling.
     */
    public ChooseLanguageBean(String lang, String language, Locale locale, boolean isSelect) {
        this.lang = lang;
        this.language = language;
        this.locale = locale;
        this.isSelect = isSelect;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Follows the boolean getter convention, so the property is select while the field is
     * isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

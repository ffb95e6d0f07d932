/*
 * Holds one theme row as public fields with getters and setters. The two boolean flags are
 * primitive and default to false, and their getters use the get prefix rather than is.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

/**
 * Theme row: downloaded or local theme with its preview, full material and free/muted flags.
 */
public class ThemeDbBean {

    public String id;
    public String themeName;
    public String themeType;
    public String themePreview;
    public String themeFullMaterial;
    /**
     * isFree is a String rather than a boolean, so callers compare its text instead of testing it
     * directly.
     */
    public String isFree;
    /**
     * A primitive boolean, false unless it is set.
     */
    public boolean muted;
    /**
     * A primitive boolean read through getIsLocalTheme; it defaults to false.
     */
    public boolean isLocalTheme;
    public String bgColor;

    /**
     * Copies all nine arguments into their fields without any checks.
     */
    public ThemeDbBean(String id, String themeName, String themeType, String themePreview, String themeFullMaterial, String isFree, boolean muted, boolean isLocalTheme, String bgColor) {
        this.id = id;
        this.themeName = themeName;
        this.themeType = themeType;
        this.themePreview = themePreview;
        this.themeFullMaterial = themeFullMaterial;
        this.isFree = isFree;
        this.muted = muted;
        this.isLocalTheme = isLocalTheme;
        this.bgColor = bgColor;
    }

    /**
     * Leaves the String fields null and both booleans false.
     */
    public ThemeDbBean() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThemeName() {
        return this.themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeType() {
        return this.themeType;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public String getThemePreview() {
        return this.themePreview;
    }

    public void setThemePreview(String themePreview) {
        this.themePreview = themePreview;
    }

    public String getThemeFullMaterial() {
        return this.themeFullMaterial;
    }

    public void setThemeFullMaterial(String themeFullMaterial) {
        this.themeFullMaterial = themeFullMaterial;
    }

    public String getIsFree() {
        return this.isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public boolean getMuted() {
        return this.muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean getIsLocalTheme() {
        return this.isLocalTheme;
    }

    public void setIsLocalTheme(boolean isLocalTheme) {
        this.isLocalTheme = isLocalTheme;
    }

    public String getBgColor() {
        return this.bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

}

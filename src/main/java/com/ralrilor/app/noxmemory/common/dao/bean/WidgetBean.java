/*
 * Holds one widget record as public fields with paired getters and setters, built either with
 * every value at once or empty and then filled through setters. type, theme and isUsing are
 * primitive ints, so an empty instance has 0 in them rather than null.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

public class WidgetBean {
    public String fid;
    public int type;
    public int theme;
    public String eventsId;
    public int isUsing;
    public String name;
    /**
     * The parameter order matches the column order the loader reads, with fid first.
     */
    public WidgetBean(String fid, int type, int theme, String eventsId,
            int isUsing, String name) {
        this.fid = fid;
        this.type = type;
        this.theme = theme;
        this.eventsId = eventsId;
        this.isUsing = isUsing;
        this.name = name;
    }
    public WidgetBean() {
    }
    public String getEventsId() {
        return this.eventsId;
    }
    public String getFid() {
        return this.fid;
    }
    public int getIsUsing() {
        return this.isUsing;
    }
    public String getName() {
        return this.name;
    }
    public int getTheme() {
        return this.theme;
    }
    public int getType() {
        return this.type;
    }
    public void setEventsId(String eventsId) {
        this.eventsId = eventsId;
    }
    public void setFid(String fid) {
        this.fid = fid;
    }
    public void setIsUsing(int isUsing) {
        this.isUsing = isUsing;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setTheme(int theme) {
        this.theme = theme;
    }
    public void setType(int type) {
        this.type = type;
    }
}

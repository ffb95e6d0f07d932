/*
 * Holds one event catalog row as public fields, each with a getter and setter in the same
 * underscore naming. The flag-like columns are boxed Long, so any of them may be null, and
 * unboxing a null one into a long throws. getEvent_catalog_name(Context) is the only method with
 * logic: it asks FirstLaunchHandler for a localized name keyed by id and falls back to the stored
 * event_catalog_name.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import android.content.Context;
import com.ralrilor.app.noxmemory.utils.FirstLaunchHandler;

import java.util.Date;

/**
 * Event catalog row; the empty id is "all", "-1" the completed menu.
 */
public class CatalogEvent {

    public String id;
    public String event_catalog_name;
    public String event_catalog_parent_id;
    public String event_catalog_defualt;
    /**
     * Boxed Long rather than long, so a row can leave this unset; callers comparing it with ==
     * against a number unbox it and throw when it is null.
     */
    public Long event_catalog_type;
    public Long event_catalog_index;
    public Long event_catalog_checked;
    public String category_img_name;
    public String synchronize_id;
    /**
     * Stored as a java.util.Date reference; the constructor and setter keep the caller's object,
     * so changing that Date later changes this row's value too.
     */
    public Date create_time;
    public Date update_time;
    public String create_user;
    public String update_user;
    public String user_id;
    /**
     * Boxed Long like the other numeric columns, so null is possible here as well.
     */
    public Long yn;

    /**
     * Assigns every field from its argument in declaration order; no value is checked or
     * defaulted, so nulls pass straight through.
     */
    public CatalogEvent(String id, String event_catalog_name, String event_catalog_parent_id, String event_catalog_defualt, Long event_catalog_type, Long event_catalog_index, Long event_catalog_checked, String category_img_name, String synchronize_id, Date create_time, Date update_time, String create_user, String update_user, String user_id, Long yn) {
        this.id = id;
        this.event_catalog_name = event_catalog_name;
        this.event_catalog_parent_id = event_catalog_parent_id;
        this.event_catalog_defualt = event_catalog_defualt;
        this.event_catalog_type = event_catalog_type;
        this.event_catalog_index = event_catalog_index;
        this.event_catalog_checked = event_catalog_checked;
        this.category_img_name = category_img_name;
        this.synchronize_id = synchronize_id;
        this.create_time = create_time;
        this.update_time = update_time;
        this.create_user = create_user;
        this.update_user = update_user;
        this.user_id = user_id;
        this.yn = yn;
    }

    /**
     * Leaves every field null, including the Long and Date fields.
     */
    public CatalogEvent() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored name as it is; screens showing the name should call the Context overload
     * so that built-in catalogs appear translated.
     */
    public String getEvent_catalog_name() {
        return this.event_catalog_name;
    }

    public void setEvent_catalog_name(String event_catalog_name) {
        this.event_catalog_name = event_catalog_name;
    }

    public String getEvent_catalog_parent_id() {
        return this.event_catalog_parent_id;
    }

    public void setEvent_catalog_parent_id(String event_catalog_parent_id) {
        this.event_catalog_parent_id = event_catalog_parent_id;
    }

    public String getEvent_catalog_defualt() {
        return this.event_catalog_defualt;
    }

    public void setEvent_catalog_defualt(String event_catalog_defualt) {
        this.event_catalog_defualt = event_catalog_defualt;
    }

    public Long getEvent_catalog_type() {
        return this.event_catalog_type;
    }

    public void setEvent_catalog_type(Long event_catalog_type) {
        this.event_catalog_type = event_catalog_type;
    }

    public Long getEvent_catalog_index() {
        return this.event_catalog_index;
    }

    public void setEvent_catalog_index(Long event_catalog_index) {
        this.event_catalog_index = event_catalog_index;
    }

    public Long getEvent_catalog_checked() {
        return this.event_catalog_checked;
    }

    public void setEvent_catalog_checked(Long event_catalog_checked) {
        this.event_catalog_checked = event_catalog_checked;
    }

    public String getCategory_img_name() {
        return this.category_img_name;
    }

    public void setCategory_img_name(String category_img_name) {
        this.category_img_name = category_img_name;
    }

    public String getSynchronize_id() {
        return this.synchronize_id;
    }

    public void setSynchronize_id(String synchronize_id) {
        this.synchronize_id = synchronize_id;
    }

    public Date getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public Date getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    public String getCreate_user() {
        return this.create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getUpdate_user() {
        return this.update_user;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Long getYn() {
        return this.yn;
    }

    public void setYn(Long yn) {
        this.yn = yn;
    }

    /**
     * The built-in catalogs are shown under their name in the current language; the others under
     * the stored name.
     */
    public String getEvent_catalog_name(Context context) {
        // The lookup is keyed by id, not by the stored name, so editing event_catalog_name does
        // not change what a built-in catalog shows; id is passed as it is, even when null.
        String name = FirstLaunchHandler.getDefaultCatalogName(id, context);
        // A null lookup result falls back to the stored field, which may itself be null.
        return name != null ? name : event_catalog_name;
    }

}

/*
 * Describes one icon choice: an int resource id, an icon name and a selection flag, each with a
 * plain getter and setter.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class NewClassificationBean {
    /**
     * Stored as a plain int; an unset value is 0 and nothing here checks it.
     */
    public int iconRes;
    public String iconName;
    public boolean select;
    public NewClassificationBean() {
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

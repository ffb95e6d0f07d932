/*
 * Pairs a nullable repeat level with a selected flag. The flag defaults to false and the level
 * stays null until set.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

public class SelectRepeatTypeBean {
    public boolean select;
    public Integer repeatLevel;

    public Integer getRepeatLevel() {
        return repeatLevel;
    }

    public boolean isSelect() {
        return select;
    }

    public void setRepeatLevel(Integer repeatLevel) {
        this.repeatLevel = repeatLevel;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

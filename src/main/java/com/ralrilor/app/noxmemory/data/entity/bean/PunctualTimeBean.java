/*
 * Describes one time option: a tag, display content, a selection flag and an int interval. Every
 * field is public with a plain getter and setter, and interval defaults to 0 with no range check.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class PunctualTimeBean {

    public String tag;
    public String content;
    public boolean select;
    public int interval;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}

/*
 * Mutable holder for a selectable sound: its id, a title and the sound's name.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class SoundSelectBean {

    public String id;
    public String title;
    public String soundName;

    public String getId() {
        return id;
    }

    public String getSoundName() {
        return soundName;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

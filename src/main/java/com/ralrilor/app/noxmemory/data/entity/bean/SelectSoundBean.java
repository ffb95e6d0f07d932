/*
 * Mutable holder for one sound entry: its id, display name, path and a selection flag.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class SelectSoundBean {

    public String soundId;
    public String soundName;
    public String soundPath;
    /**
     * Selection state kept beside the sound's data, so a list can mark the chosen entry by
     * flipping this flag with setSelect.
     */
    public boolean select;

    public String getSoundId() {
        return soundId;
    }

    public String getSoundName() {
        return soundName;
    }

    public String getSoundPath() {
        return soundPath;
    }


    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }
}

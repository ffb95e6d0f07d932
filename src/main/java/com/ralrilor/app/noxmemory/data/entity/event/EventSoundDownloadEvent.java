/*
 * Carries one int sound position, set by its only constructor.
 */
package com.ralrilor.app.noxmemory.data.entity.event;

public class EventSoundDownloadEvent {
    public int soundPosition;

    public EventSoundDownloadEvent(int soundPosition) {
        this.soundPosition = soundPosition;
    }
}

/*
 * Carries one int position fixed at construction, not checked against any range.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class DeleteHabitRemindEvent {
    public int position;

    public DeleteHabitRemindEvent(int position) {
        this.position = position;
    }
}

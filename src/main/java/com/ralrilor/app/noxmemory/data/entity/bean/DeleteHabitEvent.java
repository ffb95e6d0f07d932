/*
 * Carries one int position fixed at construction, not checked against any range.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class DeleteHabitEvent {
    public int position;

    public DeleteHabitEvent(int position) {
        this.position = position;
    }
}

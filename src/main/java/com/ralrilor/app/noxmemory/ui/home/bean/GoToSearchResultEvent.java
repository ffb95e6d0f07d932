/*
 * Wraps a single long time value, assigned by the constructor.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

public class GoToSearchResultEvent {

    public long time;

    public GoToSearchResultEvent(long time) {
        this.time = time;
    }
}

/*
 * Single callback; HomeEventFragment implements it by reloading its list and scrolling back to the
 * top.
 */
package com.ralrilor.app.noxmemory.ui.home;

public interface HomeTabReselect {
    void reselect();
}

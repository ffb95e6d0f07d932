/*
 * Two no-argument callbacks, one for a successful load and one for a failed one.
 */
package com.ralrilor.app.noxmemory.ui.views;

public interface ILoadWallpaperListener {
    void loadSuccess();
    void loadFailed();
}

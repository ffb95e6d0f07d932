/*
 * Message carrying one flag that says whether the default theme applies.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class UpdatePreBgEvent {

    public boolean isDefaultTheme;

    public UpdatePreBgEvent(boolean isDefaultTheme) {
        this.isDefaultTheme = isDefaultTheme;
    }
}

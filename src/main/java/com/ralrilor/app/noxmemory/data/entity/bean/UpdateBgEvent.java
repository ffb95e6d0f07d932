/*
 * Message carrying one flag that says whether the default theme applies.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class UpdateBgEvent {

    public boolean isDefaultTheme;

    public UpdateBgEvent(boolean isDefaultTheme) {
        this.isDefaultTheme = isDefaultTheme;
    }
}

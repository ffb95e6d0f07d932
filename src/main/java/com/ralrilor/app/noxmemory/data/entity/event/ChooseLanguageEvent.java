/*
 * Field-less marker object; only its type can convey information.
 */
package com.ralrilor.app.noxmemory.data.entity.event;

public class ChooseLanguageEvent {

    public ChooseLanguageEvent() {
    }

}

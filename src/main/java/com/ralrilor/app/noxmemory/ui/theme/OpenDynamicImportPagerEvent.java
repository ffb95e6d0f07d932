/*
 * Carries no data; an EventBus post of this type is the whole message.
 */
package com.ralrilor.app.noxmemory.ui.theme;

public class OpenDynamicImportPagerEvent {

}

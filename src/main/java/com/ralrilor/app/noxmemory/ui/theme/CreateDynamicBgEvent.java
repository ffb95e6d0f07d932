/*
 * Empty marker event posted when the user picks dynamic background creation.
 */
package com.ralrilor.app.noxmemory.ui.theme;

public class CreateDynamicBgEvent {
}

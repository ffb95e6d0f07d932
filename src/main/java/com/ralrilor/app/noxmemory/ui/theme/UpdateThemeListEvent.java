/*
 * Empty marker type that carries no data; only its class identifies it.
 */
package com.ralrilor.app.noxmemory.ui.theme;

public class UpdateThemeListEvent {
}

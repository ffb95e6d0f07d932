/*
 * Empty marker event posted when the user picks static background creation.
 */
package com.ralrilor.app.noxmemory.ui.theme;

public class CreateStaticBgEvent {
}

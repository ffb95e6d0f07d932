/*
 * Declares nothing; an instance signals only through its class.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

public class OpenCalendarImportEvent {
}

package com.ralrilor.app.noxmemory.widget;

/**
 * The list widget's service under its first name (the old home screen starts it); the work is
 * ListWidgetServiceBlack's.
 */
public class ListWidgetService extends ListWidgetServiceBlack {
}

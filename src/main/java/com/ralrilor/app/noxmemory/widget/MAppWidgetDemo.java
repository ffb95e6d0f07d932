/*
 * Declares an app widget provider that adds nothing to AppWidgetProvider.
 */
package com.ralrilor.app.noxmemory.widget;

import android.appwidget.AppWidgetProvider;

public class MAppWidgetDemo extends AppWidgetProvider {
}

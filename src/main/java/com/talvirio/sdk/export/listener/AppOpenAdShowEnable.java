/*
 * Asks the app whether an app-open ad may be shown now.
 */
package com.talvirio.sdk.export.listener;

public interface AppOpenAdShowEnable {
    boolean canShow();
}

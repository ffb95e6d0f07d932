/*
 * Carries no data; StaticBgImportPager posts it once camera access is granted.
 */
package com.ralrilor.app.noxmemory.ui.theme;

public class OpenCameraEvent {

}

/*
 * Carries no data; StaticBgImportPager posts it once storage access is granted.
 */
package com.ralrilor.app.noxmemory.ui.theme;

public class OpenAlbumEvent {

}

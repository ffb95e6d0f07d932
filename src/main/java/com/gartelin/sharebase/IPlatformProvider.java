/*
 * Supplies the platform whose auth EasyShare.login invokes.
 */
package com.gartelin.sharebase;

public interface IPlatformProvider {
    IPlatform getPlatform();
}

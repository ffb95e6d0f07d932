/*
 * Holds one method, initLocation, whose body is empty, so calling it has no effect.
 */
package com.ralrilor.app.noxmemory.utils;

public class LocationUtils {

    public void initLocation() {
    }
}

/*
 * Reads a JVM system property, giving defaultValue when the key is unset.
 */
package com.talvirio.sdk.utils;

public class PropertyUtils {
    public static String getProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}

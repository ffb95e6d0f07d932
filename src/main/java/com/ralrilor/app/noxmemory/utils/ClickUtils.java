/*
 * Flags a click as a repeat when it arrives under 500 ms after the last accepted click; one static
 * timestamp is shared by all callers.
 */
package com.ralrilor.app.noxmemory.utils;

/**
 * 防止快速点击
 */
public class ClickUtils {
    public static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeInterval = time - lastClickTime;
        if (timeInterval < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

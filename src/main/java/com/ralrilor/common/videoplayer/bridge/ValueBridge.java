package com.ralrilor.common.videoplayer.bridge;

/**
 * Global mutable flag shared by every player; it is not volatile or synchronized.
 */
public class ValueBridge {
    /**
     * VideoView is full screen or not
     */
    public static boolean fullScreen;

}

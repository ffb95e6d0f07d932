/*
 * Returns the calling method's name: stack index 0 is getCurrentMethodName itself and index 1 is
 * its caller.
 */
package com.talvirio.sdk.util;

public class NetworkConfig {

    public static String getCurrentMethodName() {
        final StackTraceElement[] stackTraceElements = new Throwable().fillInStackTrace()
                .getStackTrace();
        return stackTraceElements[1].getMethodName();
    }

}

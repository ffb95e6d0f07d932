/*
 * Counts null, empty or spaces-only strings as blank; a tab counts as content.
 */
package com.gartelin.app.cas_login.util;

public class StringUtil {

    public static boolean isBlank(String string) {
        return string == null || "".equals(string) || "".equals(string.replace(" ", ""));
    }
}

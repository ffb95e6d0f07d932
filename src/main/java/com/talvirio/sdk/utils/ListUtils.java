/*
 * Joins strings with a comma between each pair, e.g. a list of a and b gives a,b.
 */
package com.talvirio.sdk.utils;

import android.text.TextUtils;

import java.util.List;

public class ListUtils {
    /**
     * Comma-separated, the form the offline cache stores lists in; null or empty gives "".
     */
    public static String join(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }
}

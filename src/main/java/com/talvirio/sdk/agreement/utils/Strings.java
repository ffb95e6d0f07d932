/*
 * Two small text helpers: null-tolerant trimming and collecting regex capture groups.
 */
package com.talvirio.sdk.agreement.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Strings {
    /**
     * Null stays null; XML text nodes come with line breaks and indentation around the value.
     */
    public static String trim(String value) {
        return value == null ? null : value.trim();
    }

    /**
     * Every match's first group, in document order.
     */
    public static List<String> matchString(String source, String regex) {
        List<String> result = new ArrayList<>();
        // The regex must contain at least one group, or group(1) throws; an optional group that
        // did not take part adds null. Example: source "a1b2" with "([0-9])" gives [1, 2].
        Matcher matcher = Pattern.compile(regex).matcher(source);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result;
    }
}

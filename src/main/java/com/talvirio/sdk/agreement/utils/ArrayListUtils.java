/*
 * The result is a shallow copy, so a caller that adds items must store it back; the items
 * themselves are shared.
 */
package com.talvirio.sdk.agreement.utils;

import java.util.ArrayList;

public class ArrayListUtils<T> {
    /**
     * A new list holding the given one's items, or an empty one; the caller sets it back when done.
     */
    public ArrayList<T> getOrCreateArrayList(ArrayList<T> list) {
        return list != null ? new ArrayList<T>(list) : new ArrayList<T>();
    }
}

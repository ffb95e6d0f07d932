// Stand-in for Android-PickerView's ThaiDate (not served): Thai month names.
package com.bigkoo.pickerview.utils;

import java.util.Arrays;
import java.util.List;

public class ThaiDate {
    private static final String[] FULL = {"มกราคม", "กุมภาพันธ์", "มีนาคม", "เมษายน", "พฤษภาคม", "มิถุนายน",
            "กรกฎาคม", "สิงหาคม", "กันยายน", "ตุลาคม", "พฤศจิกายน", "ธันวาคม"};
    private static final String[] SHORT = {"ม.ค.", "ก.พ.", "มี.ค.", "เม.ย.", "พ.ค.", "มิ.ย.",
            "ก.ค.", "ส.ค.", "ก.ย.", "ต.ค.", "พ.ย.", "ธ.ค."};

    /** Short Thai month names, January first. */
    public static List<String> getMonths() {
        return Arrays.asList(SHORT);
    }

    /** Replaces every full Thai month name in the text by its short form. */
    public static String monthFull2Short(String text) {
        for (int i = 0; i < FULL.length; i++) text = text.replace(FULL[i], SHORT[i]);
        return text;
    }
}

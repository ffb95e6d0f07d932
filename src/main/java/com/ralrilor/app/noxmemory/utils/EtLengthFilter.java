package com.ralrilor.app.noxmemory.utils;

import android.text.InputFilter;
import android.text.Spanned;

// 按字节宽度限制长度：ASCII 字符计 1，其它字符计 2
public class EtLengthFilter implements InputFilter {

    public int maxLength;

    public EtLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        int destLength = 0;
        int j;
        // Weighs the text already in the field, skipping the range being replaced, stopping once the
        // running width exceeds maxLength.
        // Example: maxLength 3 with field text "a中b" gives 1 + 2 = 3, then 3 + 1 = 4, so the loop
        // stops at j = 3.
        for (j = 0; destLength <= maxLength && j < dest.length(); j++) {
            if (j >= dstart && j < dend) {
                continue;
            }
            if (dest.charAt(j) < 128) {
                destLength += 1;
            } else {
                destLength += 2;
            }
        }

        if (destLength > maxLength) {
            // The existing text outside the replaced range is already too wide, so nothing is inserted.
            return "";
        }
        int sourceLength = 0;
        int k;
        // Counts how much of the incoming text fits into what is left. The loop stops after adding
        // the char that overflows, so k may include one char too many.
        for (k = start; destLength + sourceLength <= maxLength && k < end; k++) {
            if (source.charAt(k) < 128) {
                sourceLength += 1;
            } else {
                sourceLength += 2;
            }
        }

        // If the last counted char overflowed, it is dropped (k - 1). Example: maxLength 4, field
        // "ab" (2), typing "中c": 2 + 2 = 4, then 4 + 1 = 5, k = 2, so "中" is kept.
        return destLength + sourceLength <= maxLength ?
                source.subSequence(start, k) :
                source.subSequence(start, k - 1);
    }
}

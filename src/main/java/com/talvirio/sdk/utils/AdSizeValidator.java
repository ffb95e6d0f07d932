/*
 * Logs a warning for a non-null ad size that reports itself empty, under the tag AdSizeValidator.
 */
package com.talvirio.sdk.utils;

import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.logging.Logger2;

public class AdSizeValidator {
    /**
     * Only warns: a size with no width or height is still passed on.
     */
    public static void validate(AdSize size) {
        // The null check comes first, so a null size logs nothing and never reaches isEmpty.
        if (size != null && size.isEmpty()) {
            Logger2.logWarn("AdSizeValidator", "ad size " + size.getWidth() + "x" + size.getHeight() + " is empty");
        }
    }
}

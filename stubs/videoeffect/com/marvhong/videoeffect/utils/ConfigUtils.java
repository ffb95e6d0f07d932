// Stand-in for com.marvhong:videoeffect (never published): holds the chosen filter.
package com.marvhong.videoeffect.utils;

import com.marvhong.videoeffect.helper.MagicFilterType;

public class ConfigUtils {
    private static final ConfigUtils INSTANCE = new ConfigUtils();
    private MagicFilterType magicFilterType = MagicFilterType.NONE;

    public static ConfigUtils getInstance() {
        return INSTANCE;
    }

    public void setMagicFilterType(MagicFilterType type) {
        magicFilterType = type;
    }
}

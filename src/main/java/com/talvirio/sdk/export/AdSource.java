/*
 * Maps a network name to a flag: its position in NAMES plus one, which leaves 0 free for no match.
 */
package com.talvirio.sdk.export;

/**
 * Number of an ad network in logs and reports; 0 for a network the SDK does not know.
 */
public class AdSource {
    public static final String[] NAMES = {"Noxmobi", "AdMob", "Facebook", "AppLovin", "Vungle", "UnityAds", "MoPub", "Criteo", "NoxmobiDsp"};

    /**
     * Matching is exact and case-sensitive; a null name yields 0, and the third entry of NAMES
     * yields 3.
     */
    public static int getAdSourceFlag(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        return 0;
    }
}

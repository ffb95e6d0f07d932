/*
 * Holds int codes for the event, on-time and drink-water sound kinds.
 */
package com.ralrilor.app.noxmemory.utils;

public class SoundUtils {

    public static final int SOUND_TYPE_EVENT = 0;
    public static final int SOUND_TYPE_ON_TIME = 1;
    public static final int SOUND_TYPE_DRINK_WATER = 2;
}

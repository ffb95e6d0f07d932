// Stand-in for com.marvhong:videoeffect (never published): the filter kinds.
package com.marvhong.videoeffect.helper;

public enum MagicFilterType {
    NONE
}

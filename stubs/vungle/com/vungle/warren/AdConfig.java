// Stand-in for the Vungle SDK 6.x (com.vungle.warren), which no registry serves: it initializes, but no ad is ever served here.
package com.vungle.warren;

/**
 * The library's AdSize also has further sizes, such as BANNER_SHORT and BANNER_LEADERBOARD.
 */
public class AdConfig {
    public AdSize adSize;
    public boolean muted;

    public enum AdSize {
        BANNER, VUNGLE_MREC
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}

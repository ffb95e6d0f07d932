// Stand-in for the Vungle SDK 6.x (com.vungle.warren), which no registry serves: it initializes, but no ad is ever served here.
package com.vungle.warren;

public class BannerAdConfig extends AdConfig {
    public BannerAdConfig(AdConfig.AdSize adSize) {
        setAdSize(adSize);
    }
}

/*
 * Plain option holder: the app fills it through Builder and the SDK reads it through the getters.
 */
package com.talvirio.sdk.ads.configration;

/**
 * Options the app sets before init: test/debug/strict modes, mute, and banner auto refresh.
 */
public class NoxmobiOptions {
    public boolean testMode;
    public boolean debug;
    public boolean muted;
    public boolean strictMode;
    public boolean bannerAutoRefresh;
    public boolean thirdBannerAutoRefresh;
    public int bannerAutoRefreshIntervalSec;
    public String[] topPercentAdjustToken;

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public boolean isBannerAutoRefresh() {
        return bannerAutoRefresh;
    }

    public boolean isThirdBannerAutoRefresh() {
        return thirdBannerAutoRefresh;
    }

    public int getBannerAutoRefreshIntervalSec() {
        return bannerAutoRefreshIntervalSec;
    }

    public String[] getTopPercentAdjustToken() {
        return topPercentAdjustToken;
    }

    public static class Builder {
        /**
         * Builder writes straight into this one instance and build() returns it, so setters called
         * after build() still change the options already handed out, and every build() returns the
         * same object.
         */
        public final NoxmobiOptions options = new NoxmobiOptions();

        public Builder setTestMode(boolean testMode) {
            options.testMode = testMode;
            return this;
        }

        public Builder setMuted(boolean muted) {
            options.muted = muted;
            return this;
        }

        public Builder setStrictMode(boolean strictMode) {
            options.strictMode = strictMode;
            return this;
        }

        /**
         * Fields without a Builder setter (debug, the refresh settings, topPercentAdjustToken)
         * keep false, 0 or null.
         */
        public NoxmobiOptions build() {
            return options;
        }
    }
}

// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves in the version the SDK calls.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;
    public int mediaAspectRatio;

    public static class Builder {
        public final NativeAdOptions options = new NativeAdOptions();

        public Builder setMediaAspectRatio(int ratio) {
            options.mediaAspectRatio = ratio;
            return this;
        }

        public NativeAdOptions build() {
            return options;
        }
    }
}

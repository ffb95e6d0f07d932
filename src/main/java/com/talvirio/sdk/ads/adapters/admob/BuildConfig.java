package com.talvirio.sdk.ads.adapters.admob;

public final class BuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "com.talvirio.sdk.ads.adapters.admob";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 421;
    public static final String VERSION_NAME = "20.6.0.1";
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.talvirio.sdk.ads.adapters.admob";

    public static final Boolean LOG_DEBUG = BuildConfig.DEBUG;
}

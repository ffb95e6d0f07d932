package com.talvirio.sdk.ads.adapters.applovin;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.talvirio.sdk.ads.adapters.applovin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 431;
  public static final Boolean LOG_DEBUG = false;
  public static final String VERSION_NAME = "11.2.2.1";
  public static final String LIBRARY_PACKAGE_NAME = "com.talvirio.sdk.ads.adapters.applovin";
}

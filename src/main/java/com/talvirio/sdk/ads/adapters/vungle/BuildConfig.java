package com.talvirio.sdk.ads.adapters.vungle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.talvirio.sdk.ads.adapters.vungle";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.talvirio.sdk.ads.adapters.vungle";
  public static final Boolean LOG_DEBUG = false;
  public static final int VERSION_CODE = 371;
  public static final String VERSION_NAME = "6.10.4.1";
}
